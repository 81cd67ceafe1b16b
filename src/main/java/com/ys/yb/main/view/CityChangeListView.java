/*
 * Provides a full-width popup that shows a vertical list of cities. The constructor inflates the
 * layout, wires a RecyclerView to a CityListAdapter, then sets size and window behaviour. Callers
 * push data with setCityData and reach the adapter through getCityListAdapter, for example to
 * react to picks, before showing the popup.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ys.yb.R;
import com.ys.yb.main.adapter.CityListAdapter;
import com.ys.yb.main.model.CityModel;

import java.util.List;

public class CityChangeListView extends PopupWindow {
    private Context mContext;
    private LayoutInflater mLayoutInflater;//布局管理器
    private View view;//显示内容主要分页面
    private RecyclerView mRecyclerView;
    private CityListAdapter mCityListAdapter;

    public CityChangeListView(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        // The layout's root must be a LinearLayout, or this cast throws.
        view = (LinearLayout) mLayoutInflater.inflate(R.layout.city_change_list_layout, null);
        initView();
        // initView runs before setContentView because it looks up the RecyclerView inside the
        // freshly inflated view.
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets the popup close on an outside touch or Back on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        // The popup is resized, rather than covered, when the soft keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        mRecyclerView = (RecyclerView)  view.findViewById(R.id.city_list_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mCityListAdapter = new CityListAdapter(mContext);
        mRecyclerView.setAdapter(mCityListAdapter);
    }

    public CityListAdapter getCityListAdapter() {
        return mCityListAdapter;
    }
    public void setCityData(List<CityModel> mData){
        // Replaces the adapter's data. The list is handed over as given.
        mCityListAdapter.setData(mData);
    }


}
