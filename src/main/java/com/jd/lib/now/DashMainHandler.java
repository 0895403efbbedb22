/*
 * Turns the server replies posted for DashMainActivity into screen updates, choosing the work by
 * msg.what and reading and writing the activity's fields directly. Message 1 fills four parallel
 * lists from the binds and orders JSON: items, plus one goods list per item. It then feeds both
 * adapters and picks which layouts show. Message 8 reloads banners, 10 fills the user name and
 * icon, 11 updates the unread spot, 1001 sets an alias, 3 may start UpdateManager.checkUpdate, and
 * 9 re-measures and refreshes the dashboard list. Each branch runs on this handler's thread, so
 * the fetch runnables never touch views themselves.
 */
package com.jd.lib.now;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jd.lib.now.domian.DashAO;
import com.jd.lib.now.domian.SkuAO;
import com.jd.lib.now.utils.UpdateManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DashMainHandler extends Handler {
  final DashMainActivity activity;

  DashMainHandler(DashMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      // All four lists are cleared before parsing. A null reply leaves them empty, and a parse
      // error partway keeps only the entries whose goods were read before it.
      activity.dashItems.clear();
      activity.pendingItems.clear();
      activity.dashSkus.clear();
      activity.pendingSkus.clear();
      if (null != msg.obj) {
        try {
          // Expected shape is data.binds and data.orders, each entry with a quickAppGoods array; a
          // missing key throws JSONException and jumps to the catch.
          JSONObject root = new JSONObject(msg.obj.toString());

          JSONObject data = root.getJSONObject("data");
          JSONArray binds = data.getJSONArray("binds");
          for (int i = 0; i < binds.length(); i++) {
            // First pass: each bind becomes one DashAO in dashItems, in array order, with a new
            // Gson per entry.
            DashAO ao = new Gson().fromJson(binds.get(i).toString(), DashAO.class);
            activity.dashItems.add(ao);
          }
          // Second pass re-reads the same entries with org.json to collect their goods, so
          // dashSkus index i belongs to dashItems index i.
          for (int i = 0; i < binds.length(); i++) {
            JSONObject order = new JSONObject(binds.get(i).toString());
            List<SkuAO> skuList = new ArrayList<>();
            JSONArray orderSkus = order.getJSONArray("quickAppGoods");
            for (int j = 0; j < orderSkus.length(); j++) {
              SkuAO sao = (new Gson()).fromJson(orderSkus.get(j).toString(), SkuAO.class);
              skuList.add(sao);
            }
            activity.dashSkus.add(skuList);
          }
          // Orders are read only after every bind succeeded, so a failure among the binds leaves
          // pendingItems empty.
          JSONArray orders = data.getJSONArray("orders");
          for (int i = 0; i < orders.length(); i++) {
            DashAO ao = new Gson().fromJson(orders.get(i).toString(), DashAO.class);
            activity.pendingItems.add(ao);
          }
          for (int i = 0; i < orders.length(); i++) {
            JSONObject order = new JSONObject(orders.get(i).toString());
            List<SkuAO> skuList = new ArrayList<>();
            JSONArray orderSkus = order.getJSONArray("quickAppGoods");
            for (int j = 0; j < orderSkus.length(); j++) {
              SkuAO sao = (new Gson()).fromJson(orderSkus.get(j).toString(), SkuAO.class);
              skuList.add(sao);
            }
            activity.pendingSkus.add(skuList);
          }

          activity.dashAdapter.updateData(activity.dashItems, activity.dashSkus);
          activity.dashAdapter.notifyDataSetChanged();
          // Expand All First, And forbid to colse.
          for (int i = 0, count = activity.dashAdapter.getGroupCount(); i < count; i++) {
            activity.dashList.expandGroup(i);
          }
          // These listeners are set again on each successful reply; GroupClickBlocker returning
          // true is what stops a tap from collapsing a group.
          activity.dashList.setOnGroupClickListener(new GroupClickBlocker(DashMainHandler.this));
          activity.dashList.setOnGroupExpandListener(new GroupExpandNoopListener(DashMainHandler.this));
        } catch (JSONException e) {
          e.printStackTrace();
          // Items read without their goods are dropped, so each list stays paired with its skus.
          activity.dashItems.subList(activity.dashSkus.size(), activity.dashItems.size()).clear();
          activity.pendingItems.subList(activity.pendingSkus.size(), activity.pendingItems.size()).clear();
        }
      }

      // With at least one group the list replaces the help layout; with none the help and add
      // layouts show and the list hides.
      if (activity.dashAdapter.getGroupCount() > 0) {
        activity.fragTitle.setText("已绑定的来点");
        activity.dashList.setVisibility(View.VISIBLE);
        activity.descLayout.setVisibility(View.GONE);
        activity.setListViewHeight(activity.dashList);
      } else {
        activity.fragTitle.setText("如何绑定并设置京东来点");
        activity.descLayout.setVisibility(View.VISIBLE);
        activity.addJdNowLayout.setVisibility(View.VISIBLE);
        activity.dashList.setVisibility(View.GONE);
      }

      // adShown marks the collapsed state: with more than two orders, only the first two are shown
      // and the all-orders row appears.
      if (activity.pendingItems.size() > 2) {
        if(activity.adShown) {
          activity.findViewById(R.id.order_ll).setVisibility(View.VISIBLE);
          ((TextView)activity.findViewById(R.id.total_order)).setText("全部订单");
          ((ImageView)activity.findViewById(R.id.img_get)).setBackgroundResource(R.drawable.app_network_arrow);
          // Example: 5 orders pass subList(0, 2), which is 2 items, while all 5 goods lists go
          // along; indexes 0 and 1 still line up.
          activity.pendingAdapter.updateData(activity.pendingItems.subList(0, 2), activity.pendingSkus);
        } else {
          activity.pendingAdapter.updateData(activity.pendingItems, activity.pendingSkus);
        }
      } else {
        activity.pendingAdapter.updateData(activity.pendingItems, activity.pendingSkus);
        // Two or fewer orders are shown in full and the all-orders row is hidden.
        activity.findViewById(R.id.order_ll).setVisibility(View.GONE);
      }

      if (activity.pendingItems.size() > 0) {
        activity.pendingLayout.setVisibility(View.VISIBLE);
        activity.setListViewHeight(activity.pendingList);
      } else {
        activity.pendingLayout.setVisibility(View.GONE);
      }

      // Ends the pull-to-refresh spinner for every message 1, including a null or unparsable
      // reply.
      activity.refreshView.onRefreshComplete();

      // The floating view shows at most once while the stored flag stays true: the flag is
      // committed first, and only when a binding exists.
      if (!activity.prefs.getBoolean("jdnow_jdnow_isshow", false) && activity.dashItems.size() > 0) {
        activity.prefs.edit().putBoolean("jdnow_jdnow_isshow", true).commit();
        activity.findViewById(R.id.view_floating).setVisibility(View.VISIBLE);
        activity.floatingShown = true;
      }
    } else if (msg.what == 9) {
      // Message 9 comes from NotifyRefreshTask; the list is re-measured before the adapter
      // refreshes.
      activity.setListViewHeight(activity.dashList);
      activity.dashAdapter.refresh();
    } else if ( msg.what == 8) {
      // A null reply keeps the current banners; otherwise adInfos is emptied before loadBanners
      // parses the new text.
      if (null != msg.obj) {
        activity.adInfos.clear();
        activity.loadBanners(msg.obj.toString());
      }
    } else if (msg.what == 10) {
      if (null != msg.obj) {
        try {
          JSONObject root = new JSONObject(msg.obj.toString());
          String code = root.getString("code");
          // Only code "0" is applied; a missing nickName throws before the icon is requested.
          if (code.equals("0")) {
            JSONObject data = root.getJSONObject("data");
            if (data != null) {
              String nick = data.getString("nickName");
              if (nick != null) {
                ((TextView)activity.findViewById(R.id.tv_username)).setText(nick);
              }
              String icon = data.getString("favicon");
              if (icon != null) {
                // Loading is asynchronous; UserIconLoadListener sets the round icon once the
                // bitmap arrives.
                ImageLoader.getInstance().loadImage(icon, new UserIconLoadListener(this));
              }
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    } else if (msg.what == 11) {
      if (null != msg.obj) {
        // Message 11 comes from FetchNewsSumTask; the raw reply text is passed on unparsed.
        activity.updateUnreadSpot(msg.obj.toString());
      }
    } else if (msg.what == 1001) {
      if (null != msg.obj) {
        // Message 1001 comes from FetchAliasTask; the raw reply text is passed on unparsed.
        activity.setJPushAlias(msg.obj.toString());
      }
    } else if (msg.what == 3) {
      if (null != msg.obj) {
        try {
          JSONObject root = new JSONObject(msg.obj.toString());
          String code = root.getString("code");
          // The update path needs code "1", unlike the user-info reply, which needs "0".
          if (code.equals("1")) {
            JSONObject data = root.getJSONObject("data");
            if (data != null) {
              String url = data.getString("url");
              String fileName = data.getString("fileName");
              if (fileName != null & url != null) {
                UpdateManager updateMgr = new UpdateManager(activity);
                updateMgr.checkUpdate(url, fileName);
              }
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }

    super.handleMessage(msg);
  }
}
