/*
 * Final registration step: the user enters a password for the phone number handed over in the
 * intent. nextButton's click goes to PasswordSubmitClickListener. submitPassword locks the form
 * and sends the phone number and password to the login helper with SetPasswordCallback. The back
 * image and the Back key both open the same two-button confirmation with phase "back". A loading
 * flag keeps updateNextButton from re-enabling the button while a request runs.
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

import jd.wjlogin_sdk.common.WJLoginHelper;

public class SetPasswordActivity extends Activity {
	MyEditText passwordEditText;
	String phoneNumber;
	ImageView passwordToggleImage;

	private WJLoginHelper loginHelper;
	private TextView titleText;
	private ImageView leftImage;
	private Button nextButton;
	boolean enabledFlag;

	private TextView tipText;
	private ProgressBar progressBar;
	/**
	 * 是否是 解绑后的
	 */
	boolean unbindMode;

	private boolean loading = false;

	private void initLoginHelper() {
		this.loginHelper = AccountManager.getHelper();
	}

	/**
	 * 显示对话框
	 * @param tipString 提示文字
	 * @param type      按钮文字
	 * @param phase     注册阶段
	 */
	final void showPromptDialog(Context context, String tipString, String type,
			String phase) {
		// "check" gets one confirm button handled by SetPasswordDialogCancelListener. Any other
		// phase gets Cancel and an OK button whose BackOrDismissListener receives the phase.
		if ("check".equals(phase)) {
			TipDialog dlg = new TipDialog(this, R.style.jdPromptDialog);
			dlg.setOutsideTouchCancelable(false);
			dlg.content = tipString;
			dlg.confirmText = type;
			dlg.show();
			dlg.setConfirmListener(new SetPasswordDialogCancelListener(this, dlg));
		} else {
			TipDialog dlg = new TipDialog(this, R.style.jdPromptDialog);
			dlg.setOutsideTouchCancelable(false);
			dlg.content = tipString;

			dlg.showTwoButtons = true;

			dlg.cancelText = "取消";
			dlg.okText = type;

			dlg.show();
			dlg.setCancelListener(new SetPasswordDialogDoubleDismissListener(this, dlg));
			dlg.setOkListener(new BackOrDismissListener(this, phase, dlg));

		}

	}

	/**
	 * 设置密码接口请求
	 * @param password    新密码
	 * @param completeBtn 完成按钮
	 */
	final void submitPassword(String password, Button completeBtn){
        this.setLoading(true);
        // Locks the form first so the password can't be submitted twice while the request runs.
        this.loginHelper.setLoginPassword(this.phoneNumber, password, new SetPasswordCallback(this));
 	}


	/**
	 * 是否处于加载状态
	 * @param isLoading 是否加载中
	 */
	final void setLoading(boolean isLoading){
		if(isLoading){
			this.loading = true;

			this.nextButton.setEnabled(false);
			this.passwordEditText.setEnabled(false);
			this.passwordEditText.setClearEnabled(false);
			this.passwordToggleImage.setEnabled(false);
			this.progressBar.setVisibility(View.VISIBLE);
		}else{
			this.loading = false;

			this.progressBar.setVisibility(View.GONE);
			// Enabled unconditionally here; updateNextButton below disables it again when the
			// password field is blank.
			this.nextButton.setEnabled(true);
			this.passwordEditText.setEnabled(true);
			this.passwordEditText.setClearEnabled(true);
			this.passwordToggleImage.setEnabled(true);
		}
		this.updateNextButton();
	}

	private void initViews() {
		tipText = (TextView) findViewById(R.id.show_tip2);

		this.progressBar = (ProgressBar)findViewById(R.id.regist_progress_bar);
		passwordEditText = (MyEditText) findViewById(R.id.set_editText1);
		nextButton = (Button) findViewById(R.id.complete);
		passwordToggleImage = (ImageView) findViewById(R.id.setpwd_image);
		titleText = (TextView) findViewById(R.id.textview_title);
		titleText.setText("手机快速注册");
		
		leftImage = (ImageView) findViewById(R.id.imageview_left);

		leftImage.setVisibility(View.VISIBLE);
		// Text class plus the password variation, so typed characters are masked.
		passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}

	final void updateNextButton() {
		// Only the check trims: "   " disables the button, while " a " enables it. A null field
		// counts as filled.
		boolean isEnabled = !(passwordEditText != null && TextUtils
				.isEmpty(passwordEditText.getText().toString().trim()));
		if(!this.loading){
			if (isEnabled) {
				this.nextButton.setEnabled(true);
				this.nextButton.setTextColor(getResources().getColor(
						R.color.regist_btn));
			} else {
				this.nextButton.setEnabled(false);
				this.nextButton.setTextColor(getResources().getColor(
						R.color.regist_btn0));
			}
		}
	}

	/**
	 * 设置输入框监听事件
	 */
	private void bindTextWatcher() {
		passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
		// Sets the initial state for the empty field.
		updateNextButton();
	}

	/**
	 * 设置点击监听事件
	 */
	private void setClickListeners() {
		// 返回
		leftImage.setOnClickListener(new BackClickListener(this));
		// 下一步按钮
		nextButton.setOnClickListener(new PasswordSubmitClickListener(this));
		// 显示/隐藏密码
		passwordToggleImage.setOnClickListener(new PasswordVisibilityToggleListener(this));
	}

	/**
	 * 到登录界面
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_setpassword);

		// The extra keys here are "phoneNumber" and "isUnbind", not the "phoneNum" and "unbind"
		// that InputMessageCodeActivity reads, so callers must use these names.
		this.phoneNumber = this.getIntent().getStringExtra("phoneNumber").toString();
		this.unbindMode = this.getIntent().getBooleanExtra("isUnbind", false);
		this.enabledFlag = false;
		initLoginHelper();
		// initViews must come first, because bindTextWatcher calls updateNextButton, which uses
		// nextButton.
		initViews();
		bindTextWatcher();
		setClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is always consumed and only opens the confirmation dialog.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			handled = true;
			showPromptDialog(this, getResources().getString(R.string.back_tip),
					getResources().getString(R.string.regist_confirm), "back");

		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}



}
