package com.jd.lib.now.view;

import android.view.View;

class ADClickListener implements View.OnClickListener {

    final CycleViewPager.ADItemHolder holder;

    ADClickListener(CycleViewPager.ADItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The ads index is currentPosition minus one, so currentPosition must be at least 1 here.
        holder.pager.listener.onItemClick(holder.pager.ads.get(holder.pager.currentPosition - 1),
                holder.pager.currentPosition, v);
    }
}
