/*
 * Handles the SDK reply on the unbind path of the register screen. Error and failure handling
 * match RegisterMessageCodeCallback, but success opens the code-input screen with unbind true. The
 * extras phoneNum, unbind and pwdExpireTime carry the phone number, the flag and the returned
 * seconds.
 */
package com.jd.lib.now.register;

import android.content.Intent;
import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONObject;

class RegisterPwdExpireCallback implements OnGetMessagePwdExpireTimeCallback {
	RegisterPwdExpireCallback(RegisterActivity activity) {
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
		// Codes 23 and 31 take separate branches, and each shows the same toast as the default
		// branch.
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
		Intent intent = new Intent(activity,
				InputMessageCodeActivity.class);
		intent.putExtra("phoneNum", activity.phoneNumber);
		intent.putExtra("unbind", true);
		intent.putExtra("pwdExpireTime", seconds);
		activity.startActivity(intent);
		// The register screen is finished once the code-input screen is started.
		activity.finish();
	}

	
	final RegisterActivity activity;
}
