/*
 * Handles the SDK's verdict on a typed SMS code, reached through the submit listener that owns it.
 * Errors and failures clear loading and toast the message. Success opens the password screen with
 * the phone number and the unbind flag, then finishes the code screen.
 */
package com.jd.lib.now.register;

import android.content.Intent;
import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONObject;

class MessageCodeCheckCallback implements OnCommonCallback {
	MessageCodeCheckCallback(MessageCodeSubmitListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onError(String msg) {
		owner.activity.setLoading(false);
		// Stays empty if msg is null or is not JSON with an errMsg.
		String errorMsg = "";
		try {
			if (null != msg) {
				JSONObject jsonObject = new JSONObject(msg);
				errorMsg = jsonObject.getString("errMsg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFail(FailResult failResult) {
		owner.activity.setLoading(false);
		String errorMsg = failResult.getMessage();
		Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess() {
		owner.activity.setLoading(false);
		Intent intent = new Intent(owner.activity,
				SetPasswordActivity.class);
		intent.putExtra("phoneNumber", owner.activity.phoneNumber);
		intent.putExtra("isUnbind", owner.activity.unbindMode);
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}

	
	final MessageCodeSubmitListener owner;
}
