package com.jd.lib.now.register;

import java.util.TimerTask;

/**
 * Custom {@link TimerTask} for handling code resending progress.
 *
 */
class CountdownTask extends TimerTask {

    final InputMessageCodeActivity activity;

    CountdownTask(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the Timer thread. At 0 the count stays 0, so the reset task is posted again on
        // every tick while the timer runs.
        if (this.activity.countdown == 0) {
            //Countdown finished.
            this.activity.runOnUiThread(new CountdownResetTask(this));
        } else {
            //Do countdown and update the UI.
            this.activity.countdown--;
            this.activity.runOnUiThread(new CountdownTickTask(this));
        }
    }
}
