// Stand-in for the device set-up SDK: one slot of the found-device list.
package com.device.data;

import android.graphics.drawable.Drawable;

public class DeviceItem {
    private int state;
    private String name;
    private String ip;
    private String mac;
    private Drawable icon;
    private boolean selected;

    public void setState(int state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
