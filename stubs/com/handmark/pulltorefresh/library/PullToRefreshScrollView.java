// Stand-in for the pull-to-refresh library: a ScrollView that starts a refresh when setRefreshing() is
// called or when a downward pull begun at the top is released; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends ScrollView implements PullToRefreshBase<ScrollView> {
    private OnRefreshListener<ScrollView> listener;
    private boolean refreshing;
    private float downY = -1;

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the refresh listener. */
    public void setOnRefreshListener(OnRefreshListener<ScrollView> listener) {
        this.listener = listener;
    }

    /** Starts a refresh. */
    public void setRefreshing() {
        if (!refreshing) {
            refreshing = true;
            listener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = getScrollY() == 0 ? ev.getY() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0
                && ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            setRefreshing();
        }
        return super.dispatchTouchEvent(ev);
    }
}
