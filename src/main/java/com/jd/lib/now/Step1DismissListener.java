/*
 * Closes a Step1 dialog on a click without starting Step2, leaving the typed network name and
 * password in their fields.
 */
package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class Step1DismissListener implements View.OnClickListener {
    final Step1Activity activity;
    final TipDialog dialog;

    Step1DismissListener(Step1Activity step1Activity, TipDialog tipDialog) {
        this.activity = step1Activity;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
