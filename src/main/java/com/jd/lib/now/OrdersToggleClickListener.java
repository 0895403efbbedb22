/*
 * Switches the pending-orders area between two states tracked by adShown. When the flag is true a
 * click opens the orders page in Html5Activity; otherwise it trims the list to the first two
 * orders and shows the all-orders row. The flag flips after either branch.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.now.html.Html5Activity;
import com.jd.lib.now.util.AppConfig;

class OrdersToggleClickListener implements View.OnClickListener {
  final DashMainActivity activity;

  OrdersToggleClickListener(DashMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.adShown) {
      Intent intent = new Intent();
      intent.putExtra("url", AppConfig.baseUrl + "/orders.html");
      intent.setClass(activity, Html5Activity.class);
      activity.startActivity(intent);
    } else {
      ((TextView)activity.findViewById(R.id.total_order)).setText("全部订单");
      ((ImageView)activity.findViewById(R.id.img_get)).setBackgroundResource(R.drawable.app_network_arrow);
      // subList(0, 2) needs at least two pending orders; with fewer it throws
      // IndexOutOfBoundsException.
      activity.pendingAdapter.updateData(activity.pendingItems.subList(0, 2), activity.pendingSkus);
    }

    // The height is recomputed after both branches because the number of shown rows may have
    // changed.
    activity.setListViewHeight(activity.pendingList);
    activity.adShown = !activity.adShown;
  }
}
