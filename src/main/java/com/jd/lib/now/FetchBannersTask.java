/*
 * Posts OS, app version and device model to url and sends the raw reply to DashMainActivity's
 * handler as message 8, which reloads the banners.
 */
package com.jd.lib.now;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Message;
import android.util.Log;

import com.jd.lib.now.utils.HttpUtils;

import java.net.URLEncoder;
import java.util.HashMap;

class FetchBannersTask implements Runnable {
  final DashMainActivity activity;
  final String url;

  FetchBannersTask(DashMainActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run() {
    HashMap<String, String> params = new HashMap<>();
    try {
      PackageInfo pi = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
      params.put("os", "Android");
      params.put("v", pi.versionName);
      // URLEncoder.encode(String) without a charset uses the platform default encoding.
      params.put("mobileType", URLEncoder.encode(Build.MODEL));
    } catch (Exception e) { }
    String result = HttpUtils.post(url, params);
    Log.d("wave", "getBranderList.. ,response = " + result);
    Message msg = new Message();
    msg.what = 8;
    msg.obj = result;
    activity.handler.sendMessage(msg);
  }
}
