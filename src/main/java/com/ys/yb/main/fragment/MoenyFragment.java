/*
 * Fragment that inflates fragment_moeny_layou. Its load path runs initData, then parseData, then
 * getShopStatus, whose shown body is empty, as are initView and onClick. That path runs after the
 * activity is created, on every resume, and when the fragment changes to hidden.
 */
package com.ys.yb.main.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ys.yb.BaseFragment;
import com.ys.yb.R;

import org.xutils.image.ImageOptions;

public class MoenyFragment extends BaseFragment implements View.OnClickListener {

    private String loginType = "-100";

    private ImageView back, share;

    private LinearLayout ll;

    private SmartRefreshLayout mSmartRefreshLayout;

    private TextView tv, money_card, money_shouyi;

    private TextView tv_login;

    private ImageOptions.Builder builder;



    private int status = 0;

    @Override
    public void parseData() {
        getShopStatus();

    }


    @Override
    public View thisFragmentOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_moeny_layou, container, false);
    }

    @Override
    public void thisFragmentOnActivityCreated(@Nullable Bundle savedInstanceState) {

        initView(getView());
        initData();
    }

    @Override
    public void initView(View view) {

    }


    @Override
    public void initData() {

        parseData();

    }

    private void initViewChange() {

    }

    private void getShopStatus() {

    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void thisFragmentOnHiddenChanged(boolean hidden) {
        // The reload fires on the change to hidden (hidden is true), not when the fragment is
        // shown again.
        if (hidden) {
            initData();
        }
    }

    @Override
    public void thisFragmentOnResume() {
        // Each resume reruns initData and the parseData chain behind it.
        initData();
    }


    @Override
    public void thisFragmentOnDestroy() {

    }
}
