/*
 * Handles taps on the side drawer menu: it marks the tapped row checked, closes the drawer, then
 * opens that row's target, which is an in-app web page through Html5Activity, the phone dialer, or
 * the about screen.
 */
package com.jd.lib.now;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jd.lib.now.util.AppConfig;
import com.jd.lib.now.html.Html5Activity;

class DrawerItemClickListener implements AdapterView.OnItemClickListener {
    final DashMainActivity activity;

    DrawerItemClickListener(DashMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Checking the row and closing the drawer happen for every position, including ones the
        // switch below does not handle.
        activity.leftDrawer.setItemChecked(position, true);
        activity.drawerLayout.closeDrawer(activity.leftRoot);
        // Debug output to standard out; it has no effect on navigation.
        System.out.println("pos = " + position + ":position % 3" + (position % 3));
        // Positions 0 to 4 match the drawer rows in order; any other position starts nothing.
        switch (position) {
            case 0:
                Intent bindsIntent = new Intent();
                bindsIntent.putExtra("url", AppConfig.baseUrl + "/center/binds.html");
                bindsIntent.setClass(activity, Html5Activity.class);
                activity.startActivity(bindsIntent);
                break;
            case 1:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                break;
            case 2:
                Intent faq = new Intent();
                faq.putExtra("url", AppConfig.baseUrl + "/faq.html");
                faq.setClass(activity, Html5Activity.class);
                activity.startActivity(faq);
                break;
            case 3:
                // Row 3 is the row whose dot DrawerMenuAdapter can show; the unread count is reset
                // here before that row's page opens.
                activity.unreadCount = 0;
                Intent notifyIntent = new Intent();
                // Only this page gets a title extra; the other web pages are started with just a
                // url.
                notifyIntent.putExtra("title", "我的消息");
                notifyIntent.putExtra("url", AppConfig.baseUrl + "/center/notify.html");
                notifyIntent.setClass(activity, Html5Activity.class);
                activity.startActivity(notifyIntent);
                break;
            case 4:
                Intent aboutIntent = new Intent(activity, AboutActivity.class);
                activity.startActivity(aboutIntent);
                break;
        }
    }

}
