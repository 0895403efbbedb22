/*
 * Receives the raw server responses posted by the background cancel and remove tasks and reacts on
 * the handler's thread. Each response is parsed as JSON; on success it shows a toast and asks the
 * activity to request orders again, otherwise it shows the server's msg if that is non-empty. A
 * null response or unparsable JSON is only logged, so the user sees nothing.
 */
package com.jd.lib.now.adapter;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jd.lib.now.R;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResultHandler extends Handler {

	final OrderAdapter adapter;

	OrderResultHandler(OrderAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// cancel
			Log.e("DASH", "del order: " + msg.obj);
			if (msg.obj != null) {
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					String code = json.optString("code");
					String msgs = json.optString("msg");
					// Cancel succeeds only for code "1"; optString returns a non-null default for
					// a missing key, so equals never runs on null.
					if (code.equals("1")) {
						Toast.makeText(adapter.activity,
								adapter.activity.getString(R.string.order_del_ok),
								Toast.LENGTH_SHORT).show();
						adapter.activity.requestOrders();
					} else {
						if (msgs != null && msgs.length() > 0) {
							Toast.makeText(adapter.activity, msgs,
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 2:// remove
			Log.e("DASH", "del order: " + msg.obj);
			if (msg.obj != null) {
				try {
					JSONObject json = new JSONObject(msg.obj.toString());
					String code = json.optString("code");
					String msgs = json.optString("msg");
					// Remove accepts code "1" or "0"; a non-empty server msg is shown in place of
					// the default success text.
					if (code.equals("1") || code.equals("0")) {
						if (msgs != null && msgs.length() > 0) {
							Toast.makeText(adapter.activity, msgs,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(adapter.activity,
									adapter.activity.getString(R.string.order_remove_ok),
									Toast.LENGTH_SHORT).show();
						}
						adapter.activity.requestOrders();
					} else {
						if (msgs != null && msgs.length() > 0) {
							Toast.makeText(adapter.activity, msgs,
									Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		}
	}
}
