/*
 * Robolectric tests of the About, Step1 and Step2 screens against a local AppServer. Each test
 * starts with a signed-in user and a connected Wi-Fi network set up by signIn. signIn is static so
 * that BindStep3Test can reuse it. Screens are checked through the intents they start, which
 * TestHost.nextStarted returns, and through the text of the latest dialog.
 */
package com.jd.lib.now;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import appserver.AppServer;
import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.util.PreferenceUtil;

import java.lang.reflect.Field;
import java.net.InetAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class BindStepsTest {
  private AppServer server;

  @Before public void setUp() throws Exception { server = TestHost.startServer(); TestHost.wifi(); signIn(); }
  @After public void tearDown() { server.stop(); }

  /**
   * Sets up the signed-in user and the Wi-Fi network that each bind screen reads.
   */
  static void signIn() throws Exception {
    Field f = AccountManager.class.getDeclaredField("helper");
    f.setAccessible(true);
    // Nulls the static helper field before writing the stub preferences, so no helper from an
    // earlier test carries its account over.
    f.set(null, null);
    Application app = RuntimeEnvironment.getApplication();
    // commit writes synchronously, so the values are present before any screen starts; pin u1 and
    // a2 A2x come back as intent extras in the step tests.
    app.getSharedPreferences("wjlogin_stub", 0).edit().putString("user", "u1").putString("pin", "u1").putString("a2", "A2x").commit();
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setSSID("HomeNet");
    shadowOf(info).setMacAddress("aa:bb:cc:dd:ee:ff");
    shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.5"));
    // SSID HomeNet fills the Wi-Fi name field in step 1 and becomes the ssid extra; the address is
    // 192.168.1.5.
    shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
  }

  /**
   * Idles 10 ms after the click so the work the click posts has run before the caller asserts.
   */
  static void click(Dialog d, int id) { d.findViewById(id).performClick(); TestHost.idle(10); }

  /**
   * Collects every text in the latest dialog's window, so a check can match the message wherever
   * it sits.
   */
  static String dialogText() { return TestHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()); }

  // About shows the version; logout asks, then clears pref_user, logs out of the sign-in stand-in, opens login.
  @Test public void about() {
    Application app = RuntimeEnvironment.getApplication();
    // Puts a value into pref_user so the test can check that logout empties the whole file.
    PreferenceUtil.putValue(app, "pref_user", "user_name", "u1");
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
    assertEquals("当前App版本号：1.0", ((TextView) about.findViewById(R.id.tv_about)).getText().toString());
    about.findViewById(R.id.next).performClick();
    assertTrue(dialogText().contains("当前登录账号u1，您确定要退出吗？"));
    click(ShadowDialog.getLatestDialog(), R.id.ok);
    assertTrue(app.getSharedPreferences("pref_user", 0).getAll().isEmpty());
    assertEquals("", AccountManager.getHelper().getUserAccount());
    Intent next = TestHost.nextStarted();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(about.isFinishing());
  }

  // Wi-Fi name filled in, show/hide and clear the password; next, or "no password" confirm, opens step 2.
  @Test public void step1() {
    Step1Activity s = Robolectric.buildActivity(Step1Activity.class).setup().get();
    assertEquals("HomeNet", s.wifiNameEdit.getText().toString());
    s.passwordEdit.setText("secret12");
    // The delete icon follows the password field: visible while it has text, gone once it is
    // empty.
    assertEquals(View.VISIBLE, s.deleteIcon.getVisibility());
    s.eyeIcon.performClick();
    // The first tap switches to hidden password input, and the second switches back to visible
    // password input.
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, s.passwordEdit.getInputType());
    s.eyeIcon.performClick();
    assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, s.passwordEdit.getInputType());
    s.findViewById(R.id.next).performClick();
    Intent next = TestHost.nextStarted();
    assertEquals(Step2Activity.class.getName(), next.getComponent().getClassName());
    assertEquals("secret12", next.getStringExtra("psw"));
    // a2 comes from the sign-in stub written by signIn.
    assertEquals("A2x", next.getStringExtra("a2"));
    s.deleteIcon.performClick();
    assertEquals("", s.passwordEdit.getText().toString());
    assertEquals(View.GONE, s.deleteIcon.getVisibility());
    s.findViewById(R.id.next).performClick();
    // With an empty password, next starts nothing and asks for confirmation instead; only OK opens
    // step 2, with psw set to "".
    assertNull(TestHost.nextStarted());
    assertTrue(dialogText().contains("请确认您的Wi-Fi无需密码即可接入"));
    click(ShadowDialog.getLatestDialog(), R.id.ok);
    next = TestHost.nextStarted();
    assertEquals("HomeNet", next.getStringExtra("ssid"));
    assertEquals("", next.getStringExtra("psw"));
  }

  // Step 2's next opens step 3 with pin, a2, ssid and password, and closes step 2.
  @Test public void step2() throws Exception {
    Step1Activity s = Robolectric.buildActivity(Step1Activity.class).setup().get();
    s.passwordEdit.setText("secret12");
    s.findViewById(R.id.next).performClick();
    // Step 2 is launched from step 1's own intent, so the extras it forwards are the ones step 1
    // set.
    Step2Activity s2 = (Step2Activity) TestHost.launch(TestHost.nextStarted());
    s2.findViewById(R.id.next).performClick();
    Intent next = TestHost.nextStarted();
    assertEquals(Step3Activity.class.getName(), next.getComponent().getClassName());
    assertEquals("u1|A2x|HomeNet|secret12", next.getStringExtra("pin") + "|" + next.getStringExtra("a2") + "|"
        + next.getStringExtra("ssid") + "|" + next.getStringExtra("psw"));
    assertTrue(s2.isFinishing());
  }
}
