/*
 * Confirm button of the unbind dialog. It closes the dialog, then submits the password captured
 * when the dialog was built, through the owner's activity, with null as the second argument.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class UnbindDialogConfirmListener implements View.OnClickListener {
	UnbindDialogConfirmListener(PasswordSubmitClickListener owner, TipDialog dialog, String password) {
		this.owner = owner;
		this.dialog = dialog;
		this.password = password;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.activity.submitPassword(password, null);
	}
	
	
	final PasswordSubmitClickListener owner;
	final TipDialog dialog;
	final String password;
}
