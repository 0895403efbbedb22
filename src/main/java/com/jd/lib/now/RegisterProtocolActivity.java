/*
 * Shows the registration agreement as a web page. onCreate sets the shared title bar (visible back
 * arrow, register title, hidden personal-centre icon) and then loads a fixed help URL into the
 * WebView. The back arrow finishes the activity through onClick.
 */
package com.jd.lib.now;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 显示注册协议，用h5页展示
 */

public class RegisterProtocolActivity extends Activity implements View.OnClickListener {

   private ImageView backButton, personalCenterIcon;
   private WebView protocolWebView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.register_protocol);
      initViews();
      protocolWebView = (WebView)findViewById(R.id.regiter_pro);
      // The WebView keeps its default settings here, so JavaScript stays off for this page.
      protocolWebView.loadUrl("http://m.shop.example/help/app/register.html");
   }

   private void initViews() {
      backButton = (ImageView) findViewById(R.id.imageview_left);
      backButton.setVisibility(View.VISIBLE);
      backButton.setOnClickListener(this);
      TextView title = (TextView) findViewById(R.id.textview_title);
      title.setText(getString(R.string.register));
      personalCenterIcon = (ImageView) findViewById(R.id.imageview_personal_center);
      personalCenterIcon.setVisibility(View.GONE);
   }

   @Override
   public void onClick(View view) {
      // Only the back arrow is registered with this listener; other ids fall through.
      switch(view.getId()){
      case R.id.imageview_left:
         finish();
         break;
      }
   }
}
