/*
 * Empties the password field on a click; the network name field is left as it is.
 */
package com.jd.lib.now;

import android.view.View;

class Step1ClearClickListener implements View.OnClickListener {
    final Step1Activity activity;

    Step1ClearClickListener(Step1Activity step1Activity) {
        this.activity = step1Activity;
    }

    @Override
    public void onClick(View view) {
        activity.passwordEdit.setText("");
    }
}
