/*
 * Closes the Step2 screen on a click, returning to the screen below it.
 */
package com.jd.lib.now;

import android.view.View;

class Step2FinishClickListener implements View.OnClickListener {
    final Step2Activity activity;

    Step2FinishClickListener(Step2Activity step2Activity) {
        this.activity = step2Activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
