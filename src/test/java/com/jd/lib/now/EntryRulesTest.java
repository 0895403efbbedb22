/*
 * Checks two helpers on their own under Robolectric: PreferenceUtil's typed storage and
 * TipDialog's display modes. Neither test starts a server. The dialogs sit on a bare Activity, and
 * the call check reads the intent that this activity started.
 */
package com.jd.lib.now;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.now.util.PreferenceUtil;
import com.jd.lib.now.view.TipDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntryRulesTest {
  // PreferenceUtil: the five types are stored, others and null are not; null name is the default file; clear empties one file.
  @Test public void preferenceUtil() {
    Context c = RuntimeEnvironment.getApplication();
    // Indexes 0 to 4 hold boolean, String, int, float and long; the double at 5 and the null at 6
    // are not stored, so reading them gives the default "none".
    Object[] values = {true, "s", 1, 1.5f, 2L, 3.0, null};
    for (int i = 0; i < values.length; i++) PreferenceUtil.putValue(c, "f", "k" + i, values[i]);
    for (int i = 0; i < values.length; i++) assertEquals(i < 5 ? values[i] : "none", PreferenceUtil.getValue(c, "f", "k" + i, "none"));
    PreferenceUtil.putValue(c, null, "k", "v");
    assertEquals("v", PreferenceManager.getDefaultSharedPreferences(c).getString("k", null));
    // clearPrefs empties only file f; the key in the default file survives, as the last line reads
    // back.
    assertTrue(PreferenceUtil.clearPrefs("f", c));
    assertTrue(c.getSharedPreferences("f", 0).getAll().isEmpty());
    assertEquals("v", PreferenceUtil.getValue(c, null, "k", ""));
  }

  // TipDialog: one-button mode shows the confirm row (red when asked), two-button mode the ok/cancel row; clicks reach listeners only;
  // content style 2 calls the number that its linked text shows.
  @Test public void tipDialogModes() {
    Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    // Click counters for confirm, ok and cancel, at indexes 0, 1 and 2.
    int[] clicks = new int[3];
    TipDialog one = new TipDialog(a, R.style.jdPromptDialog);
    one.title = "T";
    one.confirmText = "知道了";
    one.redButton = true;
    one.setConfirmListener(v -> clicks[0]++);
    one.show();
    TextView confirm = one.findViewById(R.id.confirm);
    assertEquals("知道了", confirm.getText().toString());
    // With redButton set, the confirm text is white.
    assertEquals(Color.WHITE, confirm.getCurrentTextColor());
    assertEquals(View.VISIBLE, one.findViewById(R.id.title).getVisibility());
    // No content was set, so the content view is hidden, and the two-button row stays hidden in
    // one-button mode.
    assertEquals(View.GONE, one.findViewById(R.id.content).getVisibility());
    assertEquals(View.GONE, one.findViewById(R.id.ll_noyes).getVisibility());
    // The click reaches the listener but does not dismiss the dialog.
    confirm.performClick();
    assertTrue(one.isShowing());
    TipDialog two = new TipDialog(a, R.style.jdPromptDialog);
    two.content = "C";
    two.showTwoButtons = true;
    two.okText = "确定";
    two.cancelText = "取消";
    two.setOkListener(v -> clicks[1]++);
    two.setCancelListener(v -> clicks[2]++);
    two.show();
    assertEquals(View.GONE, two.findViewById(R.id.ll_confirm).getVisibility());
    assertEquals(View.VISIBLE, two.findViewById(R.id.ll_noyes).getVisibility());
    assertEquals("确定", ((TextView) two.findViewById(R.id.ok)).getText().toString());
    assertEquals("取消", ((TextView) two.findViewById(R.id.cancel)).getText().toString());
    // Cancel is clicked twice to show that every click reaches its listener, giving counts of 1, 1
    // and 2.
    two.findViewById(R.id.ok).performClick();
    two.findViewById(R.id.cancel).performClick();
    two.findViewById(R.id.cancel).performClick();
    assertArrayEquals(new int[] {1, 1, 2}, clicks);
    TipDialog call = new TipDialog(a, R.style.jdPromptDialog);
    call.content = "Hotline (24h):400-123-4567";
    // Style 2 turns the phone number in the content into a link.
    call.setContentStyle(2);
    call.show();
    TestHost.idle(100);
    TextView content = call.findViewById(R.id.content);
    Layout l = content.getLayout();
    // Offset 20 is the "3" inside 400-123-4567; the touch point is that glyph's horizontal
    // position, 2 px above its line's baseline.
    float x = content.getTotalPaddingLeft() + l.getPrimaryHorizontal(20), y = content.getTotalPaddingTop() + l.getLineBaseline(l.getLineForOffset(20)) - 2;
    // A down and then an up 50 ms later at the same point form a tap on the link.
    content.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    content.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    Intent dial = shadowOf(a).getNextStartedActivity();
    // The dashes are dropped from the number, so 400-123-4567 becomes tel:4001234567, sent with
    // ACTION_CALL.
    assertEquals(Intent.ACTION_CALL + " tel:4001234567", dial.getAction() + " " + dial.getDataString());
  }
}
