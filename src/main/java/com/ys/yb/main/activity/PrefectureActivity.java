/*
 * Shows a paged goods list for one area: ad_id from the intent picks the area, and
 * prefecture_type_name fills the title. initData posts id and page number p to
 * AppGoods/areagoodsList, appends each page's goods to data, and rebinds the whole list. Load-more
 * advances p until totalPages, which the first response sets. Pull-to-refresh sends a request only
 * while the list is still empty.
 */
package com.ys.yb.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.BannerPagerView;
import com.ys.yb.main.model.CartItemGoods;
import com.ys.yb.main.model.PrefectureListItemModel;
import com.ys.yb.main.view.PrefectureListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrefectureActivity extends BaseActivity {


    /**
     * Both come from the launching intent. The title is shown only when present, and ad_id is sent
     * as the request's id.
     */
    private String prefecture_type_name;
    private String ad_id;
    private TextView prefecture_type_name_tv;
    private PrefectureListView mPrefectureListView;
    private PrefectureListItemModel mPrefectureListItemModel;
    private ImageView back;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Starts at 1, so load-more sends nothing until a successful response sets the real count.
     */
    private int totalPages = 1;
    /**
     * One-based page number sent with every request. It is stepped back whenever a later page
     * fails.
     */
    private int p = 1;
    /**
     * Holds every page loaded so far. Each success appends to it and is never cleared here.
     */
    private List<CartItemGoods> data = new ArrayList<>();
    private BannerPagerView mBannerPagerView;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.prefecture_activity_layout);
        prefecture_type_name = getIntent().getStringExtra("prefecture_type_name");
        ad_id = getIntent().getStringExtra("ad_id");
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        prefecture_type_name_tv = (TextView) findViewById(R.id.prefecture_type_name_tv);
        if (prefecture_type_name != null) {
            prefecture_type_name_tv.setText(prefecture_type_name);
        }
        mPrefectureListView = (PrefectureListView) findViewById(R.id.likegoodsview);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With items already loaded, the indicator is simply closed. With an empty list,
                // the current page p is requested again.
                if (data.size() > 0) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    initData();
                }
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request is sent, so the request carries
                // the new value of p. A failed request steps it back.
                if (p < totalPages) {
                    p = p + 1;
                    initData();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
            }
        });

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
        Map<String, String> map = new HashMap<>();
        map.put("id", ad_id);
        map.put("p", p + "");
        NetWorkHttp.getPostReqest(this, "AppGoods/areagoodsList", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are finished whatever triggered the request, because a single
                // callback serves refresh, load-more and the first load.
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                LogUtils.logE("专区onSuccess", response.body());
                try {
                    Gson gson = new Gson();
                    JSONObject obj = new JSONObject(response.body());
                    String code = obj.getString("status");
                    // "1" means success. Example: with totalPages 3 and page 1 loaded, load-more
                    // sets p to 2 and appends page 2. At p 3, load-more closes without a request.
                    if (code.equals("1")) {
                        mPrefectureListItemModel = gson.fromJson(obj.getJSONObject("data").toString(), PrefectureListItemModel.class);
                        totalPages = obj.getJSONObject("data").getJSONObject("page").getInt("totalPages");
                        data.addAll(mPrefectureListItemModel.getGoods_list());
                        // The full accumulated list is passed each time, not just the new page.
                        mPrefectureListView.setData(data, "IntegralZone");
                    } else if (p > 1) {
                        p = p - 1;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
                if (p > 1) {
                    p = p - 1;
                }
                LogUtils.logE("专区onError", response.body() + "_" + response.code());
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
