/*
 * Keeps MyEditText's clear icon in step with its text; only afterTextChanged acts, once the edit
 * has landed in the Editable.
 */
package com.jd.lib.now.jdview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows or hides the clear icon after each edit.
 */
class ClearIconWatcher implements TextWatcher {
    final MyEditText editText;

    ClearIconWatcher(MyEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit, including programmatic setText calls.
        editText.updateClearIcon();
    }
}
