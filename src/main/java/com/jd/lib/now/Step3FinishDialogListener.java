/*
 * Closes the Step3 screen and then the dialog on a click; finish only schedules the close, so the
 * dismiss still runs.
 */
package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class Step3FinishDialogListener implements View.OnClickListener {
    final Step3Activity activity;
    final TipDialog dialog;

    Step3FinishDialogListener(Step3Activity step3Activity, TipDialog tipDialog) {
        this.activity = step3Activity;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
        dialog.dismiss();
    }
}
