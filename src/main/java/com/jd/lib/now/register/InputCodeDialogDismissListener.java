/*
 * Dialog button handler on the code-input screen; a click only dismisses the dialog it was built
 * with.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class InputCodeDialogDismissListener implements View.OnClickListener {
	InputCodeDialogDismissListener(InputMessageCodeActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	
	final InputMessageCodeActivity activity;
	final TipDialog dialog;
}
