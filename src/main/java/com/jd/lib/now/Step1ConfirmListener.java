/*
 * Confirm handler for a Step1 dialog. It starts Step2Activity with the pin and A2 from
 * AccountManager's helper plus the typed network name and password, then dismisses the dialog.
 * Unlike the next button, it requires neither field to hold text, so empty strings can be passed
 * on.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.view.TipDialog;

import jd.wjlogin_sdk.common.WJLoginHelper;

class Step1ConfirmListener implements View.OnClickListener {
    final Step1Activity activity;
    final TipDialog dialog;

    Step1ConfirmListener(Step1Activity step1Activity, TipDialog tipDialog) {
        this.activity = step1Activity;
        this.dialog = tipDialog;
    }

    @Override
    public void onClick(View view) {
        WJLoginHelper helper = AccountManager.getHelper();
        Intent intent = new Intent(activity, Step2Activity.class);
        intent.putExtra("pin", helper.getPin());
        intent.putExtra("a2", helper.getA2());
        intent.putExtra("ssid", activity.wifiNameEdit.getText().toString());
        intent.putExtra("psw", activity.passwordEdit.getText().toString());
        activity.startActivity(intent);

        dialog.dismiss();
    }
}
