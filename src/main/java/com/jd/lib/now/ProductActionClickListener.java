/*
 * Runs the title action according to the activity's type: "add" opens the unbind dialog, while
 * "del", null or any other type leave the click without effect.
 */
package com.jd.lib.now;

import android.view.View;

class ProductActionClickListener implements View.OnClickListener {
    final ProductWebActivity activity;

    ProductActionClickListener(ProductWebActivity productWebActivity) {
        this.activity = productWebActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.type != null && activity.type.equals("del")) {
        } else if (activity.type != null && activity.type.equals("add")) {
            activity.showUnbindDialog();
        }
    }
}
