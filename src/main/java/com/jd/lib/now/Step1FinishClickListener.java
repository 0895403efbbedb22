/*
 * Closes the Step1 screen on a click; nothing that was typed is saved or passed on from here.
 */
package com.jd.lib.now;

import android.view.View;

class Step1FinishClickListener implements View.OnClickListener {
    final Step1Activity activity;

    Step1FinishClickListener(Step1Activity step1Activity) {
        this.activity = step1Activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
