/*
 * Back button handler on the code-input screen. Instead of leaving at once, it shows a prompt
 * tagged "back", which InputCodeDialogActionListener maps to goToLogin.
 */
package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.R;

class InputCodeBackClickListener implements View.OnClickListener {
	InputCodeBackClickListener(InputMessageCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.showPromptDialog(
			activity,
			activity.getResources().getString(R.string.regist_confirm),
			activity.getResources().getString(R.string.back_tip), "back");
	}

	
	final InputMessageCodeActivity activity;
}
