/*
 * Resend handler for the code-input screen. It calls requestUnbind in unbind mode and
 * requestMessageCode otherwise, so the resend follows the flow the screen was opened for.
 */
package com.jd.lib.now.register;

import android.view.View;

/**
 * 重新发送短信的事件
 */
class InputCodeResendClickListener implements View.OnClickListener {
	InputCodeResendClickListener(InputMessageCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.unbindMode) {
			activity.requestUnbind();
		} else {
			activity.requestMessageCode();
		}
	}
	
	
	final InputMessageCodeActivity activity;
	
}
