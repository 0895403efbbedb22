/*
 * Handles the SDK reply after the register screen asks for a registration SMS code. Errors and
 * failures clear loading and toast the message. Success opens the code-input screen with the phone
 * number, unbind false and the returned seconds as pwdExpireTime, then finishes the register
 * screen.
 */
package com.jd.lib.now.register;

import android.content.Intent;
import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONObject;

class RegisterMessageCodeCallback implements OnGetMessageCodeCallback {
	RegisterMessageCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String msg) {
		activity.setLoading(false);
		// Stays empty if msg is null or lacks a parsable errMsg.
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
		Intent intent = new Intent(activity,
				InputMessageCodeActivity.class);
		intent.putExtra("phoneNum", activity.phoneNumber);
		intent.putExtra("unbind", false);
		intent.putExtra("pwdExpireTime", seconds);
		activity.startActivity(intent);
		activity.finish();
	}

	
	final RegisterActivity activity;
}
