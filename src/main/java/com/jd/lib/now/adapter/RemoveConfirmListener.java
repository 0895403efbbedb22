/*
 * Handles the OK button of the remove dialog: it starts the background delete request via the
 * adapter with the captured sn and id, then closes the dialog.
 */
package com.jd.lib.now.adapter;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class RemoveConfirmListener implements View.OnClickListener {

	final OrderAdapter adapter;
	final String orderSn;
	final String orderId;
	final TipDialog dialog;

	RemoveConfirmListener(OrderAdapter adapter, String sn, String id, TipDialog dialog) {
		super();
		this.adapter = adapter;
		orderSn = sn;
		orderId = id;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		adapter.removeOrder(orderSn, orderId);
		dialog.dismiss();
	}
}
