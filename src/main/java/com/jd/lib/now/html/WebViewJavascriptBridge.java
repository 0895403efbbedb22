/*
 * Two-way message channel between Java and script in one WebView. callHandler and send store any
 * callback under a java_cb_N id, escape the JSON message and evaluate it through
 * _handleMessageFromJava on the UI thread. Page script calls _handleMessageFromJs via the exposed
 * interface, either answering a stored callback or invoking a named action on the main
 * BridgeHandler. The installed clients inject the bridge script after each page load, decide which
 * URLs stay in the WebView, turn alerts into toasts and forward titles.
 */
package com.jd.lib.now.html;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.jd.lib.now.R;
import com.jd.lib.now.util.AppConfig;
import com.jd.lib.now.util.ScriptLoader;
import com.jd.lib.now.utils.RequestSigner;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class WebViewJavascriptBridge implements Serializable {
    Activity mContext;
    WebView mWebView;
    BridgeHandler _messageHandler;
    /**
     * Extra handlers from registerHandler, looked up by name only after every built-in name fails
     * to match.
     */
    Map<String, BridgeHandler> _messageHandlers;
    /**
     * Pending callbacks keyed by the java_cb_N id sent with a message; an entry is removed once
     * the page answers it.
     */
    Map<String, ResponseCallback> _responseCallbacks;
    long _uniqueId;


    public WebViewJavascriptBridge(Activity context, WebView webview, BridgeHandler handler) {

        this.mContext = context;
        this.mWebView = webview;
        this._messageHandler = handler;
        _messageHandlers = new HashMap<String, WebViewJavascriptBridge.BridgeHandler>();
        // Filled on the caller's thread and read on the page's bridge thread.
        _responseCallbacks = new ConcurrentHashMap<String, WebViewJavascriptBridge.ResponseCallback>();
        _uniqueId = 0;
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this, "_WebViewJavascriptBridge");
        mWebView.setWebViewClient(new BridgePageClient());
        mWebView.setWebChromeClient(new BridgeChromeClient());
    }

    /**
     * Answers a page-originated call: the message holds only responseId and responseData, so page
     * script matches it to its own callback.
     */
    private void _callbackJs(String callbackId, String data) {

        Map<String, String> message = new HashMap<String, String>();
        message.put("responseId", callbackId);
        message.put("responseData", data);
        _dispatchMessage(message);
    }

    /**
     * Evaluates the message on the UI thread, since WebView may only be touched there while this
     * can run on the bridge thread.
     */
    private void _dispatchMessage(Map<String, String> message) {

        String messageJSON = new JSONObject(message).toString();
        Log.d("GAO", "sending:" + messageJSON);
        // The JSON sits inside '...', so it is escaped again; e.g. {"a":"x'y"} becomes
        // {\"a\":\"x\'y\"} and the quote cannot end the literal.
        String javascriptCommand = String.format("WebViewJavascriptBridge._handleMessageFromJava('%s');", doubleEscapeString(messageJSON));

        mContext.runOnUiThread(new LoadScriptTask(this, javascriptCommand));
    }

    private void _sendData(String data, ResponseCallback responseCallback, String handlerName) {

        Map<String, String> message = new HashMap<String, String>();
        message.put("data", data);
        if (responseCallback != null) {
            String callbackId = "java_cb_" + (++_uniqueId);
            _responseCallbacks.put(callbackId, responseCallback);
            message.put("callbackId", callbackId);
        }
        if (handlerName != null) {
            message.put("handlerName", handlerName);
        }
        _dispatchMessage(message);
    }

    /**
     * The \\A delimiter matches only at input start, so next() returns the whole stream; an empty
     * stream yields the empty string.
     */
    public static String convertStreamToString(java.io.InputStream inputStream) {

        java.util.Scanner scanner = null;
        String returnValue = "";
        try {
            scanner = new java.util.Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            returnValue = scanner.hasNext() ? scanner.next() : "";
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Backslashes are doubled first so the ones added for quotes and control characters are not
     * doubled again; e.g. a quote becomes \" rather than \\\".
     */
    private String doubleEscapeString(String javascript) {

        String result;
        result = javascript.replace("\\", "\\\\");
        result = result.replace("\"", "\\\"");
        result = result.replace("\'", "\\\'");
        result = result.replace("\n", "\\n");
        result = result.replace("\r", "\\r");
        result = result.replace("\f", "\\f");
        return result;
    }

    /**
     * Runs on every page finish, because each navigation starts a fresh script context without the
     * bridge.
     */
    private void loadWebViewJavascriptBridgeJs(WebView view) {

        String javascriptBridgeJs = convertStreamToString(mContext.getResources().openRawResource(R.raw.webviewjavascriptbridge));
        ScriptLoader.loadScript(view, javascriptBridgeJs);
    }

    /**
     * Called by page script on the WebView's JavaScript thread. A non-null responseId answers an
     * earlier Java call; otherwise the page is calling Java, with a CallbackResponder made when
     * callbackId is present.
     */
    @JavascriptInterface
    public void _handleMessageFromJs(String data, String responseId, String responseData, String callbackId, String handlerName) {

        if (null != responseId) {
            ResponseCallback responseCallback = _responseCallbacks.get(responseId);
            responseCallback.onResponse(responseData);
            _responseCallbacks.remove(responseId);
        } else {
            ResponseCallback responseCallback = null;
            if (null != callbackId) {
                responseCallback = new CallbackResponder(callbackId);
            }
            BridgeHandler handler;
            if (null != handlerName) {
                Log.e("GAO", "////////////////handlerName = " + handlerName);
                // Built-in names are matched before _messageHandlers and dispatched directly on
                // the bridge thread, so a registered handler under one of these names is never
                // reached.
                if (handlerName.equals("showAlertView")) {
                    // This and the other built-ins called with data alone never answer the page,
                    // even when a callbackId was sent.
                    _messageHandler.showAlert(data);
                    return;
                }
                if (handlerName.equals("messageToast")) {
                    _messageHandler.showConfirm(data, responseCallback);
                    return;
                }
                if (handlerName.equals("confirmCartOnly")) {
                    _messageHandler.showAlertConfirm(data, responseCallback);
                    return;
                }
                if (handlerName.equals("goBack")) {
                    _messageHandler.goBack(data, responseCallback);
                    return;
                }
                if (handlerName.equals("weChatGetRequest")) {
                    _messageHandler.weChatRequest(data, responseCallback);
                    return;
                }
                if (handlerName.equals("showLoading")) {
                    _messageHandler.showLoading(data);
                    return;
                }
                if (handlerName.equals("openApp")) {
                    _messageHandler.openApp(data);
                    return;
                }
                if (handlerName.equals("goSku")) {
                    _messageHandler.goSku(data);
                    return;
                }
                if (handlerName.equals("goHome")) {
                    _messageHandler.goHome(data);
                    return;
                }
                if (handlerName.equals("onback")) {
                    _messageHandler.onBack(data);
                    return;
                }
                if (handlerName.equals("wyGetRequest")) {
                    _messageHandler.openSkipPage(data, responseCallback);
                    return;
                }
                if (handlerName.equals("setInputType")) {
                    _messageHandler.setInputType(data);
                    return;
                }
                // Other names fall back to registerHandler entries; an unknown name is logged and
                // dropped without answering the page.
                handler = _messageHandlers.get(handlerName);
                if (handler == null) {
                    Log.e("GAO", "WVJB Warning: No handler for " + handlerName);
                    return;
                }
            } else {
                handler = this._messageHandler;
            }

            try {
                // From the bridge thread runOnUiThread only posts the task, so the handler runs
                // later on the main thread.
                mContext.runOnUiThread(new CallHandlerTask(this, handler, data, responseCallback));
            } catch (Exception exception) {
                Log.e("GAO", "WebViewJavascriptBridge: WARNING: java handler threw. " + exception.getMessage());
            }
        }
    }

    public void callHandler(String handlerName) {

        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, String data) {

        callHandler(handlerName, data, null);
    }

    /**
     * A given responseCallback is kept under its java_cb id until the page replies; data and
     * handlerName may be null.
     */
    public void callHandler(String handlerName, String data, ResponseCallback responseCallback) {

        this._sendData(data, responseCallback, handlerName);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {

        _messageHandlers.put(handlerName, handler);
    }

    public void send(String data) {

        send(data, null);
    }

    public void send(String data, ResponseCallback responseCallback) {

        this._sendData(data, responseCallback, null);
    }

    /**
     * Page actions the Java side implements: twelve are reached by fixed handlerName strings in
     * _handleMessageFromJs, while setTitle, openExternal and onPageEvent come from the page and
     * Chrome clients.
     */
    public interface BridgeHandler {
        void handle(String data, ResponseCallback jsCallback);

        void onBack(String data);

        void setTitle(String title);

        void openExternal(String url);

        void weChatRequest(String data, ResponseCallback jsCallback);

        void showLoading(String data);

        void showAlert(String data);

        void onPageEvent(String data);

        void showConfirm(String data, ResponseCallback jsCallback);

        void showAlertConfirm(String data, ResponseCallback jsCallback);

        void openApp(String data);

        void goSku(String data);

        void goBack(String data, ResponseCallback jsCallback);

        void openSkipPage(String data, ResponseCallback jsCallback);

        void goHome(String data);

        void setInputType(String data);
    }

    public interface ResponseCallback {
        void onResponse(String responseData);
    }

    private class BridgePageClient extends WebViewClient {

        /**
         * Injects the bridge script first, then acts on at most one page kind, taking the first
         * match among success, goods.html, notify.html and confirm.html, and always ends with a
         * reload event; indexOf > 0 ignores a match at position 0.
         */
        public void onPageFinished(WebView view, String url) {

            Log.d("GAO", "Bridge onPageFinished: " + url);
            loadWebViewJavascriptBridgeJs(view);
            if (url.indexOf("success") > 0) {
                _messageHandler.onPageEvent("success");
            } else if (url.indexOf("goods.html") > 0) {
                _messageHandler.onPageEvent("goods");
            } else if (url.indexOf("notify.html") > 0) {
                _messageHandler.setTitle("我的消息");
            } else if (url.indexOf("confirm.html") > 0) {
                _messageHandler.onPageEvent("confirm");
            }
            _messageHandler.onPageEvent("reload");
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d("GAO", "Bridge 拦截进入地址页面==========" + url);
            // Only the app server's own pages stay here with the bridge; other hosts open outside.
            boolean ownHost = Uri.parse(AppConfig.baseUrl).getHost().equals(Uri.parse(url).getHost());
            // Only own-host URLs with a query get the signing extra; indexOf > 0 also needs the ?
            // past the first character.
            boolean signed = ownHost && url.indexOf("?") > 0;
            if (signed) {
                url = url + RequestSigner.buildUrlExtra();
            }
            Log.d("GAO", "Bridge 修正进入地址页面==========" + url);
            if (ownHost && (url.startsWith("http:") || url.startsWith("https:"))) {
                // A signed URL is loaded explicitly and the original navigation cancelled, so the
                // page opens with the extra; own-host URLs without a query load normally.
                if (signed) {
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Any other host, or an own-host URL whose scheme is not http or https, goes to
            // openExternal and the WebView stays put.
            Log.e("GAO", "Bridge Otherwise==========" + url);
            _messageHandler.openExternal(url);
            return true;
        }
    }

    private class BridgeChromeClient extends WebChromeClient {
        public boolean onConsoleMessage(ConsoleMessage message) {

            return true;
        }

        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

            // Page script resumes at once; true stops WebView's own dialog and the text appears as
            // a short toast instead.
            result.cancel(); // Cancel the JS dialog box.
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            return true;
        }

        public void onReceivedTitle(WebView view, String title) {

            Log.e("GAO", "Bridge title ------------------ " + title);
            _messageHandler.setTitle(title);
            super.onReceivedTitle(view, title);
        }
    }

    private class CallbackResponder implements ResponseCallback {

        private final String responseId;
        public CallbackResponder(String responseID) {

            this.responseId = responseID;
        }

        public void onResponse(String responseData) {
            // No reply is sent once the activity is finishing, so no script is evaluated in a
            // closing screen.
            if(!mContext.isFinishing()) {
                WebViewJavascriptBridge.this._callbackJs(responseId, responseData);
            }
        }
    }
}
