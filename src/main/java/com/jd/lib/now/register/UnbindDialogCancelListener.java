/*
 * Cancel button of the unbind confirmation built by PasswordSubmitClickListener; it closes the
 * dialog without submitting the password.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class UnbindDialogCancelListener implements View.OnClickListener {
	UnbindDialogCancelListener(PasswordSubmitClickListener owner, TipDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.dismiss();
	}
	
	
	final PasswordSubmitClickListener owner;
	final TipDialog dialog;
}
