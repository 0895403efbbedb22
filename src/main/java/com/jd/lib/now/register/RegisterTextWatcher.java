package com.jd.lib.now.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the register button after each edit of the phone number or the image code.
 */
class RegisterTextWatcher implements TextWatcher {

    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity activity) {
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
        activity.updateRegisterButton();
    }
}
