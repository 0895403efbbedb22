/*
 * Opens a tapped banner's target URL in Html5Activity, passing it as the "url" extra so that page
 * knows what to load.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.domian.ADInfo;
import com.jd.lib.now.html.Html5Activity;
import com.jd.lib.now.view.CycleViewPager;

class BannerClickListener implements CycleViewPager.ItemClickListener {
  final DashMainActivity activity;

  BannerClickListener(DashMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(ADInfo info, int position, View imageView) {
    // Taps are ignored while the banner pager reports clicks disabled, so nothing opens then.
    if (activity.bannerPager.isClickEnabled()) {
      Intent intent = new Intent();
      intent.putExtra("url", info.getTargetUrl());
      intent.setClass(activity, Html5Activity.class);
      activity.startActivity(intent);
    }
  }
}
