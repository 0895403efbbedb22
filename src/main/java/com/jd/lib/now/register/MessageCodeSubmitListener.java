/*
 * Submit handler for the SMS code. It trims the input and rejects bad codes locally; only then
 * does it start the SDK check, with a MessageCodeCheckCallback that reports back.
 */
package com.jd.lib.now.register;

import android.view.View;
import android.widget.Toast;

import com.jd.lib.now.R;
import com.jd.lib.now.util.MessageCodeValidator;

class MessageCodeSubmitListener implements View.OnClickListener {
	MessageCodeSubmitListener(InputMessageCodeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String code = activity.codeEditText.getText().toString().trim();
		// Empty input gets its own prompt. Input shorter than 3 characters, or input failing
		// MessageCodeValidator, gets the generic code error; for example, "12" fails on length.
		if (code.length() == 0) {
			Toast.makeText(activity, "请输入短信验证码", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		if (code.length() < 3
				|| !MessageCodeValidator.isValid(code)) {
			Toast.makeText(activity, activity.getResources().getString(R.string.regist_messageCodeError),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Loading is set before the request, and every callback path clears it.
		activity.setLoading(true);
		activity.loginHelper.checkMessageCode(activity.phoneNumber, code,
				new MessageCodeCheckCallback(this));
	}
	
	
	final InputMessageCodeActivity activity;
}
