/*
 * Retry button handler. It dismisses the dialog, makes sure picDataInfo exists with auth code "0",
 * and then asks the activity for a new image code.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

import jd.wjlogin_sdk.model.PicDataInfo;

class RegisterImageCodeRetryListener implements View.OnClickListener {
	RegisterImageCodeRetryListener(RegisterActivity activity, TipDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			if (activity.picDataInfo != null) {
				activity.picDataInfo.setAuthCode("0");
			} else {
				// A freshly created PicDataInfo also gets an empty encrypt key set.
				activity.picDataInfo = new PicDataInfo();
				activity.picDataInfo.setAuthCode("0");
				activity.picDataInfo.setStEncryptKey("");
			}
			activity.refreshImageCode();
		} catch (Exception e) {
			// Any exception from the refresh clears loading, so the screen is not left busy.
			activity.setLoading(false);
		}
	}
	
	
	final RegisterActivity activity;
	final TipDialog dialog;
}
