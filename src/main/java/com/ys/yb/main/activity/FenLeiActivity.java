/*
 * Shows a two-level product category screen: a horizontal strip of top-level categories and,
 * beneath it, a nested list of the selected category's subcategories. thisActivityonCreate
 * inflates the layout, then initView wires both adapters and the back button before initData
 * fetches the category tree, so both adapters exist by the time the response arrives. On a status
 * of "1" the body is parsed with Gson into the shared data list, the first entry is marked
 * selected, and parseData pushes it into both adapters and installs the tap handler that moves the
 * selection. Tapping back finishes the activity.
 */
package com.ys.yb.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.ListViewNesting;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.main.adapter.FenLeiVerticalAdapter;
import com.ys.yb.main.adapter.HorizontalTypeAdapter;
import com.ys.yb.main.adapter.TypeRightAdapter;
import com.ys.yb.main.model.FeiLeiModel;
import com.ys.yb.main.model.ProTypeOne;
import com.ys.yb.main.model.ProTypeTwo;
import com.ys.yb.product.activity.ProductListActivity;
import com.ys.yb.product.model.ProType;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

/**
 * 分类
 */
public class FenLeiActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private TextView current;
    private LinearLayout right_parent;
    private HorizontalTypeAdapter mHorizontalTypeAdapter;
    private FenLeiVerticalAdapter mFenLeiVerticalAdapter;
    private ListViewNesting mListView;
    /**
     * Top-level categories from the last successful response; the flag on each entry marks the
     * selected one, and the tap handler keeps exactly one flagged. Null until the request
     * succeeds.
     */
    private ArrayList<ProTypeTwo> data;
    private RecyclerView mRecyclerView;
    private ImageOptions.Builder builder;
    /**
     * Set to this in thisActivityonCreate before initView runs, because initView passes it as the
     * Context for the horizontal layout manager and adapter.
     */
    FenLeiActivity mFenLeiActivity;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_type);
        mFenLeiActivity = this;
        initView();
        initData();
    }

    @Override
    public void initView() {
        mListView = (ListViewNesting) findViewById(R.id.listview);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        back = (ImageView) findViewById(R.id.back);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFenLeiActivity);
        // Horizontal orientation makes the top-level categories scroll sideways as a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mHorizontalTypeAdapter = new HorizontalTypeAdapter(mFenLeiActivity);
        mRecyclerView.setAdapter(mHorizontalTypeAdapter);

        // The vertical list shows the children of whichever top-level category is selected; it
        // stays empty until parseData fills it.
        mFenLeiVerticalAdapter = new FenLeiVerticalAdapter(this);
        mListView.setAdapter(mFenLeiVerticalAdapter);
        back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The dialog is dismissed in both onSuccess and onError, so it closes whether the request
        // completes or fails.
        LoadingDialog.showProgressDialog(FenLeiActivity.this);
        NetWorkHttp.getGetRequest(FenLeiActivity.this, "AppApi/get_category_tree").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                String str = response.body();
                LogUtils.logE("分类", str);
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj != null) {
                        try {
                            // Any status other than "1" shows the server's msg text instead of
                            // parsing; a missing status key throws and lands in the catch below.
                            if (obj.getString("status").equals("1")) {
                                Gson gson = new Gson();
                                FeiLeiModel mFeiLeiModel = gson.fromJson(str, FeiLeiModel.class);
                                data = mFeiLeiModel.getData();
                                // If the server returns an empty data list, get(0) throws
                                // IndexOutOfBoundsException, which the enclosing catch turns into
                                // the data-error toast.
                                data.get(0).setFlag(true);
                                parseData();
                            } else {
                                Toast.makeText(mFenLeiActivity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Catches anything thrown while reading status, running Gson or
                            // calling parseData, so a body that is valid JSON but has the wrong
                            // shape gives a toast rather than a crash.
                            Toast.makeText(mFenLeiActivity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mFenLeiActivity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Only a body that is not a JSON object reaches here; it is logged with no
                    // toast and the screen stays empty.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    /**
     * Requires data to be non-empty. Shows the first category's children by default and registers
     * the strip's tap handler, which reads the data field at tap time, so it always works on the
     * list from the latest successful response.
     */
    private void parseData() {
        data.get(0).setFlag(true);
        mHorizontalTypeAdapter.setData(data);
        mFenLeiVerticalAdapter.setData(data.get(0).getData());
        mHorizontalTypeAdapter.setOnItemClickLitener(new HorizontalTypeAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clearing every flag before setting the tapped one keeps a single highlighted
                // item; with three categories and a tap on position 2, the flags become false,
                // false, true and the strip is redrawn.
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setFlag(false);
                }
                data.get(position).setFlag(true);
                mHorizontalTypeAdapter.setData(data);

                // The list is cleared first and then given the tapped category's children, so the
                // previous category's entries are replaced rather than kept.
                mFenLeiVerticalAdapter.setData(null);
                mFenLeiVerticalAdapter.setData(data.get(position).getData());

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

    }

    private void refreshRightUI(ArrayList<ProTypeOne> proTypeOneList) {
        right_parent.removeAllViews();
        for (int i = 0; i < proTypeOneList.size() - 1; i++) {
            if (proTypeOneList.get(i).getData().size() > 0) {
                View view = LayoutInflater.from(FenLeiActivity.this).inflate(R.layout.classify_right_view_item_layout, null);
                view.setTag(data.get(i));
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText(proTypeOneList.get(i).getName());
                final String twoId = proTypeOneList.get(i).getId();
                RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
                GridLayoutManager mGridLayoutManager = new GridLayoutManager(FenLeiActivity.this, 3);
                mRecyclerView.setLayoutManager(mGridLayoutManager);
                TypeRightAdapter mTypeRightAdapter = new TypeRightAdapter(FenLeiActivity.this);
                mRecyclerView.setAdapter(mTypeRightAdapter);
                mTypeRightAdapter.setData(proTypeOneList.get(i).getData());
                RelativeLayout two_type = (RelativeLayout) view.findViewById(R.id.two_type);
                two_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FenLeiActivity.this, ProductListActivity.class);
                        intent.putExtra("categoryId", twoId);
                        startActivity(intent);
                    }
                });
                mTypeRightAdapter.setOnItemClickLitener(new TypeRightAdapter.OnItemClickLitener() {
                    @Override
                    public void onItemClick(View view, String id) {
                        Intent intent = new Intent(FenLeiActivity.this, ProductListActivity.class);
                        intent.putExtra("categoryId", id);
                        startActivity(intent);
                    }
                });
                right_parent.addView(view);
            }


        }
    }

    /**
     * Both checks run. A tagged ProType view opens its product list under the "categoryId" key,
     * and the back button closes the screen.
     */
    @Override
    public void onClick(View view) {
        Object obj = view.getTag();
        if (obj != null && obj instanceof ProType) {
            ProType pt = (ProType) obj;
            Intent intent = new Intent(this, ProductListActivity.class);
            intent.putExtra("categoryId", pt.getId());
            startActivity(intent);
        }
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
