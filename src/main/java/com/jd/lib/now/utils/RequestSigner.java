package com.jd.lib.now.utils;

import android.os.Build;

import com.jd.lib.now.BaseApplication;
import com.jd.lib.now.util.AppInfo;

public class RequestSigner {

    /**
     * Client fields appended to an in-page address that already has a query, so it starts with '&'.
     * For example "&clientType=android&osVer=15&clientVer=1".
     */
    public static String buildUrlExtra() {
        return "&clientType=android&osVer=" + Build.VERSION.RELEASE
                + "&clientVer=" + AppInfo.getClientVersion(BaseApplication.getInstance());
    }
}
