// Stand-in for the device set-up SDK: the Wi-Fi name and password being sent, and the channel once known.
package com.device.data;

public class WifiConfig {
    public static String ssid;
    public static String password;
    public static byte[] channel;
    public static boolean channelReady;

    public static void setChannel(byte[] chan) {
        channel = chan;
        channelReady = chan != null;
    }
}
