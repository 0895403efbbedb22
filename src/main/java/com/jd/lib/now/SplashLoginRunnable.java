/*
 * Leaves the splash screen for the login screen and finishes the splash, so back from login does
 * not return to it.
 */
package com.jd.lib.now;

import android.content.Intent;

class SplashLoginRunnable implements Runnable {
    final SplasgScreenActivity activity;

    SplashLoginRunnable(SplasgScreenActivity splasgScreenActivity) {
        this.activity = splasgScreenActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
