// Stand-in for the sign-in service's SDK: signs in locally and keeps the account (user, pin, A2) in this
// stand-in's own SharedPreferences, so every helper built on the same app reads it. Callbacks answer on the
// main thread. Accounts whose password was set (setLoginPassword) are kept in "wjlogin_stub_accounts" and a
// login with another password fails with an image code; other users sign in as given. Registering such a number
// again fails its phone check with reply code 22 (already has an account). The jump base address
// comes from the system property "wjlogin.jumpUrl" (loopback by default).
package jd.wjlogin_sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

import jd.wjlogin_sdk.common.listener.CheckImageCodeAndPhoneNumCallBack;
import jd.wjlogin_sdk.common.listener.OnCommonCallback;
import jd.wjlogin_sdk.common.listener.OnGetMessageCodeCallback;
import jd.wjlogin_sdk.common.listener.OnGetMessagePwdExpireTimeCallback;
import jd.wjlogin_sdk.common.listener.OnLoginCallback;
import jd.wjlogin_sdk.common.listener.OnNeedImageCodeCallBack;
import jd.wjlogin_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.wjlogin_sdk.common.listener.OnReqJumpTokenCallback;
import jd.wjlogin_sdk.model.ClientInfo;
import jd.wjlogin_sdk.model.FailResult;
import jd.wjlogin_sdk.model.PicDataInfo;
import jd.wjlogin_sdk.util.MD5;

public class WJLoginHelper {
    private final SharedPreferences store;
    private final SharedPreferences accounts;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WJLoginHelper(Context context, ClientInfo clientInfo) {
        store = context.getApplicationContext().getSharedPreferences("wjlogin_stub", Context.MODE_PRIVATE);
        accounts = context.getApplicationContext().getSharedPreferences("wjlogin_stub_accounts", Context.MODE_PRIVATE);
    }

    public void SetDevleop(boolean develop) {
    }

    public void createGuid() {
        if (!store.contains("guid")) {
            store.edit().putString("guid", UUID.randomUUID().toString()).apply();
        }
    }

    public void deleteAllFiles(OnCommonCallback callback) {
        store.edit().clear().apply();
        main.post(() -> callback.onSuccess());
    }

    public void JDLoginWithPassword(String user, String md5Password, PicDataInfo picDataInfo, boolean safe,
                                    OnLoginCallback callback) {
        String known = accounts.getString(user, null);
        if (known != null && !known.equals(md5Password)) {
            PicDataInfo picture = newPicture();
            main.post(() -> callback.onFail(new FailResult(6, "账户名与密码不匹配，请重新输入"), picture));
            return;
        }
        store.edit().putString("user", user).putString("pin", user)
                .putString("a2", UUID.randomUUID().toString().replace("-", "")).apply();
        main.post(() -> callback.onSuccess());
    }

    public String getUserAccount() {
        return store.getString("user", "");
    }

    public String getPin() {
        return store.getString("pin", "");
    }

    public String getA2() {
        return store.getString("a2", "");
    }

    public void exitLogin(OnCommonCallback callback) {
        store.edit().remove("user").remove("pin").remove("a2").apply();
        main.post(() -> callback.onSuccess());
    }

    public void reqJumpToken(String param, OnReqJumpTokenCallback callback) {
        boolean loggedIn = getA2().length() > 0;
        String token = MD5.encrypt32(getA2() + param + System.currentTimeMillis());
        main.post(() -> {
            if (loggedIn) {
                callback.onSuccess(System.getProperty("wjlogin.jumpUrl", "http://127.0.0.1:8080/jump"), token);
            } else {
                callback.onFail(new FailResult(13, "未登录"));
            }
        });
    }

    public void isNeedImageCode(OnNeedImageCodeCallBack callback) {
        PicDataInfo picture = newPicture();
        main.post(() -> callback.onSuccess(picture));
    }

    public void refreshImageCode(PicDataInfo old, OnRefreshCheckCodeCallback callback) {
        PicDataInfo picture = newPicture();
        main.post(() -> callback.onSuccess(picture));
    }

    public void checkImageCodeAndPhoneNum(PicDataInfo picDataInfo, String phone, boolean checkCode,
                                          CheckImageCodeAndPhoneNumCallBack callback) {
        if (accounts.contains(phone)) {
            main.post(() -> callback.onFail(new FailResult(22, "该手机号已注册"), null));
            return;
        }
        main.post(() -> callback.onSuccess());
    }

    public void getMessageCode(String phone, OnGetMessageCodeCallback callback) {
        main.post(() -> callback.onSuccess(60));
    }

    public void unBindPhoneNum(String phone, OnGetMessagePwdExpireTimeCallback callback) {
        main.post(() -> callback.onSuccess(60));
    }

    public void checkMessageCode(String phone, String code, OnCommonCallback callback) {
        main.post(() -> callback.onSuccess());
    }

    public void setLoginPassword(String phone, String password, OnCommonCallback callback) {
        accounts.edit().putString(phone, MD5.encrypt32(password)).apply();
        main.post(() -> callback.onSuccess());
    }

    /** A new image code picture: a small PNG drawn in memory. */
    private static PicDataInfo newPicture() {
        Bitmap bitmap = Bitmap.createBitmap(80, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return new PicDataInfo(png.toByteArray(), UUID.randomUUID().toString());
    }
}
