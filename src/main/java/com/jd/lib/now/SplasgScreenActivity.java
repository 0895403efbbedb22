/*
 * Shows the loading layout and, after 3000 ms, posts a guide runnable on first launch or a login
 * runnable otherwise, decided by a stored boolean flag.
 */
package com.jd.lib.now;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.InstrumentedActivity;

public class SplasgScreenActivity extends InstrumentedActivity {
	SharedPreferences prefs;
	
	private boolean isFirstLaunch() {
		// Without preferences the launch counts as a repeat, so the login path runs.
		if (prefs == null) return false;
		// A missing "jdnow_jdnow_new1" key reads as false and therefore counts as a first launch.
		return prefs.getBoolean("jdnow_jdnow_new1", false) == false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		BaseApplication.getInstance();
		prefs = BaseApplication.getPreferences();
		if (isFirstLaunch()) {
			new Handler().postDelayed(new SplashGuideRunnable(this), 3000);
		} else {
			new Handler().postDelayed(new SplashLoginRunnable(this), 3000);
		}
	}
}
