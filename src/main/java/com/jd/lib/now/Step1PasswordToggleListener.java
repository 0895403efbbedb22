package com.jd.lib.now;

import android.text.InputType;
import android.view.View;

class Step1PasswordToggleListener implements View.OnClickListener {
    final Step1Activity activity;

    Step1PasswordToggleListener(Step1Activity step1Activity) {
        this.activity = step1Activity;
    }

    /**
     * passwordVisible is true while the password shows as plain text; each tap flips it together
     * with the icon and input type. Changing the input type moves the cursor, so it is set back to
     * the end.
     */
    @Override
    public void onClick(View view) {
        if (activity.passwordVisible) {
            activity.passwordVisible = false;
            // 隐藏密码
            activity.eyeIcon.setImageResource(R.drawable.w22);
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            activity.passwordVisible = true;
            // 显示密码
            activity.eyeIcon.setImageResource(R.drawable.w21);
            activity.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }
        // 光标移到末尾
        activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
    }
}
