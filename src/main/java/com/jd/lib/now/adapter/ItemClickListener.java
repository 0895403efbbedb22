/*
 * Opens an order web page in Html5Activity when a whole order row is tapped, picking the URL by
 * the order code. Code 1 uses the order's mall detail URL and adds a fixed title extra. Every
 * other code, 0 included, builds the page URL from the base URL, the sn and the numeric id. In
 * each branch the complete URL is URL-encoded as UTF-8 before it goes into the "url" extra.
 */
package com.jd.lib.now.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.domian.DashAO;
import com.jd.lib.now.html.Html5Activity;
import com.jd.lib.now.util.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * item click listener
 */
class ItemClickListener implements View.OnClickListener {

	final OrderAdapter adapter;

	final int finalCode;
	final DashAO finalOrder;

	ItemClickListener(OrderAdapter adapter, int code, DashAO order) {
		super();
		this.adapter = adapter;
		this.finalCode = code;
		this.finalOrder = order;
	}

	@Override
	public void onClick(View v) {
		if (finalCode == 0) {
			Intent intent = new Intent();
			// %d needs getId() to return an integral number, or String.format throws; e.g. sn "A1"
			// and id 7 give baseUrl + "/order.html?sn=A1&id=7".
			String url = String.format(AppConfig.baseUrl
					+ "/order.html?sn=%s&id=%d", finalOrder
					.getSn(), finalOrder.getId());
			try {
				url = URLEncoder.encode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.putExtra("url", url);

			intent.setClass(adapter.activity,
					Html5Activity.class);
			adapter.activity.startActivity(intent);
		} else if (finalCode == 1) {
			Intent intent = new Intent();
			String url = finalOrder
					.getMallOrderDetail();
			try {
				url = URLEncoder.encode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.putExtra("url", url);
			intent.putExtra("title", "来点订单");
			intent.setClass(adapter.activity,
					Html5Activity.class);
			adapter.activity.startActivity(intent);
		} else {
			Intent intent = new Intent(
					adapter.activity,
					Html5Activity.class);
			String url = String.format(AppConfig.baseUrl
					+ "/order.html?sn=%s&id=%d", finalOrder
					.getSn(), finalOrder.getId());
			try {
				url = URLEncoder.encode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			intent.putExtra("url", url);
			adapter.activity.startActivity(intent);
		}

	}
}
