/*
 * Hosts five order tabs in a ViewPager linked to a PagerSlidingTabStrip: all, awaiting payment,
 * awaiting shipment, shipped and completed. The adapter builds each page as a new
 * ShopOrderFragment whose "type" argument is its position as a string, "0" to "4". The count of
 * views must equal the length of titles, because getPageTitle indexes titles by position.
 */
package com.ys.yb.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.view.PagerSlidingTabStrip;
import com.ys.yb.shop.fragment.ShopOrderFragment;

import java.util.ArrayList;

/**
 * 订单管理
 */
public class ShopOrderActivity extends BaseActivity {

    private ImageView back;
    private PagerSlidingTabStrip pst;
    private ViewPager viewPager;
    /**
     * Used only for its size in getCount; getItem builds its own fragments instead of returning
     * these.
     */
    private ArrayList<ShopOrderFragment> views;
    /**
     * Index of the selected tab as a string. It starts at "0" and is updated by the page-change
     * listener.
     */
    private  String type = "0";
    private  String[] titles = {"全部","待付款","待发货","已发货","已完成"};

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.shop_order_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        views =new ArrayList<>();
        back = (ImageView) findViewById(R.id.back);
        pst = (PagerSlidingTabStrip) findViewById(R.id.pst);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Five entries, matching the five titles; a larger count would make getPageTitle throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            views.add(new ShopOrderFragment());
        }

        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        pst.setViewPager(viewPager);
        pst.setTextColorResource(R.color.black);
        pst.setTextSize(14);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
    }


    @Override
    public void initData() {
        pst.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                type = "" + position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // type is still "0" when this runs from initView, so the first tab is shown.
        viewPager.setCurrentItem(Integer.parseInt(type));
    }

    @Override
    public void thisActivityonDestroy() {

    }

    class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it has no fragment stored for that
            // position, so each page is built once and then reused.
            ShopOrderFragment fragment = new ShopOrderFragment();
            Bundle bundle = new Bundle ();
            // Position 2 becomes the string "2", for example, matching the order of titles.
            bundle.putString ("type", position +"");
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public int getCount() {
            return views.size();
        }
    }
}
