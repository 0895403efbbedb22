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
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.updateLoginButton();
    }
}
