package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

/**
 * Click handler that only dismisses the TipDialog it was built with.
 */
class DialogDismissListener2 implements View.OnClickListener {
    final DashMainActivity activity;
    final TipDialog dialog;

    DialogDismissListener2(DashMainActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
