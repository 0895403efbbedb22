/*
 * Shows the app version and a logout entry. The back button closes the screen, and tapping the
 * next row opens a confirmation dialog naming the current account. The dialog's cancel and confirm
 * buttons get AboutDismissListener and AboutLogoutListener.
 */
package com.jd.lib.now;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.util.DeviceInfo;
import com.jd.lib.now.view.TipDialog;

public class AboutActivity extends Activity
  implements View.OnClickListener
{
  private boolean dirty = false;

  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.title_back:
      finish();
      break;
    case R.id.next:
    {
      String account = AccountManager.getHelper().getUserAccount();
      TipDialog dialog = new TipDialog(this, R.style.jdPromptDialog);
      dialog.setOutsideTouchCancelable(false);
      dialog.setContentStyle(1);
      // The message reads "Currently logged-in account <account>, are you sure you want to log
      // out?".
      dialog.content = ("当前登录账号" + account + "，您确定要退出吗？");
      dialog.showTwoButtons = true;
      dialog.cancelText = "";
      dialog.okText = "";
      dialog.show();
      dialog.setCancelListener(new AboutDismissListener(this, dialog));
      dialog.setOkListener(new AboutLogoutListener(this, dialog));
      break;
    }
    default:
      break;
    }
  }

  @Override
  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_about);
    ((RelativeLayout)findViewById(R.id.next)).setOnClickListener(this);
    ((ImageView)findViewById(R.id.title_back)).setOnClickListener(this);
    // %S upper-cases the formatted value, so a version name such as 1.0.3-beta is shown as
    // 1.0.3-BETA.
    String versionText = String.format("当前App版本号：%S", DeviceInfo.getAppVersionName());
    ((TextView)findViewById(R.id.tv_about)).setText(versionText);
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }
}
