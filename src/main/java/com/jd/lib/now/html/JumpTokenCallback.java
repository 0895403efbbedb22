package com.jd.lib.now.html;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebSettings;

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
        // Callers hand the page either encoded already or as a plain address; a plain one ("://" in
        // it) is encoded here, so its own query stays inside "to".
        final String targetUrl = wapUrl + "?wjmpkey=" + token + "&to=" + (this.url.contains("://") ? Uri.encode(this.url) : this.url);
        Log.e("GAO", "generUrl onSuccess----->" + targetUrl);
        this.activity.webView.setVerticalScrollBarEnabled(false);
        this.activity.webView.getSettings().setAppCacheEnabled(false);
        // Built on the default agent, since onCreate has already prefixed the current one.
        String appUserAgent = "jdapp;android;jdnow;" + DeviceInfo.getAppVersionName() + ";" + DeviceInfo.getNetworkType() + ";" + WebSettings.getDefaultUserAgent(this.activity);
        this.activity.webView.getSettings().setUserAgentString(appUserAgent);
        this.activity.webView.loadUrl(targetUrl);
    }
}
