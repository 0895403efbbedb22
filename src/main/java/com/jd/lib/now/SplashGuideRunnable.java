/*
 * Leaves the splash screen for the guide screen and stores jdnow_jdnow_new1 as true. commit writes
 * synchronously, so the flag is saved before the splash closes.
 */
package com.jd.lib.now;

import android.content.Intent;

class SplashGuideRunnable implements Runnable {
    final SplasgScreenActivity activity;

    SplashGuideRunnable(SplasgScreenActivity splasgScreenActivity) {
        this.activity = splasgScreenActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, DashGuideActivity.class);
        activity.startActivity(intent);
        //mark the first time
        activity.prefs.edit().putBoolean("jdnow_jdnow_new1", true).commit();
        activity.finish();
    }
}
