package com.jd.lib.now;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.aldafen.lib.AldaFenConnectLib;

/**
 * Restarts a connection without checking or changing counter, so every tap posts another pair of
 * delayed tasks.
 */
class RetryConnectClickListener implements View.OnClickListener {
  final Step3Activity activity;

  RetryConnectClickListener(Step3Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Unlike the first attempt, this leaves connectView and successView visibility as it is.
    activity.nextButton.setVisibility(View.GONE);
    activity.helpButton.setVisibility(View.GONE);
    activity.pending = false;
    activity.noticeText.setText("光波入网需要1-2分钟,请耐心等待...");

    AldaFenConnectLib.getInstance().markStarted();
    activity.timeSynced = false;
    String ssid = activity.ssid;
    String pass = activity.password;
    // With an empty SSID only a toast is shown; the earlier flashSeconds is reused for the
    // timers.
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

    // Same timing as the first attempt: timeout after flashSeconds seconds, tick 40 seconds
    // later.
    new Handler().postDelayed(new RetryTimeTickTask(RetryConnectClickListener.this), (activity.flashSeconds + 40) * 1000);
    new Handler().postDelayed(new RetryTimeoutTask(RetryConnectClickListener.this), (activity.flashSeconds) * 1000);
  }
}
