/*
 * Click handler that forwards every click, whatever view was tapped, to
 * Step3Activity.showStep1Dialog.
 */
package com.jd.lib.now;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
  final Step3Activity activity;

  ActionClickListener(Step3Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showStep1Dialog();
  }
}
