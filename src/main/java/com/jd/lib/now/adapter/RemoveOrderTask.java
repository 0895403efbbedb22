/*
 * Runnable started on a new thread by OrderAdapter.removeOrder: it posts the order sn and id to
 * the delete URL and sends the raw response to the adapter's handler with what = 2, where
 * OrderResultHandler treats it as a remove result.
 */
package com.jd.lib.now.adapter;

import android.os.Message;
import android.util.Log;

import com.jd.lib.now.utils.HttpUtils;

import java.util.HashMap;

class RemoveOrderTask implements Runnable {

	final OrderAdapter adapter;
	final String orderSn;
	final String orderId;
	final String url;

	RemoveOrderTask(OrderAdapter adapter, String sn, String id, String url) {
		super();
		this.adapter = adapter;
		orderSn = sn;
		orderId = id;
		this.url = url;
	}

	@Override
	public void run() {

		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("sn", orderSn);
		paramsMap.put("id", orderId);
		String response = HttpUtils.post(url, paramsMap);

		Log.d("dash", "removeOrder handler.. ,response = " + response);
		Message msg = new Message();
		msg.what = 2;
		msg.obj = response;
		adapter.handler.sendMessage(msg);
	}
}
