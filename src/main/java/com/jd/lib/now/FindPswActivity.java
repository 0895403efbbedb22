/*
 * Shows the password-recovery web page in a WebView with JavaScript enabled and a progress bar
 * that hides at 100%. checkLoginRedirect finishes the activity when given one fixed return
 * address, and onLoginRedirect exposes that check publicly. The Back key first steps back through
 * the WebView's history and only then falls through to the normal handling.
 */
package com.jd.lib.now;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class FindPswActivity extends Activity {
    private WebView webView;
    private ProgressBar progressBar;
    private ImageView backButton;

    private void initViews() {
        backButton = (ImageView)findViewById(R.id.imageview_left);
        backButton.setVisibility(View.VISIBLE);
        // This button, shown only on this screen, finishes the activity through its listener.
        backButton.setOnClickListener(new FindPswFinishClickListener(this));

        TextView title = (TextView)findViewById(R.id.textview_title);
        title.setText("找回密码");
        progressBar = (ProgressBar)findViewById(R.id.pb);
        webView = (WebView)findViewById(R.id.psw_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new SslWebViewClient(this));

        //加载找回密码页面
        String url = "https://login.example/user/mfindpwd_notitle?appid=YOUR_APP_ID&returnurl=http%3a%2f%2fwjlogina%3fstatus%3dtrue%26action%3dlogin";
        webView.loadUrl(url);
    }

    private boolean checkLoginRedirect(String url){
        Log.e("FindPswActivity", url);
        // Exact string match only: a different host form, trailing slash or parameter order
        // returns false and leaves the page open. A match finishes the activity and returns true.
        if (url.equals("http://wjlogina/?status=true&action=login")) {
            finish();
            return true;
        }else{
            return false;
        }
    }

    public boolean onLoginRedirect(String url){
        return checkLoginRedirect(url);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_psw);
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // While the WebView has history, Back navigates within the page and consumes the key;
        // otherwise default key handling applies.
        if(webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK){
            webView.goBack();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // The bar is hidden once at 100 and is never shown again in this class.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}
