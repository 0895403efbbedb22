package com.jd.lib.now.register;

import android.content.Intent;
import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONObject;

/**
 * Result of requesting the unbind SMS code. Success opens code entry with unbind set to true.
 */
class RegisterPwdExpireCallback implements OnGetMessagePwdExpireTimeCallback {
	RegisterPwdExpireCallback(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String paramString) {
		activity.setLoading(false);
		String errorMsg = "";
		try {
			// A null body, a non-JSON body or a missing "errMsg" leaves the toast text empty.
			if (null != paramString) {
				JSONObject jsonObject = new JSONObject(paramString);
				errorMsg = jsonObject.getString("errMsg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFail(FailResult paramFailResult) {
		activity.setLoading(false);
		String errorMsg = paramFailResult.getMessage();
		// Codes 23, 31 and all others show the same toast; the branches only keep them apart.
		if (paramFailResult.getReplyCode() == 23) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else if (paramFailResult.getReplyCode() == 31) {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onSuccess(int paramInt) {
		activity.setLoading(false);
		String.valueOf(paramInt);
		Intent localIntent = new Intent(activity,
				InputMessageCodeActivity.class);
		localIntent.putExtra("phoneNum", activity.phoneNumber);
		// This flag is the only extra that differs from the registration path.
		localIntent.putExtra("unbind", true);
		localIntent.putExtra("pwdExpireTime", paramInt);
		activity.startActivity(localIntent);
		activity.finish();
	}

	
	final RegisterActivity activity;
}
