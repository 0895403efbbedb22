/*
 * Click handler for a button in a tip dialog on the password screen. The action "back" sends the
 * user to login through the activity; any other action only dismisses the dialog.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class BackOrDismissListener implements View.OnClickListener {
	BackOrDismissListener(SetPasswordActivity activity, String action, TipDialog dialog) {
		this.activity = activity;
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// action must be non-null, since equals is called on it.
		if (action.equals("back")) {
			activity.goToLogin();
		} else {
			dialog.dismiss();
		}
	}
	
	
	final SetPasswordActivity activity;
	final String action;
	final TipDialog dialog;
}
