package com.jd.lib.now;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
  final DashMainActivity activity;

  RefreshClickListener(DashMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Does the same as the main setup button: calls onSetupClick.
    activity.onSetupClick();
  }
}
