/*
 * Click handler that forwards every click to DashMainActivity.onSetupClick, the same target
 * MainActionClickListener uses.
 */
package com.jd.lib.now;

import android.view.View;

class BindClickListener implements View.OnClickListener {
  final DashMainActivity activity;

  BindClickListener(DashMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onSetupClick();
  }
}
