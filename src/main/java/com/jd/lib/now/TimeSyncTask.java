/*
 * Fetches the timing values for CustomAldaFenView by posting app and device details to url.
 * Nothing is sent back to the activity, so on any failure the view simply keeps its earlier
 * timings.
 */
package com.jd.lib.now;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.jd.lib.now.utils.HttpUtils;
import com.aldafen.view.CustomAldaFenView;

import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Posts version and device fields to the given url. When the reply code is "0", it passes the
 * server's time, low and high values to CustomAldaFenView.setTimings.
 */
class TimeSyncTask implements Runnable {
  final Step3Activity activity;
  final String url;

  TimeSyncTask(Step3Activity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run() {
    HashMap<String, String> params = new HashMap<>();
    // getPackageInfo comes first, so if it fails the empty catch skips all five fields and the
    // post goes out with an empty map.
    try {
      PackageInfo pi = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
      // versionCode is sent as decimal text; for example, 12 becomes "12".
      params.put("curVersion", "" + pi.versionCode);
      params.put("plat", "Android");
      params.put("app_version", pi.versionName);
      // URLEncoder.encode without a charset uses the platform default encoding.
      params.put("mobileType", URLEncoder.encode((android.os.Build.MODEL)));
      params.put("plat_version", Build.VERSION.RELEASE);
    } catch (Exception e) { }
    String result = HttpUtils.post(url, params);
    // A null reply is skipped without logging.
    if (result != null) {
      try {
        JSONObject obj = new JSONObject(result);
        String code = obj.getString("code");
        if (code.equals("0")) {
          JSONObject timeObj = obj.getJSONObject("data");
          if (null != timeObj) {
            String low = timeObj.getString("low");
            String high = timeObj.getString("high");
            String time = timeObj.getString("time");
            // A missing key or non-numeric text throws instead, and the catch below logs it,
            // leaving the timings as they were.
            if (low != null & high != null & time != null) {
              int lowTime = Integer.parseInt(low);
              int highTime = Integer.parseInt(high);
              int syncTime = Integer.parseInt(time);
              // The values are passed in the order time, low, high, not the order they were read.
              CustomAldaFenView.setTimings(syncTime, lowTime, highTime);
            }
          }
        }
      } catch (Exception e) {
        Log.e("tide", "getTime error" + e.toString());
      }
    }
  }
}
