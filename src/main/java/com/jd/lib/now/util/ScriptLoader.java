package com.jd.lib.now.util;

import android.webkit.WebView;

public class ScriptLoader {

    /**
     * Runs script in the page; the value it returns is only logged.
     */
    public static void loadScript(WebView webView, String script) {
        webView.evaluateJavascript(script, new JsValueCallback());
    }
}
