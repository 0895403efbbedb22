/*
 * Handles password login through WJLoginHelper. onCreate reads an optional "url" extra and, if the
 * user is already logged in, goes straight to the dash screen and finishes; otherwise it builds
 * the views and the helper. Text watchers keep the login button enabled only while the username,
 * and the password when visible, are non-empty. A login click validates the input, MD5-hashes the
 * password, adds the captcha when picDataInfo is non-null, and hands the result to loginCallback.
 * openNextPage then goes to Html5Activity with redirectUrl, or to DashMainActivity when that is
 * empty.
 */
package com.jd.lib.now;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.lib.now.html.Html5Activity;
import com.jd.lib.now.register.RegisterActivity;
import com.jd.lib.now.util.PreferenceUtil;

import jd.wjlogin_sdk.common.WJLoginHelper;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

public class LoginActivity extends Activity implements View.OnClickListener {

    EditText usernameEdit, passwordEdit;
    private EditText authCodeEdit;
    private Button loginButton;
    private TextView findPswLink, registerLink;

    ImageView authCodeImage;
    LinearLayout authCodeLayout;
    LinearLayout deleteAccountLayout, deletePsdLayout;
    private LinearLayout eyeLayout;
    private ImageView eyeIcon;
    /**
     * Tracks the eye toggle: false shows masked password input, true shows visible text.
     */
    private boolean passwordVisible = false;
    boolean loginPending = false;
    /**
     * Empty means openNextPage goes to the dash screen. onCreate sets it from the "url" extra,
     * which defaults to "".
     */
    private String redirectUrl = "";

    private WJLoginHelper loginHelper;
    /**
     * A non-null value means a captcha is required: validateInput then insists on a code, and the
     * login click copies that code into it.
     */
    PicDataInfo picDataInfo;

    private void initViews() {
        registerLink = (TextView) findViewById(R.id.tv_register);
        registerLink.setOnClickListener(this);
        usernameEdit = (EditText) findViewById(R.id.et_username);
        usernameEdit.addTextChangedListener(usernameWatcher);

        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordEdit.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        usernameEdit.setOnFocusChangeListener(new LoginAccountFocusListener(this));

        deleteAccountLayout = (LinearLayout) findViewById(R.id.ll_delete_account);
        deleteAccountLayout.setOnClickListener(this);
        eyeLayout = (LinearLayout) findViewById(R.id.ll_eye_psd);
        eyeLayout.setOnClickListener(this);
        deletePsdLayout = (LinearLayout) findViewById(R.id.ll_delete_psd);
        deletePsdLayout.setOnClickListener(this);
        eyeIcon = (ImageView) findViewById(R.id.eye);

        loginButton = (Button) findViewById(R.id.button_login);
        findPswLink = (TextView) findViewById(R.id.find_psw);
        findPswLink.setOnClickListener(this);
        loginButton.setOnClickListener(this);


        // Pre-fills the username from the "user_name" key in the "pref_user" preferences,
        // defaulting to ""; the delete icons are then shown only for non-empty fields.
        usernameEdit.setText(PreferenceUtil.getValue(LoginActivity.this, "pref_user", "user_name", ""));
        if (usernameEdit.getText().toString().length() == 0) {
            deleteAccountLayout.setVisibility(View.GONE);
        } else {
            deleteAccountLayout.setVisibility(View.VISIBLE);
        }
        if (passwordEdit.getText().toString().length() == 0) {
            deletePsdLayout.setVisibility(View.GONE);
        } else {
            deletePsdLayout.setVisibility(View.VISIBLE);
        }

        authCodeEdit = (EditText) findViewById(R.id.autoCode);
        authCodeImage = (ImageView) findViewById(R.id.imageViewAutoCode);
        authCodeImage.setOnClickListener(this);
        authCodeLayout = (LinearLayout) findViewById(R.id.autoCodeLayout);

        // This adds LoginButtonWatcher to both fields and runs a first update, so the button state
        // matches the pre-filled text.
        addStatusWatchers();
        updateLoginButton();
    }

    private void addWatchers() {
        //用户名输入框监听
        usernameEdit.addTextChangedListener(new LoginButtonWatcher(this));
        //密码输入框监听
        passwordEdit.addTextChangedListener(new LoginButtonWatcher(this));
    }

    /**
     * Checks the fields in order (username, password, then captcha) and stops at the first empty
     * one with a toast. Trimming makes whitespace-only input count as empty; a username of "  "
     * fails.
     */
    private boolean validateInput() {
        String username = usernameEdit.getText().toString().trim();
        if (username == null || username.equals("")) {
            Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT).show();
            usernameEdit.setFocusable(true);
            return false;
        }
        String password = passwordEdit.getText().toString().trim();
        if (password == null || password.equals("")) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
            passwordEdit.setFocusable(true);
            return false;
        }
        String authCode = authCodeEdit.getText().toString().trim();
        if (picDataInfo != null && (authCode == null || authCode.equals(""))) {
            Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
            authCodeEdit.setFocusable(true);
            return false;
        }
        return true;
    }

    final void openNextPage() {
        // A non-empty redirect URL takes priority over the dash screen; this method does not
        // finish the current activity.
        if (redirectUrl != null && redirectUrl.length() > 0){
            Intent intent = new Intent(this, Html5Activity.class);
            intent.putExtra("url", redirectUrl);
            startActivity(intent);
        }else{
            startActivity(new Intent(this, DashMainActivity.class));
        }
    }

    /**
     * The null checks let this run before the fields are bound. The password only counts while
     * isShown(), so a hidden password field never disables the button. Example: username "abc"
     * with a visible empty password gives flag false, a disabled button and colour regist_btn0.
     */
    final void updateLoginButton() {
        boolean flag = true;
        if (usernameEdit != null && TextUtils.isEmpty(usernameEdit.getText().toString().trim())) {
            flag = false;
        }
        if (passwordEdit != null && passwordEdit.isShown() && TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            flag = false;
        }
        Log.d("LoginActivity", " updateLoginBtnStatus -->> flag : " + flag);
        if (flag) {
            loginButton.setEnabled(true);
            loginButton.setTextColor(getResources().getColor(R.color.regist_btn));
        } else {
            loginButton.setEnabled(false);
            loginButton.setTextColor(getResources().getColor(R.color.regist_btn0));
        }
    }

    private void addStatusWatchers() {
        usernameEdit.addTextChangedListener(new LoginButtonWatcher(this));
        passwordEdit.addTextChangedListener(new LoginButtonWatcher(this));
        updateLoginButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 with a non-empty "name" extra fills the username; all other results
        // leave the fields unchanged.
        if (resultCode == 1) {
            String userName = data.getStringExtra("name");
            if (userName != null && !userName.equals("")) {
                usernameEdit.setText(userName);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * view点击函数
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_psw: //找回密码
                Intent findPswIntent = new Intent(this,
                        FindPswActivity.class);
                // CLEAR_TOP reuses an existing FindPswActivity in the task and closes anything
                // above it instead of stacking another copy.
                findPswIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(findPswIntent);
                break;
            case R.id.tv_register: //注册
                // The password is cleared before the registration screen opens, so it is not left
                // in the field on return.
                passwordEdit.setText("");
                Intent registerIntent = new Intent(this,
                        RegisterActivity.class);
                registerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(registerIntent);
                break;
            case R.id.ll_delete_account:
                // There is no break here: clearing the account also runs the next case and clears
                // the password.
                usernameEdit.setText("");
            case R.id.ll_delete_psd:
                passwordEdit.setText("");
                break;
            case R.id.ll_eye_psd:
                if (passwordVisible) {
                    passwordVisible = false;
                    eyeIcon.setImageResource(R.drawable.switch_in_hide);
                    // Switching the input type between the password variation and the
                    // visible-password variation masks or reveals the text without changing its
                    // content.
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    passwordVisible = true;
                    eyeIcon.setImageResource(R.drawable.switch_in_show);
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // Moves the cursor back to the end after the input type has been changed.
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;
            case R.id.imageViewAutoCode: //获取验证码
                try {
                    if (picDataInfo != null) {
                        // The stored code is set to "0" before a new captcha image is requested.
                        // Any exception from the refresh is swallowed, and nothing happens when no
                        // captcha is pending.
                        picDataInfo.setAuthCode("0");
                        loginHelper.refreshImageCode(picDataInfo, new LoginCheckCodeCallback(this));
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.button_login: //登录
                if (validateInput()) {
                    Toast.makeText(LoginActivity.this, "登录中...",
                            Toast.LENGTH_SHORT).show();
                    // 获取输入框的字符串
                    String username = usernameEdit.getText().toString().trim();
                    String pwd = passwordEdit.getText().toString().trim();
                    // 密码MD5加密
                    String mdPassword = MD5.encrypt32(pwd);

                    // 需要验证码时填入验证码
                    if (picDataInfo != null) {
                        Log.e("DEV", "mPicDataInfo");
                        String authCode = authCodeEdit.getText().toString()
                                .trim();
                        // The captcha text is written into the same picDataInfo object that is
                        // passed into the login call below.
                        picDataInfo.setAuthCode(authCode);
                    }
                    // 调用密码登录
                    loginHelper.JDLoginWithPassword(username, mdPassword,
                            picDataInfo, true, loginCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用户名输入框监听
     */
    TextWatcher usernameWatcher = new LoginTextWatcher(this);

    /**
     * 密码输入框监听
     */
    TextWatcher passwordWatcher = new LoginPasswordWatcher(this);
    /**
     * 登陆回调处理
     */
    OnLoginCallback loginCallback = new LoginCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            redirectUrl = extras.getString("url", "");
        }
        // An already logged-in user never sees this layout, and loginHelper is left unset.
        boolean isLogin = BaseApplication.getInstance().isLoggedIn(this);
        if (isLogin) {
            //已经是登录状态，跳转到dash页
            startActivity(new Intent(this, DashMainActivity.class));
            finish();
        } else {
            //初始化页面
            initViews();
            //初始化登陆
            try {
                loginHelper = new WJLoginHelper(this,
                        BaseApplication.getClientInfo());
                // The helper is set up first, and deleteAllFiles then runs with
                // LoginCacheClearCallback before the extra watchers are added.
                loginHelper.SetDevleop(false);
                loginHelper.deleteAllFiles(new LoginCacheClearCallback(this));
                addWatchers();
            } catch (Exception e) {
                Log.e("DEV", e.toString());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
