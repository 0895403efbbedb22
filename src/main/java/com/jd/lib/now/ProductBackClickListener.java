/*
 * Routes the title back button through onBackPressed, so a tap behaves like the system back key.
 */
package com.jd.lib.now;

import android.view.View;

class ProductBackClickListener implements View.OnClickListener {
    final ProductWebActivity activity;

    ProductBackClickListener(ProductWebActivity productWebActivity) {
        this.activity = productWebActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
