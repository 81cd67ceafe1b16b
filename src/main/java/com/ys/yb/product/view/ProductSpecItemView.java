/*
 * A row view for one spec group: it inflates a layout holding a name label and a flow layout of
 * option choices, and setData fills both from a FilterSpec. Selection changes in the flow layout
 * are passed on through this view's own listener, so the owner hears the new index without
 * touching the flow layout. getFilterSpecItem maps the flow layout's current index back into the
 * FilterSpec's item list, so setData must run before it.
 */
package com.ys.yb.product.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.view.MyFlowLayout;
import com.ys.yb.product.interf.ProductSpecLitener;
import com.ys.yb.product.model.FilterSpec;
import com.ys.yb.product.model.FilterSpecItem;

public class ProductSpecItemView extends LinearLayout {

    private Context mcontext;
    private TextView name_tv;
    private MyFlowLayout flowLayout;
    private FilterSpec mFilterSpec;
    private ProductSpecLitener mProductSpecLitener;

    public void setmProductSpecLitener(ProductSpecLitener mProductSpecLitener) {
        this.mProductSpecLitener = mProductSpecLitener;
    }

    public ProductSpecItemView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public ProductSpecItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public ProductSpecItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    /**
     * Every constructor calls this; inflating with this view as root attaches the layout's
     * children directly, so the lookups in initView find them.
     */
    private void init(Context context) {
        inflate(context, R.layout.product_spec_item, this);
        initView();
    }

    private void initView() {
        name_tv = (TextView) findViewById(R.id.name);
        flowLayout = (MyFlowLayout) findViewById(R.id.rlowlayout);
    }

    public void setData(FilterSpec filterSpec) {
        name_tv.setText(filterSpec.getName());
        flowLayout.setNames(filterSpec.getItem());
        mFilterSpec = filterSpec;
        // The wrapper reads mProductSpecLitener when a change fires, so a listener set after
        // setData still receives changes, and while it is null changes are dropped.
        flowLayout.setmProductSpecLitener(new ProductSpecLitener() {
            @Override
            public void OnChangeProductSpec(int index) {
                if (mProductSpecLitener != null) {
                    mProductSpecLitener.OnChangeProductSpec(index);
                }
            }
        });
    }

    public void setIndex(int index) {
        flowLayout.setIndex(index);
    }

    /**
     * Throws if setData has not run, since mFilterSpec is still null.
     */
    public FilterSpecItem getFilterSpecItem(){
        return mFilterSpec.getItem().get(flowLayout.getIndex());
    }
}
