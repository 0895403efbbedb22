/*
 * Group click listener that returns true for every group, consuming the tap so the list never
 * toggles a group on click.
 */
package com.jd.lib.now;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
  final DashMainHandler handler;

  GroupClickBlocker(DashMainHandler handler) {
    this.handler = handler;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    return true;
  }
}
