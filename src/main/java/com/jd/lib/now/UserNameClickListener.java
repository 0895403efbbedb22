/*
 * On a tap of the user name, it writes the stored account name into tv_username, asks the activity
 * to request fresh user data, then toggles the drawer.
 */
package com.jd.lib.now;

import android.view.View;
import android.widget.TextView;

import com.jd.lib.now.auth.AccountManager;

class UserNameClickListener implements View.OnClickListener {
    final DashMainActivity activity;

    UserNameClickListener(DashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String username = AccountManager.getHelper().getUserAccount();
        TextView showUsername = (TextView) activity.findViewById(R.id.tv_username);
        showUsername.setText(username);
        activity.requestUser();
        activity.toggleDrawer();
    }
}
