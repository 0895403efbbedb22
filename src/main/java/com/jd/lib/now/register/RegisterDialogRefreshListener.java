package com.jd.lib.now.register;

import android.view.View;

import com.jd.lib.now.view.TipDialog;

import jd.wjlogin_sdk.model.PicDataInfo;

/**
 * Custom {@link View.OnClickListener} for the cancel button of the unbind
 * dialog: dismisses the dialog and refreshes the image code.
 *
 */
class RegisterDialogRefreshListener implements View.OnClickListener {

    final RegisterActivity activity;

    final TipDialog dialog;

    RegisterDialogRefreshListener(RegisterActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it closes even if the refresh throws.
        this.dialog.dismiss();
        try {
            // refreshImageCode applies the same reset, but it returns early within 1000 ms of the
            // last click. Doing it here means the auth code is reset to "0" even then.
            if(activity.picDataInfo != null){
                activity.picDataInfo.setAuthCode("0");
            }else{
                activity.picDataInfo = new PicDataInfo();
                activity.picDataInfo.setAuthCode("0");
                activity.picDataInfo.setStEncryptKey("");
            }
            // 获取图形验证码图片
            activity.refreshImageCode();
        } catch (Exception ex) {
            // Only the loading state is cleared; no message is shown.
            activity.setLoading(false);
            // 这里不需要显示什么提示
        }
    }
}
