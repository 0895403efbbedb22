package com.jd.lib.now.html;

import android.util.Log;

import com.jd.lib.now.util.DeviceInfo;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

class JumpTokenCallback implements OnReqJumpTokenCallback {
    final Html5Activity activity;
    final String url;

    JumpTokenCallback(Html5Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onError(String error) {
        activity.loadFailed = true;
        Log.e("GAO", "onError----->" + error);
    }

    @Override
    public void onFail(FailResult result) {
        activity.loadFailed = true;
        Log.e("GAO", "onFail----->" + result.toString());
    }

    @Override
    public void onSuccess(String wapUrl, String token) {
        final String targetUrl = wapUrl + "?wjmpkey=" + token + "&to=" + this.url;
        Log.e("GAO", "generUrl onSuccess----->" + targetUrl);
        this.activity.webView.setVerticalScrollBarEnabled(false);
        this.activity.webView.getSettings().setAppCacheEnabled(false);
        String appUserAgent = "jdapp;android;jdnow;" + DeviceInfo.getAppVersionName() + ";" + DeviceInfo.getNetworkType() + ";" + this.activity.webView.getSettings().getUserAgentString();
        this.activity.webView.getSettings().setUserAgentString(appUserAgent);
        this.activity.webView.loadUrl(targetUrl);
    }
}
