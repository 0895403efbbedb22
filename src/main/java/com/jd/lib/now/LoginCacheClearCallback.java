/*
 * Receives the result of a login SDK cache-clearing call and only logs it: error, failure and
 * success each go to the error log under one tag, and none of them touches the activity.
 */
package com.jd.lib.now;

import android.util.Log;

import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.model.FailResult;

class LoginCacheClearCallback implements OnCommonCallback {
    final LoginActivity activity;

    LoginCacheClearCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String msg) {
        Log.e("GAO", "删除无线缓存onError->" + msg);
    }

    @Override
    public void onFail(FailResult failResult) {
        Log.e("GAO", "删除无线缓存onFail->" + failResult.getMessage());
    }

    @Override
    public void onSuccess() {
        Log.e("GAO", "删除无线缓存成功！");
    }
}
