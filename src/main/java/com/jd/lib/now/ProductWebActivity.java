/*
 * Shows a product page in a WebView. onCreate reads the "url" and "type" extras and picks the
 * full-screen WebView for "del" or the card WebView otherwise. It turns on JavaScript, DOM storage
 * and the app cache, extends the user agent, and registers a JavaScript bridge backed by an
 * Html5Adapter. It then asks AccountManager for a jump token, and JumpTokenCallback handles the
 * result instead of the page being loaded here. WeChat SDK traffic goes through handleIntent in
 * onCreate and onNewIntent, and the type code of each response is sent to the bridge via
 * finishWith.
 */
package com.jd.lib.now;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.html.Html5Adapter;
import com.jd.lib.now.html.WebViewJavascriptBridge;
import com.jd.lib.now.utils.ActivityStack;
import com.jd.lib.now.util.AppConfig;
import com.jd.lib.now.util.DeviceInfo;
import com.jd.lib.now.util.ScriptLoader;
import com.jd.lib.now.view.TipDialog;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品介绍页
 */
public class ProductWebActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Assigned once in onCreate: webView2 inside the full frame when type is "del", otherwise
     * webView inside the card frame.
     */
    WebView webView;
    private String url;
    /**
     * Passed to the Html5Adapter so that bridge work can post back to this activity.
     */
    public Handler handler = new ProductWebHandler(this);

    TextView titleView;
    TextView rightButton;
    /**
     * Filled only when type is "del"; both fields stay null for every other type.
     */
    private String serialNumber;
    private String bindId;

    LinearLayout buttonBar;
    /**
     * Taken from the "type" extra and may be null; "add" and "del" change layout and back
     * handling, and any other value behaves like a plain page.
     */
    String type;

    Html5Adapter bridgeHandler;
    /**
     * Set true only for "add"; when there is no WebView history, back then shows the unbind dialog
     * instead of finishing.
     */
    boolean addMode = false;
    boolean fromDashMain = false;
    /**
     * Only read in onBackPressed; finishOnBack, when true, skips every other back rule and
     * finishes.
     */
    boolean closeOnBack = false;
    boolean finishOnBack = false;

    IWXAPI wxApi;

    Runnable pendingRunnable = new ProductShowTitleCloseRunnable(this);

    /**
     * The okay slot shows "否" and the cancel slot "是", so the cancel-slot listener handles the
     * user agreeing to cancel the binding. Outside touches cannot dismiss the dialog.
     */
    public void showUnbindDialog() {
        TipDialog tipDialog = new TipDialog(ProductWebActivity.this, R.style.jdPromptDialog);
        tipDialog.setOutsideTouchCancelable(false);
        tipDialog.content = " 取消本次绑定设置吗?";
        tipDialog.showTwoButtons = true;
        tipDialog.okText = "否";
        tipDialog.cancelText = "是";
        tipDialog.show();
        tipDialog.setOkListener(new ProductDialogDismissListener(this, tipDialog));
        tipDialog.setCancelListener(new ProductDashClickListener(this, tipDialog));
    }

    private void onWxPayDone() {
    }

    private void handleWxResponse(com.tencent.mm.sdk.f.e.a paramResp) {

    }

    /**
     * Dispatches on the request's a() code: 3 calls onWxPayDone, 4 casts the request and calls
     * handleWxResponse, and any other code is ignored.
     */
    @Override
    public void onReq(com.tencent.mm.sdk.d.a paramBaseReq) {
        switch (paramBaseReq.a()) {
            case 3:
                onWxPayDone();
                break;
            case 4:
                handleWxResponse((com.tencent.mm.sdk.f.e.a) paramBaseReq);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(com.tencent.mm.sdk.d.b paramBaseResp) {
        // The switch has only a default branch, so every response's code a is sent to the bridge
        // as a string, e.g. a = -2 becomes "-2".
        switch (paramBaseResp.a) {
            default:
                bridgeHandler.finishWith(paramBaseResp.a + "");
        }
    }

    /**
     * Only request code 4 is handled: it toasts the returned "data" extra, and a null result
     * intent shows nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        switch (requestCode) {
            case 4:
                if (returnIntent != null) {
                    Toast.makeText(this, "ProductWebActivity 返回: " + returnIntent.getStringExtra("data"), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Order of checks: finishOnBack first, then "add"/"del" pages, then plain pages with history,
     * then pages with no history.
     */
    @Override
    public void onBackPressed() {
        if (finishOnBack) {
            finish();
        } else {
            // On "add"/"del" pages served from the app's own host, back goes to the page script
            // instead of native navigation. Pages on other hosts use WebView history, or finish
            // when there is none.
            if (type != null && (type.equals("del") || type.equals("add"))) {
                // No page yet (the jump token still pending) counts as a foreign host.
                String host = webView.getUrl() == null ? null : Uri.parse(webView.getUrl()).getHost();
                String baseHost = Uri.parse(AppConfig.baseUrl).getHost();
                // A null host never equals baseHost, so it takes the foreign-host branch.
                if (baseHost.equals(host)) {
                    ScriptLoader.loadScript(webView, "NativeEvent.onback()");
                    // The close button gives a way out, since the script call does not navigate
                    // natively.
                    if (webView.canGoBack() && !fromDashMain) {
                        findViewById(R.id.title_close).setVisibility(View.VISIBLE);
                    }
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else
                    finish();
            } else if (webView.canGoBack()) {
                // Coming from the dash main screen, back opens DashMainActivity without popping
                // history or finishing this activity.
                if (fromDashMain) {
                    Intent intent = new Intent();
                    intent.setClass(this, DashMainActivity.class);
                    startActivity(intent);
                } else {
                    findViewById(R.id.title_close).setVisibility(View.VISIBLE);
                    webView.goBack();
                    closeOnBack = true;
                }
            } else {
                if (addMode) {
                    showUnbindDialog();
                } else {
                    finish();
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_web);
        ActivityStack.getInstance().addActivity(this);
        Log.e("GGG", "ProductWebActivity onCreated, size = " + ActivityStack.getInstance().size());
        titleView = (TextView) findViewById(R.id.titleText);
        // Created before the handleIntent call at the end of onCreate, which needs it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // The intent must carry extras with a non-null "url"; url.isEmpty() below is called on
        // this value.
        url = getIntent().getExtras().getString("url");
        type = getIntent().getExtras().getString("type");
        buttonBar = (LinearLayout) findViewById(R.id.ll_rb);
        findViewById(R.id.title_back).setVisibility(View.VISIBLE);
        findViewById(R.id.title_back).setOnClickListener(new ProductBackClickListener(this));
        findViewById(R.id.title_close).setOnClickListener(new ProductFinishClickListener(this));

        rightButton = (TextView) findViewById(R.id.titleRightButton);
        if (type != null && type.equals("del")) {
            serialNumber = getIntent().getExtras().getString("sn");
            bindId = getIntent().getExtras().getString("bindId");
        } else if (type != null && type.equals("add")) {
            buttonBar.setVisibility(View.VISIBLE);
            rightButton.setText("取消");
            titleView.setText("绑定商品");
            addMode = true;
        }
        rightButton.setOnClickListener(new ProductActionClickListener(this));
        RelativeLayout cardProducFrame = (RelativeLayout) findViewById(R.id.frame_card);
        RelativeLayout fullFrame = (RelativeLayout) findViewById(R.id.frame_full);
        if (type != null && type.equals("del")) {
            fullFrame.setVisibility(View.VISIBLE);
            webView = (WebView) fullFrame.findViewById(R.id.webView2);
        } else {
            webView = (WebView) cardProducFrame.findViewById(R.id.webView);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        // Result: "jdapp;android;jdnow;<version>;<network>;" followed by the WebView's default
        // agent string.
        StringBuilder ua = new StringBuilder();
        ua.append("jdapp").append(';').append("android").append(';').append("jdnow").append(';')
                .append(DeviceInfo.getAppVersionName()).append(';').append(DeviceInfo.getNetworkType()).append(';')
                .append(webView.getSettings().getUserAgentString());
        webView.getSettings().setUserAgentString(ua.toString());
        webView.setVerticalScrollBarEnabled(false);
        // The adapter's inner JsHandler receives JavaScript calls through the bridge. The adapter
        // itself is kept so onResume and onResp can call finishWith.
        bridgeHandler = new Html5Adapter(this, "0", handler);
        new WebViewJavascriptBridge(this, webView, bridgeHandler.new JsHandler());
        String dir = getApplicationContext().getCacheDir().getAbsolutePath() + "/jdnow_cache";
        Log.e("DEVLOG", "path=" + dir);
        webView.getSettings().setAppCachePath(dir);
        // An empty url falls back to a fixed goods page under AppConfig.baseUrl.
        if (url.isEmpty()) {
            url = AppConfig.baseUrl + "/goods.html?sn=N-0100-BM2MNBM2MN==8f35760c-47ea-4014-9327-921e1c8bc793";
        }

        // Nothing is loaded directly; the page load depends on the token request's callback.
        loadJumpUrl(url);
        // Lets the SDK dispatch any request or response in the launching intent to onReq/onResp.
        this.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls see the newest intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (bridgeHandler != null) {
            bridgeHandler.finishWith("0");
        }
    }

    /**
     * Builds {"to": goodsUrl, "action": "to", "app": "jdapp"} and sends it with a
     * JumpTokenCallback that holds goodsUrl. A JSONException is only logged and the request still
     * goes out. The returned string is always empty.
     */
    private String loadJumpUrl(String goodsUrl) {
        Log.e("DEVLOG", "generUrl start----->" + goodsUrl);

        JSONObject jsonObjectParam = new JSONObject();
        try {
            jsonObjectParam.put("to", goodsUrl);
            jsonObjectParam.put("action", "to");
            jsonObjectParam.put("app", "jdapp");
        } catch (JSONException e) {
            Log.e("DEVLOG", e.toString());
        }

        AccountManager.getHelper().reqJumpToken(jsonObjectParam.toString(), new JumpTokenCallback(this, goodsUrl));

        return "";
    }

}
