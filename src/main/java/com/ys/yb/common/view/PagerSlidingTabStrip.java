/*
 * Builds one tab per page of a ViewPager and slides an underline between them as the pager
 * scrolls. setViewPager adds a listener to the pager, then creates one equal-width TextView per
 * adapter page. The listener records the page position and offset on each scroll frame and calls
 * invalidate, so onDraw moves the underline. All three pager callbacks are passed on to an
 * optional delegate. Text colour and size live in fields and are applied to every tab by
 * updateTabStyles, so they take effect whether set before or after setViewPager. The pager must
 * already have an adapter, because its count is read directly.
 */
package com.ys.yb.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;

/**
 * A row of tabs, one per page of a ViewPager (titles from getPageTitle), with a line under the
 * current one; a tap turns the pager to its page.
 */
public class PagerSlidingTabStrip extends LinearLayout {

    /**
     * Optional listener that receives every pager callback after the strip has handled it. It is
     * checked for null on each call, so it can be set or cleared at any time.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Index of the page whose left edge is showing, as reported by onPageScrolled. This is also
     * the tab where the underline starts.
     */
    private int currentPosition;
    /**
     * Fraction of the way from currentPosition toward the next page, from 0 up to but not
     * including 1.
     */
    private float currentPositionOffset;
    private int textColor = 0xFF666666;
    /**
     * Text size in sp, because TextView.setTextSize(float) treats its argument as sp.
     */
    private int textSize = 12;
    /**
     * Paint used only for the underline; its colour is set once in the constructor.
     */
    private Paint paint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this call the underline would never be
        // drawn.
        setWillNotDraw(false);
        paint.setColor(getResources().getColor(R.color.title_color_bg));
    }

    public void setViewPager(final ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // Redraws on every scroll frame so the underline follows the pager's finger
                // movement.
                invalidate();
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Clears earlier tabs so that binding again replaces them instead of appending to them.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Final copy of the loop index for the click listener, so each tab turns the pager to
            // its own page.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 splits the strip evenly: for example, 4 tabs in 400 px
            // are 100 px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Places the underline under the pager's current page before any scroll callback arrives.
        currentPosition = pager.getCurrentItem();
        // The new tabs have no colour or size yet, so the stored values are applied here.
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void setTextColorResource(int resId) {
        textColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setTextSize(int textSizeSp) {
        textSize = textSizeSp;
        updateTabStyles();
    }

    /**
     * Casts each child to TextView; this holds because setViewPager adds only TextViews.
     */
    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(textColor);
            tab.setTextSize(textSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returns null when there are no tabs yet or the position is out of range; in that case
        // nothing is drawn.
        View tab = getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = getChildAt(currentPosition + 1);
        if (next != null && currentPositionOffset > 0) {
            // Interpolates both edges toward the next tab. Example: tab 0 spans 0–100, tab 1 spans
            // 100–200, offset 0.25 gives left = 25 and right = 125.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // The underline is 2 dp thick. At density 3 it is 6 px, drawn from getHeight() − 6 down to
        // the bottom edge.
        float height = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), paint);
    }
}
