/*
 * Finishes the register screen when its left title image is tapped, leaving whatever activity lies
 * beneath.
 */
package com.jd.lib.now.register;

import android.view.View;

/**
 * Custom {@link View.OnClickListener} for closing the activity.
 *
 */
class CloseClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    CloseClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
