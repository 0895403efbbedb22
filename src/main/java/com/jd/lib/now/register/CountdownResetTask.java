/*
 * Runnable run when the send-code countdown ends. It re-enables the activity's send button and
 * restores the button's normal background, colour and text, then stops and clears the shared timer
 * task and timer.
 */
package com.jd.lib.now.register;

import com.jd.lib.now.R;

/**
 * 倒计时结束后恢复
 */
class CountdownResetTask implements Runnable {
	CountdownResetTask(CountdownTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.sendCodeButton.setEnabled(true);
		owner.activity.sendCodeButton
			.setBackgroundResource(R.drawable.button_g_01);
		owner.activity.sendCodeButton.setTextColor(owner.activity
			.getResources().getColor(R.color.regist_getCode));
		owner.activity.sendCodeButton.setText("获取验证码");
		// Each field is cancelled only if it is still set, then nulled, so a second run skips both
		// blocks.
		if (owner.activity.timerTask != null) {
			owner.activity.timerTask.cancel();
			owner.activity.timerTask = null;
		}
		if (owner.activity.timer != null) {
			owner.activity.timer.cancel();
			owner.activity.timer.purge();
			owner.activity.timer = null;
		}
	}
	
	
	final CountdownTask owner;
}
