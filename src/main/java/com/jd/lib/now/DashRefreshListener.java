/*
 * Starts a full reload of the dashboard when the user pulls the scroll view down, firing the
 * activity's order, banner, news-count and alias requests in turn.
 */
package com.jd.lib.now;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class DashRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final DashMainActivity activity;

    DashRefreshListener(DashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.requestOrders();
        activity.requestBanners();
        activity.requestNewsSum();
        activity.requestAlias();
    }
}
