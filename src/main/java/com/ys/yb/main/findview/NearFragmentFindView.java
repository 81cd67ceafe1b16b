/*
 * Finds the nearby-stores screen's views once, when constructed, and hands them out through
 * getters. Most fields come from findViewById on the given layout root. The city list view is the
 * exception: it is built new, and this class never adds it to any parent.
 */
package com.ys.yb.main.findview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ys.yb.R;
import com.ys.yb.main.view.CityChangeListView;
import com.ys.yb.main.view.NearBannerPagerView;
import com.ys.yb.main.view.NearShopView;

public class NearFragmentFindView {
    /**
     * Root searched by each findViewById in thisFindView. It must not be null.
     */
    private View LayoutView;
    private Context mContext;
    //下拉刷新
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Found at the id recyclerview. This class sets no adapter or layout manager on it, so the
     * caller has to.
     */
    private RecyclerView mRecyclerView;
    //顶部数据
    private NearBannerPagerView mNearBannerPagerView;
    private LinearLayout ll;
    private NearShopView mNearShopView;
    //选择门店
    private LinearLayout dizhi_qiehuan;
    //门店列表
    private CityChangeListView mCityChangeListView;
    //定位
    private TextView location;
    //推荐门店大布局
    private LinearLayout shop_layout;
    //搜索框
    private RelativeLayout search_course;
    //扫描
    private RelativeLayout scan;

    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    /**
     * mContext is assigned before thisFindView because the city list popup is built from it.
     */
    public NearFragmentFindView(View layoutView, Context mContext) {
        LayoutView = layoutView;
        this.mContext = mContext;
        thisFindView();
    }

    public NearBannerPagerView getmNearBannerPagerView() {
        return mNearBannerPagerView;
    }

    /**
     * Lookups run in a fixed order but do not depend on each other. Only the city list
     * construction needs mContext.
     */
    private void thisFindView() {
        mNearShopView= (NearShopView) LayoutView.findViewById(R.id.nearshopview);
        dizhi_qiehuan=(LinearLayout)LayoutView.findViewById(R.id.dizhi_qiehuan);
        location=(TextView)LayoutView.findViewById(R.id.location);
        shop_layout=(LinearLayout) LayoutView.findViewById(R.id.shop_layout);
        // Uncast lookups rely on the generic findViewById, so a type mismatch here still fails at
        // run time.
        search_course = LayoutView.findViewById(R.id.search_course);
        ll =LayoutView.findViewById(R.id.ll);
        scan = LayoutView.findViewById(R.id.scan);
        mSmartRefreshLayout =LayoutView.findViewById(R.id.refreshLayout);
        mRecyclerView =LayoutView.findViewById(R.id.recyclerview);
        mNearBannerPagerView =LayoutView.findViewById(R.id.nearbannerpagerview);
        // The city list popup is not found in layoutView. Each instance builds its own new one
        // from mContext.
        mCityChangeListView=new CityChangeListView(mContext);
    }

    public TextView getLocation() {
        return location;
    }

    public LinearLayout getShop_layout() {
        return shop_layout;
    }

    /**
     * Returns a RelativeLayout, while the home screen's search_course is a LinearLayout. Each
     * screen's layout must use the matching type at this id.
     */
    public RelativeLayout getSearch_course() {
        return search_course;
    }

    public RelativeLayout getScan() {
        return scan;
    }

    public SmartRefreshLayout getmSmartRefreshLayout() {
        return mSmartRefreshLayout;
    }

    public LinearLayout getDizhi_qiehuan() {
        return dizhi_qiehuan;
    }

    /**
     * Returns the instance made in thisFindView. It is never null and stays the same object for
     * this finder's lifetime.
     */
    public CityChangeListView getmCityChangeListView() {
        return mCityChangeListView;
    }

    public LinearLayout getLl() {
        return ll;
    }

    public NearShopView getmNearShopView() {
        return mNearShopView;
    }
}
