/*
 * Shows the set-password screen's two-button back confirmation with phase "back". It passes tip
 * text, then button text, the same order SetPasswordActivity.showPromptDialog and its Back key
 * handler use.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.R;

/**
 * Custom {@link View.OnClickListener} that shows the back confirmation dialog.
 *
 */
class BackClickListener implements View.OnClickListener {

    final SetPasswordActivity activity;

    BackClickListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPromptDialog(activity, activity
                        .getResources().getString(R.string.back_tip),
                activity.getResources().getString(
                        R.string.regist_confirm),
                "back");

    }
}
