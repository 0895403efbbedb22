/*
 * Click handler that dismisses its TipDialog and does nothing else; the Step3Activity stays open.
 */
package com.jd.lib.now;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class DialogDismissListener implements View.OnClickListener {
  final Step3Activity activity;
  final TipDialog dialog;

  DialogDismissListener(Step3Activity activity, TipDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
