/*
 * Runnable that loads the stored script data into the bridge's web view through ScriptLoader, on
 * whatever thread executes it.
 */
package com.jd.lib.now.html;

import com.jd.lib.now.util.ScriptLoader;

class LoadScriptTask implements Runnable{
    final WebViewJavascriptBridge bridge;

    final String data;

    LoadScriptTask(WebViewJavascriptBridge bridge, String data) {
        this.bridge = bridge;
        this.data = data;
    }

    @Override
    public void run() {
        ScriptLoader.loadScript(bridge.mWebView, data);
    }
}
