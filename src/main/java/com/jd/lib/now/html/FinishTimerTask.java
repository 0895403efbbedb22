/*
 * Finishes the activity when run, but only while finishPending is set, which handleBack raises and
 * hasBackUrl clears.
 */
package com.jd.lib.now.html;

import java.util.TimerTask;

class FinishTimerTask extends TimerTask {
    final Html5Activity activity;

    FinishTimerTask(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.finishPending) {
            activity.finish();
        }
    }
}
