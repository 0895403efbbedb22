package com.jd.lib.now;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jd.lib.now.util.AppConfig;
import com.aldafen.lib.AldaFenConnectLib;

class StartConnectClickListener implements View.OnClickListener {
  final Step3Activity activity;

  StartConnectClickListener(Step3Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // When counter is 0, this starts a connection and sets counter to 1, so taps while connecting
    // do nothing. Any value other than 0 or 1 opens the product page instead.
    if (this.activity.counter == 0) {
      activity.counter = 1;
      activity.connectView.setVisibility(View.VISIBLE);
      activity.successView.setVisibility(View.GONE);
      activity.nextButton.setVisibility(View.GONE);
      activity.helpButton.setVisibility(View.GONE);
      activity.pending = false;
      activity.noticeText.setText("光波入网需要1-2分钟,请耐心等待...");

      AldaFenConnectLib.getInstance().markStarted();
      activity.timeSynced = false;
      String ssid = activity.ssid;
      String pass = activity.password;
      // Without an SSID only a toast is shown, but flashSeconds keeps its earlier value and the
      // timers below still use it.
      if (ssid != null && !ssid.equals("")) {
        Log.e("WAVE", "==========1011 git(300ms [no log][use pic] process on) real pin&sn  input ssid=" + ssid);
        activity.flashSeconds = AldaFenConnectLib.getInstance().startConnect(ssid, pass);
        Log.e("WAVE", "========== 得到光波闪烁长度 = " + activity.flashSeconds);
      } else {
        Toast.makeText(activity, "请确定取得SSID!", Toast.LENGTH_SHORT).show();
      }

      String name = activity.aldaFenView.getBinaryString();
      char[] nameChar = name.toCharArray();
      if(name != null) {
        System.out.println("tide 界面得到数据");
        // groups the characters in fours; the result is not used
        String temp = "";
        for (int i = 0; i < nameChar.length; i++) {
          temp += String.valueOf(nameChar[i]);
          if (i % 4 == 3) {
            temp += "  ";
          }
        }
      }

      // flashSeconds is taken as seconds. For example, with 20 the timeout task fires after 20 s
      // and the tick after 60 s.
      new Handler().postDelayed(new TimeTickTask(StartConnectClickListener.this), (activity.flashSeconds + 40) * 1000);
      new Handler().postDelayed(new ConnectTimeoutTask(StartConnectClickListener.this), (activity.flashSeconds) * 1000);
    } else if (activity.counter != 1) {
      Intent webIntent = new Intent(activity, ProductWebActivity.class);
      // The device serial fills the %s of the goods page URL.
      webIntent.putExtra("url", String.format(AppConfig.baseUrl + "/goods.html?sn=%s", activity.deviceSn));
      webIntent.putExtra("type", "add");
      activity.startActivity(webIntent);
      activity.finish();
    }
  }
}
