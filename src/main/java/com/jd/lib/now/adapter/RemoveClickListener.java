/*
 * Opens the remove-confirmation dialog for this row's order on every click, whatever its code,
 * passing the numeric id as a string.
 */
package com.jd.lib.now.adapter;

import android.view.View;

import com.jd.lib.now.domian.DashAO;

class RemoveClickListener implements View.OnClickListener {

	final OrderAdapter adapter;

	final DashAO finalOrder;

	RemoveClickListener(OrderAdapter adapter, DashAO order) {
		super();
		this.adapter = adapter;
		this.finalOrder = order;
	}

	@Override
	public void onClick(View v) {
		adapter.showRemoveDialog(finalOrder.getSn(),
				"" + finalOrder.getId());
	}
}
