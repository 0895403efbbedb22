/*
 * Click handler for the "yes" button of the dialog built by showConfirm. It answers the page's
 * callback with "1", then dismisses its dialog.
 */
package com.jd.lib.now.html;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class ConfirmListener implements View.OnClickListener{
    final Html5Adapter.JsHandler handler;
    final  WebViewJavascriptBridge.ResponseCallback callback;

    final TipDialog dialog;


    ConfirmListener(Html5Adapter.JsHandler handler, WebViewJavascriptBridge.ResponseCallback callback, TipDialog dialog) {
        this.handler = handler;
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // callback is used without a null check.
        callback.onResponse("1");
        dialog.dismiss();
    }
}
