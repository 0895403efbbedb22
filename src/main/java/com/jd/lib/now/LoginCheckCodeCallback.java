/*
 * Handles the SDK's reply to a check-code picture refresh for the login screen. A new non-null
 * picture is stored on the activity and shown in the now visible code row. Reply codes 17 and 18
 * instead drop the stored picture and hide the row. Every failure and error shows its message as a
 * toast.
 */
package com.jd.lib.now;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

class LoginCheckCodeCallback implements OnRefreshCheckCodeCallback {
    final LoginActivity activity;

    LoginCheckCodeCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onSuccess(PicDataInfo picDataInfo) {
        // 成功，获取需要上传的验证码信息
        activity.picDataInfo = picDataInfo;
        if (null != activity.picDataInfo) {
            activity.authCodeLayout.setVisibility(View.VISIBLE) ;
            byte[] data = activity.picDataInfo.getsPicData();
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            activity.authCodeImage.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onFail(FailResult failResult) {
        // Any other reply code keeps the current picture and row as they are; only the toast below
        // runs.
        if(failResult.getReplyCode() == 17) {
            activity.picDataInfo = null ;
            activity.authCodeLayout.setVisibility(View.GONE) ;
        }

        if(failResult.getReplyCode() == 18) {
            activity.picDataInfo = null ;
            activity.authCodeLayout.setVisibility(View.GONE) ;
        }

        Toast.makeText(activity, failResult.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
    }
}
