package com.jd.lib.now;

import android.util.Log;

import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.FailResult;

class JumpTokenCallback implements OnReqJumpTokenCallback {
    final ProductWebActivity activity;
    final String url;

    JumpTokenCallback(ProductWebActivity productWebActivity, String u) {
        this.activity = productWebActivity;
        this.url = u;
    }

    @Override
    public void onError(String s) {
        // On error or failure nothing is loaded; finishOnBack is raised instead.
        activity.finishOnBack = true;
        Log.e("GAO", "onError----->" + s);
    }

    @Override
    public void onFail(FailResult failResult) {
        activity.finishOnBack = true;
        Log.e("GAO", "onFail----->" + failResult.toString());
    }

    @Override
    public void onSuccess(String t,
                          String t1) {
        // Base "B", key "k" and url "u" give "B?wjmpkey=k&to=u"; url is appended without encoding.
        t = t + "?wjmpkey=" + t1 + "&to=" + url;
        Log.e("GAO", "generUrl onSuccess----->" + url);
        activity.webView.loadUrl(t);
    }
}
