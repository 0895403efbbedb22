/*
 * Click handler that only dismisses the given tip dialog, leaving the about screen and the user's
 * stored account state untouched.
 */
package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class AboutDismissListener implements View.OnClickListener {
    final AboutActivity activity;
    final TipDialog dialog;

    AboutDismissListener(AboutActivity aboutActivity, TipDialog tipDialog) {
        this.activity = aboutActivity;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
