/*
 * Keeps one lazily created login helper for the process and starts logout through it; a
 * LogoutCallback reports every outcome back to onLogoutDone with the same activity.
 */
package com.jd.lib.now.auth;

import android.app.Activity;
import android.util.Log;

import com.jd.lib.now.BaseApplication;

import jd.wjlogin_sdk.common.WJLoginHelper;

/**
 * Holds the shared login helper and handles logout.
 */
public class AccountManager {
    
    private static WJLoginHelper helper;
    
    /**
     * Synchronized so racing first calls build only one helper, which is created with development
     * mode off and has createGuid called once.
     */
    public static synchronized WJLoginHelper getHelper() {
        if (helper == null) {
            helper = new WJLoginHelper(BaseApplication.getInstance().getApplicationContext(), BaseApplication.getClientInfo());
            helper.SetDevleop(false);
            helper.createGuid();
        }
        return helper;
    }
    
    public static void logout(final Activity activity) {
        Log.d("WebActivity", " onLogout --> ");
        getHelper().exitLogin(new LogoutCallback(activity));
    }
    

    public static void onLogoutDone(final Activity activity) {
    }
}
