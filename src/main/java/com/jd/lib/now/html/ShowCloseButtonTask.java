/*
 * Runnable that reveals the title_close button; since it changes a view, it has to run on the main
 * thread.
 */
package com.jd.lib.now.html;

import android.view.View;

import com.jd.lib.now.R;

class ShowCloseButtonTask implements Runnable {
    final Html5Activity activity;

    ShowCloseButtonTask(Html5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.findViewById(R.id.title_close).setVisibility(View.VISIBLE);
    }
}
