package com.jd.lib.now;

import android.app.Activity;
import android.content.Intent;

import appserver.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): Robolectric plays the host. It runs the server stand-in on this
 * machine, grants the manifest's permissions and a Wi-Fi connection, opens the launcher with
 * BaseApplication, follows the screens it opens, and prints the one it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
  @Test
  public void start() throws Exception {
    AppServer server = TestHost.startServer();
    TestHost.wifi();
    Activity activity = Robolectric.buildActivity(SplasgScreenActivity.class).setup().get();
    TestHost.idle(4000);
    Intent next;
    while ((next = TestHost.nextStarted()) != null) {
      activity = TestHost.launch(next);
      TestHost.idle(1000);
    }
    System.out.println("Screen: " + activity.getClass().getName() + "\n" + TestHost.texts(activity.getWindow().getDecorView()));
    server.stop();
  }
}
