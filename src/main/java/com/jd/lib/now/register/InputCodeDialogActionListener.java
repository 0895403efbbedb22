/*
 * Dialog button handler for the code-input screen. The action "back" calls goToLogin without
 * dismissing the dialog; any other action only dismisses it. action must be non-null.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class InputCodeDialogActionListener implements View.OnClickListener {
	InputCodeDialogActionListener(InputMessageCodeActivity activity, String action, TipDialog dialog) {
		this.activity = activity;
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (action.equals("back")) {
			activity.goToLogin();
		} else {
			dialog.dismiss();
		}
	}
	
	
	final InputMessageCodeActivity activity;
	final String action;
	final TipDialog dialog;
}
