/*
 * Drives the light-wave network setup screen: it reads pin, a2, ssid and password from the
 * launching intent, starts the device search through the aldafen library, and routes each
 * background result through one Step3MessageHandler. A found device list arrives as message 0;
 * handleDeviceList then takes the first device's name as its serial, stops the search and starts
 * Step3AccessKeyThread. postStickActiveDevice and checkAccessKey are blocking server calls meant
 * for such worker threads. startRefresh and the stop methods own two java.util.Timer objects, a
 * one-second tick and a one-shot countdown, which onDestroy cancels along with the search.
 */
package com.jd.lib.now;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldafen.lib.AldaFenConnectLib;
import com.aldafen.listener.DeviceListener;
import com.aldafen.model.Device;
import com.aldafen.view.CustomAldaFenView;
import com.jd.lib.now.util.AppConfig;
import com.jd.lib.now.utils.HttpUtils;
import com.jd.lib.now.view.FormView;
import com.jd.lib.now.view.TipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 光波入网：闪烁配置、搜索设备、激活并确认 accessKey
 */
public class Step3Activity extends Activity {

    /**
     * pin and a2 are posted alongside the serial in postStickActiveDevice.
     */
    String pin, a2, ssid, password;
    String deviceSn;
    /**
     * Set only by an activation reply with code "0"; checkAccessKey sends nothing while it is
     * null.
     */
    String accessKey;
    /** 0 not started, 1 connecting, 2 success */
    int counter = 0;
    int curTime = 0;
    int flashSeconds = 0;
    boolean pending = false;
    boolean timeSynced = false;
    /**
     * updatePoints appends one inner list per call, and an inner list's index doubles as its color
     * index.
     */
    List<List<Integer>> points = new ArrayList<>();

    /**
     * Every message sent in this class goes through here: 0 carries the found devices, 1 is the
     * timer tick, 4 and 5 are activation outcomes.
     */
    Step3MessageHandler handler = new Step3MessageHandler(this);
    /**
     * refreshTimer ticks every second and connectTimer fires once when the attempt's time is up;
     * startRefresh creates and replaces both together.
     */
    Timer refreshTimer, connectTimer;

    CustomAldaFenView aldaFenView;
    View connectView, successView, setTextLayout;
    Button nextButton, setButton;
    TextView helpButton, noticeText, titleText, successText;
    ImageView wifiIcon, successIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step3);
        // getExtras() must be non-null, so this screen has to be started with these extras.
        pin = getIntent().getExtras().getString("pin");
        a2 = getIntent().getExtras().getString("a2");
        ssid = getIntent().getExtras().getString("ssid");
        password = getIntent().getExtras().getString("psw");

        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("光波入网");
        aldaFenView = (CustomAldaFenView) findViewById(R.id.aldafen_view);
        connectView = findViewById(R.id.connect_view);
        successView = findViewById(R.id.success_view);
        nextButton = (Button) findViewById(R.id.next);
        helpButton = (TextView) findViewById(R.id.help);
        noticeText = (TextView) findViewById(R.id.notice_text);
        successText = (TextView) findViewById(R.id.success_text);
        setTextLayout = findViewById(R.id.set_text_layout);
        setButton = (Button) findViewById(R.id.set_button);
        wifiIcon = (ImageView) findViewById(R.id.wifi_icon);
        successIcon = (ImageView) findViewById(R.id.success_icon);

        // The search thread clears its list after the callback, so the handler gets a copy.
        AldaFenConnectLib.getInstance().init(this, new DeviceListener() {
            @Override
            public void onDevicesFound(List<Device> devices) {
                handler.obtainMessage(0, new ArrayList<Device>(devices)).sendToTarget();
            }
        }, aldaFenView);
        aldaFenView.setFrameResIds(R.drawable.step3_frame_lit, R.drawable.step3_frame_dark);
        // TimeSyncTask gets its own thread, while Step3FilterRunnable is called through run()
        // directly and so executes synchronously on the main thread before the listeners below are
        // attached.
        new Thread(new TimeSyncTask(this, AppConfig.baseUrl + "/api/time/sync.json")).start();
        new Step3FilterRunnable(this).run();

        findViewById(R.id.title_back).setOnClickListener(new Step3BackClickListener(this));
        nextButton.setOnClickListener(new StartConnectClickListener(this));
        helpButton.setOnClickListener(new ActionClickListener(this));
        setButton.setOnClickListener(new RetryConnectClickListener(this));
    }

    /** Message 0: the first device's name is its serial. */
    @SuppressWarnings("unchecked")
    public void handleDeviceList(Message msg) {
        List<Device> devices = (List<Device>) msg.obj;
        // Only the first device is used; the search is stopped before the activation thread
        // starts.
        deviceSn = devices.get(0).getName();
        AldaFenConnectLib.getInstance().stop();
        new Step3AccessKeyThread(this, deviceSn).start();
    }

    /** Activates sn on the server; runs off the main thread. */
    public void postStickActiveDevice(String sn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("sn", sn);
        params.put("pin", pin);
        params.put("a2", a2);
        // HttpUtils.post returns null on any failure; new JSONObject(null) then throws inside the
        // try, which ends in message 5.
        String result = HttpUtils.post(AppConfig.baseUrl + "/api/device/active.json", params);
        try {
            JSONObject obj = new JSONObject(result);
            String code = obj.getString("code");
            // Code "0" stores the key and sends no message; code "2" sends 4; any other code, a
            // missing data object or bad JSON falls through to 5. For example {"code":"1"} yields
            // message 5.
            if (code.equals("0")) {
                accessKey = obj.getJSONObject("data").getString("accessKey");
                return;
            }
            if (code.equals("2")) {
                handler.sendEmptyMessage(4);
                return;
            }
        } catch (Exception e) {
            Log.e("gong", "active error " + e);
        }
        handler.sendEmptyMessage(5);
    }

    /** Asks the server whether accessKey is the one issued for deviceSn; runs off the main thread. */
    public boolean checkAccessKey() {
        // A null key means activation never returned code "0", so the check fails without a
        // request.
        if (accessKey == null) {
            return false;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sn", deviceSn);
        params.put("accessKey", accessKey);
        String result = HttpUtils.post(AppConfig.baseUrl + "/api/device/checkAccessKey.json", params);
        try {
            // Only a reply whose code is the string "0" passes; a null reply, bad JSON or a
            // missing code field gives false.
            return new JSONObject(result).getString("code").equals("0");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends message 1 every second until stopRefresh; the connect timer gives up after the given
     * number of seconds (CountdownTimerTask).
     */
    public void startRefresh(int seconds) {
        // a retry replaces the timers of the earlier attempt
        if (refreshTimer != null) {
            // stopConnectTimer cancels both timers; a cancelled java.util.Timer cannot take new
            // tasks, which is why fresh Timer objects are built below.
            stopConnectTimer();
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 0, 1000);
        connectTimer = new Timer();
        // One-shot delay in milliseconds computed as a long, e.g. 60 seconds gives 60000.
        connectTimer.schedule(new CountdownTimerTask(this), seconds * 1000L);
    }

    /** Closing the screen ends the device search and the timers that were started. */
    @Override
    protected void onDestroy() {
        AldaFenConnectLib.getInstance().stop();
        // The timers exist only once startRefresh has run, and it assigns both, so checking
        // refreshTimer covers connectTimer.
        if (refreshTimer != null) {
            stopConnectTimer();
        }
        super.onDestroy();
    }

    public void stopRefresh() {
        refreshTimer.cancel();
    }

    public void stopConnectTimer() {
        connectTimer.cancel();
        stopRefresh();
    }

    /** Keeps each level's points and draws them all on the FormView (23 columns, no offset). */
    public void updatePoints(List<Integer> list, int level) {
        points.add(list);
        // On the third call points holds three lists and colorIndices is {0, 1, 2}.
        int[] colorIndices = new int[points.size()];
        for (int i = 0; i < colorIndices.length; i++) {
            colorIndices[i] = i;
        }
        FormView formView = (FormView) findViewById(R.id.form_view);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Cell size is recomputed from the screen's pixel size on each call.
        formView.updateCellSize(dm.widthPixels, dm.heightPixels);
        formView.setData(points, 0, colorIndices);
    }

    public void showPrompt(String title, String message, String buttonText) {
        TipDialog dialog = new TipDialog(this, R.style.jdPromptDialog);
        dialog.setOutsideTouchCancelable(false);
        dialog.title = title;
        dialog.content = message;
        dialog.confirmText = buttonText;
        dialog.show();
        dialog.setConfirmListener(new Step3FinishDialogListener(this, dialog));
    }

    public void showConnectFailDialog() {
        TipDialog dialog = new TipDialog(this, R.style.jdPromptDialog);
        dialog.setOutsideTouchCancelable(false);
        dialog.title = "来点入网失败！";
        dialog.content = "激活来点失败，请检查网络后重新入网。";
        dialog.showTwoButtons = true;
        dialog.okText = "重试";
        dialog.cancelText = "离开";
        dialog.show();
        // Retry goes to Step3DismissListener, leave to FinishClickListener.
        dialog.setOkListener(new Step3DismissListener(this, dialog));
        dialog.setCancelListener(new FinishClickListener(this));
    }

    public void showCancelBindDialog() {
        TipDialog dialog = new TipDialog(this, R.style.jdPromptDialog);
        dialog.setOutsideTouchCancelable(false);
        dialog.title = "温馨提示";
        dialog.content = "确定取消绑定来点，返回首页吗？";
        dialog.showTwoButtons = true;
        dialog.okText = "确定";
        dialog.cancelText = "取消";
        dialog.show();
        dialog.setOkListener(new GoToMainListener(this, dialog));
        dialog.setCancelListener(new CancelDialogListener(this, dialog));
    }

    public void showStep1Dialog() {
        // Unlike the other dialogs here, this one keeps TipDialog's default outside-touch behavior
        // because setOutsideTouchCancelable is not called.
        TipDialog dialog = new TipDialog(this, R.style.jdPromptDialog);
        dialog.title = "入网帮助";
        dialog.content = "请长按来点按键至指示灯闪烁，将来点贴近手机屏幕，再点击开始入网。";
        dialog.confirmText = "我知道了";
        dialog.show();
        dialog.setConfirmListener(new DialogDismissListener(this, dialog));
    }
}
