/*
 * Hosts a web page in a WebView under a title bar, wired to a JavaScript bridge. onCreate reads
 * url, title and flags from the intent and wires the title buttons and the WebView. It then loads
 * the page directly or, when needLogin holds (its default), first requests a jump token whose
 * callback loads the page. Package-visible fields like webView, jsHelper, finishPending and
 * loadFailed are shared with the helper listeners, tasks and ActivityMessageHandler, and wxApi
 * results reach the page through jsHelper.finishWith.
 */
package com.jd.lib.now.html;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.jd.lib.now.BaseApplication;
import com.jd.lib.now.DashMainActivity;
import com.jd.lib.now.LoginActivity;
import com.jd.lib.now.R;
import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.util.DeviceInfo;
import com.jd.lib.now.util.ScriptLoader;

import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Html5Activity extends Activity implements com.tencent.mm.sdk.openapi.IWXAPIEventHandler {
    private WebViewJavascriptBridge bridge;
    private String url;
    private String type;
    private boolean isSkip = false;
    private boolean needLogin = false;
    WebView webView;
    TextView titleText;
    private TextView rightButton;
    private TextView closeButton;
    Html5Adapter jsHelper;
    /**
     * Raised by handleBack on a skip page and cleared by the page's hasBackUrl reply;
     * FinishTimerTask finishes only while it is set.
     */
    boolean finishPending = false;
    /**
     * Set when the jump-token request errors or fails, so handleBack then finishes at once instead
     * of using WebView history.
     */
    boolean loadFailed = false;
    TimerTask finishTask = new FinishTimerTask(this);
    protected Handler handler = new ActivityMessageHandler(this);
    Runnable showCloseTask = new ShowCloseButtonTask(this);

    com.tencent.mm.sdk.openapi.IWXAPI wxApi;

    /**
     * Sends AccountManager a JSON body of to=url, action=to and app=jdapp; the page loads later in
     * JumpTokenCallback, and the returned string carries no address.
     */
    private String requestJumpUrl(String url) {

        Log.e("GAO", "generUrl start----->" + url);

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("to", url);
            jsonObject.put("action", "to");
            jsonObject.put("app", "jdapp");
        } catch (JSONException exception) {
            Log.e("GAO", exception.toString());
        }

        AccountManager.getHelper().reqJumpToken(jsonObject.toString(), new JumpTokenCallback(this, url));

        return "";
    }

    private void handleWxEvent(com.tencent.mm.sdk.f.e.a resp) {

    }

    /* Methods */
    private void onWxDone() {

    }

    private void loadPage(String url) {
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.getSettings().setAppCacheEnabled(false);
        // Built on the default agent, since onCreate has already prefixed the current one.
        String appUserAgent = "jdapp;android;jdnow;" + DeviceInfo.getAppVersionName() + ";" + DeviceInfo.getNetworkType() + ";" + WebSettings.getDefaultUserAgent(this);
        this.webView.getSettings().setUserAgentString(appUserAgent);
        this.webView.loadUrl(url);
    }

    /**
     * Checks in order: a failed token load finishes; a skip page runs page.back() and raises
     * finishPending; otherwise WebView history is used, and with none left the activity finishes,
     * first opening LoginActivity when logged out or DashMainActivity when this is the task's
     * root.
     */
    public void handleBack() {
        if (loadFailed) {
            finish();
        } else if (this.isSkip) {
            ScriptLoader.loadScript(this.webView, "page.back()");
            this.finishPending = true;
        } else {
            if (this.webView.canGoBack()) {
                // After stepping back once, the close button is shown so the user can leave
                // without retracing every page.
                findViewById(R.id.title_close).setVisibility(View.VISIBLE);
                this.webView.goBack();
            } else {
                if (!BaseApplication.getInstance().isLoggedIn(this)) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    if (isTaskRoot()) {
                        startActivity(new Intent(this, DashMainActivity.class));
                    }
                }
                finish();
            }
        }
    }

    /* Event handlers */
    @Override
    public void onReq(com.tencent.mm.sdk.d.a req) {
        switch (req.a()) {
            case 3:
                onWxDone();
                break;
            case 4:
                handleWxEvent((com.tencent.mm.sdk.f.e.a) req);
                break;
        }
    }

    @Override
    public void onResp(com.tencent.mm.sdk.d.b event) {
        // Every response, whatever event.a holds, is passed to the page as its decimal text;
        // onCreate creates jsHelper before its handleIntent call, so it is set here.
        switch (event.a) {
            default:
                this.jsHelper.finishWith("" + event.a);
                break;
        }
    }

    /**
     * Downloads never load in the WebView; the URL goes to whichever app answers ACTION_VIEW for
     * it.
     */
    private class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String urlOut, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            Uri uri = Uri.parse(urlOut);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(browserIntent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_html5);

        // getExtras() must not be null here, so the launching intent has to carry at least the url
        // extra.
        this.url = getIntent().getExtras().getString("url");
        this.isSkip = getIntent().getBooleanExtra("isSkip", false);
        // needLogin defaults to true, so a caller must pass false to skip the jump-token step.
        this.needLogin = getIntent().getBooleanExtra("needLogin", true);

        this.titleText = (TextView) findViewById(R.id.titleText);
        this.type = getIntent().getExtras().getString("type");
        this.wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        String title = getIntent().getExtras().getString("title");
        if (title != null) {
            this.titleText.setText(title);
        }

        // init buttons
        findViewById(R.id.title_back).setVisibility(View.VISIBLE);
        findViewById(R.id.title_back).setOnClickListener(new BackClickListener(this));

        this.closeButton = (TextView) findViewById(R.id.title_close);
        this.closeButton.setOnClickListener(new CloseClickListener(this));

        this.rightButton = (TextView) findViewById(R.id.titleRightButton);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.rightButton.setText("关闭");
        this.rightButton.setOnClickListener(new RightButtonClickListener(this));

        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.setDownloadListener(new ExternalDownloadListener());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsToJava(), "stub");
        String appUserAgent = "jdapp;android;jdnow;" + DeviceInfo.getAppVersionName() + ";" + DeviceInfo.getNetworkType() + ";" + this.webView.getSettings().getUserAgentString();
        this.webView.getSettings().setUserAgentString(appUserAgent);
        settings.setAppCacheEnabled(false);
        settings.setSupportZoom(false);
        // Enable Web DOM Storage
        settings.setDomStorageEnabled(true);

        this.webView.setVerticalScrollBarEnabled(false);
        // jsHelper and the bridge must exist before loading starts, because the bridge installs
        // the clients that inject its script and route page titles and links.
        this.jsHelper = new Html5Adapter(this, "0", handler);
        this.bridge = new WebViewJavascriptBridge(this, this.webView, this.jsHelper.new JsHandler());
        Log.e("GAO", "url=" + url);

        if (this.needLogin) {
            requestJumpUrl(this.url);
        } else {
            loadPage(this.url);
        }

        // deal wx event
        this.wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.wxApi.handleIntent(intent, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.jsHelper != null) {
            // Each return to the foreground reports 0 to the page through finishWith.
            this.jsHelper.finishWith("0");
        }
    }

    /**
     * Exposed to page script as window.stub; its methods run on the WebView's JavaScript thread,
     * not the main thread.
     */
    private class JsToJava {

        @JavascriptInterface
        public void hasBackUrl(String hasBack) {
            finishPending = false;
            // Only the exact text false finishes; true or anything else just clears finishPending,
            // so a pending FinishTimerTask will not close the page.
            if (hasBack.equals("false")) {
                finish();
            } else if (hasBack.equals("true")) {
            }
        }
    }
}
