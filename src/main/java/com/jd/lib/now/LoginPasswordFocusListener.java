/*
 * Shows the password clear button only while the password field has focus and holds text, so it
 * stays hidden for an empty or unfocused field.
 */
package com.jd.lib.now;

import android.view.View;

/**
 * 密码框焦点监听
 */
class LoginPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onFocusChange(View view, boolean focused) {
        if(focused) {
            // Only the text present at the moment focus arrives is checked here.
            if(activity.passwordEdit.getText().toString().length() == 0) {
                activity.deletePsdLayout.setVisibility(View.GONE) ;
            }
            else {
                activity.deletePsdLayout.setVisibility(View.VISIBLE) ;
            }
        }
        else {
            //当密码输入框失去焦点的时候，无论如何都会把删除按钮layout隐藏
            activity.deletePsdLayout.setVisibility(View.GONE) ;
        }
    }
}
