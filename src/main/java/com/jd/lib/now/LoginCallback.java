/*
 * Receives the login SDK's results for the login screen and writes straight into that screen's
 * fields. A failure may carry a check-code picture, which makes the code row visible and shows the
 * image. On success, the typed user name and the A2 and pin values from a fresh helper are saved
 * into the pref_user preferences. The callback then opens the next page and closes login.
 */
package com.jd.lib.now;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;

import com.jd.lib.now.util.PreferenceUtil;

import org.json.JSONObject;

/**
 * 登录回调
 */
class LoginCallback implements OnLoginCallback {
    final LoginActivity activity;

    LoginCallback(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onError(String error) {
        Log.d("LoginActivity", "onError") ;
        JSONObject jsonObject ;
        // The error string is parsed as JSON and only errMsg is shown; text that is not JSON is
        // shown as it is, and a missing errMsg shows an empty toast.
        try {
            jsonObject = new JSONObject(error);
            String message = jsonObject.optString("errMsg") ;
            Toast.makeText(activity, "" + message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(activity, "" + error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(FailResult failResult, PicDataInfo picDataInfo) {
        Log.d("LoginActivity", "onFail") ;
        try {
            String message = failResult.getMessage();
            // Stored even when null, so a failure without a picture drops any picture kept from an
            // earlier attempt; in that case the code row keeps its current visibility.
            activity.picDataInfo = picDataInfo ;

            if (null != activity.picDataInfo) {
                activity.authCodeLayout.setVisibility(View.VISIBLE) ;
                byte[] data = activity.picDataInfo.getsPicData();
                // A null byte array throws at data.length and is caught below, so no toast is
                // shown for that failure.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                activity.authCodeImage.setImageBitmap(bitmap);
            }
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(FailResult failResult, JumpResult jumpResult,
                       PicDataInfo picDataInfo) {
        Log.d("LoginActivity", "onFail2") ;
    }

    @Override
    public void onSuccess() {
        Log.d("LoginActivity", "onSuccess") ;
        // The helper is built from the shared client info, and only its A2 and pin are read.
        WJLoginHelper wjLoginHelper = new WJLoginHelper(activity,
                BaseApplication.getClientInfo());
        wjLoginHelper.SetDevleop(false);

        // The name comes from the edit field at the moment of success and is trimmed, so
        // surrounding spaces typed by the user are not stored.
        PreferenceUtil.putValue(activity, "pref_user", "user_name", activity.usernameEdit.getText().toString().trim());
        PreferenceUtil.putValue(activity, "pref_user", "A2",
                wjLoginHelper.getA2());
        PreferenceUtil.putValue(activity, "pref_user", "pin",
                wjLoginHelper.getPin());
        Log.d("LoginActivity", "pin:" + wjLoginHelper.getPin()) ;

        // finish removes login from the back stack, so pressing back on the next page does not
        // return here.
        activity.openNextPage();
        activity.finish();
    }
}
