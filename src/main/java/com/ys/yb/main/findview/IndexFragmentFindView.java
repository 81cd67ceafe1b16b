/*
 * Finds the home screen's child views once, inside an already-inflated layout root, and keeps them
 * in fields so callers read them through getters instead of repeating findViewById. The
 * constructor stores the root and the context, then calls thisFindView, which runs every lookup.
 * No getter looks anything up again. Each returns what was found at construction, or null when the
 * layout has no view with that id.
 */
package com.ys.yb.main.findview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunfusheng.marqueeview.MarqueeView;
import com.ys.yb.R;
import com.ys.yb.common.view.BannerPagerView;
import com.ys.yb.common.view.MyScrollview;
import com.ys.yb.main.view.IndexAdvertisement;
import com.ys.yb.main.view.IndexBannerGoods;
import com.ys.yb.main.view.IndexBannerView;
import com.ys.yb.main.view.LikeGoodsView;

public class IndexFragmentFindView {
    /**
     * Root of the inflated layout. Every lookup in thisFindView searches only this view's subtree.
     */
    private  View LayoutView;
    private Context mContext;
    //轮播图
    private BannerPagerView mBannerPager;
    //搜索框
    private LinearLayout search_course;
    //话题热词
    private MarqueeView mMarqueeView;
    //轮播
    private IndexBannerGoods mIndexBannerGoods;
    //广告位
    private IndexAdvertisement mIndexAdvertisement;
    /**
     * These have the same types as mIndexBannerGoods and mIndexAdvertisement but are found by
     * their own ids. Each field refers to a separate view in the layout, and the getters never
     * return the same instance.
     */
    private IndexBannerGoods mIndexBannerGoods01;
    private IndexAdvertisement mIndexAdvertisement01;
    private IndexBannerGoods mIndexBannerGoods02;
    //下拉刷新
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Container looked up by the id ll. This class only finds it and hands it out through getLl.
     */
    private LinearLayout ll;
    //猜你喜欢
    private LikeGoodsView mLikeGoodsView;
    //顶部菜单
    private LinearLayout home_type;
    private LinearLayout index_scan;
    private MyScrollview mMyScrollview;
    private ImageView ruzhu_iv;
    //抢红包
    private ImageView grab_the_red_bag;
    private IndexBannerView mIndexBannerView;
    private ImageView bangbang;

    /**
     * Returns the cached reference from construction. It never searches the layout again, so a
     * view swapped into the layout later is not seen.
     */
    public ImageView getRuzhu_iv() {
        return ruzhu_iv;
    }

    public IndexBannerGoods getmIndexBannerGoods() {
        return mIndexBannerGoods;
    }

    /**
     * LayoutView must be set before thisFindView runs, because every lookup dereferences it. A
     * null layoutView makes the first lookup throw NullPointerException, so no instance is
     * created.
     */
    public IndexFragmentFindView(View layoutView, Context mContext) {
        LayoutView = layoutView;
        this.mContext = mContext;
        thisFindView();
    }

    public IndexAdvertisement getmIndexAdvertisement() {
        return mIndexAdvertisement;
    }

    public IndexBannerGoods getmIndexBannerGoods01() {
        return mIndexBannerGoods01;
    }

    public IndexAdvertisement getmIndexAdvertisement01() {
        return mIndexAdvertisement01;
    }

    public IndexBannerGoods getmIndexBannerGoods02() {
        return mIndexBannerGoods02;
    }

    public LinearLayout getIndex_scan() {
        return index_scan;
    }

    public IndexBannerView getmIndexBannerView() {
        return mIndexBannerView;
    }

    public ImageView getBangbang() {
        return bangbang;
    }

    /**
     * Runs once, from the constructor. A view whose class does not match its field's type throws
     * ClassCastException here rather than later. An id missing from the layout leaves that field
     * null without any error.
     */
    private void thisFindView(){
        mBannerPager = (BannerPagerView) LayoutView.findViewById(R.id.banner_pager_id);
        search_course = (LinearLayout) LayoutView.findViewById(R.id.search_course);
        mSmartRefreshLayout = (SmartRefreshLayout) LayoutView.findViewById(R.id.refreshLayout);
        ll = (LinearLayout) LayoutView.findViewById(R.id.ll);
        mLikeGoodsView =(LikeGoodsView) LayoutView.findViewById(R.id.likegoodsview);
        home_type = (LinearLayout) LayoutView.findViewById(R.id.home_type);
        mMyScrollview = (MyScrollview) LayoutView.findViewById(R.id.scroll_view);
        // From here on no cast is written: the generic findViewById infers the type from the field
        // it is assigned to. The type is still checked at run time when the value is stored.
        ruzhu_iv = LayoutView.findViewById(R.id.ruzhu);
        grab_the_red_bag = LayoutView.findViewById(R.id.grab_the_red_bag);
        mMarqueeView = LayoutView.findViewById(R.id.marqueeView);
        mIndexBannerGoods = LayoutView.findViewById(R.id.indexbannergoods);
        mIndexAdvertisement = LayoutView.findViewById(R.id.indexadvertisement);
        mIndexBannerGoods01 = LayoutView.findViewById(R.id.indexbannergoods01);
        mIndexAdvertisement01 = LayoutView.findViewById(R.id.indexadvertisement01);
        mIndexBannerGoods02 = LayoutView.findViewById(R.id.indexbannergoods02);
        index_scan = LayoutView.findViewById(R.id.index_scan);
        mIndexBannerView = LayoutView.findViewById(R.id.index_banner_view);
        bangbang = LayoutView.findViewById(R.id.bangbang);
    }

    /**
     * Like every getter here, this can return null if the layout has no view with this id.
     */
    public ImageView getGrab_the_red_bag() {
        return grab_the_red_bag;
    }

    public MarqueeView getmMarqueeView() {
        return mMarqueeView;
    }

    public LinearLayout getSearch_course() {
        return search_course;
    }

    public SmartRefreshLayout getmSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    public BannerPagerView getmBannerPager() {
        return mBannerPager;
    }

    public LinearLayout getLl() {
        return ll;
    }

    public LinearLayout getHome_type() {
        return home_type;
    }

    public LikeGoodsView getmLikeGoodsView() {
        return mLikeGoodsView;
    }

    public MyScrollview getmMyScrollview() {
        return mMyScrollview;
    }
}
