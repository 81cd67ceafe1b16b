/*
 * Renders a vertical stack of order line rows from a list of OrderListTwoItem values. setData
 * hands the list to initView, which throws away any earlier rows and inflates one row layout per
 * item, filling in the name, quantity, price and an image loaded by URL through GlideUtil. The
 * click handler maps five container ids to launches of ProductListActivity, each with a fixed
 * categoryId string extra.
 */
package com.ys.yb.order.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.order.model.OrderListTwoItem;
import com.ys.yb.product.activity.ProductListActivity;

import java.util.List;

public class OrderListItemTwoStageView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from whichever constructor ran; inflation, GlideUtil and startActivity all use this
     * stored context.
     */
    private Context mcontext;

    public OrderListItemTwoStageView(Context context) {
        super(context);
        this.mcontext = context;
        init(context);
    }

    public OrderListItemTwoStageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init(context);
    }

    public OrderListItemTwoStageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init(context);
    }

    /**
     * Every constructor calls this after super(), so the vertical orientation wins over any
     * orientation set in XML attributes.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * removeAllViews runs first so that repeated setData calls replace the rows instead of
     * appending to them. An empty list leaves the view with no children, and a null list throws on
     * size().
     */
    private void initView(List<OrderListTwoItem> list) {
        removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            LinearLayout.LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // Inflated with a null parent, so the row root's own layout params are dropped and the
            // param object passed to addView decides its size.
            View view = LayoutInflater.from(mcontext).inflate(R.layout.order_list_item_two_stage_view_layout, null);
            LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView count = (TextView) view.findViewById(R.id.count);
            TextView price = (TextView) view.findViewById(R.id.price);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            name.setText(list.get(i).getGoods_name());
            // The quantity gets an "x" prefix, so a goods_num of 3 shows as "x3".
            count.setText("x" + list.get(i).getGoods_num());
            price.setText(list.get(i).getGoods_price());

            // A new GlideUtil is built for each row, all using the same stored context.
            GlideUtil glideUtil = new GlideUtil(mcontext);
            glideUtil.loadUrlImage(list.get(i).getImage_url(), img);

            addView(view, param);
        }
    }

    public void setData(List<OrderListTwoItem> list) {
        initView(list);
    }

    /**
     * Each case opens ProductListActivity with a categoryId extra, which that activity sends as
     * the id parameter of its goods list request. Ids that match no case do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_01:
                Intent intent1 = new Intent(mcontext, ProductListActivity.class);
                intent1.putExtra("categoryId", "5");
                mcontext.startActivity(intent1);
                break;

            case R.id.ll_02:
                Intent intent2 = new Intent(mcontext, ProductListActivity.class);
                intent2.putExtra("categoryId", "1");
                mcontext.startActivity(intent2);
                break;

            case R.id.ll_03:
                Intent intent3 = new Intent(mcontext, ProductListActivity.class);
                intent3.putExtra("categoryId", "4");
                mcontext.startActivity(intent3);
                break;

            case R.id.ll_04:
                Intent intent4 = new Intent(mcontext, ProductListActivity.class);
                intent4.putExtra("categoryId", "2");
                mcontext.startActivity(intent4);
                break;

            case R.id.ll_05:
                Intent intent5 = new Intent(mcontext, ProductListActivity.class);
                intent5.putExtra("categoryId", "37");
                mcontext.startActivity(intent5);
                break;
        }
    }
}
