/*
 * Click handler bound to one guide page; only the last page, where index equals
 * GUIDE_IMAGES.length - 1 (index 3 of 4 images), calls openLogin.
 */
package com.jd.lib.now;

import android.view.View;

class GuideDoneClickListener implements View.OnClickListener {
  final DashGuideActivity.GuideFragment fragment;
  final int index;

  GuideDoneClickListener(DashGuideActivity.GuideFragment fragment, int index) {
    this.fragment = fragment;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    if (index == DashGuideActivity.GUIDE_IMAGES.length - 1) {
      ((DashGuideActivity) fragment.getActivity()).openLogin();
    }
  }
}
