/*
 * Handles the SDK reply to a request for a new image code on the register screen. Success shows
 * the verification layout, stores and decodes the new picture, and clears the typed answer. A
 * failure with reply code 17 or 18 drops the stored picture data. Errors count retries and decide
 * from errCode whether to toast.
 */
package com.jd.lib.now.register;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

import org.json.JSONObject;

class RefreshCheckCodeCallback implements OnRefreshCheckCodeCallback {
	RefreshCheckCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String msg) {
		activity.setLoading(false);
		// Counted on every error before parsing, so a null or bad msg still uses up a try.
		activity.imageCodeRetries++;
		String errorMsg = "";
		String errorCode = null;
		try {
			if (null != msg) {
				JSONObject jsonObject = new JSONObject(msg);
				errorMsg = jsonObject.getString("errMsg");
				// Read only after errMsg succeeds; if errMsg is missing, errorCode stays null and
				// no toast follows.
				errorCode = jsonObject.getString("errCode");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No toast when errCode is missing or "-103". "-102" is silent until imageCodeRetries
		// reaches 4, then shows a fixed message. Any other code toasts errMsg.
		if (!TextUtils.isEmpty(errorCode)
				&& !errorCode.equals("-103")) {
			if (errorCode
					.equals("-102")) {
				if (activity.imageCodeRetries >= 4) {
					errorMsg = "系统繁忙，请稍后再试!";
					Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFail(FailResult failResult) {
		activity.setLoading(false);
		if (failResult.getReplyCode() == 17) {
			activity.picDataInfo = null;
		}
		if (failResult.getReplyCode() == 18) {
			activity.picDataInfo = null;
		}
		String errorMsg = failResult.getMessage();
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onSuccess(PicDataInfo picDataInfo) {
		activity.setLoading(false);
		activity.verificationLayout.setVisibility(View.VISIBLE);
		activity.picDataInfo = picDataInfo;
		if (activity.picDataInfo != null) {
			byte[] imageByte = activity.picDataInfo.getsPicData();
			activity.codeBitmap = BitmapFactory.decodeByteArray(imageByte, 0,
					imageByte.length);
			activity.verifyImage.setImageBitmap(activity.codeBitmap);
		}
		// Cleared even when picDataInfo is null.
		activity.verifyEditText.setText("");
	}

	
	final RegisterActivity activity;
}
