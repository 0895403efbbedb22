/*
 * Cancel button for a dialog on the password screen; a click only dismisses the dialog it was
 * built with and leaves the screen as it is.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class SetPasswordDialogCancelListener implements View.OnClickListener {
	SetPasswordDialogCancelListener(SetPasswordActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	
	final SetPasswordActivity activity;
	final TipDialog dialog;
}
