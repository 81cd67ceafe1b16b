/*
 * Adapts a list of orders for a ListView, turning each order's pay, shipping and order status
 * strings into a status label and up to two action buttons. A button either opens another screen
 * (logistics, balance, points or online payment) or sends the order id and an action type to the
 * Handler given to the constructor. The Profit from setData supplies the balance extras for the
 * balance payment screens, so setData must run before those taps. Because rows are recycled, each
 * status branch resets the visibility, text and listeners it relies on.
 */
package com.ys.yb.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.order.activity.IntegralZonePayActivity;
import com.ys.yb.order.activity.LogisticsInformationActivity;
import com.ys.yb.order.activity.PayOrderActivity;
import com.ys.yb.order.activity.ToBePaidActivity;
import com.ys.yb.order.model.OrderListOneItem;
import com.ys.yb.order.model.Profit;
import com.ys.yb.order.view.OrderListItemTwoStageView;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;

public class OrderListAdapter extends BaseAdapter {
	private ArrayList<OrderListOneItem> data = new ArrayList<OrderListOneItem>();
	private LayoutInflater mLayoutInflater;
	private String mType = "0";
	private Context mContext;
	private Profit mProfit;
	private Handler handler;


	/**
	 * Does nothing on click; given to the partial shipment button so a recycled row's earlier
	 * action is replaced.
	 */
	private View.OnClickListener close = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {

		}
	};
	/**
	 * 添加list数据。
	 *
	 * @param list Item 数据
	 */
	public void addList(ArrayList<OrderListOneItem> list) {
		// Does not call notifyDataSetChanged, so callers must refresh after it; after setData it
		// appends to the caller's own list.
		data.addAll(list);
	}


	/**
	 * Given the default picture for loading and failure in the constructor.
	 */
	private ImageOptions.Builder builder = new ImageOptions.Builder();

	public OrderListAdapter(Context context, String type, Handler handler) {

		this.builder.setLoadingDrawableId(R.mipmap.default_picture);
		this.builder.setFailureDrawableId(R.mipmap.default_picture);

		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		mType = type;
		this.handler = handler;
	}

	/**
	 * 设置Item数据。
	 *
	 * @param list Item 数据
	 */
	public void setData(ArrayList<OrderListOneItem> list, Profit profit) {
		// Keeps the caller's list reference rather than a copy.
		this.data = list;
		mProfit = profit;
		notifyDataSetChanged();
	}


	/**
	 * 获取Item数据。
	 *
	 * @return Item 数据
	 */
	public ArrayList<OrderListOneItem> getList() {
		return data;
	}

	public int getCount() {
		return data.size();
	}

	public OrderListOneItem getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Kept in the row's tag so a recycled row skips the findViewById calls.
	 */
	static class ViewHolder {
		TextView order_no, status, total, delete, pay, express_name, express_number;
		LinearLayout content;
		View express_name_line;
		View express_number_line;
		OrderListItemTwoStageView mOrderListItemTwoStageView;
	}


	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view without a tag is inflated again, so each row view carries a ViewHolder.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_order_list, null);
			viewHolder = new ViewHolder();
			viewHolder.order_no = (TextView) convertView.findViewById(R.id.order_no);
			viewHolder.status = (TextView) convertView.findViewById(R.id.status);
			viewHolder.content = (LinearLayout) convertView.findViewById(R.id.content);

			viewHolder.total = (TextView) convertView.findViewById(R.id.total);
			viewHolder.delete = (TextView) convertView.findViewById(R.id.delete);
			viewHolder.pay = (TextView) convertView.findViewById(R.id.pay);

			viewHolder.express_name = (TextView) convertView.findViewById(R.id.express_name);
			viewHolder.express_name_line = convertView.findViewById(R.id.express_name_line);
			viewHolder.express_number = (TextView) convertView.findViewById(R.id.express_number);
			viewHolder.express_number_line = convertView.findViewById(R.id.express_number_line);
			viewHolder.mOrderListItemTwoStageView = (OrderListItemTwoStageView) convertView.findViewById(R.id.order_list_item_two_stage_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final OrderListOneItem item = getItem(position);
		viewHolder.order_no.setText(item.getOrder_sn());
		// Only a cancelled order's row keeps its delete view disabled.
		viewHolder.delete.setEnabled(true);

		if(item.getGoods_list()!=null){
			viewHolder.mOrderListItemTwoStageView.setData(item.getGoods_list());
		}



		/**
		 *
		 * 已发货，待收货
		 */
		if ("1".equals(item.getPay_status()) && item.getShipping_status().equals("1") && !"4".equals(item.getOrder_status())) {
			// Paid, shipped and not completed: delete becomes confirm receipt (type 3) and pay
			// opens logistics. shipping_status is read only once pay_status is 1, so it must be
			// non-null for paid orders. order_status 2 hides the confirm button.
			viewHolder.status.setText("已发货");
			viewHolder.express_number.setVisibility(View.GONE);
			viewHolder.delete.setVisibility(View.VISIBLE);
			viewHolder.pay.setVisibility(View.VISIBLE);
			viewHolder.delete.setText("确认收货");
			viewHolder.pay.setText("查看物流");
			viewHolder.pay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(mContext, LogisticsInformationActivity.class);//跳转到物流信息界面
					i.putExtra("orderid", item.getOrder_id());
					mContext.startActivity(i);
				}
			});

			viewHolder.delete.setOnClickListener(new DeleteAndCancel(item.getOrder_id(), "3"));

			if ("2".equals(item.getOrder_status())) {
				viewHolder.delete.setVisibility(View.GONE);
			}
		} else if ("0".equals(item.getPay_status())) {
			if ("3".equals(item.getOrder_status())) {// 已取消


				viewHolder.status.setText("已取消");
				viewHolder.pay.setVisibility(View.GONE);
				viewHolder.delete.setVisibility(View.VISIBLE);
				viewHolder.delete.setText("订单已取消");
				viewHolder.delete.setFocusable(false);
				viewHolder.delete.setEnabled(false);
			} else {// 待付款


				viewHolder.status.setText("待付款");

				// Uses the first goods item's is_points and the order's pay_code, so goods must be
				// non-empty and both strings non-null. For example is_points 0 with pay_code
				// alipayapp opens ToBePaidActivity, which parses order_amount as a double;
				// pay_code balance or empty opens a balance screen fed by mProfit.
				viewHolder.pay.setOnClickListener(new View.OnClickListener() {// 去付款
					@Override
					public void onClick(View view) {

						if (item != null) {

							Log.e("待支付的商品是否是积分专区的商品",item.getGoods_list().get(0).getIs_points());
							if (item.getGoods_list().get(0).getIs_points().equals("1")) {//是

								/**
								 *
								 * 是否用在线支付
								 *
								 */
								if (item.getPay_code().equals("balance") || "".equals(item.getPay_code())) {//余额支付
									Intent intent01 = new Intent(mContext, IntegralZonePayActivity.class);
									intent01.putExtra("orderid", item.getOrder_id());
									intent01.putExtra("order_amount", item.getOrder_amount());
									intent01.putExtra("balance_user_integral", mProfit.getBalance_user_integral());
									intent01.putExtra("silver_ye", mProfit.getBalance_integral());
									intent01.putExtra("ye", mProfit.getBalance_income());
									mContext.startActivity(intent01);
								} else {//在线支付
									Intent intent02 = new Intent(mContext, ToBePaidActivity.class);
									intent02.putExtra("pay_code", item.getPay_code());
									intent02.putExtra("orderid", item.getOrder_id());
									intent02.putExtra("order_amount", item.getOrder_amount());
									mContext.startActivity(intent02);
								}
							} else {//否
								//判断待支付的商品是在线支付还是余额支付
								if (item.getPay_code().equals("balance") || "".equals(item.getPay_code())) {//余额支付

									Intent intent03 = new Intent(mContext, PayOrderActivity.class);
									intent03.putExtra("orderid", item.getOrder_id());
									intent03.putExtra("order_amount", item.getOrder_amount());//订单应付总金额
									intent03.putExtra("balance_user_integral", mProfit.getBalance_user_integral());
									intent03.putExtra("silver_ye", mProfit.getBalance_integral());
									intent03.putExtra("ye", mProfit.getBalance_income());

									// Compared ignoring case; 1 passes payStatus 1, anything else
									// 0.
									if (item.getIs_ab().equalsIgnoreCase("1")) {
										intent03.putExtra("payStatus", "1");
									} else {
										intent03.putExtra("payStatus", "0");
									}
									mContext.startActivity(intent03);
								} else {//在线支付
									Intent intent04 = new Intent(mContext, ToBePaidActivity.class);
									intent04.putExtra("pay_code", item.getPay_code());
									intent04.putExtra("orderid", item.getOrder_id());
									intent04.putExtra("order_amount", item.getOrder_amount());
									mContext.startActivity(intent04);
								}
							}
						}
					}
				});
				viewHolder.pay.setVisibility(View.VISIBLE);
				viewHolder.delete.setVisibility(View.VISIBLE);
				viewHolder.delete.setText("取消订单");
				viewHolder.pay.setText("去支付");


				// Cancelling an unpaid order is type 1.
				viewHolder.delete.setOnClickListener(new DeleteAndCancel(
						item.getOrder_id(), "1"));

			}
		} else if ("1".equals(item.getPay_status()) && item.getShipping_status().equals("0")) {// 待发货

			// Paid but unshipped: both buttons hidden and their listeners left as they were.
			viewHolder.status.setText("待发货");
			viewHolder.delete.setVisibility(View.GONE);
			viewHolder.pay.setVisibility(View.GONE);
			viewHolder.pay.setVisibility(View.GONE);
		} else {
			// Also reached by shipped orders with order_status 4, since the first branch excludes
			// them; delete becomes delete order with type 2.
			if ("4".equals(item.getOrder_status())) {// 已完成
				viewHolder.status.setText("已完成");
				viewHolder.delete.setVisibility(View.VISIBLE);
				viewHolder.delete.setText("删除订单");

				viewHolder.delete.setOnClickListener(new DeleteAndCancel(
						item.getOrder_id(), "2"));
				viewHolder.pay.setVisibility(View.GONE);
			} else if ("1".equals(item.getPay_status()) && item.getShipping_status().equals("2")) {// 部分发货

				// Shipping status 2 shows the label on the delete button, whose no-op listener
				// ignores taps.
				viewHolder.status.setText("部分发货");
				viewHolder.pay.setVisibility(View.GONE);
				viewHolder.delete.setVisibility(View.VISIBLE);
				viewHolder.delete.setText("部分发货");
				viewHolder.delete.setFocusable(false);
				viewHolder.delete.setOnClickListener(close);
			} else {
				// Any other status mix hides both buttons.
				viewHolder.pay.setVisibility(View.GONE);
				viewHolder.delete.setVisibility(View.GONE);
			}
		}

		// The delete view's tag holds the item, apart from the ViewHolder on the row.
		viewHolder.delete.setTag(item);

		if (item.getGoods_list() != null) {

		}

		viewHolder.total.setText("合计：¥ " + item.getOrder_amount());
		return convertView;
	}

	/**
	 * Bound to one order id and action type: 1 cancel, 2 delete, 3 confirm receipt, as set in
	 * getView.
	 */
	class DeleteAndCancel implements View.OnClickListener {

		private String orderId;
		private String type;

		public DeleteAndCancel(String orderid, String type) {
			this.orderId = orderid;
			this.type = type;
		}

		@Override
		public void onClick(View arg0) {
			// An empty message goes first, then one carrying orderId and type in its Bundle; both
			// have what 0, so only the Bundle tells them apart.
			handler.sendEmptyMessage(0);
			android.os.Message msg = new android.os.Message();
			Bundle bundle = new Bundle();
			bundle.putString("orderId", orderId);
			bundle.putString("type", type);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

}
