/*
 * Click handler for a tip dialog button; it dismisses the dialog it was built with and does
 * nothing else.
 */
package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class WifiPromptDismissListener implements View.OnClickListener {
    final DashMainActivity activity;
    final TipDialog dialog;

    WifiPromptDismissListener(DashMainActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
