/*
 * Builds the side drawer's menu rows, pairing each title with the icon at the same index and
 * showing a dot on row 3 when asked to. Titles and the dot flag are replaced together through
 * updateData, which then redraws the list.
 */
package com.jd.lib.now.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.now.DashMainActivity;
import com.jd.lib.now.R;

@SuppressLint("DefaultLocale")
public class DrawerMenuAdapter extends BaseAdapter {
    DashMainActivity activity;
    /**
     * Icons are indexed by row position, so this array must hold an entry for every title; with
     * five icons, at most five titles can be bound.
     */
    int[] icons = new int[]{
            R.drawable.dawer_info,
            R.drawable.dawer_call,
            R.drawable.help2,
            R.drawable.message,
            R.drawable.dawer_sett
    };
    private String[] titles;
    /**
     * Starts false, so no dot appears until updateData passes true.
     */
    private boolean showDot;

    public DrawerMenuAdapter(DashMainActivity activity, String[] titles) {
        super();
        this.activity = activity;
        this.titles = titles;
    }

    /**
     * Replacing both values in one call keeps the dot state in step with the titles before
     * notifyDataSetChanged redraws the list.
     */
    public void updateData(String[] titles, boolean showDot) {
        this.titles = titles;
        this.showDot = showDot;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MenuItemHolder holder;
        // Rows are inflated once and reused; the holder caches the three child views so a recycled
        // row skips the lookups.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_user_drawer, null);
            holder = new MenuItemHolder();
            holder.title = (TextView) view.findViewById(R.id.title_item);
            holder.icon = (ImageView) view.findViewById(R.id.img_item);
            holder.dot = (ImageView) view.findViewById(R.id.img_point);
            view.setTag(holder);
        } else {
            holder = (MenuItemHolder) view.getTag();
        }

        holder.title.setText(titles[position]);
        // Only row 3 can show the dot; a recycled row hides it.
        if (position == 3) {
            if (showDot) {
                holder.dot.setVisibility(View.VISIBLE);
            } else
                holder.dot.setVisibility(View.GONE);
        } else {
            holder.dot.setVisibility(View.GONE);
        }
        // The icon is set on every bind because a recycled row still shows the icon of the row it
        // last displayed.
        holder.icon.setImageDrawable(activity.getResources().getDrawable(icons[position]));
        return view;
    }

    static class MenuItemHolder {
        private TextView title;
        private ImageView icon;
        private ImageView dot;
    }
}
