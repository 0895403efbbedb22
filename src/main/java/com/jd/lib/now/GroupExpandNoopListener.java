/*
 * Group expand listener with an empty body; setting it replaces any earlier expand listener on
 * that list.
 */
package com.jd.lib.now;

import android.widget.ExpandableListView;

class GroupExpandNoopListener implements ExpandableListView.OnGroupExpandListener {
  final DashMainHandler handler;

  GroupExpandNoopListener(DashMainHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onGroupExpand(int groupPosition) { }
}
