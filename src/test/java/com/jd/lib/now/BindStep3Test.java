/*
 * Robolectric tests of Step3Activity, the screen that flashes the Wi-Fi details and binds the
 * found device, run against a local AppServer. Each test starts the server, sets up Wi-Fi and
 * signs in through BindStepsTest.signIn. A device becomes visible to the search only after
 * ConfigSender.addDevice, and server.requests records each request path so the tests can count API
 * calls. tearDown stops each screen's connect timer and stops the lib. It also interrupts any
 * SearchThread, clears the devices and stops the server, so no search or timer runs into the next
 * test.
 */
package com.jd.lib.now;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import appserver.AppServer;
import com.aldafen.lib.AldaFenConnectLib;
import com.aldafen.view.CustomAldaFenView;
import com.jd.lib.now.util.AppConfig;
import com.wifi.config.ConfigSender;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindStep3Test {
  private AppServer server;
  /**
   * Holds every controller, including those of finished screens, so that tearDown can reach all of
   * their timers.
   */
  private final List<ActivityController<Step3Activity>> started = new ArrayList<>();

  @Before public void setUp() throws Exception { server = TestHost.startServer(); TestHost.wifi(); BindStepsTest.signIn(); }

  @After public void tearDown() {
    // stopConnectTimer is called only on screens whose refreshTimer was created.
    for (ActivityController<Step3Activity> c : started) if (c.get().refreshTimer != null) c.get().stopConnectTimer();
    stopSearch();
    ConfigSender.clearDevices();
    server.stop();
  }

  private static void stopSearch() {
    AldaFenConnectLib.getInstance().stop();
    // The search threads are found by their simple class name and interrupted, which ends any that
    // are still polling for devices.
    for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getClass().getSimpleName().equals("SearchThread")) t.interrupt();
  }

  private Step3Activity step3(String pin) {
    // The extras match what step 2 passes; an empty pin is used in the failures test to make
    // activation fail.
    Intent i = new Intent(RuntimeEnvironment.getApplication(), Step3Activity.class).putExtra("pin", pin)
        .putExtra("a2", "A2x").putExtra("ssid", "HomeNet").putExtra("psw", "secret12");
    ActivityController<Step3Activity> c = Robolectric.buildActivity(Step3Activity.class, i).setup();
    started.add(c);
    return c.get();
  }

  /**
   * Prefix match on path plus query, so "/api/device/active.json?" counts every activation request
   * whatever its parameters.
   */
  private long count(String prefix) { return server.requests.stream().filter(r -> r.startsWith(prefix)).count(); }

  private static int timing(String name) throws Exception {
    Field f = CustomAldaFenView.class.getDeclaredField(name);
    f.setAccessible(true);
    // The fields are static, so they are read with a null receiver.
    return f.getInt(null);
  }

  private static String dialog() { return BindStepsTest.dialogText(); }

  // Time sync, flash, device found and activated, access key polled, success, goods page, dashboard lists the bind.
  @Test public void success() throws Exception {
    // Timings of 7, 7, 7 are set before the screen opens so the wait below can see them change to
    // 200.
    CustomAldaFenView.setTimings(7, 7, 7);
    ConfigSender.addDevice("LD0100C", "192.168.1.9", "aa:bb:cc:00:00:01");
    Step3Activity a = step3("u1");
    // The screen's start sets timeOne back to 200; the next line checks the gap and zero timings
    // too.
    TestHost.await(() -> { try { return timing("timeOne") == 200; } catch (Exception e) { return false; } });
    assertEquals("50 50 200", timing("timeSpace") + " " + timing("timeZero") + " " + timing("timeOne"));
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/time/sync.json?") && r.contains("plat=Android")));
    a.nextButton.performClick();
    assertEquals(View.VISIBLE, a.connectView.getVisibility());
    // flashSeconds includes the fixed 5 s that calculateDelay adds, so a real flash is always
    // above 5.
    assertTrue(a.flashSeconds > 5 && a.aldaFenView.getBinaryString().length() > 100);
    TestHost.await(() -> a.accessKey != null);
    assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("/api/device/active.json?") && r.contains("sn=LD0100C") && r.contains("a2=A2x")));
    // Idles the whole flash so the screen moves on to polling the access key, which is what moves
    // counter to 2.
    TestHost.idle(a.flashSeconds * 1000L);
    TestHost.await(() -> a.counter == 2);
    assertTrue(count("/api/device/checkAccessKey.json?") >= 1);
    assertTrue(TestHost.texts(a.getWindow().getDecorView()).contains("入网成功！取下来点继续设置"));
    assertTrue(a.nextButton.isShown());
    a.nextButton.performClick();
    Intent goods = TestHost.nextStarted();
    assertEquals(ProductWebActivity.class.getName(), goods.getComponent().getClassName());
    assertEquals(AppConfig.baseUrl + "/goods.html?sn=LD0100C", goods.getStringExtra("url"));
    assertEquals("add", goods.getStringExtra("type"));
    DashMainActivity dash = Robolectric.buildActivity(DashMainActivity.class).setup().get();
    // A new dashboard loads from the same server, and the new bind appears only once its reply has
    // been handled.
    TestHost.await(() -> TestHost.texts(dash.getWindow().getDecorView()).contains("新绑定的来点"));
    assertTrue(TestHost.texts(dash.getWindow().getDecorView()).contains("新绑定的来点"));
  }

  // Failures: time-out with no device (prompted once), serial bound to another account, activation failure and retry.
  @Test public void failures() throws Exception {
    Step3Activity a = step3("u1");
    a.nextButton.performClick();
    // No device is added, so idling the flash time plus 40 s reaches the no-device timeout.
    TestHost.idle((a.flashSeconds + 40) * 1000L);
    assertTrue(dialog().contains("请检查Wi-Fi密码是否正确"));
    Dialog timeout = ShadowDialog.getLatestDialog();
    // Re-sending message 2 must not open a second dialog; the latest dialog stays the same one.
    a.handler.sendEmptyMessage(2);
    TestHost.idle(0);
    assertSame(timeout, ShadowDialog.getLatestDialog());
    timeout.findViewById(R.id.confirm).performClick();
    assertTrue(a.isFinishing());
    // Ends the first screen's search before a device is added, so only the next screen finds it.
    stopSearch();

    ConfigSender.addDevice("LD9999X", "192.168.1.9", "aa:bb:cc:00:00:09");
    Step3Activity b = step3("u1");
    b.nextButton.performClick();
    TestHost.await(() -> dialog().contains("该来点目前与其他京东账号绑定"));
    assertTrue(dialog().contains("该来点目前与其他京东账号绑定"));
    stopSearch();

    ConfigSender.clearDevices();
    ConfigSender.addDevice("LD0100C", "192.168.1.9", "aa:bb:cc:00:00:01");
    Step3Activity c = step3("");
    c.nextButton.performClick();
    TestHost.await(() -> dialog().contains("激活来点失败"));
    Dialog failed = ShadowDialog.getLatestDialog();
    assertTrue(dialog().contains("重试"));
    // OK only closes the failure dialog; setButton then sends a new activation request, seen as a
    // higher count.
    failed.findViewById(R.id.ok).performClick();
    assertFalse(failed.isShowing());
    long before = count("/api/device/active.json?");
    stopSearch();
    c.setButton.performClick();
    TestHost.await(() -> count("/api/device/active.json?") > before);
    assertTrue(count("/api/device/active.json?") > before);
  }

  // Back: leaves at once before starting, asks once connecting, and the confirm goes to the dashboard; the closed screen activates no device.
  @Test public void back() throws Exception {
    Step3Activity a = step3("u1");
    // Before the flash starts, back finishes the screen with no prompt.
    a.findViewById(R.id.title_back).performClick();
    assertTrue(a.isFinishing());
    Step3Activity b = step3("u1");
    b.nextButton.performClick();
    b.findViewById(R.id.title_back).performClick();
    assertFalse(b.isFinishing());
    assertTrue(dialog().contains("确定取消绑定来点，返回首页吗？"));
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    assertEquals(DashMainActivity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
    assertTrue(b.isFinishing());
    // Destroys the second screen through its controller before any device exists.
    started.get(1).pause().stop().destroy();
    ConfigSender.addDevice("LD0100C", "192.168.1.9", "aa:bb:cc:00:00:01");
    // The device appears only after the screen is destroyed, so no activation request may follow.
    TestHost.await(() -> count("/api/device/active.json?") > 0);
    assertEquals(0, count("/api/device/active.json?"));
  }
}
