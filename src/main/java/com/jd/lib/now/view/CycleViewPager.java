/*
 * Banner carousel fragment: setData takes image views ordered as [copy of last ad, ad 1 … ad n,
 * copy of first ad] plus one dot per ad, and starts the pager on page 1. onPageSelected maps the
 * two copy pages to the real pages they duplicate, and once scrolling goes idle with cycle on, the
 * pager jumps there without animation so the loop looks seamless. The handler that carries
 * scrollTask is created in onCreateView, so setData and setWheel need the view first.
 */
package com.jd.lib.now.view;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jd.lib.now.R;
import com.jd.lib.now.domian.ADInfo;

import java.util.List;

/**
 * 循环广告栏: items 的第一页是最后一个广告, 最后一页是第一个广告, 其余页与 ads 一一对应
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {
    static final int MSG_SCROLL = 100;
    static final int MSG_RESUME = 101;

    /**
     * Holds ads.size() + 2 views in the wrapped order; getCount returns its size.
     */
    List<ImageView> items;
    List<ADInfo> ads;
    ItemClickListener listener;
    BaseViewPager viewPager;
    LinearLayout indicatorLayout;
    CycleViewPagerHandler handler;
    AutoScrollTask scrollTask = new AutoScrollTask(this);
    /**
     * Index into items of the current real page, starting at 1 after setData.
     */
    int currentPosition;
    int interval = 5000;
    long lastTouchTime;
    boolean touching;
    boolean running;
    boolean cycle;

    public interface ItemClickListener {
        void onItemClick(ADInfo info, int position, View imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = (BaseViewPager) view.findViewById(R.id.cycle_pager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.cycle_indicator);
        viewPager.addOnPageChangeListener(this);
        handler = new AutoScrollHandler(this, getActivity());
        return view;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setData(List<ImageView> views, List<ADInfo> ads, ItemClickListener listener) {
        this.items = views;
        this.ads = ads;
        this.listener = listener;
        // 每个广告一个圆点
        indicatorLayout.removeAllViews();
        // Dot size is 6 dp in pixels, truncated: density 1.5 gives 9 px and margins of 4 px on
        // each side by integer division.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < ads.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            indicatorLayout.addView(new View(getActivity()), params);
        }
        viewPager.setAdapter(new ADPagerAdapter());
        currentPosition = 1;
        viewPager.setCurrentItem(currentPosition, false);
        setIndicator(0);
    }

    public void setWheel(boolean wheel) {
        running = wheel;
        if (wheel) {
            // 重新加载时先移除旧任务, 只留一个滚动任务
            handler.removeCallbacks(scrollTask);
            handler.postDelayed(scrollTask, interval);
        }
    }

    public void setTime(int time) {
        interval = time;
    }

    public void setIndicatorCenter() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    // 手指拖动时不响应点击
    public boolean isClickEnabled() {
        return !touching;
    }

    private void setIndicator(int index) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // The selected dot is opaque white and the others semi-transparent gray; an index
            // outside the children lights none.
            indicatorLayout.getChildAt(i).setBackgroundColor(i == index ? 0xffffffff : 0x80808080);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 首尾两页记为它们复制的真实页
        int max = items.size() - 1;
        // With 3 ads, items has size 5: page 0 becomes 3, page 4 becomes 1, page 2 stays 2, and
        // the dot index is one less.
        currentPosition = position == 0 ? max - 1 : position == max ? 1 : position;
        setIndicator(currentPosition - 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            touching = true;
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            touching = false;
            lastTouchTime = System.currentTimeMillis();
            // 停在首尾页时无动画跳到真实页
            if (cycle) {
                // Settling on a copy page, e.g. page 4 with 3 ads, swaps in the real page 1
                // without animation so the user sees no jump.
                viewPager.setCurrentItem(currentPosition, false);
            }
        }
    }

    class ADPagerAdapter extends PagerAdapter {
        final CycleViewPager pager = CycleViewPager.this;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The adapter hands out the same ImageView objects from items rather than inflating
            // new ones, and attaches a fresh click listener each time a page is created.
            ImageView view = items.get(position);
            view.setOnClickListener(new ADClickListener(this));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
