/*
 * Second registration step: the user types the SMS code for the phone number passed in the intent.
 * onCreate reads the extras, takes the login helper from AccountManager and finds the views. It
 * then starts a one-second Timer whose CountdownTask lowers countdown on the timer thread and
 * posts tick or reset work through runOnUiThread. Separate listener and SDK callback classes in
 * this package take the activity and work on its package-private fields. Each SDK request goes
 * through setLoading(true) first, and the loading flag stops updateNextButton from re-enabling the
 * next button meanwhile.
 */
package com.jd.lib.now.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jd.lib.now.LoginActivity;
import com.jd.lib.now.R;
import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.jdview.MyEditText;
import com.jd.lib.now.view.TipDialog;

import java.util.Timer;
import java.util.TimerTask;

import jd.wjlogin_sdk.common.WJLoginHelper;

public class InputMessageCodeActivity extends Activity {


    MyEditText codeEditText;
    String phoneNumber;
    WJLoginHelper loginHelper;
    Button sendCodeButton;
    private Button nextButton;
    /**
     * The initial 120 is always overwritten in onCreate by the "pwdExpireTime" extra.
     */
    int countdown = 2 * 60;
    private TextView tipText;
    Timer timer;
    TimerTask timerTask;
    private ImageView leftImage;
    private TextView titleText;
    private TextView agreementText;
    private ProgressBar progressBar;
    boolean unbindMode;
    private int expireTime;
    private boolean loading = false;

    private void initLoginHelper() {
        loginHelper = AccountManager.getHelper();
    }


    /**
     * 显示对话框
     *
     * @param type      按钮类型
     * @param tipString 提示文字
     * @param phase     注册 阶段
     */
    final void showPromptDialog(Context context, String type, String tipString,
                                String phase) {
        // Button text comes before tip text here, the reverse of the other registration screens.
        // "check" gets a single confirm button. Every other phase, such as "back" from the Back
        // key, gets Cancel plus an OK button whose listener receives the phase.
        if ("check".equals(phase)) {
            TipDialog dlg = new TipDialog(this, R.style.jdPromptDialog);
            dlg.setOutsideTouchCancelable(false);
            dlg.content = tipString;
            dlg.confirmText = type;
            dlg.show();
            dlg.setConfirmListener(new InputCodeDialogDismissListener(this, dlg));
        } else {
            TipDialog dlg = new TipDialog(this, R.style.jdPromptDialog);
            dlg.setOutsideTouchCancelable(false);
            dlg.content = tipString;

            dlg.showTwoButtons = true;

            dlg.cancelText = "取消";
            dlg.okText = type;

            dlg.show();
            dlg.setCancelListener(new InputCodeDialogDoubleDismissListener(this, dlg));
            dlg.setOkListener(new InputCodeDialogActionListener(this, phase, dlg));

        }
    }

    /**
     * 切换加载状态
     */
    final void setLoading(boolean isLoading) {
        // While loading is true, updateNextButton leaves the next button alone. The false branch
        // enables the button, and the updateNextButton call at the end disables it again if the
        // code field is blank. Resend comes back only when no countdown runs.
        if (isLoading) {
            loading = true;
            sendCodeButton.setEnabled(false);
            codeEditText.setEnabled(false);
            codeEditText.setClearEnabled(false);
            nextButton.setEnabled(false);
            agreementText.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            loading = false;
            progressBar.setVisibility(View.GONE);
            sendCodeButton.setEnabled(timer == null);
            codeEditText.setEnabled(true);
            nextButton.setEnabled(true);
            codeEditText.setClearEnabled(true);
            agreementText.setEnabled(true);
        }
        updateNextButton();
    }

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.input_progress_bar);
        agreementText = (TextView) findViewById(R.id.quick_register_goseeagreement);
        sendCodeButton = (Button) findViewById(R.id.get);
        codeEditText = (MyEditText) findViewById(R.id.input_editText1);
        nextButton = (Button) findViewById(R.id.inputNext);
        tipText = (TextView) findViewById(R.id.tip);
        titleText = (TextView) findViewById(R.id.textview_title);
        titleText.setText("手机快速注册");
        // Phone input type gives the code field a dial-pad keyboard.
        codeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        leftImage = (ImageView) findViewById(R.id.imageview_left);
        leftImage.setVisibility(View.VISIBLE);
        tipText.setText(this.getResources().getString(R.string.regist_pleasedInput)
                + phoneNumber + this.getResources().getString(R.string.regist_messageCode));
        // Resend starts disabled; startCountdown disables it again as it begins the timer.
        sendCodeButton.setEnabled(false);
        sendCodeButton.setFocusable(false);
        startCountdown();
    }

    /**
     * 启动倒数定时器
     */
    final void startCountdown() {
        sendCodeButton.setEnabled(false);
        timer = new Timer();
        timerTask = new CountdownTask(this);
        // The first run is immediate (delay 0), then runs repeat every 1000 ms on the Timer's own
        // thread. Example: countdown 60 gives 60 decrementing runs, and the 61st run, with
        // countdown at 0, posts the reset task.
        timer.schedule(timerTask, 0L, 1000L);
    }

    /**
     * 更新下一步按钮是否可用
     */
    final void updateNextButton() {
        // The field counts as filled only if its trimmed text is non-empty: "  " keeps the button
        // disabled, while " 12 " enables it. A null field counts as filled.
        boolean isEnabled = !(codeEditText != null && TextUtils.isEmpty(codeEditText
                .getText().toString().trim()));
        if (!loading) {
            if (isEnabled) {
                nextButton.setEnabled(true);
                nextButton.setTextColor(getResources().getColor(R.color.regist_btn));
            } else {
                nextButton.setEnabled(false);
                nextButton.setTextColor(getResources().getColor(R.color.regist_btn0));
            }
        }
    }

    /**
     * 输入框监听事件
     */
    private void bindTextWatcher() {
        codeEditText.addTextChangedListener(new InputCodeTextWatcher(this));
        // Applies the initial empty-field state before any typing happens.
        updateNextButton();
    }

    /**
     * 设置点击监听事件
     */
    private void setClickListeners() {
        leftImage.setOnClickListener(new InputCodeBackClickListener(this));
        sendCodeButton.setOnClickListener(new InputCodeResendClickListener(this));
        agreementText.setOnClickListener(new InputCodeAgreementClickListener(this));
        nextButton.setOnClickListener(new MessageCodeSubmitListener(this));
    }

    /**
     * 请求获取短信验证码接口
     */
    final void requestMessageCode() {
        // Locks the form first so resend and next can't fire again while the request runs.
        setLoading(true);
        loginHelper.getMessageCode(phoneNumber, new GetMessageCodeCallback(this));
    }

    /**
     * 请求解绑接口
     */
    final void requestUnbind() {
        setLoading(true);
        loginHelper.unBindPhoneNum(phoneNumber, new PwdExpireTimeCallback(this));
    }

    /**
     * 到登陆界面
     */
    final void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP removes activities above an existing login screen; finish() closes this one in
        // either case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.regist_inputmessagecode);


        this.unbindMode = this.getIntent().getBooleanExtra("unbind", false);
        this.phoneNumber = this.getIntent().getStringExtra("phoneNum");

        // expireTime is never assigned before this, so it stays 0 when the extra is missing.
        // countdown then starts at 0, and the first timer run goes straight to the reset path.
        this.expireTime = this.getIntent().getIntExtra("pwdExpireTime", this.expireTime);

        // Must run before initViews, which starts the countdown from this value and needs
        // phoneNumber for the tip text.
        this.countdown = this.expireTime;
        initLoginHelper();
        initViews();
        bindTextWatcher();
        setClickListeners();


    }

    @Override
    protected void onDestroy() {
        // The countdown's Timer thread holds this screen; it stops with it.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is always consumed and only opens the confirm dialog; leaving depends on the
        // dialog's OK listener.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            showPromptDialog(this, getResources().getString(R.string.regist_confirm),
                    getResources().getString(R.string.back_tip), "back");
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
