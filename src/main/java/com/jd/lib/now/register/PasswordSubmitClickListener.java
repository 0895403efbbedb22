/*
 * Submit handler for the password screen. It checks the password length, then either asks the user
 * to confirm the unbind in a two-button dialog or submits at once. On the unbind path,
 * UnbindDialogConfirmListener later submits the same password.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.R;
import com.jd.lib.now.view.TipDialog;

/**
 * 提交密码按钮点击事件
 */
class PasswordSubmitClickListener implements View.OnClickListener {
	PasswordSubmitClickListener(SetPasswordActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String pwdTemp = activity.passwordEditText.getText().toString();
		// Length counts untrimmed characters and 6 to 20 pass; "12345" (5) or a 21-character entry
		// shows a "check" prompt instead.
		int length = pwdTemp.length();
		if (length < 6 || length > 20) {
			activity.showPromptDialog(activity, activity.getResources()
					.getString(R.string.pwd_error), activity.getResources()
					.getString(R.string.regist_confirm), "check");
			return;
		}

		if (activity.unbindMode) {// 如果是解绑
			final TipDialog dialog = new TipDialog(activity,
					R.style.jdPromptDialog);
			// Touching outside the dialog does not close it, so the user must pick a button.
			dialog.setOutsideTouchCancelable(false);
			String msg = activity.getResources().getString(
					R.string.regist_unbindMsg_confirm, activity.phoneNumber);
			dialog.content = msg;
			dialog.showTwoButtons = true;
			dialog.cancelText = "取消";
			dialog.okText = activity.getResources().getString(
					R.string.regist_confirm);
			dialog.show();
			// 取消按钮
			dialog.setCancelListener(new UnbindDialogCancelListener(this, dialog));
			// 确定按钮
			dialog.setOkListener(new UnbindDialogConfirmListener(this, dialog, pwdTemp));
		} else { // 如果是注册
			// Registration submits directly with null as the second argument, with no confirmation
			// step.
			activity.submitPassword(pwdTemp, null);
		}
	}

	
	final SetPasswordActivity activity;
}
