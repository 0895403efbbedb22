/*
 * Logs the user out on a click. It clears the pref_user preferences and the account session, opens
 * the login screen, closes the about screen and then dismisses the dialog.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.util.PreferenceUtil;
import com.jd.lib.now.view.TipDialog;

class AboutLogoutListener implements View.OnClickListener {
    final AboutActivity activity;
    final TipDialog dialog;

    AboutLogoutListener(AboutActivity aboutActivity, TipDialog tipDialog) {
        this.activity = aboutActivity;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        PreferenceUtil.clearPrefs("pref_user", activity);
        AccountManager.logout(activity);

        Intent intent = new Intent(activity, LoginActivity.class);
        // If a login screen is already in the task, the screens above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        dialog.dismiss();
    }
}
