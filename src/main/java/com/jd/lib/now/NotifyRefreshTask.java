/*
 * Posts an empty message 9 to DashMainActivity's handler, which re-measures and refreshes the
 * dashboard list.
 */
package com.jd.lib.now;

import android.os.Message;

class NotifyRefreshTask implements Runnable {
  final DashMainActivity activity;

  NotifyRefreshTask(DashMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Message msg = new Message();
    msg.what = 9;
    activity.handler.sendMessage(msg);
  }
}
