/*
 * Click handler that closes Step3Activity by calling finish on every click.
 */
package com.jd.lib.now;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
  final Step3Activity activity;

  FinishClickListener(Step3Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
