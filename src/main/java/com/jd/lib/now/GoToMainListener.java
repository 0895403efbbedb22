/*
 * Click handler that opens DashMainActivity, finishes Step3Activity and then dismisses the dialog.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.view.TipDialog;

class GoToMainListener implements View.OnClickListener {
  final Step3Activity activity;
  final TipDialog dialog;

  GoToMainListener(Step3Activity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Intent mainIntent = new Intent(activity, DashMainActivity.class);
    activity.startActivity(mainIntent);
    activity.finish();
    // finish only schedules the activity's end, so the dialog is still attached when it is
    // dismissed here.
    dialog.dismiss();
  }
}
