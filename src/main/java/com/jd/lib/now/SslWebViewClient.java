/*
 * Web client for the password-recovery page that refuses pages with certificate errors and passes
 * every link through the activity, which can claim it as a login redirect instead of having it
 * loaded.
 */
package com.jd.lib.now;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SslWebViewClient extends WebViewClient {
    final FindPswActivity activity;

    SslWebViewClient(FindPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // Reject pages whose certificate cannot be verified
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Log.e("FindPswActivity", url);
        // When onLoginRedirect returns true, the URL is not loaded in this view.
        if (!activity.onLoginRedirect(url)) {
            view.loadUrl(url);
        }
        // Returning true stops the WebView from loading the URL on its own; the only load is the
        // explicit loadUrl above.
        return true;
    }
}
