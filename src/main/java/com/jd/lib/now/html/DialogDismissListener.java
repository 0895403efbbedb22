/*
 * Confirm listener for the tip dialog that ActivityMessageHandler shows on message 8; a click only
 * dismisses the dialog it was built with.
 */
package com.jd.lib.now.html;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class DialogDismissListener implements View.OnClickListener {
    final ActivityMessageHandler handler;
    final TipDialog dialog;

    DialogDismissListener(ActivityMessageHandler handler, TipDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
