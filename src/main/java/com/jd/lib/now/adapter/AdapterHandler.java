/*
 * Runs on the looper of the thread that built the adapter. For message code 2 it redraws the list
 * and then asks the activity to reload its dashboard data.
 */
package com.jd.lib.now.adapter;

import android.os.Handler;
import android.os.Message;

class AdapterHandler extends Handler {
    final DashExpandableAdapter owner;

    AdapterHandler(DashExpandableAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 2 is the value NotifyRunnable posts; any other code is ignored.
        switch (msg.what) {
            case 2:
                owner.notifyDataSetChanged();
                owner.activity.loadDashData();
                break;
            default:
                break;
        }
    }
}
