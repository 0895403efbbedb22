/*
 * Feeds an expandable list in which each group is a DashAO from dashes and its children are the
 * SkuAO list at the same index in skuGroups. Groups with three or more children show only the
 * first two until the group's expand flag is set. A toggle row on one child flips that flag
 * through ExpandToggleListener. The redraw then goes through NotifyRunnable on a new thread, which
 * posts message 2 to this adapter's handler; the handler notifies the list and asks the activity
 * to reload dash data. Tapping a group opens the confirm page, and tapping a child opens the goods
 * page, both in ProductWebActivity.
 */
package com.jd.lib.now.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.now.DashMainActivity;
import com.jd.lib.now.R;
import com.jd.lib.now.domian.DashAO;
import com.jd.lib.now.domian.SkuAO;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@SuppressLint("DefaultLocale")
public class DashExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Serves as the inflation context, and the click listeners use it to start activities;
     * AdapterHandler also calls loadDashData on it.
     */
    DashMainActivity activity;
    /**
     * One entry per group; each index must match the child list at the same index in skuGroups.
     */
    List<DashAO> dashes;
    private List<List<SkuAO>> skuGroups;
    /**
     * Created together with the adapter, so it is bound to the looper of the thread that
     * constructs the adapter; NotifyRunnable posts to it.
     */
    Handler handler = new AdapterHandler(this);

    public DashExpandableAdapter(DashMainActivity activity, List<DashAO> used, List<List<SkuAO>> subUsed) {
        super();
        this.activity = activity;
        this.dashes = used;
        this.skuGroups = subUsed;
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }

    /**
     * Swaps both lists in one call so groups and children are not read out of step, then redraws.
     */
    public void updateData(List<DashAO> used, List<List<SkuAO>> subUsed) {
        this.dashes = used;
        this.skuGroups = subUsed;
        this.notifyDataSetChanged();
    }

    /**
     * The new thread only posts a message; the redraw and the data reload happen later on the
     * handler's thread.
     */
    public void reloadInBackground() {
        new Thread(new NotifyRunnable(this)).start();
    }

    @Override
    public Object getChild(int groupposition, int childposition) {
        return skuGroups.get(groupposition).get(childposition);
    }

    @Override
    public long getChildId(int groupposition, int childposition) {
        return childposition;
    }

    /**
     * Binds one SKU row and decides whether that row also carries the more/less toggle and the
     * divider, using the group's expand flag and its child count.
     */
    @Override
    public View getChildView(int groupposition, final int childposition, boolean isLastChild, View view, ViewGroup parent) {

        ChildHolder holder;
        DashAO group = dashes.get(groupposition);

        boolean isExpend = group.getIsExpend();
        // View-holder reuse: a new row is inflated and its views looked up once; a recycled row
        // takes its holder from the tag.
        if (view == null) {

            view = LayoutInflater.from(activity).inflate(R.layout.item_used_sub_dash, null);
            holder = new ChildHolder();
            holder.title = (TextView) view.findViewById(R.id.title_dash);
            holder.icon = (ImageView) view.findViewById(R.id.img_dash);
            holder.num = (TextView) view.findViewById(R.id.num_dash);
            holder.moreTitle = (TextView) view.findViewById(R.id.title_more);
            holder.moreImg = (ImageView) view.findViewById(R.id.img_more);
            holder.hideView = (LinearLayout) view.findViewById(R.id.hide_view);
            holder.downImg = ((ImageView) view.findViewById(R.id.img_dash_down));
            holder.lineView = view.findViewById(R.id.line_view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // Both overlays start hidden because a recycled row may still show the state of the row it
        // last held.
        holder.downImg.setVisibility(View.GONE);

        holder.hideView.setVisibility(View.GONE);
        if (isExpend) {
            holder.moreTitle.setText("收起");
            holder.moreImg.setImageResource(R.drawable.up);
            // When expanded with more than two items, the toggle sits on the last child; for
            // example, five items put it on child 4.
            if (skuGroups.get(groupposition).size() > 2 && (skuGroups.get(groupposition).size() - 1) == childposition) {
                holder.hideView.setVisibility(View.VISIBLE);
            }
        } else {
            // When collapsed, the label counts the hidden items as size minus 2, so five items
            // give 3. For two or fewer items the toggle row stays hidden.
            String numTxt = String.format("还有%d款商品", skuGroups.get(groupposition).size() - 2);

            holder.moreTitle.setText(numTxt);
            holder.moreImg.setImageResource(R.drawable.down);
            // The toggle goes on child 1, the last of the two rows shown while collapsed.
            if (skuGroups.get(groupposition).size() > 2 && 1 == childposition) {
                holder.hideView.setVisibility(View.VISIBLE);
            }
        }
        // The divider is dropped only under the last row of a group with one or two items; larger
        // groups keep it on every row.
        if (skuGroups.get(groupposition).size() <= 2 && childposition == skuGroups.get(groupposition).size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        // The listener captures the expand flag as it is at bind time, so a tap flips the state
        // this row currently displays.
        holder.hideView.setOnClickListener(new ExpandToggleListener(this, groupposition, isExpend));

        SkuAO sub = skuGroups.get(groupposition).get(childposition);
        // Any stock state other than 1 shows the out-of-stock badge.
        if (sub.getStockState() == 1) {
            holder.downImg.setVisibility(View.GONE);
        } else {
            holder.downImg.setVisibility(View.VISIBLE);
            holder.downImg.setImageResource(R.drawable.no_goods);
        }

        // State "2" is checked after stock, so its off-shelf badge replaces the out-of-stock one
        // when both apply.
        if (sub.getState() != null && sub.getState().equals("2")) {
            holder.downImg.setVisibility(View.VISIBLE);
            holder.downImg.setImageResource(R.drawable.off_shelf);
        }


        holder.title.setText(sub.getGoodsName());

        holder.num.setText("x " + sub.getAmount());
        // Stub, empty-URI and failure cases all show the same default picture; the reset clears a
        // recycled row's old image before the new one loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder().
                showStubImage(R.drawable.jdnow_default).
                showImageForEmptyUri(R.drawable.jdnow_default).
                showImageOnFail(R.drawable.jdnow_default).
                resetViewBeforeLoading(true).
                cacheInMemory(true).
                cacheOnDisc(true).
                build();
        ImageLoader.getInstance().displayImage(sub.getGoodsPic(), holder.icon, options);
        // Child taps pass the group position, not the child position.
        view.setOnClickListener(new UnbindClickListener(this, groupposition));
        return view;
    }

    /**
     * Returns at most two while a group of three or more is collapsed. For example, size 4 gives 2
     * collapsed and 4 expanded, while size 2 gives 2 either way.
     */
    @Override
    public int getChildrenCount(int groupposition) {
        int count = -1;
        if (skuGroups.get(groupposition).size() < 3) {
            count = skuGroups.get(groupposition).size();
        } else {
            if (!dashes.get(groupposition).getIsExpend()) {
                count = 2;
            } else {
                count = skuGroups.get(groupposition).size();
            }
        }
        return count;
    }

    @Override
    public Object getGroup(int groupposition) {
        return dashes.get(groupposition);
    }

    @Override
    public int getGroupCount() {
        return dashes.size();
    }

    @Override
    public long getGroupId(int groupposition) {
        return groupposition;
    }

    /**
     * Binds a group header with the brand name, an optional alias, a cart marker and the brand
     * image; tapping the header opens the confirm page.
     */
    @Override
    public View getGroupView(final int groupposition, boolean isExpanded, View view, ViewGroup parent) {

        GroupHolder holder = null;

        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_used_dir_dash, null);
            holder = new GroupHolder();
            holder.title = (TextView) view.findViewById(R.id.title_dash);
            holder.image = (ImageView) view.findViewById(R.id.img_dash);
            holder.alias = (TextView) view.findViewById(R.id.order_alias);
            holder.cartImg = (ImageView) view.findViewById(R.id.img_cart);
            holder.divider = view.findViewById(R.id.lineView);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }

        // The first group has no top divider.
        if (groupposition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        DashAO group = dashes.get(groupposition);
        holder.title.setText(group.getBrandName());
        // A null or empty alias hides the alias view, so a recycled header does not keep a
        // previous alias.
        if (group.getAlias() != null && group.getAlias().length() > 0) {
            holder.alias.setVisibility(View.VISIBLE);
            holder.alias.setText(group.getAlias());
        } else {
            holder.alias.setVisibility(View.GONE);

        }

        holder.cartImg.setVisibility(group.isCartOnly() ? View.VISIBLE : View.GONE);

        DisplayImageOptions options = new DisplayImageOptions.Builder().
                showStubImage(R.drawable.loaddefault).
                showImageForEmptyUri(R.drawable.loaddefault).
                showImageOnFail(R.drawable.loaddefault).
                resetViewBeforeLoading(true).
                cacheInMemory(true).
                cacheOnDisc(true).
                build();
        ImageLoader.getInstance().displayImage(group.getBrandPic(), holder.image, options);
        view.setOnClickListener(new ConfirmClickListener(this, groupposition));

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    /**
     * Caches a group header's child views in the row tag so a recycled header skips findViewById.
     */
    static class GroupHolder {
        private TextView title;
        private ImageView image;
        private ImageView cartImg;
        private View divider;
        private TextView alias;

    }

    /**
     * Does the same caching for a child row, covering the toggle row, its label and arrow, the
     * badge and the divider.
     */
    static class ChildHolder {
        private TextView title;
        private ImageView icon;
        private TextView num;
        private TextView moreTitle;
        private ImageView moreImg;
        private LinearLayout hideView;
        private ImageView downImg;
        private View lineView;
    }

}
