/*
 * Starts Step3Activity with the pin and A2 read from AccountManager's helper at click time, plus
 * Step2's ssid and password. It then finishes Step2 so that back from Step3 skips it.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.auth.AccountManager;

import jd.wjlogin_sdk.common.WJLoginHelper;

class Step2NextClickListener implements View.OnClickListener {
    final Step2Activity activity;

    Step2NextClickListener(Step2Activity step2Activity) {
        this.activity = step2Activity;
    }

    @Override
    public void onClick(View view) {
        WJLoginHelper helper = AccountManager.getHelper();
        Intent intent = new Intent(activity, Step3Activity.class);
        intent.putExtra("pin", helper.getPin());
        intent.putExtra("a2", helper.getA2());
        intent.putExtra("ssid", activity.ssid);
        intent.putExtra("psw", activity.wifiPassword);
        activity.startActivity(intent);
        activity.finish();
    }
}
