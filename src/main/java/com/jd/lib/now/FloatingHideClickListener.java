/*
 * Hides the floating view and clears floatingShown on click; when the flag is already false, the
 * click does nothing.
 */
package com.jd.lib.now;

import android.view.View;

class FloatingHideClickListener implements View.OnClickListener {
  final DashMainActivity activity;

  FloatingHideClickListener(DashMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.floatingShown) {
      activity.findViewById(R.id.view_floating).setVisibility(View.GONE);
      activity.floatingShown = false;
    }
  }
}
