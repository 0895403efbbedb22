/*
 * Runnable that repaints the send-code button for one countdown tick, putting the activity's
 * current countdown value into the label; it reads countdown but never changes it.
 */
package com.jd.lib.now.register;

import com.jd.lib.now.R;

/**
 * 刷新重新发送倒计时按钮
 */
class CountdownTickTask implements Runnable {
	CountdownTickTask(CountdownTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.sendCodeButton.setTextColor(owner.activity
			.getResources().getColor(R.color.regist_btn0));
		owner.activity.sendCodeButton.setText(String
			.valueOf("重新发送(" + owner.activity.countdown + ")"));
		owner.activity.sendCodeButton.setBackgroundResource(R.drawable.button_a_03);
	}

	
	final CountdownTask owner;
}
