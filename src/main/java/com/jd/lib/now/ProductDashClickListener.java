/*
 * Starts DashMainActivity from a product page dialog and then dismisses that dialog. The product
 * page stays open beneath, since nothing here finishes it.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.view.TipDialog;

class ProductDashClickListener implements View.OnClickListener {
    final ProductWebActivity activity;
    final TipDialog dialog;

    ProductDashClickListener(ProductWebActivity productActivity, TipDialog tipDialog) {
        this.activity = productActivity;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(activity, DashMainActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
