/*
 * Wraps one bridge handler call as a Runnable, so the call happens on whatever thread runs the
 * task. run passes the stored data and callback to the handler unchanged.
 */
package com.jd.lib.now.html;

class CallHandlerTask implements Runnable{
    final WebViewJavascriptBridge bridge;
    final WebViewJavascriptBridge.BridgeHandler handler;
    final String data;
    final WebViewJavascriptBridge.ResponseCallback callback;

    CallHandlerTask(WebViewJavascriptBridge bridge, WebViewJavascriptBridge.BridgeHandler handler,String data, final WebViewJavascriptBridge.ResponseCallback callback) {
        this.bridge = bridge;
        this.handler = handler;
        this.data = data;
        this.callback = callback;
    }
    @Override
    public void run() {
        handler.handle(data, callback);
    }
}
