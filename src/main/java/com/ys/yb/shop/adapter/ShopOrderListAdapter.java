/*
 * Adapts a shop owner's orders to a list view. Each row shows the order number, a goods preview,
 * the item count and the total. The row also gets a status label and up to two action buttons
 * chosen from the order's pay, shipping and order status strings. The shipping actions start the
 * delivery or logistics screens directly. Deleting a completed order goes through DeleteAndCancel,
 * which posts messages to the Handler passed to the constructor so the owning screen can act on
 * them.
 */
package com.ys.yb.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.order.activity.LogisticsInformationActivity;
import com.ys.yb.order.model.OrderListOneItem;
import com.ys.yb.shop.activity.TheDeliveryActivity;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;

public class ShopOrderListAdapter extends BaseAdapter {
    private ArrayList<OrderListOneItem> data;
    private String mType = "0";
    private android.view.View.OnClickListener close = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View arg0) {

        }
    };
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ImageOptions.Builder builder;
    private Handler handler;

    /**
     * The handler receives the delete messages sent by DeleteAndCancel, and the type string is
     * stored in mType.
     */
    public ShopOrderListAdapter(Context context, String type, Handler handler) {
        data = new ArrayList<>();
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mType = type;
        this.handler = handler;
    }

    /**
     * Unlike setData, this doesn't call notifyDataSetChanged, so the caller must refresh the list
     * after appending.
     */
    public void addList(ArrayList<OrderListOneItem> data) {
        this.data.addAll(data);
    }

    public void setData(ArrayList<OrderListOneItem> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public ArrayList<OrderListOneItem> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OrderListOneItem getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the row position.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        if (view == null || view.getTag() == null) {
            view = mLayoutInflater.inflate(R.layout.item_shop_order_list, null);
            mHolder = new ViewHolder();
            mHolder.order_no = (TextView) view.findViewById(R.id.order_no);
            mHolder.status = (TextView) view.findViewById(R.id.status);
            mHolder.content = (LinearLayout) view.findViewById(R.id.content);
            mHolder.ll = (LinearLayout) view.findViewById(R.id.ll);
            mHolder.count = (TextView) view.findViewById(R.id.count);
            mHolder.total = (TextView) view.findViewById(R.id.total);
            mHolder.delete = (TextView) view.findViewById(R.id.delete);
            mHolder.pay = (TextView) view.findViewById(R.id.pay);
            mHolder.iv01 = (ImageView) view.findViewById(R.id.iv01);
            mHolder.iv02 = (ImageView) view.findViewById(R.id.iv02);
            mHolder.iv03 = (ImageView) view.findViewById(R.id.iv03);
            mHolder.img = (ImageView) view.findViewById(R.id.img);
            mHolder.express_name = (TextView) view.findViewById(R.id.express_name);
            mHolder.express_name_line = view.findViewById(R.id.express_name_line);
            mHolder.express_number = (TextView) view.findViewById(R.id.express_number);
            mHolder.name = (TextView) view.findViewById(R.id.name);
            mHolder.des = (TextView) view.findViewById(R.id.des);
            mHolder.price = (TextView) view.findViewById(R.id.price);
            mHolder.express_number_line = view.findViewById(R.id.express_number_line);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        final OrderListOneItem mItem = getItem(i);
        mHolder.order_no.setText(mItem.getOrder_sn());
        // The preview depends on the number of goods. Exactly one good fills the detailed row with
        // image, name, spec and price. Two or more use the thumbnail strip instead, with a third
        // thumbnail only when there are at least three. For example, 5 goods show thumbnails for
        // the first 3 while the count text still says 5.
        if (mItem.getGoods_list() != null) {
            if (mItem.getGoods_list().size() == 1) {
                mHolder.ll.setVisibility(View.VISIBLE);
                mHolder.content.setVisibility(View.GONE);
                new GlideUtil(mContext).loadUrlImage(mItem.getGoods_list().get(0).getImage_url(), mHolder.img);
                mHolder.name.setText(mItem.getGoods_list().get(0).getGoods_name());
                mHolder.des.setText(mItem.getGoods_list().get(0).getSpec_key_name());
                mHolder.price.setText(mItem.getGoods_list().get(0).getGoods_price());
            } else if (mItem.getGoods_list().size() > 1) {
                mHolder.ll.setVisibility(View.GONE);
                mHolder.content.setVisibility(View.VISIBLE);
                new GlideUtil(mContext).loadUrlImage(mItem.getGoods_list().get(0).getImage_url(), mHolder.iv01);
                new GlideUtil(mContext).loadUrlImage(mItem.getGoods_list().get(1).getImage_url(), mHolder.iv02);
                if (mItem.getGoods_list().size() > 2) {
                    mHolder.iv03.setVisibility(View.VISIBLE);
                    new GlideUtil(mContext).loadUrlImage(mItem.getGoods_list().get(2).getImage_url(), mHolder.iv03);
                } else {
                    mHolder.iv03.setVisibility(View.GONE);
                }
            }

        }
        // Branch order matters. Paid and shipped (not completed) is checked first, then unpaid (not
        // cancelled), then paid and unshipped, then completed (order_status "4"); any other state,
        // such as cancelled (order_status "3"), offers no action. When pay_status
        // is "1", shipping_status must be non-null because .equals is called on it.
        if ("1".equals(mItem.getPay_status()) && mItem.getShipping_status().equals("1") && !"4".equals(mItem.getOrder_status())) {
            mHolder.status.setText("已发货");
            // The shipped state hides the express number.
            mHolder.express_number.setVisibility(View.GONE);
            mHolder.delete.setVisibility(View.VISIBLE);
            // This button reopens TheDeliveryActivity with an "order_id" extra to change the
            // shipment. The "查看物流" button passes "orderid" to LogisticsInformationActivity, so
            // each target reads a different extra key.
            mHolder.delete.setText("修改物流");
            mHolder.pay.setVisibility(View.VISIBLE);
            mHolder.pay.setText("查看物流");
            mHolder.pay.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // New click listeners are set on every bind, replacing any that a recycled row
                    // carried from an earlier order.
                    Intent mIntent = new Intent(mContext, LogisticsInformationActivity.class);
                    mIntent.putExtra("orderid",mItem.getOrder_id());
                    mContext.startActivity(mIntent);
                }
            });
            mHolder.delete.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, TheDeliveryActivity.class);
                    mIntent.putExtra("order_id",mItem.getOrder_id());
                    mContext.startActivity(mIntent);
                }
            });


        } else if ("0".equals(mItem.getPay_status()) && !"3".equals(mItem.getOrder_status())) {
            // Unpaid, not-cancelled orders show a label but no buttons.
            mHolder.status.setText("待付款");
            mHolder.pay.setVisibility(View.GONE);
            mHolder.delete.setVisibility(View.GONE);
        } else if("1".equals(mItem.getPay_status()) && mItem.getShipping_status().equals("0")){

            // Paid but unshipped orders get a single button that opens TheDeliveryActivity to ship
            // the order.
            mHolder.status.setText("待发货");
            mHolder.delete.setVisibility(View.GONE);
            mHolder.pay.setVisibility(View.VISIBLE);
            mHolder.pay.setText("去发货");
            mHolder.pay.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, TheDeliveryActivity.class);
                    mIntent.putExtra("order_id",mItem.getOrder_id());
                    mContext.startActivity(mIntent);
                }
            });
        } else if ("4".equals(mItem.getOrder_status())) {
            mHolder.status.setText("已完成");
            // Only completed orders offer deletion; the listener is built with type "2" for this
            // order's id.
            mHolder.delete.setVisibility(View.VISIBLE);
            mHolder.delete.setText("删除订单");
            mHolder.delete.setOnClickListener(new DeleteAndCancel(mItem.getOrder_id(), "2"));
            mHolder.pay.setVisibility(View.GONE);
        } else {
            // Any state that matched no branch above shows "已取消" for order status "3" and an empty
            // label otherwise, with both buttons hidden.
            mHolder.status.setText("3".equals(mItem.getOrder_status()) ? "已取消" : "");
            mHolder.pay.setVisibility(View.GONE);
            mHolder.delete.setVisibility(View.GONE);
        }

        // The delete view is tagged with the bound order so it stays tied to this row's data.
        mHolder.delete.setTag(mItem);
        if (mItem.getGoods_list() != null) {
            // The count text uses the size of the goods list: 3 goods give "共3件商品, 合计: ". It is
            // left unchanged when the list is null.
            mHolder.count.setText("共" + mItem.getGoods_list().size() + "件商品, 合计: ");
        }
        // The order amount is shown after a yuan sign, exactly as the server string gives it.
        mHolder.total.setText("¥ " + mItem.getOrder_amount());
        return view;
    }

    /**
     * Turns a delete click into handler messages carrying the order id and an action type string.
     */
    class DeleteAndCancel implements android.view.View.OnClickListener {
        private String orderId;
        private String type;

        public DeleteAndCancel(String orderId, String type) {
            this.orderId = orderId;
            this.type = type;
        }

        @Override
        public void onClick(View arg0) {
            // An empty message with what 0 is sent first. The next message also has what 0, so
            // only its Bundle of "orderId" and "type" tells the two apart.
            handler.sendEmptyMessage(0);
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            bundle.putString("type", type);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    /**
     * Caches a row's child views so that rebinding a recycled row skips the findViewById calls.
     */
    static class ViewHolder {
        TextView order_no, status, count, total, delete, pay, express_number, name, des, price, express_name;
        ImageView img, iv01, iv02, iv03;
        LinearLayout content, ll;
        View express_name_line, express_number_line;
    }
}
