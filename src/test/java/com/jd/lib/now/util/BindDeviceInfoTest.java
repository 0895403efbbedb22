/*
 * Robolectric test of DeviceInfo.getUniqueId, which builds an id from the IMEI and Wi-Fi MAC read
 * through the shadowed system services and may store it in BaseApplication's preferences. The
 * helper sets both values and clears DeviceInfo's MAC cache before each call. The test clears the
 * cached id and the preference handle by reflection so earlier tests cannot decide the result.
 */
package com.jd.lib.now.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.jd.lib.now.BaseApplication;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class BindDeviceInfoTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private String uniqueId(String imei, String mac) {
    shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
    WifiInfo info = ShadowWifiInfo.newInstance();
    shadowOf(info).setMacAddress(mac);
    shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    DeviceInfo.macAddress = null;
    DeviceInfo.macReady = false;
    return DeviceInfo.getUniqueId();
  }

  // getUniqueId: "imei-mac" without separators, kept only when valid; a kept id wins, an invalid stored one is ignored.
  @Test public void uniqueId() throws Exception {
    shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
    Field cached = DeviceInfo.class.getDeclaredField("cachedUuid");
    cached.setAccessible(true);
    cached.set(null, null);
    Field prefs = BaseApplication.class.getDeclaredField("preferences");
    prefs.setAccessible(true);
    prefs.set(null, null);
    // With no IMEI, the MAC alone is returned with its separators removed, and nothing is stored.
    assertEquals("aabbcc", uniqueId(null, "aa-bb.cc"));
    assertNull(BaseApplication.getPreferences().getString("uuid", null));
    // An invalid stored id is ignored: the id is built from the new values, and the valid result
    // replaces the stored one.
    BaseApplication.getPreferences().edit().putString("uuid", "123-").commit();
    assertEquals("357901-aabbcc", uniqueId("3579-01", "aa:bb:cc"));
    assertEquals("357901-aabbcc", BaseApplication.getPreferences().getString("uuid", null));
    // Once a valid id is kept, a changed IMEI and MAC no longer alter it.
    assertEquals("357901-aabbcc", uniqueId("999", "dd:ee:ff"));
    // Clears the cache again so later tests compute their own id.
    cached.set(null, null);
  }
}
