/*
 * Opens the usage agreement screen, RegisterProtocolActivity, from InputMessageCodeActivity.
 */
package com.jd.lib.now.register;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.RegisterProtocolActivity;

/**
 * Custom {@link View.OnClickListener} for viewing application usage agreement from the SMS code
 * screen.
 *
 */
class InputCodeAgreementClickListener implements View.OnClickListener {

    final InputMessageCodeActivity activity;

    InputCodeAgreementClickListener(InputMessageCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, RegisterProtocolActivity.class);
        // With CLEAR_TOP, an existing RegisterProtocolActivity in the task is brought forward and
        // the activities above it are closed, rather than a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
