/*
 * Timer task that bumps Step3Activity.curTime, logs it, posts an empty message 2 to the activity's
 * handler and then calls stopConnectTimer.
 */
package com.jd.lib.now;

import android.os.Message;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
  final Step3Activity activity;

  CountdownTimerTask(Step3Activity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.curTime ++;
    System.out.println("tide curTime:  " + activity.curTime);
    Message msg = new Message();
    msg.what = 2;
    activity.handler.sendMessage(msg);
    activity.stopConnectTimer();
  }
}
