/*
 * Listener for titleRightButton, which onCreate hides and labels; a click finishes the activity.
 */
package com.jd.lib.now.html;

import android.view.View;

class RightButtonClickListener implements View.OnClickListener {
    final Html5Activity activity;

    RightButtonClickListener(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
