/*
 * Password watcher for LoginActivity: after every edit, afterTextChanged reads the whole text and
 * shows or hides deletePsdLayout, while the other two callbacks do nothing.
 */
package com.jd.lib.now;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密码输入框文本监听
 */
class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Shows the password's clear button only while the password has text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        // Only length zero hides the layout; a lone space still counts as text and keeps it
        // visible.
        if(editable.toString().length() == 0) {
            activity.deletePsdLayout.setVisibility(View.GONE) ;
        }
        else {
            activity.deletePsdLayout.setVisibility(View.VISIBLE) ;
        }
    }
}
