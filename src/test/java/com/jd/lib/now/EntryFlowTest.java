/*
 * Drives the entry screens under Robolectric: splash, guide, the login form and its sign-in
 * outcomes, the find-password web page, application setup and the login callbacks' error paths.
 * Before each test setUp starts a local AppServer, points the app at it and provides a connected
 * Wi-Fi network, and tearDown stops the server. Screens are built with Robolectric, and
 * TestHost.idle advances the main looper clock so that delayed posts and server replies run. Each
 * test then reads the activity the app started through next(). Started intents are taken off a
 * queue one per read, so each check sees only what the steps before it started.
 */
package com.jd.lib.now;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;

import appserver.AppServer;
import cn.jpush.android.api.JPushInterface;
import com.jd.lib.now.util.DeviceInfo;
import com.jd.lib.now.util.PreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntryFlowTest {
  /**
   * Made fresh for each test; startServer also clears static state left by earlier tests (cached
   * preferences, devices, WX flags, push alias).
   */
  private AppServer server;

  /**
   * startServer sets AppConfig.baseUrl to the server's port, so it must run before any screen is
   * built.
   */
  @Before public void setUp() throws Exception { server = TestHost.startServer(); TestHost.wifi(); }
  /**
   * Runs even when a test fails, so the server never carries over into the next test.
   */
  @After public void tearDown() { server.stop(); }

  /**
   * Takes the next started intent off the queue and returns its class name, or null, so a test can
   * also assert that nothing has opened yet.
   */
  private static String next() { Intent i = TestHost.nextStarted(); return i == null ? null : i.getComponent().getClassName(); }

  /**
   * setup() runs the whole create-to-visible lifecycle, so anything LoginActivity does on open,
   * such as going straight to the dashboard, has already happened when this returns.
   */
  private static LoginActivity login(Intent intent) { return Robolectric.buildActivity(LoginActivity.class, intent).setup().get(); }

  /**
   * setText fires the field's text watchers, which drive the clear buttons and the button's
   * enabled state checked in loginForm.
   */
  private static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

  // Splash opens the guide on the first launch (and stores the flag), login afterwards, after 3 s.
  @Test public void start() {
    // On the first launch no guide flag is stored yet, so the splash leads to the guide.
    Activity splash = Robolectric.buildActivity(SplasgScreenActivity.class).setup().get();
    // No screen opens at 2900 ms, and one opens after 200 ms more, which places the 3000 ms delay
    // between the two checks.
    TestHost.idle(2900);
    assertNull(next());
    TestHost.idle(200);
    assertEquals(DashGuideActivity.class.getName(), next());
    assertTrue(splash.isFinishing());
    // The second splash sees the flag stored by the first one, so the same 3000 ms now leads to
    // login.
    splash = Robolectric.buildActivity(SplasgScreenActivity.class).setup().get();
    TestHost.idle(3000);
    assertEquals(LoginActivity.class.getName(), next());
  }

  // A tap on the last guide page, or a drag past its end, opens login.
  @Test public void guide() {
    DashGuideActivity guide = Robolectric.buildActivity(DashGuideActivity.class).setup().get();
    // Idling lets work posted while the screen was built run before the pager is inspected.
    TestHost.idle(100);
    ViewPager pager = guide.findViewById(R.id.viewpager);
    pager.getChildAt(0).performClick();
    assertEquals(LoginActivity.class.getName(), next());
    assertTrue(guide.isFinishing());
    guide = Robolectric.buildActivity(DashGuideActivity.class).setup().get();
    TestHost.idle(100);
    pager = guide.findViewById(R.id.viewpager);
    // A negative offset drags toward the following page; from the guide's last page this is
    // expected to open login.
    pager.beginFakeDrag();
    pager.fakeDragBy(-300);
    pager.endFakeDrag();
    assertEquals(LoginActivity.class.getName(), next());
  }

  // Empty fields toast; a good pair signs in with the MD5 password, stores the account and opens the dashboard.
  @Test public void loginSucceeds() {
    // Calls setLoginPassword on a new helper with the same number and password that the test types
    // below.
    new WJLoginHelper(RuntimeEnvironment.getApplication(), null).setLoginPassword("13800000000", "abc123", new LoginCacheClearCallback(null));
    LoginActivity a = login(new Intent());
    View button = a.findViewById(R.id.button_login);
    // Both fields are still empty, so the first toast asks for the username.
    button.performClick();
    assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
    // The padded input is stored later as 13800000000, so the screen trims the username before
    // signing in.
    type(a, R.id.et_username, " 13800000000 ");
    button.performClick();
    assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    type(a, R.id.et_password, "abc123");
    button.performClick();
    // The sign-in reply runs through the main looper, so idling lets the callback start the
    // dashboard.
    TestHost.idle(100);
    assertEquals(DashMainActivity.class.getName(), next());
    assertTrue(a.isFinishing());
    // A fresh helper reads the session the sign-in left, so its pin and A2 can be compared with
    // the values saved under pref_user.
    WJLoginHelper helper = new WJLoginHelper(a, null);
    assertEquals("13800000000", PreferenceUtil.getValue(a, "pref_user", "user_name", ""));
    assertEquals(helper.getPin(), PreferenceUtil.getValue(a, "pref_user", "pin", ""));
    assertEquals(helper.getA2(), PreferenceUtil.getValue(a, "pref_user", "A2", ""));
    // Checked non-empty so that the equality above cannot pass on two empty strings.
    assertFalse(helper.getA2().isEmpty());
    // Reopening login with a stored account skips the form: the screen opens the dashboard and
    // finishes.
    a = login(new Intent());
    assertEquals(DashMainActivity.class.getName(), next());
    assertTrue(a.isFinishing());
  }

  // A wrong password shows the message and the image-code row; its image refreshes on tap; a url extra wins.
  @Test public void loginFails() {
    new WJLoginHelper(RuntimeEnvironment.getApplication(), null).setLoginPassword("13800000000", "abc123", new LoginCacheClearCallback(null));
    // The url extra names where a successful sign-in goes; below it replaces the dashboard.
    LoginActivity a = login(new Intent().putExtra("url", "http://127.0.0.1/x"));
    type(a, R.id.et_username, "13800000000");
    type(a, R.id.et_password, "wrong");
    View button = a.findViewById(R.id.button_login);
    button.performClick();
    TestHost.idle(100);
    // A failed sign-in starts no screen.
    assertNull(next());
    assertEquals(View.VISIBLE, a.authCodeLayout.getVisibility());
    assertEquals("账户名与密码不匹配，请重新输入", ShadowToast.getTextOfLatestToast());
    // The current picture data and drawable are kept, to prove that the tap replaces both with new
    // objects.
    Object picture = a.picDataInfo, image = a.authCodeImage.getDrawable();
    assertNotNull(image);
    a.authCodeImage.performClick();
    TestHost.idle(100);
    assertNotSame(picture, a.picDataInfo);
    assertNotSame(image, a.authCodeImage.getDrawable());
    // Once the code row is shown the right password alone is not enough; an empty code gets its
    // own prompt.
    type(a, R.id.et_password, "abc123");
    button.performClick();
    assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
    type(a, R.id.autoCode, "1234");
    button.performClick();
    TestHost.idle(100);
    // A successful sign-in now opens the HTML5 page with the url passed on unchanged, not the
    // dashboard.
    Intent page = TestHost.nextStarted();
    assertEquals("com.jd.lib.now.html.Html5Activity", page.getComponent().getClassName());
    assertEquals("http://127.0.0.1/x", page.getStringExtra("url"));
  }

  // Clear buttons, show/hide password, login button enabled only when both fields are filled.
  @Test public void loginForm() {
    LoginActivity a = login(new Intent());
    View button = a.findViewById(R.id.button_login);
    // With both fields empty the button is disabled and the username's clear button is hidden.
    assertFalse(button.isEnabled());
    assertEquals(View.GONE, a.deleteAccountLayout.getVisibility());
    type(a, R.id.et_username, "u");
    assertEquals(View.VISIBLE, a.deleteAccountLayout.getVisibility());
    assertFalse(button.isEnabled());
    type(a, R.id.et_password, "p");
    assertEquals(View.VISIBLE, a.deletePsdLayout.getVisibility());
    assertTrue(button.isEnabled());
    // Focus decides which clear button shows: moving to the password hides the username's, and
    // moving back swaps them.
    a.passwordEdit.requestFocus();
    assertEquals(View.GONE, a.deleteAccountLayout.getVisibility());
    a.usernameEdit.requestFocus();
    assertEquals(View.GONE, a.deletePsdLayout.getVisibility());
    assertEquals(View.VISIBLE, a.deleteAccountLayout.getVisibility());
    // The eye switches between visible-password and password input types; a second click masks the
    // field again.
    a.findViewById(R.id.ll_eye_psd).performClick();
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, a.passwordEdit.getInputType());
    a.findViewById(R.id.ll_eye_psd).performClick();
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, a.passwordEdit.getInputType());
    // Clearing the password keeps the username but disables the button again, because the button
    // needs both fields.
    a.deletePsdLayout.performClick();
    assertEquals("", a.passwordEdit.getText().toString());
    assertEquals("u", a.usernameEdit.getText().toString());
    assertFalse(button.isEnabled());
    type(a, R.id.et_password, "p");
    // The account's clear button empties both fields and then hides itself.
    a.deleteAccountLayout.performClick();
    assertEquals("", a.usernameEdit.getText().toString() + a.passwordEdit.getText());
    assertEquals(View.GONE, a.deleteAccountLayout.getVisibility());
  }

  // Find password loads its page and closes on the login redirect only.
  @Test public void findPassword() throws Exception {
    LoginActivity a = login(new Intent());
    // The link only starts an intent; launch builds the page from that intent.
    a.findViewById(R.id.find_psw).performClick();
    Activity find = TestHost.launch(TestHost.nextStarted());
    WebView web = find.findViewById(R.id.psw_web);
    // The loaded address is checked by substring only, so its host and query are not fixed here.
    assertTrue(shadowOf(web).getLastLoadedUrl().contains("mfindpwd"));
    // An ordinary link is loaded in the same view and the screen stays open.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/step");
    assertEquals("http://127.0.0.1/step", shadowOf(web).getLastLoadedUrl());
    assertFalse(find.isFinishing());
    // The redirect carrying status=true and action=login closes the page instead of being loaded.
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://wjlogina/?status=true&action=login");
    assertTrue(find.isFinishing());
  }

  // The application sets up the image loader and push, and builds the client info once.
  @Test public void application() throws Exception {
    // The image loader and push are set up when the application is created, before any test body
    // runs.
    assertTrue(ImageLoader.getInstance().isInited());
    assertSame(RuntimeEnvironment.getApplication(), JPushInterface.context);
    // clientInfo is a static cache; clearing it by reflection makes getClientInfo build it anew,
    // and the second call must return that same object.
    Field field = BaseApplication.class.getDeclaredField("clientInfo");
    field.setAccessible(true);
    field.set(null, null);
    ClientInfo info = BaseApplication.getClientInfo();
    assertSame(info, BaseApplication.getClientInfo());
    Display d = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class).getDefaultDisplay();
    // Each expected entry is written name=value and split on '=' to find the field; for example, a
    // display 470 high and 320 wide gives screen=470*320.
    for (String f : new String[] {"dwAppClientVer=1", "screen=" + d.getHeight() + "*" + d.getWidth(), "uuid=" + DeviceInfo.getUniqueId()}) {
      field = ClientInfo.class.getDeclaredField(f.split("=")[0]);
      field.setAccessible(true);
      assertEquals(f, f.split("=")[0] + "=" + field.get(info));
    }
  }

  // Login error paths: an error reply shows its errMsg; image-code refresh failures 17/18 drop the code row, others keep it.
  @Test public void loginErrors() {
    LoginActivity a = login(new Intent());
    // onError gets the raw JSON reply and toasts its errMsg field.
    new LoginCallback(a).onError("{\"errMsg\":\"网络错误\"}");
    assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    LoginCheckCodeCallback refresh = new LoginCheckCodeCallback(a);
    // Each round first loads a picture, so that picDataInfo is set and the row is shown, then
    // fails the refresh with that code.
    for (int code : new int[] {5, 17, 18}) {
      refresh.onSuccess(new PicDataInfo(new byte[0], "k"));
      refresh.onFail(new FailResult(code, "m" + code));
      assertEquals("m" + code, ShadowToast.getTextOfLatestToast());
      assertEquals(code == 5, a.picDataInfo != null);
      assertEquals(code == 5 ? View.VISIBLE : View.GONE, a.authCodeLayout.getVisibility());
    }
  }
}
