/*
 * Opens the registration agreement screen from the register screen; both the agreement caption and
 * the view-agreement text use it.
 */
package com.jd.lib.now.register;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.RegisterProtocolActivity;

/**
 * Custom {@link View.OnClickListener} for viewing application usage agreement.
 *
 */
class AgreementClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    AgreementClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterProtocolActivity.class);
        // CLEAR_TOP removes activities above an existing agreement screen instead of stacking
        // another one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }
}
