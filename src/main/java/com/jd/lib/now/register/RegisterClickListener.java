package com.jd.lib.now.register;

import android.view.View;
import android.widget.Toast;

/**
 * Custom {@link View.OnClickListener} for the register button: checks the phone number, then
 * the image code and phone number together.
 *
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.phoneNumber = activity.phoneEditText.getText().toString().trim();
        if (activity.phoneNumber.length() == 0) {
            Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // A mobile number is 11 digits starting with 1.
        if (!activity.phoneNumber.matches("1\\d{10}")) {
            Toast.makeText(activity, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // 需要验证码时填入验证码
        if (activity.picDataInfo != null) {
            activity.picDataInfo.setAuthCode(activity.verifyEditText.getText().toString().trim());
        }
        activity.checkImageCodeAndPhone();
    }
}
