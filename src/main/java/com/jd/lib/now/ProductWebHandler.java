/*
 * Applies messages for the product page to its activity on this handler's thread, choosing by
 * msg.what. Case 1 reads a JSON result and opens DashMainActivity when its code is 0, case 2
 * changes the title buttons by a page state string, 5 sets the title, 6 picks how the keyboard
 * moves the layout, 8 builds a request or answers the bridge with a dialog, and 9 closes the page.
 * Every case except 9 calls toString on msg.obj, so senders must set it.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.jd.lib.now.view.TipDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ProductWebHandler extends Handler {
    final ProductWebActivity activity;

    ProductWebHandler(ProductWebActivity productWebActivity) {
        this.activity = productWebActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            Log.e("GAO", "new h5 handler: " + msg.obj);
            try {
                // optInt reads a missing code as 0, which counts as success; text that is not JSON
                // is only printed and nothing opens.
                JSONObject jsObject = new JSONObject(msg.obj.toString());
                int code = jsObject.optInt("code");
                if (code == 0) {
                    Intent intent = new Intent();
                    intent.setClass(activity, DashMainActivity.class);
                    activity.startActivity(intent);
                } else {
                    Toast.makeText(activity, "来点删除失败", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (msg.what == 2) {
            String type = msg.obj.toString();
            // "success" hides the action button, the bottom bar and the back button, and sets
            // fromDashMain.
            if (type.equals("success")) {
                activity.rightButton.setVisibility(View.GONE);
                activity.buttonBar.setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.title_back).setVisibility(View.INVISIBLE);
                activity.fromDashMain = true;
            } else if (type.equals("goods")) {
                // The constant is written first so that a null type simply fails the test.
                if ("add".equals(activity.type)) {
                    activity.rightButton.setVisibility(View.VISIBLE);
                }
            } else if (type.equals("confirm")) {
                activity.rightButton.setVisibility(View.VISIBLE);
            } else if (type.equals("reload")) {
                // closeOnBack is cleared before the reload, so each time the flag is set it causes
                // at most one reload.
                if (activity.closeOnBack) {
                    activity.closeOnBack = false;
                    Log.e("GAO", "main h5 handler 2 : " + msg.obj);

                    activity.webView.reload();
                }

            }
        } else if (msg.what == 5) {
            Log.e("GAO", "main h5 handler 5: " + msg.obj);
            String title = msg.obj.toString();
            // An empty title keeps the current one, but the button and keyboard mode below still
            // change.
            if (!title.isEmpty()) {
                activity.titleView.setText(title);
            }
            activity.rightButton.setVisibility(View.GONE);
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else if (msg.what == 6) {
            Log.e("GAO", "main h5 handler 6: " + msg.obj);
            String inputType = msg.obj.toString();
            if (!inputType.isEmpty()) {
                // "1" resizes the window for the keyboard and "2" pans it; any other value leaves
                // the mode unchanged.
                if (inputType.equals("1")) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                } else if (inputType.equals("2")) {
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }

        } else if (msg.what == 8) { // 发起微信请求
            if (activity.wxApi.a()) {
                String code = msg.obj.toString();

                com.tencent.mm.sdk.e.d.a req = new com.tencent.mm.sdk.e.d.a();
                req.c = code;
                activity.wxApi.a(req);

            } else {
                // The bridge is answered with "-100" only when one is set; the dialog is shown
                // either way.
                if (activity.bridgeHandler != null) {
                    activity.bridgeHandler.finishWith("-100");
                }

                final TipDialog mDialog = new TipDialog(activity, R.style.jdPromptDialog);
                mDialog.secondaryContent = "未检测到手机安装微信客户端，请安装微信再试。";
                mDialog.confirmText = "我知道了";
                mDialog.show();
                mDialog.setConfirmListener(new ProductWebDismissListener(ProductWebHandler.this, mDialog)) ;
            }
        } else if ( msg.what == 9) {
            activity.finish();
        }
        // Every message, handled or not, is passed on to the base handler afterwards.
        super.handleMessage(msg);
    }
}
