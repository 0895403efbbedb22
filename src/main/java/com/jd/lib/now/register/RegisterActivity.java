/*
 * First registration step: phone number, optional image code and an agreement check box. onCreate
 * builds a dedicated login helper with an initial PicDataInfo, sets agreed to true, and wires
 * views and listeners. It then asks the SDK whether an image code is needed. The register button
 * is enabled only when the phone field is non-blank, the code field is non-blank if shown, agreed
 * is true and no request is loading. Listener, dialog and SDK callback classes in this package
 * take the activity and read or set its package-private fields. The most recent dialog and the
 * code bitmap are released in onDestroy.
 */
package com.jd.lib.now.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.now.BaseApplication;
import com.jd.lib.now.R;
import com.jd.lib.now.jdview.MyEditText;
import com.jd.lib.now.view.TipDialog;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.model.PicDataInfo;

public class RegisterActivity extends Activity {
    /**
     * 上次刷新图形验证码的时间
     */
    private static long lastRefreshTime = 0;
    MyEditText phoneEditText;
    MyEditText verifyEditText;
    String phoneNumber;
    /**
     * Image-code bitmap; onDestroy recycles it and clears the field.
     */
    Bitmap codeBitmap = null;
    ImageView verifyImage;
    private Button registerButton;
    RelativeLayout verificationLayout;

    private WJLoginHelper loginHelper;

    private TextView agreementShowText;
    private TextView agreementText;
    PicDataInfo picDataInfo;
    ImageButton agreementCheckBox;
    private TextView titleText;
    private ImageView leftImage;


    /** 是否需要图片验证 */
    boolean imageCodeRequired;
    int imageCodeRetries = 0;
    private boolean loading = false;

    private ProgressBar progressBar;
    boolean agreed;
    /**
     * Holds only the latest dialog from showPromptDialog or showUnbindDialog; each call overwrites
     * it, and onDestroy dismisses just this one.
     */
    private Dialog dialog;

    private Activity activity;

    private void createLoginHelper() {
        // The other registration screens take the helper from AccountManager; this one constructs
        // its own from the app's client info.
        loginHelper = new WJLoginHelper(this, BaseApplication.getClientInfo());

        loginHelper.SetDevleop(false);

        // Starts with auth code "0" and an empty key. refreshImageCode and RegisterDialogRefreshListener
        // apply the same reset.
        picDataInfo = new PicDataInfo();
        picDataInfo.setAuthCode("0");
        picDataInfo.setStEncryptKey("");
    }

    /**
     * 显示对话框
     * @param context
     * @param content 提示内容
     * @param type    按钮类型
     * @param phase   注册阶段
     */
    final void showPromptDialog(Context context, String content, String type, String phase) {
        // "noSubmit" gets one confirm button. Any other phase gets Cancel, handled by
        // RegisterImageCodeRetryListener, and an OK button whose listener receives the phase.
        // Content comes before button text here.
        if ("noSubmit".equals(phase)) {
            TipDialog dlg = new TipDialog(this, R.style.jdPromptDialog);
            dlg.setOutsideTouchCancelable(false);
            dlg.content = content;
            dlg.confirmText = type;
            dlg.show();
            dialog = dlg;
            dlg.setConfirmListener(new RegisterDialogDismissListener(this, dlg));
        } else {
            TipDialog dlg = new TipDialog(this, R.style.jdPromptDialog);
            dlg.setOutsideTouchCancelable(false);
            dlg.content = content;

            dlg.showTwoButtons = true;

            dlg.cancelText = "取消";
            dlg.okText = type;

            dlg.show();
            dialog = dlg;
            dlg.setCancelListener(new RegisterImageCodeRetryListener(this, dlg));
            dlg.setOkListener(new RegisterDialogActionListener(this, phase, dlg));

        }
    }

    /**
     * 切换加载状态
     */
    final void setLoading(boolean isLoading){
        // While loading is true, updateRegisterButton does not touch the register button. The call at
        // the end re-applies the input checks once loading ends.
        if(isLoading){
            loading = true;
            registerButton.setEnabled(false);
            verifyImage.setEnabled(false);
            verifyEditText.setEnabled(false);
            agreementCheckBox.setEnabled(false);
            phoneEditText.setEnabled(false);
            agreementShowText.setEnabled(false);
            phoneEditText.setClearEnabled(false);
            verifyEditText.setClearEnabled(false);
            agreementText.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        }else{
            loading = false;
            progressBar.setVisibility(View.GONE);
            // Enables the button unconditionally; updateRegisterButton below then disables it
            // again if any input check fails.
            registerButton.setEnabled(true);
            verifyImage.setEnabled(true);
            verifyEditText.setEnabled(true);
            agreementCheckBox.setEnabled(true);
            phoneEditText.setEnabled(true);
            phoneEditText.setClearEnabled(true);
            agreementShowText.setEnabled(true);
            verifyEditText.setClearEnabled(true);
            agreementText.setEnabled(true);
        }

        updateRegisterButton();
    }

    /**
     * 插入各ViewId
     */
    private void initViews() {
        activity = this;
        progressBar = (ProgressBar) findViewById(R.id.regist_progress_bar);
        phoneEditText = (MyEditText) findViewById(R.id.register_number_editText);
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        verifyEditText = (MyEditText) findViewById(R.id.register_input_verify_input_et);
        verifyEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        verifyImage = (ImageView) findViewById(R.id.register_input_verify_image_new);
        registerButton = (Button) findViewById(R.id.register_button);
        verificationLayout = (RelativeLayout) findViewById(R.id.register_input_verification_layout_rl);
        agreementShowText = (TextView) findViewById(R.id.register_show_agreement);
        agreementText = (TextView) findViewById(R.id.quick_register_goseeagreement);
        agreementCheckBox = (ImageButton) findViewById(R.id.register_agreement_checkBox);
        titleText = (TextView) findViewById(R.id.textview_title);
        titleText.setText("手机快速注册");
        // The image-code row starts hidden; because updateRegisterButton checks isShown(), a
        // hidden code field never blocks registration.
        verificationLayout.setVisibility(View.GONE);
        leftImage = (ImageView) findViewById(R.id.imageview_left);
        leftImage.setVisibility(View.VISIBLE);
        // Bound only after every view is found, because bindTextWatchers calls updateRegisterButton,
        // which uses registerButton.
        bindTextWatchers();
        setClickListeners();
    }

    /**
     * 插入各输入框的监听事件
     */
    private void bindTextWatchers() {

        // 手机号输入 和 验证码
        phoneEditText.addTextChangedListener(new RegisterTextWatcher(this));
        verifyEditText.addTextChangedListener(new RegisterTextWatcher(this));

        updateRegisterButton();
    }

    /**
     * 更新注册按钮状态
     */
    final void updateRegisterButton() {

        boolean isEnabled = true;
        // Worked case: phone "12345", code row hidden and agreed true leave isEnabled true. Show
        // the row with an empty code and it turns false.
        if ((phoneEditText != null && TextUtils.isEmpty(phoneEditText.getText()
                .toString().trim()))
                ) {
            isEnabled = false;
        }

        // isShown() is true only if the field and every ancestor are visible, so hiding
        // verificationLayout is enough to exempt the field.
        if (verifyEditText != null && verifyEditText.isShown()
                && TextUtils.isEmpty(verifyEditText.getText().toString()
                .trim())) {
            isEnabled = false;
        }

        if (!agreed) {
            isEnabled = false;
        }
        Log.d("RegisterActivity", " updateLoginBtnStatus -->> flag : " + isEnabled);
        if (!loading) {
            if (isEnabled) {
                registerButton.setEnabled(true);
                registerButton.setTextColor(getResources().getColor(R.color.regist_btn));
            } else {
                registerButton.setEnabled(false);
                registerButton.setTextColor(getResources().getColor(R.color.regist_btn0));
            }
        }

    }

    /**
     * 设置点击监听事件
     */
    private void setClickListeners() {
        // 检查输入项 按钮
        registerButton.setOnClickListener(new RegisterClickListener(this));
        // 获取图形验证码 按钮
        verifyImage.setOnClickListener(new RefreshImageClickListener(this));
        // 用户协议 TextView
        agreementShowText.setOnClickListener(new AgreementClickListener(this));
        // 是否同意选项
        agreementCheckBox.setOnClickListener(new AgreementCheckListener(this));
        // 查看协议 按钮
        agreementText.setOnClickListener(new AgreementClickListener(this));
        // 取消按钮
        leftImage.setOnClickListener(new CloseClickListener(this));


    }

    /**
     * 检查图形验证码和手机号码
     */
    final void checkImageCodeAndPhone() {
        setLoading(true);
        // Sends picDataInfo, phoneNumber and imageCodeRequired as they currently stand;
        // ImageCodeAndPhoneCallback gets this activity for the result.
        loginHelper.checkImageCodeAndPhoneNum(picDataInfo, phoneNumber, imageCodeRequired, new ImageCodeAndPhoneCallback(this));
    }

    /**
     * 获取是否需要图片验证以及其他
     */
    private void fetchImageCodeRequirement() {
        setLoading(true);
        loginHelper.isNeedImageCode(new NeedImageCodeCallback(this));

    }

    /**
     * 刷新图形验证码，距上次点击不足 1 秒时只记录时间
     */
    final void refreshImageCode() {
        long refreshTime = System.currentTimeMillis();
        // lastRefreshTime is static, so the one-second window spans every instance. The time is
        // recorded even on a skipped call. Example: taps at t, t+600 and t+1200 ms refresh only at
        // t, because each later tap is under 1000 ms after the previous one.
        if (refreshTime - lastRefreshTime < 1000) {
            lastRefreshTime = refreshTime;
            return;
        }
        lastRefreshTime = refreshTime;
        // An existing PicDataInfo keeps its key and only has its auth code reset to "0"; a null
        // one is rebuilt as in createLoginHelper.
        if (picDataInfo != null) {
            picDataInfo.setAuthCode("0");
        } else {
            picDataInfo = new PicDataInfo();
            picDataInfo.setAuthCode("0");
            picDataInfo.setStEncryptKey("");
        }
        setLoading(true);
        loginHelper.refreshImageCode(picDataInfo, new RefreshCheckCodeCallback(this));
    }

    /**
     * 请求获取短信验证码
     */
    final void requestMessageCode() {
        setLoading(true);
        // Locks the form before the SMS code request, as every request method here does.
        loginHelper.getMessageCode(phoneNumber, new RegisterMessageCodeCallback(this));
    }

    /**
     * 要解绑请求的接口
     */
    final void requestUnbind() {
        setLoading(true);
        loginHelper.unBindPhoneNum(phoneNumber, new RegisterPwdExpireCallback(this));
    }

    public void showUnbindDialog() {

        TipDialog dlg = new TipDialog(this, R.style.jdPromptDialog);
        dlg.setOutsideTouchCancelable(false);
        // The unbind message resource is formatted with the phone number as its argument.
        dlg.content = this.getResources().getString(R.string.regist_unbindMsg, this.phoneNumber);

        dlg.showTwoButtons = true;

        dlg.cancelText = "取消";
        dlg.okText = "确定";

        dlg.show();
        dialog = dlg;
        // Cancel dismisses the dialog and refreshes the image code; OK goes to
        // RegisterDialogConfirmListener.
        dlg.setCancelListener(new RegisterDialogRefreshListener(this, dlg));
        dlg.setOkListener(new RegisterDialogConfirmListener(this, dlg));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_new);

        createLoginHelper();
        // Set before initViews so the first updateRegisterButton sees the box as checked.
        agreed = true;
        initViews();
        // Runs after initViews, because setLoading needs the views found there.
        fetchImageCodeRequirement();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing when the activity dies would leak its window, so it is dismissed
        // here.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        Log.e("regist", "OnDestroy");
        // recycle() frees the pixel memory now rather than waiting for the bitmap to be collected.
        if (this.codeBitmap != null && !this.codeBitmap.isRecycled()) {
            this.codeBitmap.recycle();
            this.codeBitmap = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
