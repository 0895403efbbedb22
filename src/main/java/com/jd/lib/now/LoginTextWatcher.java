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
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Log.d("LoginActivity", "onTextChanged," + charSequence + ", i:" + i + ", i1:" + i2 + ", i2:" + i3);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Log.d("LoginActivity", "beforeTextChanged," + charSequence + ", i:" + i + ", i1:" + i2 + ", i2:" + i3);
    }

    /**
     * Runs after every edit, including deletions and setText, and does not check focus, so a
     * change while the field is unfocused also shows the clear button when text remains.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Log.d("LoginActivity", "afterTextChanged:" + editable.toString());
        //在删除账号时，也要及时更新界面
        if(editable.toString().length() == 0) {
            activity.deleteAccountLayout.setVisibility(View.GONE) ;
        }
        else {
            activity.deleteAccountLayout.setVisibility(View.VISIBLE) ;
        }
    }
}
