package com.jd.lib.now;

/**
 * Fires after flashSeconds seconds and calls startRefresh with 200.
 */
class RetryTimeoutTask implements Runnable {
  final RetryConnectClickListener listener;

  RetryTimeoutTask(RetryConnectClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.startRefresh(200);
  }
}
