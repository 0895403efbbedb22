/*
 * Asks the register screen to refresh the image code. If that throws after setLoading(true) ran,
 * turning loading off keeps the form from staying locked.
 */
package com.jd.lib.now.register;

import android.view.View;

/**
 * Custom {@link View.OnClickListener} for refreshing captcha.
 *
 */
class RefreshImageClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RefreshImageClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.refreshImageCode();
        } catch (Exception ex) {
            activity.setLoading(false);
        }
    }
}
