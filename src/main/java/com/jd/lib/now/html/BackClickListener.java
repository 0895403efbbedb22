/*
 * Back-button listener for the title bar; every click leaves the decision to
 * Html5Activity.handleBack.
 */
package com.jd.lib.now.html;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final Html5Activity activity;

    BackClickListener(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
