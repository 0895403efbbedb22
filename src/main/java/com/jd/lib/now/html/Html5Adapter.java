/*
 * Serves the requests a page's script sends through the JavaScript bridge. The inner JsHandler
 * shares the adapter's context, Handler, progress dialog and saved callback. Some requests are
 * handled at once: dialogs are shown and activities are started. Others are forwarded as Messages
 * to the owner's Handler under codes 1 (config data), 2 (page event), 3 (loading flag), 5 (title),
 * 6 (input type), 8 (request url) and 9 (go back). openSkipPage and weChatRequest leave their
 * callback in the adapter field, and finishWith answers it later.
 */
package com.jd.lib.now.html;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.jd.lib.now.DashMainActivity;
import com.jd.lib.now.R;
import com.jd.lib.now.utils.IntentUtils;
import com.jd.lib.now.view.TipDialog;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class Html5Adapter {
    private String url;
    private String tag="GAO";
    Handler handler;
    Context context;
    private ProgressDialog progressDialog;
    /**
     * Each method receives the raw string sent by the page. Most parse that string as a JSON
     * object and drop the request quietly when parsing fails.
     */
    public class JsHandler implements  WebViewJavascriptBridge.BridgeHandler
    {
        @Override
        public void showConfirm(String data, WebViewJavascriptBridge.ResponseCallback callback) {
            Log.e("GAO","Html5Adapter toast: "+data);

            try {
                JSONObject jb=new JSONObject(data);

                TipDialog tipDialog=new TipDialog(context,R.style.jdPromptDialog);
                tipDialog.showTwoButtons = true;
                tipDialog.content = jb.optString("messageTitle");
                tipDialog.cancelText = jb.optString("messageNo");
                tipDialog.okText = jb.optString("messageYes");
                tipDialog.show();
                tipDialog.setOkListener(new ConfirmListener(this,callback,tipDialog));
                tipDialog.setCancelListener(new CancelListener(this,callback,tipDialog));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        @Override
        public void onPageEvent(String data) {

            // The string is forwarded unparsed, under code 2.
            Message msg = new Message();
            msg.what = 2;

            msg.obj = data;
            handler.sendMessage(msg);
        }

        @Override
        public void openSkipPage(String data, WebViewJavascriptBridge.ResponseCallback callback) {
            // The callback is saved for finishWith, because this method never answers it itself.
            // Saving it replaces any callback still waiting.
            Html5Adapter.this.callback = callback;
            JSONObject jsonObject = null;
            try {

                jsonObject = new JSONObject(data);
                String url = jsonObject.optString("url");
                // An empty or missing url opens nothing. The isSkip extra is the only difference
                // from goSku, which starts the same activity.
                if(!url.isEmpty())
                {
                    Intent intent=new Intent();
                    intent.putExtra("isSkip",true);
                    intent.putExtra("url", url);
                    intent.setClass(context, Html5Activity.class);
                    context.startActivity(intent);
                }
            }catch (Exception e){};
        }

        @Override
        public void openExternal(String data) {
            Log.e("GAO","Html5Adapter view: "+data);
            // Here data is used directly as the URI, not as JSON. Adding the browsable category
            // and clearing the component and selector leaves the choice of app to whatever handles
            // the view action for that URI. ActivityNotFoundException is not caught here.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            context.startActivity(intent);
        }

        @Override
        public void showAlert(String data) {
                Log.e("GAO","Html5Adapter alert: "+data);
                try {
                    JSONObject jb=new JSONObject(data);

                    String message=jb.optString("message");
                    String buttonName=jb.optString("buttonName");
                    // An empty message shows nothing. An empty buttonName falls back to the fixed
                    // label "确定".
                    if(!message.isEmpty()) {
                        TipDialog tipDialog=new TipDialog(context,R.style.jdPromptDialog);
                        tipDialog.content = message;
                        if(!buttonName.isEmpty())
                        {
                            tipDialog.confirmText = buttonName;
                        }
                        else
                        {
                            tipDialog.confirmText = "确定";
                        }
                        tipDialog.show();
                        // The single button only dismisses the dialog.
                        tipDialog.setConfirmListener(new DismissListener(this, tipDialog));

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

        }

        @Override
        public void openApp(String data) {

            // The data string is ignored. The main activity is opened by package and class name.
            IntentUtils.openComponent(context, "com.jd.lib.now", "com.jd.lib.now.DashMainActivity");

        }
        @Override
        public void setInputType(String data) {
            JSONObject jsonObject = null;
            try {
                // Unparsable data returns before any message is sent. A missing type key sends an
                // empty string under code 6.
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            Message msg = new Message();
            msg.what = 6;
            msg.obj = jsonObject.optString("type");
            handler.sendMessage(msg);
        }

        @Override
        public void goSku(String data) {
            JSONObject jsonObject= null;
            try {
                jsonObject = new JSONObject(data);
                String url=jsonObject.optString("url");
                if(!url.isEmpty())
                {
                    Intent intent=new Intent();
                    intent.putExtra("url", url);
                    intent.setClass(context, Html5Activity.class);
                    context.startActivity(intent);
                }
            } catch (Exception e){};

        }

        @Override
        public void goBack(String data, WebViewJavascriptBridge.ResponseCallback callback) {
            // The page gets its "1" before the owner handles code 9, whatever the owner then does.
            callback.onResponse("1");
            Message msg = new Message();
            msg.what = 9;
            handler.sendMessage(msg);

        }
        @Override
        public void goHome(String data) {
            Intent intent=new Intent();
            // Same effect as onBack. CLEAR_TOP brings an existing DashMainActivity forward and
            // finishes the activities above it in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, DashMainActivity.class);
            context.startActivity(intent);
        }
        @Override
        public void onBack(String data) {
            Intent intent=new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context, DashMainActivity.class);
            context.startActivity(intent);

        }



        @Override
        public void weChatRequest(String data, WebViewJavascriptBridge.ResponseCallback callback) {
            // The callback is stored for finishWith. The url, or an empty string if the key is
            // missing, goes to the owner under code 8.
            Html5Adapter.this.callback = callback;
            try {
                JSONObject jb= new JSONObject(data);
                String url=jb.optString("url");
                Message msg = new Message();
                msg.what = 8;
                msg.obj = url;
                handler.sendMessage(msg);
            }
            catch (Exception e){e.printStackTrace();}
        }

        @Override
        public void handle(String data, WebViewJavascriptBridge.ResponseCallback callback) {
            try {
                Log.e("GAO","Html5Adapter D: "+data);
                JSONObject jb= new JSONObject(data);
                String type=jb.optString("type");
                JSONObject result=new JSONObject();

                if ("config".equals(type)) {
                    Log.e("GAO","隐藏显示按钮,颜色"+data);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = jb.optString("data");
                    handler.sendMessage(msg);
                    return;
                } else if ("loading".equals(type)) {
                    Log.e("GAO","加载效果: "+data);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.obj = jb.optBoolean("show");
                    handler.sendMessage(msg);
                    return;
                } else if ("post".equals(type)) {
                    Log.e("GAO","post----------------------------------- D: "+data);
                    JSONObject dataJb=jb.getJSONObject("data");

                }
                StringEntity postingString=new StringEntity("","utf-8");

            }catch (Exception e){e.printStackTrace();}
            if(callback!=null) {
                callback.onResponse("yyyyyy");
            }
        }


        @Override
        public void showLoading(String data) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String status = jsonObject.optString("status");
                String content = jsonObject.optString("content");
                if (content != null && status.equals("on")) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    progressDialog= ProgressDialog.show(context, null, content);    //原生等待转圈
                }else if(status.equals("off")){
                    progressDialog.dismiss();                            //关闭等待转圈
                }

            } catch (Exception e) {
            }
        }
        @Override
        public void setTitle(String data)
        {
            // The raw string goes to the owner unparsed, under code 5.
            Message msg = new Message();
            msg.what = 5;
            msg.obj = data;
            handler.sendMessage(msg);
        }
        @Override
        public void showAlertConfirm(String data, WebViewJavascriptBridge.ResponseCallback callback) {
            Log.e("GAO","Html5Adapter alert: "+data);
            try {
                JSONObject jb=new JSONObject(data);
                TipDialog tipDialog=new TipDialog(context,R.style.jdPromptDialog);
                tipDialog.title = jb.optString("title");
                tipDialog.content = jb.optString("content");
                tipDialog.tertiaryContent = jb.optString("content2");
                tipDialog.warning = jb.optString("warn");
                tipDialog.confirmText = jb.optString("button");
                tipDialog.showTwoButtons = true;
                tipDialog.cancelText = jb.optString("button1");
                tipDialog.okText = jb.optString("button2");
                tipDialog.show();
                tipDialog.setOkListener(new AlertConfirmListener(this,callback,tipDialog));
                tipDialog.setCancelListener(new AlertCancelListener(this,callback,tipDialog));


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Callback saved by openSkipPage or weChatRequest, or null when none is waiting. Only one is
     * held, so a second request made before finishWith replaces the first, which then goes
     * unanswered.
     */
    WebViewJavascriptBridge.ResponseCallback callback;
    /**
     * All forwarded requests go to handler. context starts the activities and hosts the dialogs.
     */
    public Html5Adapter(Context context, String url, Handler handler) {
        this.url = url;
        this.context = context;
        this.handler = handler;
    }
    /**
     * Dismisses the progress dialog if one was ever shown, then answers the saved callback with
     * responseData. Clearing the field afterwards means a second call sends nothing.
     */
    public void finishWith(String responseData) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (callback != null) {
            callback.onResponse(responseData);
            callback = null;
        }
    }

}
