package com.jd.lib.now;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the login button after each edit of the user name or password.
 */
class LoginButtonWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginButtonWatcher(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateLoginButton();
    }
}
