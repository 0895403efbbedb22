/*
 * Calls checkAccessKey on a worker thread. When it returns true, refreshing stops and message 3 is
 * sent to the activity's handler to show success; a false result sends nothing.
 */
package com.jd.lib.now;

import android.os.Message;

class Step3PollThread extends Thread {
    final Step3MessageHandler handler;

    Step3PollThread(Step3MessageHandler step3MessageHandler) {
        this.handler = step3MessageHandler;
    }

    @Override
    public void run() {
        boolean isAllow = handler.activity.checkAccessKey();
        if (isAllow) {
            handler.activity.stopRefresh();
            Message msgMessage = new Message();
            msgMessage.what = 3;
            handler.activity.handler.sendMessage(msgMessage);
        }
    }
}
