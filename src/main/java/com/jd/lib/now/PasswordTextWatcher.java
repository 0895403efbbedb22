/*
 * Keeps the Wi-Fi password's delete icon on Step1Activity in step with the field: each completed
 * edit reaches afterTextChanged, which reads the full text and sets the icon's visibility.
 */
package com.jd.lib.now;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Wi-Fi password field: the delete icon shows only while the password has text.
 */
class PasswordTextWatcher implements TextWatcher {
    final Step1Activity activity;

    PasswordTextWatcher(Step1Activity step1Activity) {
        this.activity = step1Activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Length zero hides the icon; any character, whitespace included, shows it.
        if (editable.toString().length() == 0) {
            activity.deleteIcon.setVisibility(View.GONE);
        } else {
            activity.deleteIcon.setVisibility(View.VISIBLE);
        }
    }
}
