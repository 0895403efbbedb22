/*
 * Shows one full-screen TextView with a fixed caption, replaced by the notification title and
 * alert text from the JPush extras whenever the activity has a launching intent.
 */
package com.jd.lib.now.push;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

/**
 * 自定义的Activity，显示通知的标题和内容。
 */
public class TestActivity extends Activity {
	
	@Override    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TextView contentView = new TextView(this);
		contentView.setText("用户自定义打开的Activity");
		
		// 如果成功打开的话，可以显示对应的通知内容
		if (null != getIntent()) {
        	Bundle bundle = getIntent().getExtras();
        	String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        	String content = bundle.getString(JPushInterface.EXTRA_ALERT);
        	// A missing title or alert shows as the text "null", since string concatenation
        	// renders null that way.
        	contentView.setText("Title : " + title + "  " + "Content : " + content);
		}
		
		// 加入内容视图
		addContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

}
