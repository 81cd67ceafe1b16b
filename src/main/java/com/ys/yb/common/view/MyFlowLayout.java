/*
 * Lays out wrapping rows of text chips built from spec items, with one chosen at a time. setNames
 * rebuilds the chips and chooses the first; a tap calls setIndex, which restyles every chip, and
 * then tells the listener the position. onMeasure and onLayout share place, which computes the
 * height in the first and positions children in the second, so both agree on where rows break.
 */
package com.ys.yb.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.product.interf.ProductSpecLitener;
import com.ys.yb.product.model.FilterSpecItem;

import java.util.ArrayList;

/**
 * Wrapping rows of spec option chips, one chosen at a time; a tap chooses a chip and reports its index.
 */
public class MyFlowLayout extends ViewGroup {

    private int index;
    private ProductSpecLitener mProductSpecLitener;

    public MyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmProductSpecLitener(ProductSpecLitener mProductSpecLitener) {
        this.mProductSpecLitener = mProductSpecLitener;
    }

    public void setNames(ArrayList<FilterSpecItem> names) {
        removeAllViews();
        // Density is truncated to an int, so 2.75 becomes 2 and the padding comes in whole
        // multiples of it.
        int dp = (int) getResources().getDisplayMetrics().density;
        for (int i = 0; i < names.size(); i++) {
            TextView tv = new TextView(getContext());
            tv.setText(names.get(i).getItem());
            tv.setTextSize(13);
            tv.setPadding(12 * dp, 5 * dp, 12 * dp, 5 * dp);
            final int position = i;
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setIndex(position);
                    if (mProductSpecLitener != null) {
                        mProductSpecLitener.OnChangeProductSpec(position);
                    }
                }
            });
            addView(tv);
        }
        // The first chip starts chosen; with an empty list no chip exists but index is still set
        // to 0.
        setIndex(0);
    }

    /**
     * Only restyles the chips and stores the index; calling it from code does not notify the
     * listener.
     */
    public void setIndex(int index) {
        this.index = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setTextColor(getResources().getColor(i == index ? R.color.system_text_color_2 : R.color.system_text_color_4));
            tv.setBackgroundResource(i == index ? R.drawable.bg_item_choose_product_type_choosed : R.drawable.bg_item_choose_product_type_unchoosed);
        }
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Chips are measured at their own size with unlimited height, so place can read their
        // measured sizes.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width always takes the spec's size; height is the total from place, limited by the spec.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /**
     * Places the chips left to right, wrapping at width; returns the height used.
     */
    private int place(int width, boolean layout) {
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Wraps only when the row already holds a chip, so an over-wide chip gets a row of its
            // own. Example: width 300, no padding, chips 120 wide, gap 8: chips sit at 0 and 128,
            // and a third would end at 376, so it starts the next row.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        // Bottom of the last row plus the bottom padding; no gap follows the last row.
        return y + rowHeight + getPaddingBottom();
    }
}
