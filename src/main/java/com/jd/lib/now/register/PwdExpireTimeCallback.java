package com.jd.lib.now.register;

import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONObject;

/**
 * Result of requesting a new unbind SMS code. Success restarts the countdown.
 */
class PwdExpireTimeCallback implements OnGetMessagePwdExpireTimeCallback {
	PwdExpireTimeCallback(InputMessageCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String paramString) {
		activity.setLoading(false);
		String errorMsg = "";
		// A null body, a non-JSON body or a missing "errMsg" leaves the toast text empty.
		try {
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
		// The countdown is set before startCountdown is called, so it starts from the returned
		// value.
		activity.countdown = paramInt;
		activity.startCountdown();
	}

	
	final InputMessageCodeActivity activity;
}
