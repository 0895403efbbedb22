/*
 * Drives the Step3 screen by overriding dispatchMessage, so handleMessage and posted callbacks are
 * bypassed. Message 0 goes to handleDeviceList and 1 starts a poll thread. Message 2 reports a
 * join failure while no accessKey is known, 3 switches to the success view, and 4 and 5 show
 * failure prompts. pending, set by cases 2, 4 and 5, stops case 2 from showing its prompt a second
 * time.
 */
package com.jd.lib.now;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class Step3MessageHandler extends Handler {
    final Step3Activity activity;

    Step3MessageHandler(Step3Activity step3Activity) {
        this.activity = step3Activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                activity.handleDeviceList(msg);
            }
            break;
            case 1: {
                Thread mThread = new Step3PollThread(this);
                mThread.start();
            }
            break;
            case 2: {
                // A message that arrives after the screen has started closing is dropped.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (activity.accessKey == null) {
                    Log.e("gong", "case 2 curTime=" + activity.curTime);
                    if (!activity.pending) {
                        activity.showPrompt("来点入网失败！", "请检查Wi-Fi密码是否正确、无线信号是否太弱、来点放置的位置是否正确，或尝试用其它手机型号入网。", "重新入网");
                        activity.pending = true;
                    }
                }

            }
            break;
            case 3: {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Nothing changes when timeSynced is already true.
                if (!activity.timeSynced) {
                    activity.connectView.setVisibility(View.GONE);
                    activity.successView.setVisibility(View.VISIBLE);
                    // A non-zero counter makes the back button open the cancel dialog instead of
                    // closing the screen.
                    activity.counter = 2;
                    activity.titleText.setText("入网成功");
                    activity.successText.setText("入网成功！取下来点继续设置");
                    activity.setTextLayout.setVisibility(View.GONE);
                    activity.setButton.setVisibility(View.GONE);
                    activity.wifiIcon.setVisibility(View.VISIBLE);
                    activity.successIcon.setVisibility(View.VISIBLE);
                    // the next tap (counter 2) opens the goods page
                    activity.nextButton.setVisibility(View.VISIBLE);
                }

            }
            break;
            case 4: {
                // Unlike case 2, cases 4 and 5 show their prompt every time, even when pending is
                // already set.
                activity.pending = true;
                String msgStr = "该来点目前与其他京东账号绑定，需与绑定账号解绑后才可重新绑定";
                String leftBtnStr = "我知道了";
                activity.showPrompt("来点入网失败！", msgStr, leftBtnStr);
            }
            break;
            case 5: {
                activity.pending = true;
                activity.showConnectFailDialog();
            }
            break;
            default:
                break;
        }
    }
}
