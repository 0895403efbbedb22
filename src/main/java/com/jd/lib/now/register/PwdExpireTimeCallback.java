/*
 * Handles the SDK reply to the message-and-expiry request made from the code-input screen. Like
 * GetMessageCodeCallback, every path clears loading, errors and failures toast, and success stores
 * the returned seconds and starts the countdown.
 */
package com.jd.lib.now.register;

import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONObject;

class PwdExpireTimeCallback implements OnGetMessagePwdExpireTimeCallback {
	PwdExpireTimeCallback(InputMessageCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String msg) {
		activity.setLoading(false);
		// Stays empty when msg is null or cannot be parsed for errMsg.
		String errorMsg = "";
		try {
			if (null != msg) {
				JSONObject jsonObject = new JSONObject(msg);
				errorMsg = jsonObject.getString("errMsg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFail(FailResult failResult) {
		activity.setLoading(false);
		String errorMsg = failResult.getMessage();
		// Reply codes 23 and 31 have their own branches, but each branch shows the same toast of
		// the failure message.
		if (failResult.getReplyCode() == 23) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else if (failResult.getReplyCode() == 31) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onSuccess(int seconds) {
		activity.setLoading(false);
		activity.countdown = seconds;
		activity.startCountdown();
	}

	
	final InputMessageCodeActivity activity;
}
