/*
 * Posts an empty parameter map to url and hands the raw reply to DashMainActivity's handler as
 * message 11, which updates the unread spot.
 */
package com.jd.lib.now;

import android.os.Message;

import com.jd.lib.now.utils.HttpUtils;

import java.util.HashMap;

class FetchNewsSumTask implements Runnable {
  final DashMainActivity activity;
  final String url;

  FetchNewsSumTask(DashMainActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run() {
    HashMap<String, String> params = new HashMap<>();
    String result = HttpUtils.post(url, params);

    Message msg = new Message();
    msg.what = 11;
    msg.obj = result;
    activity.handler.sendMessage(msg);
  }
}
