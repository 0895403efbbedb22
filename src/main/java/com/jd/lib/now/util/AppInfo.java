package com.jd.lib.now.util;

import android.content.Context;

public class AppInfo {

    /**
     * The installed package's version code, or 0 when it cannot be read.
     */
    public static int getClientVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
