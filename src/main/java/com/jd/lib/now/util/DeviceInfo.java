/*
 * Supplies a device identifier, the network type and the app version, reading services from the
 * application singleton. getUniqueId tries an in-memory copy, then stored preferences, and
 * otherwise joins the IMEI and a Wi-Fi MAC address with a hyphen. The MAC arrives either at once
 * or from a background MacAddressThread through the shared MacAddressReceiver, so the caller
 * blocks on that receiver until macReady is set.
 */
package com.jd.lib.now.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jd.lib.now.BaseApplication;

public class DeviceInfo {

    /**
     * Its monitor is both what getUniqueId waits on and what onMacAddress notifies, so both sides
     * must use this one object.
     */
    private static MacAddressCallback macCallback = new MacAddressReceiver();

    private static String cachedUuid;

    public static String getUniqueId() {
        String uuid = loadCachedUuid();
        if (uuid == null) {
            StringBuilder sb = new StringBuilder();
            String imei = getImei();
            if (!TextUtils.isEmpty(imei))
                imei = imei.trim().replaceAll("-", "");

            // A MAC delivered by an earlier request is reused without asking again.
            String mac = macAddress;
            if (mac == null) {
                requestMacAddress(macCallback);
                // Block until the callback has delivered a MAC address (or null)
                synchronized (macCallback) {
                    try {
                        // Checking the flag under the lock covers a callback that already ran
                        // inside requestMacAddress, which leaves no notify to wait for; the
                        // background path can take about 30 seconds (60 polls 500 ms apart).
                        if (!macReady)
                            macCallback.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (macAddress == null)
                    mac = "";
                else
                    mac = macAddress;
            }
            if (!TextUtils.isEmpty(mac))
                mac = mac.trim().replaceAll("-|\\.|:", "");
            if (!TextUtils.isEmpty(imei)) {
                sb.append(imei);
                sb.append("-");
            }
            if (!TextUtils.isEmpty(mac))
                sb.append(mac);

            // IMEI "12-34" and MAC "AA:BB" give "1234-AABB"; with no IMEI the result is just
            // "AABB", which is returned but never stored.
            uuid = sb.toString();
            if (isValidUuid(uuid)) {
                SharedPreferences sp = BaseApplication.getPreferences();
                if (sp != null)
                    sp.edit().putString("uuid", uuid).commit();
            }
        }
        return uuid;
    }

    public interface MacAddressCallback {

        void onMacAddress(String mac);
    }

    public static synchronized void requestMacAddress(MacAddressCallback callback) {
        try {
            WifiManager wifiManager = (WifiManager) BaseApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null) {
                callback.onMacAddress(null);
                return;
            }
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();
            if (macAddress != null)
                callback.onMacAddress(macAddress);
            else {
                // Nothing notifies this new lock, so the thread's timed waits act as pauses
                // between polls.
                Object lock = new Object();
                (new MacAddressThread(wifiManager, lock, callback)).start();
            }
        } catch (Exception exception) {
            // Failures still fire the callback with null, which releases a waiting getUniqueId.
            callback.onMacAddress(null);
            exception.printStackTrace();
        }
    }


    /**
     * Written only by MacAddressReceiver; macReady starts false and is only ever set true, so
     * after the first delivery later calls skip the wait.
     */
    static boolean macReady;
    static String macAddress;

    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    private static boolean isValidUuid(String uuid) {
        if (!TextUtils.isEmpty(uuid)) {
            // Needs text after the first hyphen: "1234-AABB" passes, while "AABB" and "1234-" fail
            // since split drops trailing empty parts.
            String[] parts = uuid.split("-");
            return parts.length > 1 && !TextUtils.isEmpty(parts[1]);
        }
        return false;
    }

    public static String getNetworkType() {

        Context context = BaseApplication.getInstance();
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取网络服务
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iType = null;
        NetworkInfo[] network_infos = mConnectivityManager.getAllNetworkInfo(); // 获取已知的所有网络连接的信息
        try {
            // Each connected entry overwrites iType, so the last connected network in the array
            // decides; mobile reports TelephonyManager's numeric type as text.
            for (int i = 0; i < network_infos.length; i++) {
                if (network_infos[i].isConnected()) // 判断 NetworkInfo 对象是否为当前连接状态可用,并进行赋值
                {
                    if (network_infos[i].getTypeName().toUpperCase().contains("MOBILE")) {
                        iType = "" + mTelephonyManager.getNetworkType();
                    } else if (network_infos[i].getTypeName().toUpperCase().contains("WIFI")) {
                        iType = "WIFI";
                    } else {
                        iType = "UNKNOWN";
                    }
                }
            }
        } catch (Exception e) {
            iType = "UNKNOWN";
        }
        if (iType == null)
            iType = "UNKNOWN";

        return iType;
    }

    public static String getAppVersionName() {
        PackageInfo pi = getPackageInfo();
        return pi == null ? "" : pi.versionName;
    }

    private static String loadCachedUuid() {
        if (!TextUtils.isEmpty(cachedUuid))
            return cachedUuid;
        SharedPreferences sp = BaseApplication.getPreferences();
        if (sp != null) {
            String uuid = sp.getString("uuid", null);
            if (isValidUuid(uuid))
                cachedUuid = uuid;
            else
                return null;
            return cachedUuid;
        } else {
            return null;
        }
    }

    private static PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            Context c = BaseApplication.getInstance();
            pi = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (Exception e) {
        }
        return pi;
    }
}
