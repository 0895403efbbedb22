/*
 * Handles the login SDK's answer to a request for an SMS code from the code-input screen. Every
 * outcome first clears the loading state. Errors and failures show their message as a short toast.
 * Success stores the returned seconds in the activity and starts its countdown.
 */
package com.jd.lib.now.register;

import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONObject;

/**
 * 获取短信验证码的回调
 */
class GetMessageCodeCallback implements OnGetMessageCodeCallback {
	GetMessageCodeCallback(InputMessageCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String msg) {
		activity.setLoading(false);
		// Stays empty if msg is null, is not JSON, or lacks errMsg, so the toast then has no text.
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
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(int seconds) {
		activity.setLoading(false);
		activity.countdown = seconds;
		activity.startCountdown();
	}

	
	final InputMessageCodeActivity activity;
}
