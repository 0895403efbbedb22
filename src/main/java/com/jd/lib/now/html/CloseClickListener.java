/*
 * Listener for title_close that finishes the activity outright, bypassing handleBack and WebView
 * history.
 */
package com.jd.lib.now.html;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final Html5Activity activity;

    CloseClickListener(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
