/*
 * Click handler that closes the password-recovery screen it was built with by calling finish() on
 * it.
 */
package com.jd.lib.now;

import android.view.View;

class FindPswFinishClickListener implements View.OnClickListener {
    final FindPswActivity activity;

    FindPswFinishClickListener(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
