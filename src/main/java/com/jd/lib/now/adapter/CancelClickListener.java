/*
 * Opens the cancel-confirmation dialog for this row's order when clicked, but only when the order
 * code is 0; for any other code the click does nothing.
 */
package com.jd.lib.now.adapter;

import android.view.View;

import com.jd.lib.now.domian.DashAO;

/**
 * cancel button click listener
 *
 */
class CancelClickListener implements View.OnClickListener {
	
	final OrderAdapter adapter;

	final int finalCode;
	final DashAO finalOrder;

	CancelClickListener(OrderAdapter adapter, int code, DashAO order) {
		super();
		this.adapter = adapter;
		this.finalCode = code;
		this.finalOrder = order;
	}

	@Override
	public void onClick(View v) {
		if (finalCode == 0) {
			adapter.showCancelDialog(finalOrder.getSn(), ""
					+ finalOrder.getId());
		}
	}
}
