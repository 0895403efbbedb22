/*
 * Closes the product page on a click directly, without the back handling that onBackPressed would
 * apply.
 */
package com.jd.lib.now;

import android.view.View;

class ProductFinishClickListener implements View.OnClickListener {
    final ProductWebActivity activity;

    ProductFinishClickListener(ProductWebActivity productWebActivity) {
        this.activity = productWebActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
