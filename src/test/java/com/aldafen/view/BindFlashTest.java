/*
 * Robolectric tests of how CustomAldaFenView turns its inputs into a flash, and of how
 * AldaFenConnectLib feeds that view. The first test calls calculateDelay directly and checks three
 * things: the bit string, the pattern array and the returned seconds. It then steps the main
 * looper to follow frameIndex and the lit or dark background through one whole flash. The second
 * test swaps in a view that records the arguments and drives startConnect with several Wi-Fi
 * addresses. The timings are static, and the lib is a shared instance, so tearDown restores both
 * for later tests.
 */
package com.aldafen.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.aldafen.lib.AldaFenConnectLib;
import com.jd.lib.now.R;

import java.net.InetAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class BindFlashTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * Restores the 50, 50, 200 timings because setTimings is static, and BindStep3Test asserts
   * exactly those values after a screen starts.
   */
  @After public void tearDown() { AldaFenConnectLib.getInstance().stop(); CustomAldaFenView.setTimings(50, 50, 200); }

  /**
   * Moves the main looper clock forward by ms and runs every message that falls due, so frame
   * changes happen without real waiting.
   */
  private static void idle(long ms) { ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS); }

  /**
   * Compares frames by the drawable resource the background was inflated from, not by drawable
   * identity.
   */
  private int background(CustomAldaFenView v) { return shadowOf(v.lightImage.getBackground()).getCreatedFromResId(); }

  // calculateDelay: bits with gaps between them, seconds from the frame timings plus 5 s, frames shown for their timings,
  // a restart replaces the running flash, halted when stopped.
  @Test public void calculateDelayAndFrames() {
    CustomAldaFenView v = new CustomAldaFenView(app);
    v.setFrameResIds(R.drawable.step3_frame_lit, R.drawable.step3_frame_dark);
    // The flash formula below reads these as gap 100 ms, zero bit 200 ms and one bit 1000 ms.
    CustomAldaFenView.setTimings(100, 200, 1000);
    // Frames advance only while the lib counts as started; after stop, a new calculateDelay leaves
    // frameIndex at 0.
    AldaFenConnectLib.getInstance().markStarted();
    int secs = v.calculateDelay("ab", "c", "d", 5);
    String bits = v.getBinaryString();
    int n = bits.length(), ones = n - bits.replace("1", "").length();
    // Example for bits "101": n=3 and ones=2, so flash = 1*200 + 2*1000 + 2*100 = 2400 ms, and
    // secs = (2400+5000)/1000 = 7 by integer division.
    int flash = (n - ones) * 200 + ones * 1000 + (n - 1) * 100;
    assertEquals((flash + 5000) / 1000, secs);
    assertEquals(2 * n - 1, v.pattern.length);
    // Even slots hold the bit at i/2 and odd slots hold the gap value 2, so "10" gives the pattern
    // [1, 2, 0].
    for (int i = 0; i < v.pattern.length; i++) assertEquals(i % 2 == 1 ? 2 : bits.charAt(i / 2) - '0', v.pattern[i]);
    idle(0);
    assertEquals(R.drawable.step3_frame_lit, background(v));
    // A second call restarts from the first frame instead of running beside the old flash, so
    // frameIndex is back at 1.
    v.calculateDelay("ab", "c", "d", 5);
    idle(0);
    assertEquals(1, v.frameIndex);
    // After the first bit's own duration the gap slot is shown, and the gap uses the dark frame.
    idle(bits.charAt(0) == '1' ? 1000 : 200);
    assertEquals(2, v.frameIndex);
    assertEquals(R.drawable.step3_frame_dark, background(v));
    // One millisecond before the flash's full length the last slot is still shown; the next
    // millisecond resets frameIndex to 0.
    idle(flash - 1 - (bits.charAt(0) == '1' ? 1000 : 200));
    assertEquals(v.pattern.length, v.frameIndex);
    idle(1);
    assertEquals(0, v.frameIndex);
    AldaFenConnectLib.getInstance().stop();
    v.calculateDelay("ab", "c", "d", 5);
    idle(flash);
    assertEquals(0, v.frameIndex);
  }

  // AldaFenConnectLib hands the phone's Wi-Fi address to the flash as a dotted address, first octet from the low byte.
  @Test public void addressConversion() throws Exception {
    String[] mode = new String[1];
    CustomAldaFenView v = new CustomAldaFenView(app) {
      // Records the third argument in place of flashing and returns 0, so only what startConnect
      // passes is tested.
      @Override public int calculateDelay(String payload, String key, String m, int length) { mode[0] = m; return 0; }
    };
    AldaFenConnectLib.getInstance().init(app, devices -> { }, v);
    for (String ip : new String[] {"192.168.1.5", "192.168.0.1", "10.0.0.200"}) {
      WifiInfo info = ShadowWifiInfo.newInstance();
      shadowOf(info).setInetAddress(InetAddress.getByName(ip));
      // The connection info is replaced on each pass so that startConnect reads the new address.
      shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
      assertEquals(0, AldaFenConnectLib.getInstance().startConnect("HomeNet", "pw"));
      assertEquals(ip, mode[0]);
      // Stops the lib so the next address starts a fresh connect.
      AldaFenConnectLib.getInstance().stop();
    }
  }
}
