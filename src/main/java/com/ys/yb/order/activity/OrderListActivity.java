/*
 * Hosts the order list as five swipeable tabs (all, awaiting payment, awaiting shipment, shipped
 * and completed). Each tab is an OrderFragment that receives its tab index through a "type"
 * argument. The launching intent may choose the starting tab with a "type" string, which is parsed
 * as the tab index. Swiping keeps type in step with the selected page.
 */
package com.ys.yb.order.activity;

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
import com.ys.yb.order.fragment.OrderFragment;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity {
    private ImageView back;
    private PagerSlidingTabStrip pst;
    private ViewPager viewPager;
    /**
     * Holds the selected tab index as a string, "0" to "4", matching the positions in titles.
     */
    private String type="0";
    private String[] titles = new String[]{"全部", "待付款", "待发货", "已发货", "已完成"};
 
    private ArrayList<OrderFragment> views;
    private String time;

    private boolean isLoadData = false;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_list);
        String extraType=getIntent().getStringExtra("type");
        // keep the default tab when no type was passed
        if (extraType!=null) {
            type=extraType;
        }
        initView();
    }

    @Override
    public void initView() {
        views = new ArrayList<OrderFragment>();
        back = (ImageView) findViewById(R.id.back);
        pst = (PagerSlidingTabStrip) findViewById(R.id.pst);
        viewPager = (ViewPager) findViewById(R.id.pager);


        // These five entries make getCount match the five titles; the adapter builds its own
        // fragments in getItem.
        for (int i = 0; i < 5; i++) {
            views.add(new OrderFragment());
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
                // Keeps type in step with swipes; for example, moving to the third tab stores "2".
                type=position+"";
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // type must be a decimal string, or parseInt throws NumberFormatException. A number
        // outside 0 to 4 is clamped by ViewPager to the nearest page.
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
            // FragmentPagerAdapter calls this once per position and then reuses the fragment the
            // FragmentManager keeps. For example, position 2 yields type "2" under the title 待发货.
            OrderFragment fragment = new OrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", position + "");
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return views.size();
        }
    }



}
