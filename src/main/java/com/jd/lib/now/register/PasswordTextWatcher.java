/*
 * Same pattern as the SMS code watcher, applied to SetPasswordActivity's password field: every
 * completed edit calls updateNextButton, and the other callbacks do nothing.
 */
package com.jd.lib.now.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the next button after each edit of the password.
 */
class PasswordTextWatcher implements TextWatcher {

    final SetPasswordActivity activity;

    PasswordTextWatcher(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after the text change, so the activity reads the updated password.
        activity.updateNextButton();
    }
}
