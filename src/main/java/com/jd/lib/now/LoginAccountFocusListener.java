/*
 * Keeps the account field's clear-button layout in step with focus: it is shown only while the
 * field is focused and holds text, and hidden otherwise.
 */
package com.jd.lib.now;

import android.view.View;

/**
 * 账号输入框焦点监听
 */
class LoginAccountFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginAccountFocusListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if(focused) {
            //账号不为空时需要把删除layout显示出来
            if(activity.usernameEdit.getText().toString().length() == 0) {
                activity.deleteAccountLayout.setVisibility(View.GONE) ;
            }
            else {
                activity.deleteAccountLayout.setVisibility(View.VISIBLE) ;
            }
        }
        else {
            //当账号输入框失去焦点的时候，无论如何都会把删除按钮layout隐藏
            activity.deleteAccountLayout.setVisibility(View.GONE) ;
        }
    }
}
