/*
 * Handles the cancel dialog's negative button: the click only dismisses the dialog and leaves the
 * order as it is.
 */
package com.jd.lib.now.adapter;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class CancelDialogDismissListener implements View.OnClickListener {

	final OrderAdapter adapter;

	final TipDialog dialog;

	CancelDialogDismissListener(OrderAdapter adapter, TipDialog dialog) {
		super();
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
