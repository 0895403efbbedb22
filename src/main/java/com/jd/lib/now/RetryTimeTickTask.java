/*
 * Runnable posted by the retry click: it bumps Step3Activity.curTime, logs it and sends message 2
 * to the activity's handler.
 */
package com.jd.lib.now;

import android.os.Message;

class RetryTimeTickTask implements Runnable {
  final RetryConnectClickListener listener;

  RetryTimeTickTask(RetryConnectClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.curTime++;
    System.out.println("tide curTime:  " + listener.activity.curTime);
    Message msg = new Message();
    msg.what = 2;
    listener.activity.handler.sendMessage(msg);
  }
}
