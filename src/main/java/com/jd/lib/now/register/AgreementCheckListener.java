/*
 * Flips the register screen's agreed flag on each click and swaps the check box background to
 * match. It then re-runs updateRegisterButton, which keeps the register button disabled whenever
 * agreed is false.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.R;

/**
 * Custom {@link View.OnClickListener} for agreement check listener.
 *
 */
class AgreementCheckListener implements View.OnClickListener {

    final RegisterActivity activity;

    AgreementCheckListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.agreed = !activity.agreed;
        if (activity.agreed) {
            activity.agreementCheckBox.setBackgroundResource(R.drawable.button_i_01);
        } else {
            activity.agreementCheckBox.setBackgroundResource(R.drawable.button_i_02);
        }
        activity.updateRegisterButton();
    }
}
