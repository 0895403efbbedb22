package com.jd.lib.now;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.jd.lib.now.utils.HttpUtils;

import java.util.HashMap;

/**
 * Posts the installed version code as curVersion and sends the raw reply, which may be null, to
 * the handler as message 3.
 */
class FetchUpdateTask implements Runnable {
  final DashMainActivity activity;
  final String url;

  FetchUpdateTask(DashMainActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run() {
    HashMap<String, String> params = new HashMap<>();
    try {
      PackageInfo pi = BaseApplication.getInstance().getPackageManager().getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
      params.put("curVersion", "" + pi.versionCode);
    } catch (Exception e) { }
    String result = HttpUtils.post(url, params);

    Message msg = new Message();
    msg.what = 3;
    msg.obj = result;
    activity.handler.sendMessage(msg);
  }
}
