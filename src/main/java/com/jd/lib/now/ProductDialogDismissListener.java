/*
 * Click handler for a product page dialog that only dismisses it; the page and its web view keep
 * their state.
 */
package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class ProductDialogDismissListener implements View.OnClickListener {
    final ProductWebActivity activity;
    final TipDialog dialog;

    ProductDialogDismissListener(ProductWebActivity productActivity, TipDialog tipDialog) {
        this.activity = productActivity;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
