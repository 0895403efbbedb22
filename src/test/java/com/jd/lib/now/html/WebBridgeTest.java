/*
 * Robolectric tests that drive the HTML5 screen's JavaScript bridge in both directions without a
 * browser. JUnit makes a new instance for each test method, so each test builds and sets up a
 * fresh Html5Activity for a local page and takes the bridge object registered on its WebView.
 * JavaScript-to-Java messages are fed straight into _handleMessageFromJs, and then the main looper
 * is drained. Java-to-JavaScript messages are read back from the shadow WebView's last evaluated
 * script.
 */
package com.jd.lib.now.html;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jd.lib.now.DashMainActivity;
import com.jd.lib.now.R;
import com.jd.lib.now.util.AppConfig;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
  ActivityController<Html5Activity> c = Robolectric.buildActivity(Html5Activity.class,
      new Intent().putExtra("url", "http://127.0.0.1/p.html").putExtra("needLogin", false)).setup();
  Html5Activity a = c.get();
  ShadowWebView w = shadowOf(a.webView);
  WebViewJavascriptBridge b = (WebViewJavascriptBridge) w.getJavascriptInterface("_WebViewJavascriptBridge");

  JSONObject sent() throws Exception {
    // Only the newest script counts, so two sent() calls with nothing in between return the same
    // message.
    String js = w.getLastEvaluatedJavascript();
    assertTrue(js.startsWith("WebViewJavascriptBridge._handleMessageFromJava('") && js.endsWith("');"));
    // Cuts off the 48-character prefix ending in "('" and the trailing "');". It then keeps the
    // character after each backslash, undoing one level of escaping before JSON parsing.
    return new JSONObject(js.substring(48, js.length() - 3).replaceAll("\\\\(.)", "$1"));
  }

  void js(String data, String cb, String name) {
    // The arguments are data, response id, response data, callback id and handler name. A request
    // fills data, callback id and handler name and leaves both response fields null.
    b._handleMessageFromJs(data, null, null, cb, name);
    // Drains tasks posted to the main looper, so work the bridge queued there finishes before the
    // caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  Intent next() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  // Bridge script injected on page finish; JS call answered through the script; Java call answered by JS
  @Test
  public void bridge() throws Exception {
    // Finishing the page injects the bridge script. It is compared with the raw resource, read
    // relative to the directory the tests run in.
    w.getWebViewClient().onPageFinished(a.webView, "http://127.0.0.1/p.html");
    assertEquals(new String(Files.readAllBytes(Paths.get("src/main/res/raw/webviewjavascriptbridge.js")), "UTF-8"),
        w.getLastEvaluatedJavascript());
    js("{\"messageTitle\":\"删除吗\",\"messageYes\":\"是\",\"messageNo\":\"否\"}", "js_cb_1", "messageToast");
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    JSONObject m = sent();
    assertEquals("js_cb_1", m.getString("responseId"));
    assertEquals("1", m.getString("responseData"));
    String[] got = new String[1];
    b.callHandler("refresh", "it's \"new\"", r -> got[0] = r);
    m = sent();
    assertEquals("refresh", m.getString("handlerName"));
    assertEquals("it's \"new\"", m.getString("data"));
    // Plays the JavaScript side answering: the Java callback id goes back as responseId, and the
    // lambda receives "done".
    b._handleMessageFromJs(null, m.getString("callbackId"), "done", null, null);
    assertEquals("done", got[0]);
  }

  // Bridge dispatch: default handler (delete result / plain answer), registered and unknown names, answers on resume,
  // links: own pages stay (signed when they have a query), other hosts and schemes open outside
  @Test
  public void dispatch() throws Exception {
    js("{\"type\":\"config\",\"data\":\"{\\\"code\\\":0}\"}", null, null);
    assertEquals(DashMainActivity.class.getName(), next().getComponent().getClassName());
    js("{\"type\":\"post\",\"data\":{}}", "js_cb_1", null);
    assertEquals("yyyyyy", sent().getString("responseData"));
    b.registerHandler("custom", a.jsHelper.new JsHandler());
    js("{}", "js_cb_2", "custom");
    assertEquals("js_cb_2", sent().getString("responseId"));
    // An unknown handler name sends nothing, so the latest script is still the answer to js_cb_2.
    js("{}", "js_cb_3", "nothing");
    assertEquals("js_cb_2", sent().getString("responseId"));
    // The answer is held back until this screen resumes, and it is then "0".
    js("{\"url\":\"http://127.0.0.1/pay\"}", "js_cb_4", "wyGetRequest");
    Intent i = next();
    assertTrue(i.getBooleanExtra("isSkip", false));
    assertEquals("http://127.0.0.1/pay", i.getStringExtra("url"));
    c.pause().resume();
    assertEquals("js_cb_4", sent().getString("responseId"));
    assertEquals("0", sent().getString("responseData"));
    // A base-URL link without a query returns false, so the WebView loads it itself. With a query,
    // the link is taken over and reloaded with clientType and osVer appended.
    assertFalse(w.getWebViewClient().shouldOverrideUrlLoading(a.webView, AppConfig.baseUrl + "/q"));
    assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(a.webView, AppConfig.baseUrl + "/q?a=1"));
    assertTrue(w.getLastLoadedUrl().startsWith(AppConfig.baseUrl + "/q?a=1&clientType=android&osVer="));
    assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(a.webView, "https://other.example/x?a=1"));
    assertEquals("https://other.example/x?a=1", next().getDataString());
    assertTrue(w.getWebViewClient().shouldOverrideUrlLoading(a.webView, "tel:4001234567"));
    assertEquals("tel:4001234567", next().getDataString());
    js("{}", "js_cb_5", "goBack");
    assertEquals("1", sent().getString("responseData"));
    assertTrue(a.isFinishing());
  }
}
