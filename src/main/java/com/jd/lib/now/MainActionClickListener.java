/*
 * Click handler that forwards every click to DashMainActivity.onSetupClick, as BindClickListener
 * does.
 */
package com.jd.lib.now;

import android.view.View;

class MainActionClickListener implements View.OnClickListener {
  final DashMainActivity activity;

  MainActionClickListener(DashMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onSetupClick();
  }
}
