package com.jd.lib.now;

/**
 * Fires after flashSeconds seconds and calls startRefresh with 200.
 */
class ConnectTimeoutTask implements Runnable {
  final StartConnectClickListener listener;

  ConnectTimeoutTask(StartConnectClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.startRefresh(200);
  }
}
