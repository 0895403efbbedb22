/*
 * Forwards a tap on a banner page to the pager's item listener, with the ad at currentPosition -
 * 1, the position itself and the tapped view.
 */
package com.jd.lib.now.view;

import android.view.View;

class ADClickListener implements View.OnClickListener {

    final CycleViewPager.ADPagerAdapter adapter;

    ADClickListener(CycleViewPager.ADPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.pager.listener.onItemClick(adapter.pager.ads.get(adapter.pager.currentPosition - 1),
                adapter.pager.currentPosition, v);
    }
}
