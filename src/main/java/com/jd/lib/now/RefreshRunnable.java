package com.jd.lib.now;

/**
 * Runnable that calls setRefreshing() on the activity's refresh view when it runs.
 */
class RefreshRunnable implements Runnable {
    final DashMainActivity activity;

    RefreshRunnable(DashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshView.setRefreshing();
    }
}
