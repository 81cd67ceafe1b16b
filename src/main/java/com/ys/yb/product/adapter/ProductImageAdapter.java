/*
 * Backs a ViewPager with one ImageView page per URL added through addItem, and loads each picture
 * with GlideUtil when the pager asks for that page. destroyItem removes pages again, so only the
 * pages the pager keeps exist as views.
 */
package com.ys.yb.product.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ys.yb.common.utils.GlideUtil;

import java.util.ArrayList;

/**
 * Goods picture pager: one page per added image URL.
 */
public class ProductImageAdapter extends PagerAdapter {

    private ArrayList<String> mData = new ArrayList<>();
    private Context mContext;

    public ProductImageAdapter(Context context) {
        mContext = context;
    }

    /**
     * Sends no change notice; after adding to a pager already on screen, call
     * notifyDataSetChanged.
     */
    public void addItem(String url) {
        mData.add(url);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the ImageView itself, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        new GlideUtil(mContext).loadUrlImage(mData.get(position), iv);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
