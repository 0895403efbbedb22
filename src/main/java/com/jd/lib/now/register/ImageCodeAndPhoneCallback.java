/*
 * Handles the login SDK's check of the image code and phone number on the register screen, and
 * clears loading on every outcome. Reply code 22 opens the unbind dialog instead of a toast. A
 * fixed set of reply codes also swaps in the fresh image that comes with the failure. Success asks
 * the user to confirm sending a code to the phone number.
 */
package com.jd.lib.now.register;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.jd.lib.now.R;

import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

import org.json.JSONObject;

class ImageCodeAndPhoneCallback implements CheckImageCodeAndPhoneNumCallBack {
	ImageCodeAndPhoneCallback(RegisterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onError(String msg) {
		activity.setLoading(false);
		// Stays empty when msg is null or cannot be parsed.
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
	public void onFail(FailResult failResult,
			PicDataInfo picDataInfo) {
		activity.setLoading(false);
		String errorMsg = failResult.getMessage();
		if (failResult.getReplyCode() == 22) {
			activity.showUnbindDialog();
			return;
		}
		// For these codes a non-null picDataInfo replaces the stored one: its bytes are decoded
		// into the shown image and the typed answer is cleared. The toast appears whether or not
		// new data came.
		if (failResult.getReplyCode() == 28
				|| failResult.getReplyCode() == 29
				|| failResult.getReplyCode() == 15
				|| failResult.getReplyCode() == 16
				|| failResult.getReplyCode() == 17
				|| failResult.getReplyCode() == 23
				|| failResult.getReplyCode() == 18
				|| failResult.getReplyCode() == 26
				|| failResult.getReplyCode() == 50) {
			// 刷新图片验证码
			if (picDataInfo != null) {
				activity.picDataInfo = picDataInfo;
				byte[] imageByte = activity.picDataInfo.getsPicData();
				activity.codeBitmap = BitmapFactory.decodeByteArray(imageByte,
						0, imageByte.length);
				activity.verifyImage.setImageBitmap(activity.codeBitmap);
				activity.verifyEditText.setText("");
			}
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onSuccess() {
		activity.setLoading(false);
		String regTips = activity.getResources().getString(R.string.regist_sendTo)
				+ "\n\n" + activity.phoneNumber;
		// "toRegist" is the tag that RegisterDialogActionListener turns into requestMessageCode
		// after dismissing.
		activity.showPromptDialog(activity, regTips, activity
				.getResources().getString(R.string.regist_confirm), "toRegist");
	}

	
	final RegisterActivity activity;
}
