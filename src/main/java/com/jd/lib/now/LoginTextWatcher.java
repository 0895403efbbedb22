/*
 * Keeps the account clear button in step with the account field. After every edit the button is
 * hidden when the field is empty and shown otherwise; the two earlier callbacks only log.
 */
package com.jd.lib.now;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

/**
 * 账号输入框文本监听
 */
class LoginTextWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.d("LoginActivity", "onTextChanged," + s + ", i:" + start + ", i1:" + before + ", i2:" + count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.d("LoginActivity", "beforeTextChanged," + s + ", i:" + start + ", i1:" + count + ", i2:" + after);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Log.d("LoginActivity", "afterTextChanged:" + editable.toString());
        //在删除账号时，也要及时更新界面
        if(editable.toString().length() == 0) {
            // Runs after each change, whether typing, deleting or pasting, so deleting the last
            // character gives length 0 and hides the button at once.
            activity.deleteAccountLayout.setVisibility(View.GONE) ;
        }
        else {
            activity.deleteAccountLayout.setVisibility(View.VISIBLE) ;
        }
    }
}
