/*
 * Closes the one-button dialog that showAlert builds. It sends no answer back to the page, because
 * that request carries no callback.
 */
package com.jd.lib.now.html;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class DismissListener implements View.OnClickListener{
    final Html5Adapter.JsHandler handler;
    final TipDialog dialog;


    DismissListener(Html5Adapter.JsHandler handler,  TipDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
