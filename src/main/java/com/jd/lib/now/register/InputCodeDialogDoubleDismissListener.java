/*
 * Dialog button handler on the code-input screen; a click dismisses the dialog it was built with
 * and touches nothing else in the activity.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class InputCodeDialogDoubleDismissListener implements View.OnClickListener {
	InputCodeDialogDoubleDismissListener(InputMessageCodeActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.dismiss();
	}
	
	
	final InputMessageCodeActivity activity;
	final TipDialog dialog;
}
