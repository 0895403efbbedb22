/*
 * Moves from Step1 to Step2 only when both the network name and the password hold text. It passes
 * the pin and A2 with both values as extras, and otherwise shows the password dialog.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.auth.AccountManager;

import jd.wjlogin_sdk.common.WJLoginHelper;

class Step1NextClickListener implements View.OnClickListener {
    final Step1Activity activity;

    Step1NextClickListener(Step1Activity step1Activity) {
        this.activity = step1Activity;
    }

    @Override
    public void onClick(View view) {
        // Only length is checked, so a name of spaces passes; for example, name "ab" with an empty
        // password opens the dialog.
        if (activity.wifiNameEdit.getText().length() > 0 && activity.passwordEdit.getText().length() > 0) {
            WJLoginHelper helper = AccountManager.getHelper();
            Intent intent = new Intent(activity, Step2Activity.class);
            intent.putExtra("pin", helper.getPin());
            intent.putExtra("a2", helper.getA2());
            intent.putExtra("ssid", activity.wifiNameEdit.getText().toString());
            intent.putExtra("psw", activity.passwordEdit.getText().toString());
            activity.startActivity(intent);
        } else {
            activity.showWifiPasswordDialog();
        }
    }
}
