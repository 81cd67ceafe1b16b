/*
 * Shows a ViewPager banner of remote or local images with indicator dots and timed auto-advance.
 * start rebuilds everything: the dots, the page-change listener that moves the focused dot, and an
 * adapter that creates one clickable ImageView per page. Auto-play is one runnable posted on the
 * view; play reposts it, while touch, attach and detach stop or restart it, so at most one timer
 * is pending.
 */
package com.ys.yb.common.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ys.yb.common.utils.GlideUtil;

import java.util.List;

/**
 * Auto-playing picture banner with a row of indicator dots; reports the index of a tapped picture.
 */
public class MyPagerGalleryView extends ViewPager {

    private MyOnItemClickListener mMyOnItemClickListener;
    /**
     * Delay in milliseconds between page turns, set by start.
     */
    private int switchTime;
    /**
     * Page count, taken from imageIds when given, else from imageUrls.
     */
    private int count;

    private Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first: with 3 pages, page 2 goes to 0. Only play
            // posts it first, and only when count is above 1, so the modulo never divides by zero.
            setCurrentItem((getCurrentItem() + 1) % count);
            postDelayed(this, switchTime);
        }
    };

    public MyPagerGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        mMyOnItemClickListener = listener;
    }

    /**
     * Shows imageUrls (or the local imageIds when given), one dot per picture in ovalLayout
     * (focusedId on the current one, normalId on the others), and turns the page every switchTime ms.
     */
    public void start(final Context context, final List<String> imageUrls, final int[] imageIds, int switchTime,
                      final LinearLayout ovalLayout, final int focusedId, final int normalId) {
        // Stops any timer from an earlier call before the page count and delay change.
        removeCallbacks(autoPlay);
        this.switchTime = switchTime;
        // imageIds wins when given; when it is null, imageUrls must not be.
        count = imageIds != null ? imageIds.length : imageUrls.size();
        ovalLayout.removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageResource(i == 0 ? focusedId : normalId);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            ovalLayout.addView(dot, lp);
        }
        // Clears earlier listeners so repeated calls don't stack dot updaters that point at old
        // dots.
        clearOnPageChangeListeners();
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < ovalLayout.getChildCount(); i++) {
                    ((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
                }
            }
        });
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageIds != null) {
                    iv.setImageResource(imageIds[position]);
                } else {
                    // Remote images load through GlideUtil into the view created for this page.
                    new GlideUtil(context).loadUrlImage(imageUrls.get(position), iv);
                }
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMyOnItemClickListener != null) {
                            mMyOnItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        play();
    }

    private void play() {
        removeCallbacks(autoPlay);
        // With a single page the timer is never posted.
        if (count > 1) {
            postDelayed(autoPlay, switchTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto-play pauses while a finger is down and restarts with a full delay on release or
        // cancel, so the page does not turn under the user's finger.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlay);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            play();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view returns to a window; detaching removes it so it stops
        // running.
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
