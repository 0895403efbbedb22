package com.jd.lib.now;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;
import cn.jpush.android.api.JPushInterface;
import com.jd.lib.now.util.AppConfig;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.wifi.config.ConfigSender;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The host's part for tests and the start command: server stand-in, permissions, network, main looper. */
final class TestHost {
  private TestHost() {}

  /** Starts the server stand-in from its data file and points the app at it; resets stand-in state kept in statics. */
  static AppServer startServer() throws Exception {
    Field prefs = BaseApplication.class.getDeclaredField("preferences");
    prefs.setAccessible(true);
    prefs.set(null, null);
    ConfigSender.clearDevices();
    WXAPIFactory.setInstalled(false);
    WXAPIFactory.sentRequests.clear();
    JPushInterface.alias = null;
    AppServer server = AppServer.start(0, "stubs/appserver/data.json");
    AppConfig.baseUrl = "http://127.0.0.1:" + server.port();
    return server;
  }

  /** Grants the manifest's permissions as an installer would, and a connected Wi-Fi network. */
  static void wifi() {
    Application app = RuntimeEnvironment.getApplication();
    shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
        "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_STATE",
        "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
    NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
    shadowOf(cm).setActiveNetworkInfo(info);
    shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
  }

  /** Runs the main looper's clock forward. */
  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  /** Lets real threads (HTTP, device search) finish: runs the main looper until the condition holds, at most 10 s. */
  static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  /** The next activity the app started, or null. */
  static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** Starts the activity an intent names, as the system would. */
  static Activity launch(Intent intent) throws ClassNotFoundException {
    return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
        .setup().get();
  }

  /** The visible texts under a view, one a line. */
  static String texts(View view) {
    StringBuilder out = new StringBuilder();
    collect(view, out);
    return out.toString();
  }

  private static void collect(View view, StringBuilder out) {
    if (!view.isShown()) return;
    if (view instanceof TextView && ((TextView) view).getText().length() > 0)
      out.append(((TextView) view).getText()).append('\n');
    if (view instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
  }
}
