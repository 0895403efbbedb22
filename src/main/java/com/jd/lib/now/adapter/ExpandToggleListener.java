/*
 * Flips a group's expand flag from the value it had when the row was bound, then asks the adapter
 * to redraw through its background-notify path.
 */
package com.jd.lib.now.adapter;

import android.view.View;

import com.jd.lib.now.domian.DashAO;

class ExpandToggleListener implements View.OnClickListener {
    final DashExpandableAdapter adapter;
    final int position;
    final boolean expanded;

    ExpandToggleListener(DashExpandableAdapter adapter, int pos, boolean expanded) {
        this.position = pos;
        this.adapter = adapter;
        this.expanded = expanded;
    }

    @Override
    public void onClick(View v) {
        DashAO group = adapter.dashes.get(position);
        group.setIsExpend(!expanded);
        adapter.reloadInBackground();
    }
}
