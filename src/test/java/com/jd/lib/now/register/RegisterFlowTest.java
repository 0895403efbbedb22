/*
 * Robolectric tests of phone registration. RegisterActivity collects the number, image code and
 * agreement. InputMessageCodeActivity takes the SMS code and runs the resend countdown.
 * SetPasswordActivity finishes either a registration or an unbind. Screens are started one at a
 * time with the extras the previous screen sends, and each step is checked through toasts, the
 * latest TipDialog's content and the intents Robolectric records. Work that ends on timers or
 * other threads is awaited by polling, with the main looper drained between polls.
 */
package com.jd.lib.now.register;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.jd.lib.now.LoginActivity;
import com.jd.lib.now.R;
import com.jd.lib.now.RegisterProtocolActivity;
import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.jdview.MyEditText;
import com.jd.lib.now.view.TipDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import jd.wjlogin_sdk.model.FailResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
  /**
   * An 11-digit number in the accepted format; registerChecks shows that a 10-digit one is
   * rejected.
   */
  static final String P = "13800138000";

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Polls up to 100 times, sleeping 20 ms and draining the main looper each time, so the condition
   * gets about 2 seconds. The final assert fails the test if the condition never became true.
   */
  static void waitFor(BooleanSupplier c) throws InterruptedException {
    for (int i = 0; i < 100 && !c.getAsBoolean(); i++) {
      Thread.sleep(20);
      idle();
    }
    assertTrue(c.getAsBoolean());
  }

  /**
   * The cast fails if the newest dialog is not a TipDialog.
   */
  static TipDialog dialog() {
    return (TipDialog) ShadowDialog.getLatestDialog();
  }

  static void click(TipDialog d, int id) {
    d.findViewById(id).performClick();
    idle();
  }

  static Intent next() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }

  static <T extends Activity> T start(Class<T> c, Intent i) {
    T a = Robolectric.buildActivity(c, i).setup().get();
    idle();
    return a;
  }

  /**
   * The two screens read the same facts under different keys: phoneNum and unbind here,
   * phoneNumber and isUnbind in pwd. pwdExpireTime sets the first countdown, and the values 1 and
   * 0 let tests see it end within the waitFor window.
   */
  static Intent code(boolean unbind, int expire) {
    return new Intent().putExtra("phoneNum", P).putExtra("unbind", unbind).putExtra("pwdExpireTime", expire);
  }

  static Intent pwd(boolean unbind) {
    return new Intent().putExtra("phoneNumber", P).putExtra("isUnbind", unbind);
  }

  // Phone, image code, agreement -> "sent to" dialog -> SMS code -> code entry; a number with an account (reply 22) -> unbind;
  // a dialog still shown goes with its screen.
  @Test
  public void register() throws Exception {
    RegisterActivity a = start(RegisterActivity.class, null);
    assertEquals(View.VISIBLE, a.verificationLayout.getVisibility());
    Button reg = a.findViewById(R.id.register_button);
    a.phoneEditText.setText(P);
    // Register stays disabled until both the number and the image code are filled and the
    // agreement is checked. The first click on the box unchecks it.
    assertFalse(reg.isEnabled());
    a.verifyEditText.setText("ab12");
    assertTrue(reg.isEnabled());
    a.agreementCheckBox.performClick();
    assertFalse(reg.isEnabled());
    a.agreementCheckBox.performClick();
    reg.performClick();
    idle();
    assertEquals("我们将发送验证码短信到这个号码：\n\n" + P, dialog().content);
    // Ok starts the code screen in register mode with a countdown of 60 and closes this screen.
    click(dialog(), R.id.ok);
    Intent i = next();
    assertEquals(InputMessageCodeActivity.class.getName(), i.getComponent().getClassName());
    assertEquals(P, i.getStringExtra("phoneNum"));
    assertFalse(i.getBooleanExtra("unbind", true));
    assertEquals(60, i.getIntExtra("pwdExpireTime", 0));
    assertTrue(a.isFinishing());

    // Each test has a new application: the process-wide helper is built again on it.
    Field helper = AccountManager.class.getDeclaredField("helper");
    helper.setAccessible(true);
    helper.set(null, null);
    // Completing a password for P gives the number an account, so the next register attempt with P
    // gets the bound-number question instead of the sent-to dialog.
    SetPasswordActivity s = start(SetPasswordActivity.class, pwd(false));
    s.passwordEditText.setText("abc123");
    s.findViewById(R.id.complete).performClick();
    idle();
    RegisterActivity b = start(RegisterActivity.class, null);
    b.phoneEditText.setText(P);
    b.verifyEditText.setText("ab12");
    b.findViewById(R.id.register_button).performClick();
    idle();
    assertEquals("手机号" + P + "已绑定其他账号，是否解除绑定后用它注册？", dialog().content);
    click(dialog(), R.id.ok);
    i = next();
    assertEquals(InputMessageCodeActivity.class.getName(), i.getComponent().getClassName());
    assertTrue(i.getBooleanExtra("unbind", false));
    assertEquals(P, i.getStringExtra("phoneNum"));
    // Keeping the controller lets the test take this screen through pause, stop and destroy while
    // its dialog is up.
    ActivityController<RegisterActivity> cc = Robolectric.buildActivity(RegisterActivity.class).setup();
    idle();
    cc.get().phoneEditText.setText(P);
    cc.get().verifyEditText.setText("ab12");
    cc.get().findViewById(R.id.register_button).performClick();
    idle();
    TipDialog shown = dialog();
    assertTrue(shown.isShowing());
    cc.pause().stop().destroy();
    assertFalse(shown.isShowing());
  }

  // Register checks (empty phone, bad format), the clear icon (clears from its own area, only while shown) and no
  // image-code row when none is needed.
  @Test
  public void registerChecks() {
    RegisterActivity a = start(RegisterActivity.class, null);
    // A number made only of spaces counts as empty.
    a.phoneEditText.setText("  ");
    a.findViewById(R.id.register_button).performClick();
    assertEquals("请输入手机号", toast());
    // Ten digits fail the format check, and neither failure opens a dialog.
    a.phoneEditText.setText("1380013800");
    a.findViewById(R.id.register_button).performClick();
    assertEquals("手机号格式不正确", toast());
    idle();
    assertNull(ShadowDialog.getLatestDialog());
    MyEditText f = a.verifyEditText;
    // A 20 by 20 icon is set by hand so the field has a right-hand drawable to hit. The field gets
    // focus first because clearing depends on focus.
    ColorDrawable icon = new ColorDrawable(Color.GRAY);
    icon.setBounds(0, 0, 20, 20);
    f.requestFocus();
    f.setCompoundDrawables(null, null, icon, null);
    f.setText("ab12");
    // A positive left edge shows the field has been laid out, so getWidth gives real coordinates
    // for the touches.
    assertTrue(f.getLeft() > 0);
    // A touch released 59 pixels from the right edge while the field has focus empties it.
    f.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, f.getWidth() - 59, 10, 0));
    assertEquals("", f.getText().toString());
    f.setText("ab12");
    a.phoneEditText.requestFocus();
    // With focus on the phone field, even a touch 5 pixels from the right edge leaves the text
    // alone.
    f.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, f.getWidth() - 5, 10, 0));
    assertEquals("ab12", f.getText().toString());
    // A success with a null result means no image code is needed: the row hides, and setting the
    // number afterwards enables register on the number alone.
    new NeedImageCodeCallback(a).onSuccess(null);
    a.phoneEditText.setText(P);
    assertEquals(View.GONE, a.verificationLayout.getVisibility());
    assertTrue(a.findViewById(R.id.register_button).isEnabled());
  }

  // The agreement link opens the agreement page, whose back arrow closes it.
  @Test
  public void agreement() {
    RegisterActivity a = start(RegisterActivity.class, null);
    a.findViewById(R.id.quick_register_goseeagreement).performClick();
    Intent i = next();
    assertEquals(RegisterProtocolActivity.class.getName(), i.getComponent().getClassName());
    Activity p = start(RegisterProtocolActivity.class, i);
    assertEquals("注册协议", ((TextView) p.findViewById(R.id.textview_title)).getText().toString());
    assertNotNull(shadowOf((WebView) p.findViewById(R.id.regiter_pro)).getLastLoadedUrl());
    p.findViewById(R.id.imageview_left).performClick();
    assertTrue(p.isFinishing());
  }

  // Countdown, resend in both modes counts down again (resend off meanwhile, also after a failed check), back asks
  // first, code check -> SetPasswordActivity; the closed screen's countdown stops.
  @Test
  public void smsCode() throws Exception {
    // Screen r registers and screen a unbinds, covering both modes. Each starts with pwdExpireTime
    // 1, so waitFor sees the first countdown end.
    InputMessageCodeActivity r = start(InputMessageCodeActivity.class, code(false, 1));
    ActivityController<InputMessageCodeActivity> ac = Robolectric.buildActivity(InputMessageCodeActivity.class, code(true, 1)).setup();
    idle();
    InputMessageCodeActivity a = ac.get();
    try {
      assertEquals("请输入手机" + P + "收到的短信验证码", ((TextView) a.findViewById(R.id.tip)).getText().toString());
      for (InputMessageCodeActivity m : new InputMessageCodeActivity[] {r, a}) {
        // Resend is usable only once the countdown is over: the timer is gone, the button is
        // enabled and its label is back.
        waitFor(() -> m.timer == null && m.sendCodeButton.isEnabled() && "获取验证码".contentEquals(m.sendCodeButton.getText()));
        m.sendCodeButton.performClick();
        idle();
        // A click restarts the countdown, and the label shows a value in the fifties while the
        // button stays disabled.
        waitFor(() -> m.sendCodeButton.getText().toString().matches("重新发送\\(5\\d\\)"));
        assertFalse(m.sendCodeButton.isEnabled());
      }
      // A failed code check must not re-enable resend while the countdown runs.
      new MessageCodeCheckCallback(new MessageCodeSubmitListener(a)).onFail(new FailResult(7, "验证码错误"));
      assertFalse(a.sendCodeButton.isEnabled());

      a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      assertEquals("确定要返回上一步吗？", dialog().content);
      click(dialog(), R.id.cancel);
      assertFalse(dialog().isShowing());
      assertFalse(a.isFinishing());
      a.codeEditText.setText("123456");
      // The next screen gets isUnbind true because screen a was opened in unbind mode.
      a.findViewById(R.id.inputNext).performClick();
      idle();
      Intent i = next();
      assertEquals(SetPasswordActivity.class.getName(), i.getComponent().getClassName());
      assertEquals(P, i.getStringExtra("phoneNumber"));
      assertTrue(i.getBooleanExtra("isUnbind", false));
      // The back arrow, confirmed with ok, goes to LoginActivity.
      a.findViewById(R.id.imageview_left).performClick();
      click(dialog(), R.id.ok);
      assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
      ac.pause().stop().destroy();
      // After destroy the countdown value must not change for 1.5 seconds, which shows the
      // screen's timer stopped with it.
      int left = a.countdown;
      Thread.sleep(1500);
      assertEquals(left, a.countdown);
    } finally {
      // Both timers are cancelled even when an assert fails, so no countdown keeps running into
      // later tests; r is never destroyed.
      if (r.timer != null) r.timer.cancel();
      if (a.timer != null) a.timer.cancel();
    }
  }

  // SMS code checks (empty, shorter than 3, not digits) stop before the request.
  @Test
  public void smsCodeChecks() throws Exception {
    InputMessageCodeActivity a = start(InputMessageCodeActivity.class, code(false, 0));
    View nextButton = a.findViewById(R.id.inputNext);
    // performClick calls the listener even on a disabled View, so the checks behind the disabled
    // button still run.
    assertFalse(nextButton.isEnabled());
    nextButton.performClick();
    assertEquals("请输入短信验证码", toast());
    for (String c : new String[] {"12", "12a"}) {
      // The reset keeps a toast from the previous round from satisfying the assert. The input is
      // passed as the assert message so a failure names it.
      ShadowToast.reset();
      a.codeEditText.setText(c);
      nextButton.performClick();
      assertEquals(c, "验证码错误，请重新输入", toast());
    }
    idle();
    assertNull(next());
    // With pwdExpireTime 0 the countdown ends quickly, and waiting for it leaves no timer running
    // after the test.
    waitFor(() -> a.timer == null);
  }

  // Register submit -> success toast; unbind asks to confirm first; back asks before login.
  @Test
  public void setPassword() {
    SetPasswordActivity a = start(SetPasswordActivity.class, pwd(false));
    a.passwordEditText.setText("abc123");
    a.findViewById(R.id.complete).performClick();
    idle();
    assertEquals("注册成功", toast());
    assertTrue(a.isFinishing());

    SetPasswordActivity b = start(SetPasswordActivity.class, pwd(true));
    b.findViewById(R.id.imageview_left).performClick();
    assertEquals("确定要返回上一步吗？", dialog().content);
    click(dialog(), R.id.cancel);
    assertFalse(b.isFinishing());
    b.passwordEditText.setText("abc123");
    b.findViewById(R.id.complete).performClick();
    idle();
    // Unbind asks for confirmation naming the number before it submits.
    assertEquals("确定解除手机号" + P + "与原账号的绑定并设置新密码吗？", dialog().content);
    click(dialog(), R.id.ok);
    assertEquals("解绑成功", toast());
    assertTrue(b.isFinishing());

    SetPasswordActivity c = start(SetPasswordActivity.class, pwd(false));
    c.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    click(dialog(), R.id.ok);
    assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
  }

  // Password length 6-20 (5 and 21 show the error dialog and send nothing; 20 is sent).
  @Test
  public void passwordChecks() {
    SetPasswordActivity a = start(SetPasswordActivity.class, pwd(false));
    // Lengths 5 and 21, one step outside each end of the 6-20 range.
    for (String p : new String[] {"12345", "123456789012345678901"}) {
      a.passwordEditText.setText(p);
      a.findViewById(R.id.complete).performClick();
      idle();
      assertEquals("密码长度须为6-20位", dialog().content);
      click(dialog(), R.id.confirm);
      assertFalse(dialog().isShowing());
      // No toast means nothing was submitted, since a submit ends with the success toast.
      assertNull(toast());
    }
    // Exactly 20 characters, the upper limit, is accepted.
    a.passwordEditText.setText("12345678901234567890");
    a.findViewById(R.id.complete).performClick();
    idle();
    assertEquals("注册成功", toast());
  }
}
