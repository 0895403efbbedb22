/*
 * Runs the numbered messages posted for an Html5Activity as UI work on it: code 1 parses a JSON
 * reply and either opens the dashboard or shows a failure toast, 5 retitles the page, 8 passes
 * text to wxApi or shows a tip dialog, 7 reveals the close button, and 9 finishes the activity.
 * Every message then also reaches the base Handler.
 */
package com.jd.lib.now.html;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jd.lib.now.DashMainActivity;
import com.jd.lib.now.R;
import com.jd.lib.now.view.TipDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ActivityMessageHandler extends Handler {
    final Html5Activity activity;

    ActivityMessageHandler(Html5Activity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Log.e("GAO", "new h5 handler: " + msg.obj);
            try {
                JSONObject jsonObject = new JSONObject(msg.obj.toString());
                // optInt gives 0 when code is missing or not a number, so such a reply also opens
                // DashMainActivity.
                if (jsonObject.optInt("code") == 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity, DashMainActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "来点删除失败", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 5) {
            Log.e("GAO", "main h5 handler 5: " + msg.obj);
            String title = msg.obj.toString();
            // An empty title leaves the current one in place.
            if (!title.isEmpty()) {
                activity.titleText.setText(title);
            }
        } else if (msg.what == 8) {
            if (activity.wxApi.a()) {
                String str = msg.obj.toString();
                com.tencent.mm.sdk.e.d.a req = new com.tencent.mm.sdk.e.d.a();
                req.c = str;
                activity.wxApi.a(req);
            } else {
                TipDialog mFailDialog = new TipDialog(activity, R.style.jdPromptDialog);
                mFailDialog.secondaryContent = "未检测到手机安装微信客户端，请安装微信再试。";
                mFailDialog.confirmText = "我知道了";
                mFailDialog.show();
                mFailDialog.setConfirmListener(new DialogDismissListener(this, mFailDialog));
                // Besides the dialog, jsHelper is sent -100 through finishWith, the same call
                // onResp and onResume use for other codes.
                if (activity.jsHelper != null) {
                    activity.jsHelper.finishWith("-100");
                }
            }
        } else if (msg.what == 7) {
            try {
                activity.findViewById(R.id.title_close).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msg.what == 9) {
            activity.finish();
        }
        super.handleMessage(msg);

    }
}
