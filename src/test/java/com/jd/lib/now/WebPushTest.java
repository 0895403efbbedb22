/*
 * Checks push handling: the dashboard's unread-count refresh when a notification arrives, where an
 * opened notification leads depending on its payload, and the notification screen's text. The
 * refresh test runs a real AppServer and counts requests that mention getNewsSum. The landing test
 * calls MyReceiver directly and reads the intent it started.
 */
package com.jd.lib.now;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import appserver.AppServer;
import cn.jpush.android.api.JPushInterface;
import com.jd.lib.now.html.Html5Activity;
import com.jd.lib.now.push.MyReceiver;
import com.jd.lib.now.push.TestActivity;
import com.jd.lib.now.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebPushTest {
  Application app = RuntimeEnvironment.getApplication();

  /**
   * Counts the requests the server logged whose text contains getNewsSum.
   */
  long sums(AppServer s) {
    return s.requests.stream().filter(r -> r.contains("getNewsSum")).count();
  }

  Intent opened(String extra) {
    // Hands the receiver an opened notification whose extras JSON is the given text, and returns
    // the screen it started, or null.
    new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extra));
    return TestHost.nextStarted();
  }

  // A notification received while the dashboard shows refreshes its unread count
  @Test
  public void notificationRefreshes() throws Exception {
    AppServer s = TestHost.startServer();
    try {
      TestHost.wifi();
      Robolectric.buildActivity(DashMainActivity.class).setup();
      // The dashboard asks once on open; waiting for that first request before broadcasting keeps
      // the two requests apart.
      TestHost.await(() -> sums(s) == 1);
      // Sent as a real broadcast, so registered receivers handle it.
      app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
      TestHost.await(() -> sums(s) == 2);
      assertEquals(2, sums(s));
    } finally {
      s.stop();
    }
  }

  // Push landing rules: login needed and logged in / logged out, no login needed, bad payloads open nothing
  @Test
  public void landingRules() {
    // Set false so that the receiver sees the dashboard as not showing.
    DashMainActivity.isForeground = false;
    String land = "{\"landing\":\"http://127.0.0.1/n.html?id=1\",\"needLogin\":";
    // The url extra expected whenever login is involved: the landing address, percent-encoded.
    String enc = "http%3A%2F%2F127.0.0.1%2Fn.html%3Fid%3D1";
    // needLogin 1 with no stored user leads to login; NEW_TASK is required for starting a screen
    // from a receiver's context.
    Intent i = opened(land + "1}");
    assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
    assertEquals(enc, i.getStringExtra("url"));
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, i.getFlags());
    // A stored user_name and pin under pref_user count as logged in.
    PreferenceUtil.putValue(app, "pref_user", "user_name", "u1");
    PreferenceUtil.putValue(app, "pref_user", "pin", "u1");
    i = opened(land + "1}");
    assertEquals(Html5Activity.class.getName(), i.getComponent().getClassName());
    assertEquals(enc, i.getStringExtra("url"));
    // needLogin 0 opens the page directly with the raw address and needLogin false.
    i = opened(land + "0}");
    assertEquals(Html5Activity.class.getName(), i.getComponent().getClassName());
    assertEquals("http://127.0.0.1/n.html?id=1", i.getStringExtra("url"));
    assertFalse(i.getBooleanExtra("needLogin", true));
    // An empty payload and one holding only a landing of x both open nothing.
    assertNull(opened(""));
    assertNull(opened("{\"landing\":\"x\"}"));
    // A received notification while the dashboard is not showing sends no broadcast.
    new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7));
    assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
  }

  // The notification screen shows the title and content
  @Test
  public void notificationScreen() throws Exception {
    // The title and content extras appear in a single text view; texts adds the trailing newline.
    TestActivity a = Robolectric.buildActivity(TestActivity.class, new Intent()
        .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "到货").putExtra(JPushInterface.EXTRA_ALERT, "已送达")).setup().get();
    assertEquals("Title : 到货  Content : 已送达\n", TestHost.texts(a.getWindow().getDecorView()));
  }
}
