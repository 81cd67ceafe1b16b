/*
 * Places visibleItems + 2 adapter views in a vertical LinearLayout and moves them with scrollTo,
 * so the current item sits at the view's centre and one spare view waits above and below. Drags
 * call doScroll directly, while flings drive a Scroller that the animation runnable polls; on
 * release, justify animates to the nearest item. doScroll is the step that changes currentItem,
 * which rebinds the children through rebuild and informs the changing listeners. Scrolling
 * listeners hear when a gesture starts and, once the wheel rests, when it ends.
 */
package com.ys.yb.thirdpart.lib.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.ys.yb.thirdpart.lib.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of the adapter's item views: shows visibleItems items around the current one,
 * turns by dragging or flinging, settles on an item and tells its changing and scrolling listeners.
 */
public class WheelView extends LinearLayout {

    private WheelViewAdapter viewAdapter;
    private int visibleItems = 5;
    private int currentItem;
    /**
     * This is the first child's measured height and stays 0 before the first measure; doScroll
     * does nothing while it is 0.
     */
    private int itemHeight;
    /** How far the items are moved down from their rest place (less than one item). */
    private int scrollingOffset;
    /**
     * Stays true from the first drag or fling until justify finds the wheel at rest, so listeners
     * get one start and one finish per gesture.
     */
    private boolean scrollingPerformed;
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Paint paint = new Paint();
    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    /**
     * Runs every 16 ms while the Scroller moves and passes only the change since the last step to
     * doScroll; when the Scroller stops, justify either snaps to an item or ends the scrolling.
     */
    private Runnable animation = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            doScroll(y - lastScrollY);
            lastScrollY = y;
            if (more && !scroller.isFinished()) {
                postDelayed(this, 16);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        paint.setColor(0xFFDDDDDD);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                removeCallbacks(animation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // GestureDetector's distanceY is the previous Y minus the current Y, so it is
                // negated here: moving the finger down gives a positive delta, which moves the
                // items down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                lastScrollY = 0;
                // Starts at 0 with bounds far beyond any real distance, so only the end clamping
                // in doScroll stops a fling.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3fffffff, 0x3fffffff);
                post(animation);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        removeAllViews();
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // Clamped to the valid range, e.g. with 10 items 12 becomes 9 and -3 becomes 0; any
        // partial drag offset is dropped.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        scrollingOffset = 0;
        if (index != currentItem) {
            changeItem(index);
        } else {
            updateScroll();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void changeItem(int index) {
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /** Binds one child per place, the current item in the middle, one spare above and below. */
    private void rebuild() {
        if (viewAdapter == null) {
            return;
        }
        // Place 0 is the spare above, so with visibleItems 5 and currentItem 3, places 0 to 6 show
        // items 0 to 6 and the current item sits at place 3.
        int first = currentItem - visibleItems / 2 - 1;
        for (int i = 0; i < visibleItems + 2; i++) {
            View old = getChildAt(i);
            int index = first + i;
            // Places before the first item or past the last get a blank view, so the first and
            // last items can still reach the centre.
            View view = index >= 0 && index < viewAdapter.getItemsCount()
                    ? viewAdapter.getItem(index, old, this) : viewAdapter.getEmptyItem(old, this);
            if (view != old) {
                if (old != null) {
                    removeViewAt(i);
                }
                addView(view, i);
            }
        }
        while (getChildCount() > visibleItems + 2) {
            removeViewAt(visibleItems + 2);
        }
        updateScroll();
    }

    private void updateScroll() {
        // Puts the centre of the middle place at the view's centre, shifted by scrollingOffset.
        // With visibleItems 5, itemHeight 40 and height 200, y is 3*40+20-100 = 40, which hides
        // the spare above; an offset of 10 gives 30 and moves the items down by 10.
        scrollTo(0, (visibleItems / 2 + 1) * itemHeight + itemHeight / 2 - getHeight() / 2 - scrollingOffset);
    }

    private void doScroll(int delta) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (itemHeight == 0 || count == 0) {
            return;
        }
        // An offset beyond a whole item becomes an item change. With itemHeight 40, currentItem 3
        // and offset 30, a delta of 25 makes 55; 55/40 = 1 gives pos 2, leaving an offset of 15.
        scrollingOffset += delta;
        int pos = Math.max(0, Math.min(currentItem - scrollingOffset / itemHeight, count - 1));
        scrollingOffset -= (currentItem - pos) * itemHeight;
        // At the first item nothing may move down and at the last nothing may move up, so the
        // offset is zeroed and any running fling is stopped.
        if (pos == 0 && scrollingOffset > 0 || pos == count - 1 && scrollingOffset < 0) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        if (pos != currentItem) {
            changeItem(pos);
        } else {
            updateScroll();
        }
    }

    /** Settles on the nearest item, then ends the scrolling. */
    private void justify() {
        if (scrollingOffset == 0) {
            if (scrollingPerformed) {
                scrollingPerformed = false;
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
            }
            return;
        }
        // Snaps back when at most half an item is off and otherwise moves on to the neighbour.
        // With itemHeight 40, an offset of 15 gives distance -15; an offset of 25 gives -25+40 =
        // 15, which doScroll turns into the previous item at offset 0.
        int distance = -scrollingOffset;
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            distance += scrollingOffset > 0 ? itemHeight : -itemHeight;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, 300);
        post(animation);
    }

    private void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // GestureDetector reports a fling as handled, so justify runs on release only when no
        // fling started; a fling's animation calls justify when it ends.
        if (!gestureDetector.onTouchEvent(event) && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = getChildCount() > 0 ? getChildAt(0).getMeasuredHeight() : 0;
        // Asks for itemHeight × visibleItems, e.g. 40 × 5 = 200, limited by the parent's spec.
        setMeasuredDimension(getMeasuredWidth(), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateScroll();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The canvas is already shifted by the scroll, so adding getScrollY keeps both lines fixed
        // around the centre slot while the items move.
        int top = getScrollY() + getHeight() / 2 - itemHeight / 2;
        canvas.drawLine(0, top, getWidth(), top, paint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, paint);
    }
}
