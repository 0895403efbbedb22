package com.jd.lib.now;

import android.net.Uri;
import android.util.Log;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

class JumpTokenCallback implements OnReqJumpTokenCallback {
    final ProductWebActivity activity;
    final String url;

    JumpTokenCallback(ProductWebActivity productWebActivity, String url) {
        this.activity = productWebActivity;
        this.url = url;
    }

    @Override
    public void onError(String error) {
        // On error or failure nothing is loaded; finishOnBack is raised instead.
        activity.finishOnBack = true;
        Log.e("GAO", "onError----->" + error);
    }

    @Override
    public void onFail(FailResult failResult) {
        activity.finishOnBack = true;
        Log.e("GAO", "onFail----->" + failResult.toString());
    }

    @Override
    public void onSuccess(String wapUrl,
                          String token) {
        // Base "B", key "k" and url "u" give "B?wjmpkey=k&to=u". Callers hand u either encoded
        // already or as a plain address; a plain one ("://" in it) is encoded here, so its own
        // query stays inside "to".
        String targetUrl = wapUrl + "?wjmpkey=" + token + "&to=" + (url.contains("://") ? Uri.encode(url) : url);
        Log.e("GAO", "generUrl onSuccess----->" + url);
        activity.webView.loadUrl(targetUrl);
    }
}
