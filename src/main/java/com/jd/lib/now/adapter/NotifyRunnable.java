/*
 * Posts message code 2 to the adapter's handler, so the refresh it triggers runs on the handler's
 * thread rather than on this one.
 */
package com.jd.lib.now.adapter;

import android.os.Message;

class NotifyRunnable implements Runnable {
    final DashExpandableAdapter owner;

    NotifyRunnable(DashExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 2;
        owner.handler.sendMessage(msg);
    }
}
