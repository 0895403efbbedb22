/*
 * Eye button handler. It flips the activity's enabledFlag, switches the password field between
 * masked and visible input, and updates the toggle icon to match.
 */
package com.jd.lib.now.register;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.now.R;

/**
 * 眼睛按钮点击事件
 */
class PasswordVisibilityToggleListener implements View.OnClickListener {
	PasswordVisibilityToggleListener(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// The flag is flipped first, so true after the flip means masked input with the
		// regist_button_h_02 icon.
		activity.enabledFlag = !activity.enabledFlag;
		String pwdTemp = "";
		// getText may return null, in which case pwdTemp stays empty.
		Editable editable = activity.passwordEditText.getText();
		if (null != editable) {
			pwdTemp = editable.toString();
		}
		if (activity.enabledFlag) {
			activity.passwordToggleImage.setBackgroundResource(R.drawable.regist_button_h_02);
			activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			activity.passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			activity.passwordToggleImage.setBackgroundResource(R.drawable.regist_button_h_01);
		}
		// Puts the cursor at the end of the text after the input type change; skipped for empty
		// text.
		if (!TextUtils.isEmpty(pwdTemp)) {
			int len = pwdTemp.length();
			activity.passwordEditText.setSelection(len);
		}
	}
	
	
	final SetPasswordActivity activity;
}
