/*
 * Handles the SDK's answer to whether the register screen needs an image code. The result drives
 * the activity's imageCodeRequired flag and the visibility of the verification layout. A failure
 * shows the layout and sets the flag. A success with picture data also decodes and displays the
 * image. A success with null data hides the layout and clears the flag. Errors only toast.
 */
package com.jd.lib.now.register;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

import org.json.JSONObject;

/**
 * 判断是否需要图片验证码的回调
 */
class NeedImageCodeCallback implements OnNeedImageCodeCallBack {
	NeedImageCodeCallback(RegisterActivity activity) {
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
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFail(FailResult failResult) {
		activity.setLoading(false);
		String errorMsg = failResult.getMessage();
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		// A failure still shows the verification layout and requires a code, but loads no image.
		activity.verificationLayout.setVisibility(View.VISIBLE);
		activity.imageCodeRequired = true;
	}
	
	@Override
	public void onSuccess(PicDataInfo picDataInfo) {
		activity.setLoading(false);
		// Stored even when null, so a null answer also clears any earlier picture data.
		activity.picDataInfo = picDataInfo;
		if (activity.picDataInfo != null) {
			activity.verificationLayout.setVisibility(View.VISIBLE);
			activity.imageCodeRequired = true;
			byte[] imageByte = activity.picDataInfo.getsPicData();
			activity.codeBitmap = BitmapFactory.decodeByteArray(imageByte, 0,
					imageByte.length);
			activity.verifyImage.setImageBitmap(activity.codeBitmap);
			activity.verifyEditText.setText("");
		} else {
			activity.imageCodeRequired = false;
			activity.verificationLayout.setVisibility(View.GONE);
		}
	}

	
	final RegisterActivity activity;
}
