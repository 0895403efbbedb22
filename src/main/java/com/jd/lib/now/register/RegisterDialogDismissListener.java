/*
 * Click handler holding a RegisterActivity and a TipDialog; its fields are declared after the
 * methods, and only the dialog is used.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

/**
 * Closes the dialog only; nothing is requested.
 */
class RegisterDialogDismissListener implements View.OnClickListener {
	RegisterDialogDismissListener(RegisterActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	
	final RegisterActivity activity;
	final TipDialog dialog;
}
