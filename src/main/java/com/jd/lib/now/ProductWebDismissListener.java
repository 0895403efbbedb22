/*
 * Confirm handler for the dialog shown by the product page's message handler; a click only
 * dismisses that dialog.
 */
package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class ProductWebDismissListener implements View.OnClickListener {
    final ProductWebHandler handler;
    final TipDialog dialog;

    ProductWebDismissListener(ProductWebHandler productWebHandler, TipDialog tipDialog) {
        this.handler = productWebHandler;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
