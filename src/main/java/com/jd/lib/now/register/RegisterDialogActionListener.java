/*
 * Dialog button handler on the register screen that dismisses the dialog, then acts on its tag.
 * "toRegist" requests an SMS code, "unbind" requests unbinding, and "back" finishes the activity;
 * any other tag only dismisses.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class RegisterDialogActionListener implements View.OnClickListener {
	RegisterDialogActionListener(RegisterActivity activity, String action, TipDialog dialog) {
		this.activity = activity;
		this.action = action;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The constant is on the left of equals, so a null action falls through to a plain
		// dismiss.
		if ("toRegist".equals(action)) {
			dialog.dismiss();
			activity.requestMessageCode();
		} else if ("unbind".equals(action)) {
			dialog.dismiss();
			activity.requestUnbind();
		} else if ("back".equals(action)) {
			dialog.dismiss();
			activity.finish();
		} else {
			dialog.dismiss();
		}
	}
	
	
	final RegisterActivity activity;
	final String action;
	final TipDialog dialog;
}
