/*
 * Back on Step3 closes the screen only while counter is 0; any other value, such as 2 after
 * success, asks first through the cancel dialog.
 */
package com.jd.lib.now;

import android.view.View;

class Step3BackClickListener implements View.OnClickListener {
    final Step3Activity activity;

    Step3BackClickListener(Step3Activity step3Activity) {
        this.activity = step3Activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.counter == 0) {
            activity.finish();
        } else {
            activity.showCancelBindDialog();
        }
    }
}
