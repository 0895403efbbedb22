/*
 * Makes the title close button visible; because it changes a view, it must run on the main thread,
 * for example when posted.
 */
package com.jd.lib.now;

import android.view.View;

class ProductShowTitleCloseRunnable implements Runnable {
    final ProductWebActivity activity;

    ProductShowTitleCloseRunnable(ProductWebActivity productWebActivity) {
        this.activity = productWebActivity;
    }

    @Override
    public void run() {
        activity.findViewById(R.id.title_close).setVisibility(View.VISIBLE);
    }
}
