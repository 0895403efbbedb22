/*
 * Runs off the UI path: it posts an empty parameter map to url and sends the raw reply to
 * DashMainActivity's handler as message 1001.
 */
package com.jd.lib.now;

import android.os.Message;

import com.jd.lib.now.utils.HttpUtils;

import java.util.HashMap;

class FetchAliasTask implements Runnable {
  final DashMainActivity activity;
  final String url;

  FetchAliasTask(DashMainActivity activity, String url) {
    this.activity = activity;
    this.url = url;
  }

  @Override
  public void run() {
    HashMap<String, String> params = new HashMap<>();
    String result = HttpUtils.post(url, params);

    Message msg = new Message();
    msg.what = 1001;
    msg.obj = result;
    // The handler ignores a null reply, so a failed post changes nothing on screen.
    activity.handler.sendMessage(msg);
  }
}
