/*
 * Handles taps on a row's state badge. Code 0 returns at once, which fits the badge being hidden
 * for such orders. Code 1 opens the order's mall detail URL with a fixed title; any other code
 * opens the base-URL order page built from sn and numeric id. Both URLs are UTF-8 URL-encoded
 * before going into the "url" extra for Html5Activity.
 */
package com.jd.lib.now.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.domian.DashAO;
import com.jd.lib.now.html.Html5Activity;
import com.jd.lib.now.util.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class OrderDetailClickListener implements View.OnClickListener {

	final OrderAdapter adapter;
	final int finalCode;
	final DashAO finalOrder;

	OrderDetailClickListener(OrderAdapter adapter, int code, DashAO order) {
		super();
		this.adapter = adapter;
		this.finalCode = code;
		this.finalOrder = order;
	}

	@Override
	public void onClick(View v) {
		if (finalCode == 0) {
			return;
		}
		if (finalCode == 1) {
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
