/*
 * Handles the OK button of the cancel dialog: it starts the background cancel request through the
 * adapter with the captured sn and id, then closes the dialog.
 */
package com.jd.lib.now.adapter;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

class CancelConfirmListener implements View.OnClickListener {

	final OrderAdapter adapter;
	final String orderSn;
	final String orderId;
	final TipDialog dialog;

	CancelConfirmListener(OrderAdapter adapter, String sn, String id, TipDialog dialog) {
		super();
		this.adapter = adapter;
		orderSn = sn;
		orderId = id;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		adapter.cancelOrder(orderSn, orderId);
		dialog.dismiss();
	}
}
