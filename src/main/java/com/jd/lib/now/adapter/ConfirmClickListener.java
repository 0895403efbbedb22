/*
 * Opens ProductWebActivity on the confirm page for the group at a fixed position, passing the page
 * URL, the group's serial, its bind id and a type marker.
 */
package com.jd.lib.now.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.now.ProductWebActivity;
import com.jd.lib.now.util.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class ConfirmClickListener implements View.OnClickListener {
    final DashExpandableAdapter adapter;
    final int position;

    ConfirmClickListener(DashExpandableAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, ProductWebActivity.class);
        // Reads dashes at click time, so the position indexes whatever list the adapter holds
        // then. For example, sn "A1" and id 7 give .../confirm.html?sn=A1&bindId=7.
        String orderUrl = String.format(AppConfig.baseUrl + "/confirm.html?sn=%s&bindId=%d", adapter.dashes.get(position).getSn(), adapter.dashes.get(position).getId());
        try {
            // The whole URL, including the scheme and separators, is percent-encoded. Java always
            // supports UTF-8, so in practice the catch does not run.
            orderUrl = URLEncoder.encode(orderUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        intent.putExtra("url", orderUrl);
        intent.putExtra("sn", adapter.dashes.get(position).getSn());
        intent.putExtra("bindId", adapter.dashes.get(position).getId() + "");
        intent.putExtra("type", "del");
        adapter.activity.startActivity(intent);
    }
}
