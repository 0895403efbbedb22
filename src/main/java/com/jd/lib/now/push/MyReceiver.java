/*
 * Handles broadcasts from the JPush SDK by comparing the intent action with its action constants.
 * A received notification triggers a bare local broadcast, sent only while the main dashboard
 * reports itself in the foreground. For an opened notification, its extra JSON supplies a
 * "landing" URL and a "needLogin" flag. These choose between the web screen and the login screen,
 * and each is given the URL. The other matched actions read a value or do nothing, and start no
 * screen.
 */
package com.jd.lib.now.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.jd.lib.now.BaseApplication;
import com.jd.lib.now.DashMainActivity;
import com.jd.lib.now.LoginActivity;
import com.jd.lib.now.html.Html5Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

	/**
	 * 发送消息给前台Activity
	 */
	private void sendMessageBroadcast(Context context, Bundle extra) {
		// No extras are put on the intent, so listeners learn only that a notification arrived.
		if (DashMainActivity.isForeground) {
			Intent msgIntent = new Intent("com.jd.lib.now.MESSAGE_RECEIVED_ACTION");
			context.sendBroadcast(msgIntent);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			// 自定义消息不做处理

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			sendMessageBroadcast(context, bundle);

			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Set<String> keys = bundle.keySet();
			// A Bundle holds each key once, so at most one pass of this loop does any work: the
			// one whose key is the JSON extra, and only when that string is non-empty.
			for (String key : keys) {
				if (key.equals(JPushInterface.EXTRA_EXTRA) && !bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
					try {
						// Invalid JSON, or a missing "landing" or "needLogin" key, ends in the
						// JSONException catch, which prints it; no screen is opened.
						JSONObject obj = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

						if (obj == null) {
							continue;
						}
						String landing = "";
						int needLogin;
						landing = obj.getString("landing");     //跳转URL
						try {
							landing = URLEncoder.encode(landing, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						needLogin = obj.getInt("needLogin");              //是否登录

						if (landing != null) {
							// Only the value 1 requires login; 0 or any other number opens the
							// page directly.
							if (needLogin == 1) {
								// 登录验证
								if (BaseApplication.getInstance().isLoggedIn(context)) {
									Intent landingIntent = new Intent(context, Html5Activity.class);
									landingIntent.putExtra("url", landing);
									// NEW_TASK is required because a receiver's Context is not an
									// Activity; CLEAR_TOP drops any activities above an existing
									// instance of the target.
									landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(landingIntent);
								} else {
									//去登录
									Intent landingIntent = new Intent(context, LoginActivity.class);
									landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									landingIntent.putExtra("url", landing);
									context.startActivity(landingIntent);
								}
							} else {
								// 不需要登录
								Intent landingIntent = new Intent(context, Html5Activity.class);
								landingIntent.putExtra("needLogin", false);
								// This branch passes the URL as read from the JSON, not the
								// encoded copy that the login branches pass.
								landingIntent.putExtra("url", obj.getString("landing"));
								landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
								context.startActivity(landingIntent);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
		}

	}
}
