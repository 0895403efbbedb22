// Stand-in for the pull-to-refresh library: the refreshable view type its refresh listener is told about.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface PullToRefreshBase<T extends View> {
    interface OnRefreshListener<T extends View> {
        void onRefresh(PullToRefreshBase<T> refreshView);
    }
}
