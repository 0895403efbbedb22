package com.jd.lib.now.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *         可禁止滚动的viewPager
 */
public class BaseViewPager extends ViewPager{
    /**
     * While not scrollable, returning false from onInterceptTouchEvent and onTouchEvent keeps the
     * pager from taking over drags, so swipes go to the child pages. setCurrentItem still changes
     * pages.
     */
    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean scrollable = true;

    /**
     * Can be changed at any time. It takes effect from the next touch event.
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable ? super.onTouchEvent(ev) : false;
    }
}
