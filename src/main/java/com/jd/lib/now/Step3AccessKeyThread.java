/*
 * Calls postStickActiveDevice with the given sn on this worker thread, keeping that call off the
 * thread that starts it.
 */
package com.jd.lib.now;

import android.util.Log;

class Step3AccessKeyThread extends Thread {
    final Step3Activity activity;
    final String sn;

    Step3AccessKeyThread(Step3Activity step3Activity, String sn) {
        this.activity = step3Activity;
        this.sn = sn;
    }

    @Override
    public void run() {
        Log.e("gong", "==================use sn to get acessKey ..." + "");
        activity.postStickActiveDevice(sn);
    }
}
