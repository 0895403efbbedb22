/*
 * Register-screen dialog button that dismisses the dialog and then calls requestUnbind, so the
 * request starts after the dialog is gone.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class RegisterDialogConfirmListener implements View.OnClickListener {
	RegisterDialogConfirmListener(RegisterActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.requestUnbind();
	}
	
	
	final RegisterActivity activity;
	final TipDialog dialog;
}
