/*
 * Closes a Step3 dialog on a click while Step3 stays open, unlike the finish listener, which also
 * closes the screen.
 */
package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class Step3DismissListener implements View.OnClickListener {
    final Step3Activity activity;
    final TipDialog dialog;

    Step3DismissListener(Step3Activity step3Activity, TipDialog tipDialog) {
        this.activity = step3Activity;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
