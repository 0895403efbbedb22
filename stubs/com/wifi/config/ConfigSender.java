// Stand-in for the device set-up SDK: reads the phone's Wi-Fi address, "sends" the configuration (the light
// view does the flashing) and reports the devices that answer: only those a test or the start command put in
// its list with addDevice(name, ip, mac); clearDevices() empties it.
package com.wifi.config;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigSender {
    private static final List<HashMap<String, Object>> devices = new CopyOnWriteArrayList<HashMap<String, Object>>();

    public Handler handler;
    private Context context;
    private int timeValue;

    public static void addDevice(String name, String ip, String mac) {
        HashMap<String, Object> device = new HashMap<String, Object>();
        device.put("Name", name);
        device.put("IP", ip);
        device.put("MAC", mac);
        devices.add(device);
    }

    public static void clearDevices() {
        devices.clear();
    }

    public void reset() {
        timeValue = 0;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The phone's Wi-Fi address, first octet in the low byte; 0 when there is none. */
    public int getIpAddress() {
        return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
    }

    /** Marks the configuration sent: its time (seconds) goes into the flashed sequence. */
    public void send() {
        timeValue = (int) (System.currentTimeMillis() / 1000);
    }

    public int getTimeValue() {
        return timeValue;
    }

    public int getItemCount() {
        return devices.size();
    }

    public void readDeviceInfo(List<HashMap<String, Object>> out) {
        for (HashMap<String, Object> device : devices) {
            out.add(new HashMap<String, Object>(device));
        }
    }
}
