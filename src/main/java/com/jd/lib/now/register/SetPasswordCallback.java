/*
 * Handles the SDK reply after a password is submitted on the password screen, and every path
 * clears loading. Reply code 41 shows the failure message in a prompt tagged "check" instead of a
 * toast. Other failures and errors toast. Success toasts a register or unbind tip, chosen by
 * unbindMode, and closes the screen.
 */
package com.jd.lib.now.register;

import android.widget.Toast;

import com.jd.lib.now.R;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

import org.json.JSONObject;

/**
 * 设置密码后的回调
 */
class SetPasswordCallback implements OnCommonCallback {
	SetPasswordCallback(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String msg) {
		activity.setLoading(false);
		// Stays empty when msg is null or has no parsable errMsg.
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
		if (failResult.getReplyCode() == 41) {
			activity.showPromptDialog(activity, errorMsg, activity
					.getResources().getString(R.string.regist_confirm),
					"check");
		} else {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onSuccess() {
		activity.setLoading(false);
		String regTips = activity.getResources().getString(R.string.registTip);
		// Unbind mode replaces the default registration tip before the toast.
		if (activity.unbindMode) {
			regTips = activity.getResources().getString(R.string.unbinfTip);
		}
		Toast.makeText(activity, regTips, Toast.LENGTH_SHORT)
			.show();
		activity.finish();
	}

	
	final SetPasswordActivity activity;
}
