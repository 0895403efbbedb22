/*
 * Robolectric tests of DashMainActivity against a local AppServer. They cover the bind and order
 * lists, banners, unread badges, push alias, drawer, order actions, expandable goods, the update
 * prompt, the reply handler and OrderAdapter's state codes. Every test calls start, which opens
 * the screen and waits for the first load and then for a second load about 2 s later. The request
 * counts below assume both loads have happened. The server's reply data sits in a private JSON
 * object that data() exposes. Changing that object alters later replies, and reply() feeds JSON
 * straight to the handler to test parsing apart from the server.
 */
package com.jd.lib.now;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import appserver.AppServer;
import cn.jpush.android.api.JPushInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jd.lib.now.adapter.OrderAdapter;
import com.jd.lib.now.auth.AccountManager;
import com.jd.lib.now.domian.DashAO;
import com.jd.lib.now.domian.SkuAO;
import com.jd.lib.now.html.Html5Activity;
import com.jd.lib.now.util.AppConfig;
import com.jd.lib.now.view.BaseViewPager;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashMainTest {
  AppServer server;
  DashMainActivity a;

  /**
   * Runs after every test, which is why each test must call start and create the server first.
   */
  @After
  public void stop() {
    server.stop();
  }

  private void start() throws Exception {
    server = TestHost.startServer();
    TestHost.wifi();
    a = Robolectric.buildActivity(DashMainActivity.class).setup().get();
    // Waits until binds, banners and the push alias from the first replies are all in place.
    TestHost.await(() -> a.dashItems.size() > 0 && a.adInfos.size() > 0 && JPushInterface.alias != null);
    Object dash = a.dashItems.get(0), ad = a.adInfos.get(0);
    TestHost.idle(2000);
    // Keeps the first objects, then waits after 2 s until both lists hold new ones, which shows a
    // second load replaced them; this is why two ordersandbinds requests are expected.
    TestHost.await(() -> a.dashItems.size() > 0 && a.dashItems.get(0) != dash && a.adInfos.size() > 0 && a.adInfos.get(0) != ad);
    TestHost.idle(100);
  }

  /**
   * Draws the window 40 times, 16 ms apart, about 640 ms in all, so drawer slides and pager
   * scrolls that run on draw can finish.
   */
  private void frames() {
    Canvas c = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
    for (int i = 0; i < 40; i++) {
      TestHost.idle(16);
      a.getWindow().getDecorView().draw(c);
    }
  }

  private long count(String path) {
    return server.requests.stream().filter(r -> r.startsWith(path)).count();
  }

  private JsonObject data() throws Exception {
    Field f = AppServer.class.getDeclaredField("data");
    f.setAccessible(true);
    // Returns the server's live reply data, so edits to it change what later requests get back.
    return (JsonObject) f.get(server);
  }

  private String url(Intent i) throws Exception {
    // The url extra is decoded before comparison because order and goods URLs carry encoded query
    // parts.
    return URLDecoder.decode(i.getStringExtra("url"), "UTF-8");
  }

  private String text(View v, int id) {
    return ((TextView) v.findViewById(id)).getText().toString();
  }

  // Binds and orders, the two-order cut, pull to refresh, first-bind hint, back order.
  @Test
  public void dashboard() throws Exception {
    start();
    String t = TestHost.texts(a.getWindow().getDecorView());
    assertTrue(t, t.contains("已绑定的来点\n洗衣液\n厨房\n洗衣液 2kg") && t.contains("矿泉水 24瓶") && t.contains("预约中的订单"));
    // Two order rows are shown, and order_ll stays visible as the way to the full order list.
    assertEquals(2, a.pendingList.getChildCount());
    assertEquals(View.VISIBLE, a.findViewById(R.id.order_ll).getVisibility());
    assertEquals(View.GONE, a.descLayout.getVisibility());
    assertEquals(2, count("/api/ordersandbinds"));
    a.findViewById(R.id.order_ll).performClick();
    assertEquals(AppConfig.baseUrl + "/orders.html", TestHost.nextStarted().getStringExtra("url"));
    // A pull to refresh sends a third ordersandbinds request; the refreshed reply holds four
    // pending orders.
    a.refreshView.setRefreshing();
    TestHost.await(() -> a.pendingAdapter.getCount() == 4);
    assertEquals(3, count("/api/ordersandbinds"));
    assertTrue(a.floatingShown);
    // Back closes the shown first-bind hint, then the open drawer, and only the third back
    // finishes the screen.
    a.onBackPressed();
    assertEquals(View.GONE, a.findViewById(R.id.view_floating).getVisibility());
    a.findViewById(R.id.dawer_in).performClick();
    frames();
    assertTrue(a.drawerLayout.isDrawerOpen(a.leftRoot));
    a.onBackPressed();
    frames();
    assertFalse(a.drawerLayout.isDrawerOpen(a.leftRoot) || a.isFinishing());
    a.onBackPressed();
    assertTrue(a.isFinishing());
  }

  // Banners loop and auto-scroll; a tap opens the shown banner's target; a pager set not scrollable ignores drags.
  @Test
  public void banners() throws Exception {
    start();
    ViewPager pager = a.bannerPager.getView().findViewById(R.id.cycle_pager);
    // Four pager items, starting at item 1; after one auto-scroll item 2 opens banner2, and a
    // later scroll returns to item 1, which opens banner1.
    assertEquals(4, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
    TestHost.idle(3000);
    frames();
    assertEquals(2, pager.getCurrentItem());
    pager.getChildAt(0).performClick();
    Intent i = TestHost.nextStarted();
    assertEquals(Html5Activity.class.getName(), i.getComponent().getClassName());
    assertEquals(AppConfig.baseUrl + "/banner2.html", i.getStringExtra("url"));
    Thread.sleep(2600);
    TestHost.idle(3000);
    frames();
    assertEquals(1, pager.getCurrentItem());
    pager.getChildAt(0).performClick();
    assertEquals(AppConfig.baseUrl + "/banner1.html", TestHost.nextStarted().getStringExtra("url"));
    ((BaseViewPager) pager).setScrollable(false);
    int item = pager.getCurrentItem(), w = pager.getWidth(), y = pager.getHeight() / 2;
    // With scrolling turned off, the pager refuses the down event, and the drag from the right
    // edge to the left in steps of w/8 leaves the current item unchanged.
    assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 1, y, 0)));
    for (int x = w - 1; x >= 0; x -= w / 8) pager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
    pager.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, y, 0));
    assertEquals(item, pager.getCurrentItem());
  }

  // Unread count shows the red spot and the drawer's message dot; a push refreshes it, and 0 hides both.
  @Test
  public void unread() throws Exception {
    start();
    assertEquals(View.VISIBLE, a.findViewById(R.id.id_spot).getVisibility());
    a.findViewById(R.id.dawer_in).performClick();
    TestHost.idle(100);
    // Drawer row 3 is the message row; its dot mirrors the red spot.
    assertEquals(View.VISIBLE, a.leftDrawer.getChildAt(3).findViewById(R.id.img_point).getVisibility());
    long before = count("/api/msg/getNewsSum");
    // Sets the server's unread count to 0 before the broadcast, so the single refetch it causes
    // returns 0.
    data().addProperty("unread", 0);
    a.sendBroadcast(new Intent("com.jd.lib.now.MESSAGE_RECEIVED_ACTION"));
    TestHost.await(() -> a.findViewById(R.id.id_spot).getVisibility() == View.GONE);
    assertEquals(before + 1, count("/api/msg/getNewsSum"));
    a.findViewById(R.id.dawer_in).performClick();
    TestHost.idle(100);
    assertEquals(View.GONE, a.leftDrawer.getChildAt(3).findViewById(R.id.img_point).getVisibility());
  }

  // The alias reply sets the push alias.
  @Test
  public void alias() throws Exception {
    start();
    assertEquals("user_alias_0001", JPushInterface.alias);
  }

  // Drawer user row (account, nickname, round avatar) and its five items.
  @Test
  public void drawer() throws Exception {
    Field helper = AccountManager.class.getDeclaredField("helper");
    helper.setAccessible(true);
    helper.set(null, null);
    // With the helper nulled, the account is read from the stub preference written here, so u138
    // is shown first.
    RuntimeEnvironment.getApplication().getSharedPreferences("wjlogin_stub", 0).edit().putString("user", "u138").commit();
    start();
    ImageView icon = a.findViewById(R.id.user_icon);
    Object before = icon.getDrawable();
    a.findViewById(R.id.dawer_in).performClick();
    assertEquals("u138", text(a.getWindow().getDecorView(), R.id.tv_username));
    TestHost.await(() -> icon.getDrawable() != before);
    // Once the user info reply loads, the account name is replaced by the nickname and the icon by
    // an 8-pixel-wide bitmap.
    assertEquals("来点用户", text(a.getWindow().getDecorView(), R.id.tv_username));
    assertEquals(8, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    TestHost.idle(100);
    // Item 1 dials a tel: URI, item 4 opens About, and the rest open web pages under baseUrl.
    String[] pages = {"/center/binds.html", "tel:4000000000", "/faq.html", "/center/notify.html", null};
    for (int p = 0; p < 5; p++) {
      a.leftDrawer.performItemClick(a.leftDrawer.getChildAt(p), p, 0);
      Intent i = TestHost.nextStarted();
      if (p == 1) assertEquals(pages[p], i.getData().toString());
      else if (p == 4) assertEquals(AboutActivity.class.getName(), i.getComponent().getClassName());
      else assertEquals(AppConfig.baseUrl + pages[p], i.getStringExtra("url"));
    }
    // After every drawer item has been opened, unreadCount is 0.
    assertEquals(0, a.unreadCount);
  }

  // Cancel and remove ask first, go to the server, toast and reload; row and badge taps open pages.
  @Test
  public void orders() throws Exception {
    start();
    View row = a.pendingList.getChildAt(0);
    row.performClick();
    assertTrue(url(TestHost.nextStarted()).endsWith("/order.html?sn=LD0001A&id=1001"));
    row.findViewById(R.id.cancel).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    // Cancel succeeds only after OK in the confirm dialog; the toast and a third ordersandbinds
    // request show that the server was called and the list reloaded.
    TestHost.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()) && count("/api/ordersandbinds") == 3);
    assertTrue(server.requests.contains("/api/order/cancel.json?sn=LD0001A&id=1001"));
    // The reloaded first order has code 2, so its row is rebuilt; the row is fetched again before
    // using its badge and remove buttons.
    TestHost.await(() -> a.pendingItems.size() > 0 && a.pendingItems.get(0).getCode() == 2);
    TestHost.idle(100);
    row = a.pendingList.getChildAt(0);
    row.findViewById(R.id.order_sta).performClick();
    assertTrue(url(TestHost.nextStarted()).endsWith("/order.html?sn=LD0001A&id=1001"));
    row.findViewById(R.id.remove).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    TestHost.await(() -> "订单已删除".equals(ShadowToast.getTextOfLatestToast()) && count("/api/ordersandbinds") == 4);
    TestHost.await(() -> a.pendingItems.size() == 3);
    // Removing order 1001 leaves three, with 1002 now first.
    assertEquals(1002, a.pendingItems.get(0).getId());
  }

  // Group tap opens the confirm page, SKU tap the goods page; the more/less row expands and collapses.
  @Test
  public void dashItems() throws Exception {
    start();
    // List children: 0 is the bind group, 1 its first SKU, and 2 the more row; expanding adds one
    // SKU row, so 5 children become 6.
    a.dashList.getChildAt(0).performClick();
    Intent i = TestHost.nextStarted();
    assertEquals(ProductWebActivity.class.getName(), i.getComponent().getClassName());
    assertEquals(AppConfig.baseUrl + "/confirm.html?sn=LD0001A&bindId=1", url(i));
    assertEquals("LD0001A 1 del", i.getStringExtra("sn") + " " + i.getStringExtra("bindId") + " " + i.getStringExtra("type"));
    a.dashList.getChildAt(1).performClick();
    assertEquals(AppConfig.baseUrl + "/goods.html?sn=LD0001A&bindId=1&src=native_index", url(TestHost.nextStarted()));
    assertEquals("还有1款商品", text(a.dashList.getChildAt(2), R.id.title_more));
    a.dashList.getChildAt(2).findViewById(R.id.hide_view).performClick();
    TestHost.await(() -> a.dashList.getChildCount() == 6);
    assertEquals("洗衣凝珠", text(a.dashList.getChildAt(3), R.id.title_dash));
    assertEquals("收起", text(a.dashList.getChildAt(3), R.id.title_more));
    a.dashList.getChildAt(3).findViewById(R.id.hide_view).performClick();
    TestHost.await(() -> a.dashList.getChildCount() == 5);
    assertEquals(5, a.dashList.getChildCount());
  }

  // The start's update check finds a newer version and asks once; OK hands the file to the download manager; no newer version, no prompt.
  @Test
  public void update() throws Exception {
    start();
    // The update check sends the current version code 1, and the server's newer code brings up the
    // prompt.
    assertEquals(1, count("/api/app/checkUpdate.json?curVersion=1"));
    View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    assertTrue(TestHost.texts(d).contains("发现新版本，是否立即更新？"));
    d.findViewById(R.id.ok).performClick();
    DownloadManager dm = a.getSystemService(DownloadManager.class);
    assertEquals(1, shadowOf(dm).getRequestCount());
    assertEquals(AppConfig.baseUrl + "/app/now-2.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    assertTrue(shadowOf(shadowOf(dm).getRequest(0)).getDestination().toString().endsWith("/now-2.apk"));
    // Making the server's version equal the current one means a fresh screen checks again, a
    // second request, but shows no dialog.
    data().getAsJsonObject("update").addProperty("versionCode", 1);
    ShadowDialog.reset();
    Robolectric.buildActivity(DashMainActivity.class).setup();
    TestHost.await(() -> count("/api/app/checkUpdate.json") == 2);
    TestHost.idle(100);
    assertNull(ShadowDialog.getLatestDialog());
  }

  private void reply(String json) {
    // Message 1 carries the reply text, so JSON can be fed to the handler exactly as a server
    // reply would arrive.
    a.handler.obtainMessage(1, json).sendToTarget();
    TestHost.idle(100);
  }

  // DashMainHandler cuts only more than two orders, shows how-to (its bind button opens step 1) when empty, keeps what
  // parsed before a fault, and drops an item whose goods are missing.
  @Test
  public void handlerReading() throws Exception {
    start();
    // o is one minimal order or bind with an empty goods list; two is two copies joined by a
    // comma.
    String o = "{\"id\":7,\"sn\":\"S\",\"quickAppGoods\":[]}", two = o + "," + o;
    // Two orders and no binds: every order is shown, order_ll is hidden, and the how-to layout
    // replaces the bind list.
    reply("{\"data\":{\"binds\":[],\"orders\":[" + two + "]}}");
    assertEquals(2, a.pendingAdapter.getCount());
    assertEquals(View.GONE, a.findViewById(R.id.order_ll).getVisibility());
    assertEquals(View.VISIBLE, a.descLayout.getVisibility());
    assertEquals(View.VISIBLE, a.addJdNowLayout.getVisibility());
    assertEquals(View.GONE, a.dashList.getVisibility());
    assertEquals("如何绑定并设置京东来点", a.fragTitle.getText().toString());
    a.findViewById(R.id.bind).performClick();
    assertEquals(Step1Activity.class.getName(), TestHost.nextStarted().getComponent().getClassName());
    a.adShown = false;
    // Three orders reach the adapter as three items.
    reply("{\"data\":{\"binds\":[],\"orders\":[" + two + "," + o + "]}}");
    assertEquals(3, a.pendingAdapter.getCount());
    // A null reply hides the pending orders and shows the how-to layout.
    reply(null);
    assertEquals(View.GONE, a.pendingLayout.getVisibility());
    assertEquals(View.VISIBLE, a.descLayout.getVisibility());
    reply("{\"data\":{\"binds\":[" + o + "]}}");
    assertEquals("已绑定的来点", a.fragTitle.getText().toString());
    assertEquals(View.VISIBLE, a.dashList.getVisibility());
    assertEquals(1, a.dashAdapter.getGroupCount());
    assertEquals(View.GONE, a.pendingLayout.getVisibility());
    // bad has no quickAppGoods field, so as a bind or as an order it is dropped while the item
    // parsed before it stays.
    String bad = "{\"id\":8,\"sn\":\"T\"}";
    reply("{\"data\":{\"binds\":[" + o + "," + bad + "]}}");
    assertEquals(1, a.dashAdapter.getGroupCount());
    reply("{\"data\":{\"binds\":[" + o + "],\"orders\":[" + o + "," + bad + "]}}");
    assertEquals(1, a.pendingAdapter.getCount());
    assertEquals(View.VISIBLE, a.pendingLayout.getVisibility());
  }

  // OrderAdapter's state codes: 0 cancel only; 1 success badge, mall detail page; others failure badge; all but 0 removable.
  @Test
  public void orderStates() throws Exception {
    start();
    int[] codes = {0, 1, 2002, 2003, 1001, 1002, 1003, 1004, 1009, 7};
    List<DashAO> orders = new ArrayList<>();
    List<List<SkuAO>> skus = new ArrayList<>();
    for (int code : codes) {
      // id equals code, so the order page URL checked below ends with that code; mallOrderDetail
      // is the page opened for code 1.
      DashAO o = new Gson().fromJson("{\"sn\":\"S\",\"id\":" + code + ",\"code\":" + code + ",\"mallOrderDetail\":\"http://127.0.0.1/m\"}", DashAO.class);
      orders.add(o);
      skus.add(new ArrayList<>());
    }
    OrderAdapter ad = new OrderAdapter(a, orders, skus);
    for (int i = 0; i < codes.length; i++) {
      // Passing a null convertView makes the adapter build a fresh row for each code.
      View v = ad.getView(i, null, a.pendingList), badge = v.findViewById(R.id.order_sta);
      assertEquals(codes[i] == 0, v.findViewById(R.id.cancel).getVisibility() == View.VISIBLE);
      assertEquals(codes[i] != 0, v.findViewById(R.id.remove).getVisibility() == View.VISIBLE);
      assertEquals(codes[i] != 0, badge.getVisibility() == View.VISIBLE);
      if (codes[i] != 0)
        assertEquals(codes[i] == 1 ? R.drawable.suc_order : R.drawable.fail_order, shadowOf(badge.getBackground()).getCreatedFromResId());
      badge.performClick();
      Intent next = TestHost.nextStarted();
      if (codes[i] == 0) assertNull(next);
      else if (codes[i] == 1) assertEquals("http://127.0.0.1/m 来点订单", url(next) + " " + next.getStringExtra("title"));
      else assertTrue(url(next).endsWith("/order.html?sn=S&id=" + codes[i]));
    }
  }
}
