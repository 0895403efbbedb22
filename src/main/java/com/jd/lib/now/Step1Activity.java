/*
 * Wi-Fi password entry step. onCreate wires the title, SSID and password fields, the eye toggle,
 * the clear icon and the next button to listener classes that hold this activity. The password
 * starts in visible form and is watched by passwordWatcher. Each onResume refills the SSID field
 * from the current Wi-Fi connection. showWifiPasswordDialog asks the user to confirm that the
 * network needs no password.
 */
package com.jd.lib.now;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.now.utils.ActivityStack;
import com.jd.lib.now.view.TipDialog;

/**
 * 输入wifi密码
 *
 */
public class Step1Activity extends Activity {

    TextView titleView;
    EditText wifiNameEdit;
    EditText passwordEdit;
    ImageView eyeIcon;
    ImageView deleteIcon;
    private Button nextButton;
    /**
     * Starts true to match the visible-password input type and the w21 icon set in onCreate.
     */
    boolean passwordVisible = true;

    /**
     * Attached to the password field in onCreate.
     */
    TextWatcher passwordWatcher = new PasswordTextWatcher(this);

    /**
     * Obtained at the end of onCreate and first used by fillWifiName from onResume, which runs
     * after onCreate.
     */
    private WifiManager wifiManager;


    /**
     * "是!继续" in the okay slot goes to Step1ConfirmListener, and "否!返回输入" in the cancel slot goes
     * to the dismiss listener. Outside touches are ignored.
     */
    public void showWifiPasswordDialog() {
        TipDialog tipDialog = new TipDialog(Step1Activity.this, R.style.jdPromptDialog);
        tipDialog.setOutsideTouchCancelable(false);
        tipDialog.content = "请确认您的Wi-Fi无需密码即可接入";
        tipDialog.showTwoButtons = true;
        tipDialog.okText = "是!继续";
        tipDialog.cancelText = "否!返回输入";
        tipDialog.show();
        tipDialog.setCancelListener(new Step1DismissListener(this, tipDialog));
        tipDialog.setOkListener(new Step1ConfirmListener(this, tipDialog));
    }

    /**
     * Reads the SSID and strips quotes when it starts with one or is not found in the info text,
     * e.g. "\"HomeNet\"" becomes HomeNet. Any exception leaves an empty name. The field is written
     * only when Wi-Fi is connected and the name is non-empty, so otherwise it keeps its current
     * text.
     */
    public void fillWifiName() {
        String realSsid;
        try {
            WifiInfo info = this.wifiManager.getConnectionInfo();
            String infoText = "" + info.toString();
            realSsid = "" + info.getSSID().toString();
            if (!infoText.contains(realSsid) || realSsid.startsWith("\"")) {
                realSsid = "" + realSsid.replaceAll("\"", "");
            }
        } catch (Exception e) {
            realSsid = "";
        }
        if (isWifiConnected() && !TextUtils.isEmpty(realSsid)) {
            wifiNameEdit.setText(realSsid);
        }
    }

    /**
     * Checks the Wi-Fi network's connected state, not whether Wi-Fi is the active network.
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        ActivityStack.getInstance().addActivity(this);
        Log.e("GGG", "Step1Activity onCreated, size = " + ActivityStack.getInstance().size());

        titleView = (TextView) findViewById(R.id.titleText);
        titleView.setText("输入Wi-Fi密码");
        wifiNameEdit = (EditText) findViewById(R.id.et_wifi_name);
        passwordEdit = (EditText) findViewById(R.id.et_wifi_passwd);
        eyeIcon = (ImageView) findViewById(R.id.eye);
        passwordEdit.addTextChangedListener(passwordWatcher);
        deleteIcon = (ImageView) findViewById(R.id.iv_delete);
        eyeIcon.setImageResource(R.drawable.w21);
        // Visible-password type shows the text in the clear, consistent with passwordVisible being
        // true.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        nextButton = (Button) findViewById(R.id.next);

        findViewById(R.id.title_back).setVisibility(View.VISIBLE);
        findViewById(R.id.title_back).setOnClickListener(new Step1FinishClickListener(this));
        findViewById(R.id.next).setOnClickListener(new Step1NextClickListener(this));
        findViewById(R.id.eye).setOnClickListener(new Step1PasswordToggleListener(this));
        findViewById(R.id.iv_delete).setOnClickListener(new Step1ClearClickListener(this));
        // The clear icon starts visible only if the field already holds text when the layout is
        // inflated.
        if (passwordEdit.getText().toString().length() == 0 ) {
            deleteIcon.setVisibility(View.GONE);
        } else {
            deleteIcon.setVisibility(View.VISIBLE);
        }
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);



    }

    @Override
    protected void onResume() {
        super.onResume();
        fillWifiName();
    }
}
