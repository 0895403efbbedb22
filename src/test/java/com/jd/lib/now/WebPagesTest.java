/*
 * Exercises the two in-app web screens, ProductWebActivity and Html5Activity, through their
 * shadowed WebViews: which address each loads, how page bridge messages are handled, which dialogs
 * and screens they open, and how back behaves. Page events are produced by hand by calling the
 * shadow's WebViewClient, WebChromeClient or JavaScript bridge. The main looper is then idled so
 * that posted work runs. Each test starts and ends logged out, and login() signs in through the
 * account helper when a test needs a session.
 */
package com.jd.lib.now;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebView;

import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.html.Html5Activity;
import com.jd.lib.now.html.WebViewJavascriptBridge;
import com.jd.lib.now.util.AppConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.JumpResult;
import jd.wjlogin_sdk.model.PicDataInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
  /**
   * Signs in as u1 with a callback that does nothing; idle(0) runs the posted result, so screens
   * built later see the session.
   */
  static void login() {
    TestHost.wifi();
    AccountManager.getHelper().JDLoginWithPassword("u1", "p", null, false, new OnLoginCallback() {
      public void onError(String e) {}
      public void onFail(FailResult f, PicDataInfo p) {}
      public void onFail(FailResult f, JumpResult j, PicDataInfo p) {}
      public void onSuccess() {}
    });
    TestHost.idle(0);
  }

  /**
   * Runs both before and after each test, so no session carries over between tests, whatever their
   * order.
   */
  @Before
  @After
  public void logout() {
    AccountManager.logout(null);
    TestHost.idle(0);
  }

  /**
   * Calls the object registered as _WebViewJavascriptBridge as page script would: data is the
   * payload, cb the callback id for the reply and name the handler. Idling then runs the handler's
   * posted work.
   */
  static void js(WebView v, String data, String cb, String name) {
    ((WebViewJavascriptBridge) shadowOf(v).getJavascriptInterface("_WebViewJavascriptBridge"))
        ._handleMessageFromJs(data, null, null, cb, name);
    TestHost.idle(0);
  }

  /**
   * The visible text of the newest dialog, one line per text view, for contains or exact checks.
   */
  static String dialog() {
    return TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
  }

  /**
   * type picks the mode, such as "add" for binding; null leaves the default mode.
   */
  static ProductWebActivity product(String url, String type) {
    return Robolectric.buildActivity(ProductWebActivity.class,
        new Intent().putExtra("url", url).putExtra("type", type)).setup().get();
  }

  // Product page in add mode: jump token -> page (plain address encoded), bridge events, unbind dialog, keyboard,
  // pay, title, back (before the page: leaves)
  @Test
  public void productPage() throws Exception {
    login();
    WXAPIFactory.setInstalled(false);
    String goods = AppConfig.baseUrl + "/goods.html?sn=LD0001A&src=x";
    // Built with create() only, so back is pressed before the page is loaded and finishes the
    // screen at once.
    ProductWebActivity early = Robolectric.buildActivity(ProductWebActivity.class,
        new Intent().putExtra("url", goods).putExtra("type", "add")).create().get();
    early.onBackPressed();
    assertTrue(early.isFinishing());
    ProductWebActivity a = product(goods, "add");
    // The page loads /jump with a 32-character wjmpkey and the real address in the to parameter.
    TestHost.idle(0);
    ShadowWebView w = shadowOf(a.webView);
    assertTrue(w.getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:8080/jump\\?wjmpkey=\\w{32}&to=.*"));
    // Uri.parse decodes to, so it must equal the plain goods address that was encoded in the
    // loaded URL.
    assertEquals(goods, Uri.parse(w.getLastLoadedUrl()).getQueryParameter("to"));
    assertEquals("绑定商品", a.titleView.getText().toString());
    // A finished goods page in add mode shows the right button.
    w.getWebViewClient().onPageFinished(a.webView, goods);
    TestHost.idle(0);
    assertEquals(View.VISIBLE, a.rightButton.getVisibility());
    a.rightButton.performClick();
    assertTrue(dialog().contains("取消本次绑定设置吗?"));
    // Cancelling the binding in its dialog opens the dashboard.
    ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
    assertEquals(DashMainActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
    // The first payload is not JSON and the second sets type 2; only the final window mode, hidden
    // keyboard with pan, is checked.
    js(a.webView, "type=2", null, "setInputType");
    js(a.webView, "{\"type\":\"2\"}", null, "setInputType");
    assertEquals(LayoutParams.SOFT_INPUT_STATE_HIDDEN | LayoutParams.SOFT_INPUT_ADJUST_PAN,
        a.getWindow().getAttributes().softInputMode);
    // With WX marked not installed, the pay request shows a dialog and answers callback js_cb_1
    // with a result containing -100.
    js(a.webView, "{\"url\":\"prepay1\"}", "js_cb_1", "weChatGetRequest");
    assertTrue(dialog().contains("未检测到手机安装微信客户端"));
    assertTrue(w.getLastEvaluatedJavascript().contains("-100"));
    // A new page title replaces the binding title and hides the right button.
    w.getWebChromeClient().onReceivedTitle(a.webView, "确认订单");
    TestHost.idle(0);
    assertEquals("确认订单", a.titleView.getText().toString());
    assertEquals(View.GONE, a.rightButton.getVisibility());
    // Once a page has loaded, back calls NativeEvent.onback() in the page instead of leaving.
    a.webView.loadUrl(goods);
    a.onBackPressed();
    assertEquals("NativeEvent.onback()", w.getLastEvaluatedJavascript());
    assertFalse(a.isFinishing());
  }

  // Product page back rules (no type: goods page keeps the bar): go back then reload once, success page -> dash, no history -> finish
  @Test
  public void productBackRules() throws Exception {
    login();
    // An empty url with no type falls back to a fixed goods address, expected encoded after &to=.
    ProductWebActivity a = product("", null);
    TestHost.idle(0);
    ShadowWebView w = shadowOf(a.webView);
    assertTrue(w.getLastLoadedUrl().endsWith("&to=" + Uri.encode(AppConfig.baseUrl + "/goods.html?sn=N-0100-BM2MNBM2MN==8f35760c-47ea-4014-9327-921e1c8bc793")));
    w.getWebViewClient().onPageFinished(a.webView, AppConfig.baseUrl + "/goods.html?sn=S");
    TestHost.idle(0);
    // With history, back goes back once and shows the close button.
    w.setCanGoBack(true);
    a.findViewById(R.id.title_back).performClick();
    assertEquals(1, w.getGoBackInvocations());
    assertEquals(View.VISIBLE, a.findViewById(R.id.title_close).getVisibility());
    // Two pages finishing after the go-back cause a single reload, not one per page.
    w.getWebViewClient().onPageFinished(a.webView, "http://127.0.0.1/a");
    w.getWebViewClient().onPageFinished(a.webView, "http://127.0.0.1/b");
    TestHost.idle(0);
    assertEquals(1, w.getReloadInvocations());
    // Back on a success page opens the dashboard.
    w.getWebViewClient().onPageFinished(a.webView, "http://127.0.0.1/success.html");
    TestHost.idle(0);
    a.onBackPressed();
    assertEquals(DashMainActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
    // With no history left, back finishes the screen.
    w.setCanGoBack(false);
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }

  // Web page: jump token load, title, bridge handlers (a second loading dialog replaces the first), download
  // to browser, back rules
  @Test
  public void webPage() throws Exception {
    login();
    String url = AppConfig.baseUrl + "/faq.html";
    // The title extra fills the bar until a page sets its own title.
    Html5Activity a = Robolectric.buildActivity(Html5Activity.class,
        new Intent().putExtra("url", url).putExtra("title", "常见问题")).setup().get();
    TestHost.idle(0);
    WebView v = a.findViewById(R.id.webView);
    ShadowWebView w = shadowOf(v);
    assertTrue(w.getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:8080/jump\\?wjmpkey=\\w{32}&to=.*"));
    assertEquals(url, Uri.parse(w.getLastLoadedUrl()).getQueryParameter("to"));
    assertEquals("常见问题", ((android.widget.TextView) a.findViewById(R.id.titleText)).getText().toString());
    // goSku opens a new Html5Activity for the given url instead of loading it in place.
    js(v, "{\"url\":\"" + url + "?sku=1\"}", null, "goSku");
    Intent next = TestHost.nextStarted();
    assertEquals(Html5Activity.class.getName(), next.getComponent().getClassName());
    assertEquals(url + "?sku=1", next.getStringExtra("url"));
    // A finished notify.html page gets its own fixed title.
    w.getWebViewClient().onPageFinished(v, AppConfig.baseUrl + "/notify.html");
    TestHost.idle(0);
    assertEquals("我的消息", ((android.widget.TextView) a.findViewById(R.id.titleText)).getText().toString());
    js(v, "{\"status\":\"on\",\"content\":\"加载中\"}", null, "showLoading");
    Dialog first = ShadowDialog.getLatestDialog();
    js(v, "{\"status\":\"on\",\"content\":\"加载中\"}", null, "showLoading");
    // "off" must close the dialog that replaced the first one, and the first must not be left
    // showing.
    js(v, "{\"status\":\"off\"}", null, "showLoading");
    assertFalse(first.isShowing() || ShadowDialog.getLatestDialog().isShowing());
    // The alert shows its message and then its button name, one line each.
    js(v, "{\"message\":\"已保存\",\"buttonName\":\"好\"}", null, "showAlertView");
    assertEquals("已保存\n好\n", dialog());
    js(v, "{\"url\":\"p\"}", "js_cb_2", "weChatGetRequest");
    assertTrue(dialog().contains("未检测到手机安装微信客户端"));
    // Only the URL goes into the view intent; the user agent, type and length are not checked.
    w.getDownloadListener().onDownloadStart("http://127.0.0.1/app.apk", "ua", "", "application/octet-stream", 9);
    next = TestHost.nextStarted();
    assertEquals(Intent.ACTION_VIEW, next.getAction());
    assertEquals("http://127.0.0.1/app.apk", next.getDataString());
    // History means go back and show close; no history means finish.
    w.setCanGoBack(true);
    a.findViewById(R.id.title_back).performClick();
    assertEquals(1, w.getGoBackInvocations());
    assertEquals(View.VISIBLE, a.findViewById(R.id.title_close).getVisibility());
    w.setCanGoBack(false);
    a.findViewById(R.id.title_back).performClick();
    assertTrue(a.isFinishing());
  }

  // Web page back rules: skip pages ask the page first, failed token load finishes, logged-out back -> login
  @Test
  public void webBackRules() throws Exception {
    TestHost.wifi();
    // needLogin false with isSkip true loads the url directly, with no jump token.
    Html5Activity a = Robolectric.buildActivity(Html5Activity.class,
        new Intent().putExtra("url", "http://127.0.0.1/x").putExtra("needLogin", false).putExtra("isSkip", true)).setup().get();
    WebView v = a.findViewById(R.id.webView);
    assertEquals("http://127.0.0.1/x", shadowOf(v).getLastLoadedUrl());
    // Back first asks the page through page.back(), and the screen stays until the page answers.
    a.findViewById(R.id.title_back).performClick();
    assertEquals("page.back()", shadowOf(v).getLastEvaluatedJavascript());
    assertFalse(a.isFinishing());
    // The page answers through the interface named stub; hasBackUrl("false") means there is no
    // back page, so the screen finishes.
    Object stub = shadowOf(v).getJavascriptInterface("stub");
    java.lang.reflect.Method m = stub.getClass().getMethod("hasBackUrl", String.class);
    m.setAccessible(true);
    m.invoke(stub, "false");
    assertTrue(a.isFinishing());
    // needLogin is left at its default while logged out, so the token load fails and nothing is
    // loaded.
    a = Robolectric.buildActivity(Html5Activity.class, new Intent().putExtra("url", "http://127.0.0.1/y")).setup().get();
    TestHost.idle(0);
    assertNull(shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
    a.findViewById(R.id.title_back).performClick();
    assertTrue(a.isFinishing());
    // needLogin is false without isSkip; a back press while logged out opens login and finishes
    // the screen.
    a = Robolectric.buildActivity(Html5Activity.class,
        new Intent().putExtra("url", "http://127.0.0.1/z").putExtra("needLogin", false)).setup().get();
    a.findViewById(R.id.title_back).performClick();
    assertEquals(LoginActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
    assertTrue(a.isFinishing());
  }
}
