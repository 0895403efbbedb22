/*
 * Feeds the order list: each row shows brand, alias, price and coupon text, up to four SKU
 * thumbnails, and controls chosen by the order code. Each bind attaches small listener objects
 * that hold the adapter and the row's order. Cancel and remove go through a TipDialog whose OK
 * button starts a background task thread. That task posts the HTTP response to handler, and
 * OrderResultHandler then shows a toast and asks the activity to request orders again. orders and
 * skuGroups are read by the same position and must stay the same length.
 */
package com.jd.lib.now.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.now.DashMainActivity;
import com.jd.lib.now.R;
import com.jd.lib.now.domian.DashAO;
import com.jd.lib.now.domian.SkuAO;
import com.jd.lib.now.util.AppConfig;
import com.jd.lib.now.view.TipDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 订单适配器
 */
@SuppressLint("DefaultLocale")
public class OrderAdapter extends BaseAdapter {

	/**
	 * Rows of the list; getCount, getItem and getView all index this list by position.
	 */
	private List<DashAO> orders;
	/**
	 * Parallel to orders: entry i holds the SKUs of order i, so a shorter list makes getView throw
	 * and a reordered one shows the wrong pictures.
	 */
	private List<List<SkuAO>> skuGroups;
	/**
	 * Host activity, read by the listener classes to start Html5Activity and by OrderResultHandler
	 * for toasts and requestOrders.
	 */
	DashMainActivity activity;
	boolean busy = false;

	/**
	 * Keeps the passed list references themselves, so later changes to them show after
	 * notifyDataSetChanged.
	 */
	public OrderAdapter(DashMainActivity activity, List<DashAO> orders,
			List<List<SkuAO>> skuGroups) {
		this.activity = activity;
		this.orders = orders;
		this.skuGroups = skuGroups;

	}

	/**
	 * Builds a two-button TipDialog that ignores outside touches; the listeners are set after
	 * show(). OK calls cancelOrder through CancelConfirmListener, the other button only dismisses.
	 */
	public void showCancelDialog(final String orderSn, final String orderId) {
		final TipDialog dialog = new TipDialog(activity,
				R.style.jdPromptDialog);
		dialog.setOutsideTouchCancelable(false);
		dialog.secondaryContent = activity.getString(R.string.cancel_order_title);
		dialog.showTwoButtons = true;
		dialog.cancelText = activity.getString(R.string.cancel_order_no);
		dialog.okText = activity.getString(R.string.cancel_order_yes);
		dialog.show();

		dialog.setCancelListener(new CancelDialogDismissListener(this, dialog));

		dialog.setOkListener(new CancelConfirmListener(this, orderSn, orderId,
				dialog));
	}

	/**
	 * Replaces both lists together, then notifyDataSetChanged makes the list rebind its rows from
	 * them.
	 */
	public void updateData(List<DashAO> orders, List<List<SkuAO>> skuGroups) {
		this.orders = orders;
		this.skuGroups = skuGroups;
		this.notifyDataSetChanged();
	}

	/**
	 * Same dialog as showCancelDialog but with the remove title and the Remove listeners, so OK
	 * calls removeOrder; the button texts reuse the cancel strings.
	 */
	public void showRemoveDialog(final String orderSn, final String orderId) {
		final TipDialog dialog = new TipDialog(activity,
				R.style.jdPromptDialog);
		dialog.setOutsideTouchCancelable(false);
		dialog.secondaryContent = activity.getString(R.string.remove_order_title);
		dialog.showTwoButtons = true;
		dialog.cancelText = activity.getString(R.string.cancel_order_no);
		dialog.okText = activity.getString(R.string.cancel_order_yes);
		dialog.show();

		dialog.setCancelListener(new RemoveDialogDismissListener(this, dialog));

		dialog.setOkListener(new RemoveConfirmListener(this, orderSn, orderId,
				dialog));
	}

	/**
	 * Each call starts a new thread and returns at once; the result arrives later on handler as
	 * message 2.
	 */
	public void removeOrder(final String orderSn, final String orderId) {
		final String url = AppConfig.baseUrl + "/api/order/delete.json?";
		Log.d("dash", "removeOrder start.. " + url);
		Log.d("dash", "removeOrder sn= " + orderSn + "," + orderId);
		new Thread(new RemoveOrderTask(this, orderSn, orderId, url)).start();
	}

	/**
	 * Each call starts a new thread and returns at once; the result arrives later on handler as
	 * message 1.
	 */
	public void cancelOrder(final String orderSn, final String orderId) {
		final String url = AppConfig.baseUrl + "/api/order/cancel.json?";
		Log.d("dash", "cancleOrder start.. " + url);
		Log.d("dash", "cancleOrder sn= " + orderSn + "," + orderId);
		new Thread(new CancelOrderTask(this, orderSn, orderId, url)).start();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Caches the child views of one inflated row so a recycled row skips findViewById; stored as
	 * the row view's tag.
	 */
	static class ViewHolder {
		private TextView orderName;// brand name
		private TextView orderAlias;// alias of merchant
		private TextView priceText;// price content
		private TextView couponText;
		private TextView cancelView;
		private TextView ellipsisText;
		private LinearLayout headerLayout; // contain up to four pics
		private TextView stateText;
		private LinearLayout lineView;
		private RelativeLayout removeLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_order_dash2, null);
			holder = new ViewHolder();
			holder.orderName = (TextView) convertView
					.findViewById(R.id.order_name);
			holder.orderAlias = (TextView) convertView
					.findViewById(R.id.order_alias);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.title_price);
			holder.couponText = (TextView) convertView
					.findViewById(R.id.title_coupon);
			holder.cancelView = (TextView) convertView.findViewById(R.id.cancel);
			holder.ellipsisText = (TextView) convertView
					.findViewById(R.id.tv_ellipsis);
			holder.headerLayout = (LinearLayout) convertView
					.findViewById(R.id.header_ll);
			holder.stateText = (TextView) convertView
					.findViewById(R.id.order_sta);
			holder.removeLayout = (RelativeLayout) convertView
					.findViewById(R.id.remove);
			holder.lineView = (LinearLayout) convertView
					.findViewById(R.id.lineView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// line
		if (position == orders.size() - 1) {
			holder.lineView.setVisibility(View.GONE);
		} else {
			holder.lineView.setVisibility(View.VISIBLE);
		}
		// sku
		holder.headerLayout.removeAllViews();
		// At most 4 pictures: 6 SKUs give length 4 and, below, the ellipsis view; 3 SKUs give 3
		// and no ellipsis.
		int length = skuGroups.get(position).size();
		if (length > 4) {
			length = 4;
		}

		List<SkuAO> skus = skuGroups.get(position);
		for (int i = 0; i < length; i++) {
			View view = LayoutInflater.from(activity).inflate(
					R.layout.image_item, null);

			ImageView iv = (ImageView) view.findViewById(R.id.coupon_ad_iv);
			DisplayImageOptions options;

			// One placeholder drawable serves loading, empty URI and failure; resetting before
			// loading stops a recycled ImageView from briefly showing an old picture, and results
			// are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.loaddefault)
					.showImageForEmptyUri(R.drawable.loaddefault)
					.showImageOnFail(R.drawable.loaddefault)
					.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisc(true).build();
			ImageLoader.getInstance().displayImage(skus.get(i).getGoodsPic(), iv,
					options);

			holder.headerLayout.addView(view);
		}

		DashAO order = orders.get(position);
		holder.orderName.setText(order.getBrandName());
		// The alias view is shown only for a non-null, non-empty alias.
		if (order.getAlias() != null && order.getAlias().length() > 0) {
			holder.orderAlias.setVisibility(View.VISIBLE);
			holder.orderAlias.setText(order.getAlias());
		} else {
			holder.orderAlias.setVisibility(View.GONE);
		}
		if (skuGroups.get(position).size() > 4) {
			holder.ellipsisText.setVisibility(View.VISIBLE);
		} else {
			holder.ellipsisText.setVisibility(View.GONE);
		}

		int code = order.getCode();
		String str = "";
		// For empty text the view is hidden and its text cleared, so a recycled row keeps no old
		// price or coupon.
		if (!TextUtils.isEmpty(order.getPriceContent())) {
			holder.priceText.setText(order.getPriceContent());
			holder.priceText.setVisibility(View.VISIBLE);
		} else {
			holder.priceText.setText("");
			holder.priceText.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(order.getCouponContent())) {
			holder.couponText.setText(order.getCouponContent());
			holder.couponText.setVisibility(View.VISIBLE);
		} else {
			holder.couponText.setText("");
			holder.couponText.setVisibility(View.GONE);
		}
		// State text is cleared; the branches below only set the badge background.
		holder.stateText.setText("");

		// Code 0 shows the cancel button and hides the badge and remove area; every other code
		// hides cancel, shows both, and uses suc_order for code 1 and fail_order for the rest.
		if (code == 0) {// can cancel
			holder.stateText.setVisibility(View.GONE);
			holder.cancelView.setVisibility(View.VISIBLE);
			holder.removeLayout.setVisibility(View.GONE);
		} else if (code == 1) {// success
			holder.stateText
					.setBackgroundResource(R.drawable.suc_order);

			holder.stateText.setVisibility(View.VISIBLE);
			holder.cancelView.setVisibility(View.GONE);
			holder.removeLayout.setVisibility(View.VISIBLE);

			str = String.format(activity.getString(R.string.order_suc_detail),
					order.getTime(), order.getOrderCode());
		} else if (code == 2002) {
			holder.cancelView.setVisibility(View.GONE);
			holder.stateText.setBackgroundResource(R.drawable.fail_order);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.removeLayout.setVisibility(View.VISIBLE);

			str = activity.getString(R.string.order_error_2002);
		} else if (code == 2003) {
			holder.cancelView.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.removeLayout.setVisibility(View.VISIBLE);
			holder.stateText
					.setBackgroundResource(R.drawable.fail_order);

			str = activity.getString(R.string.order_error_2003);
		} else if (code == 1001) {
			holder.cancelView.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.removeLayout.setVisibility(View.VISIBLE);
			holder.stateText
					.setBackgroundResource(R.drawable.fail_order);

			str = activity.getString(R.string.order_error_1001);
		} else if (code == 1002) {
			holder.cancelView.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.removeLayout.setVisibility(View.VISIBLE);
			holder.stateText
					.setBackgroundResource(R.drawable.fail_order);

			str = activity.getString(R.string.order_error_1002);
		} else if (code == 1003) {
			holder.cancelView.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.removeLayout.setVisibility(View.VISIBLE);
			holder.stateText
					.setBackgroundResource(R.drawable.fail_order);

			str = activity.getString(R.string.order_error_1003);
		} else if (code == 1004) {
			holder.cancelView.setVisibility(View.GONE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.removeLayout.setVisibility(View.VISIBLE);
			holder.stateText
					.setBackgroundResource(R.drawable.fail_order);

			str = activity.getString(R.string.order_error_1004);
		} else if (code == 1009) {
			holder.cancelView.setVisibility(View.GONE);
			holder.removeLayout.setVisibility(View.VISIBLE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText
					.setBackgroundResource(R.drawable.fail_order);

			str = activity.getString(R.string.order_error_1009);
		} else {
			holder.cancelView.setVisibility(View.GONE);
			holder.removeLayout.setVisibility(View.VISIBLE);
			holder.stateText.setVisibility(View.VISIBLE);
			holder.stateText
					.setBackgroundResource(R.drawable.fail_order);

			str = activity.getString(R.string.order_error_false1);
		}
		// New listeners on every bind, so a recycled row acts on the order it shows now, not the
		// one it was first built for.
		final int finalCode = order.getCode();
		final DashAO finalOrder = order;
		// click listeners
		holder.stateText.setOnClickListener(new OrderDetailClickListener(this,
				finalCode, finalOrder));
		holder.cancelView.setOnClickListener(new CancelClickListener(this,
				finalCode, finalOrder));
		holder.removeLayout.setOnClickListener(new RemoveClickListener(this,
				finalOrder));

		// Taps on the row outside the state, cancel and remove views go to ItemClickListener.
		convertView.setOnClickListener(new ItemClickListener(this, finalCode,
				finalOrder));
		return convertView;
	}

	/**
	 * Built when the adapter is constructed; the no-argument Handler constructor binds it to that
	 * thread's Looper, so results posted from task threads are handled there.
	 */
	Handler handler = new OrderResultHandler(this);
}
