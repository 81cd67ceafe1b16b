/*
 * Fetches the dividend index history from "AppApi/online_fhzsList" once, when the screen is
 * created, and shows it in a list. initView binds the list to a HistoryFenHongAdapter, then calls
 * initData. The request callback maps each array element to a FenHong with Gson, appends it to the
 * adapter's list and refreshes the view. Back closes the screen.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.user.adapter.HistoryFenHongAdapter;
import com.ys.yb.user.model.FenHong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *分红指数历史
 */
public class HistoryFenHongActivity extends BaseActivity implements View.OnClickListener
{

    private ImageView back;
    private ListView data_list;
    private HistoryFenHongAdapter adapter;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_history_fen_hong);

        initView();
    }

    @Override
    public void thisActivityonDestroy()
    {

    }

    @Override
    public void initView()
    {
        back = findViewById(R.id.back);
        data_list = findViewById(R.id.data_list);

        // The adapter is attached before the request starts, so the callback only has to add items
        // and notify.
        adapter = new HistoryFenHongAdapter(HistoryFenHongActivity.this);
        data_list.setAdapter(adapter);

        back.setOnClickListener(this);

        initData();
    }

    @Override
    public void initData()
    {
        //分红指数列表
        NetWorkHttp.getGetRequest(HistoryFenHongActivity.this, "AppApi/online_fhzsList")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("分红指数onSuccess",response.body());

                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // Only status "1" fills the list; any other status leaves it empty and
                            // shows no message.
                            if( obj.getString("status").equals("1"))
                            {
                                JSONArray arr = obj.getJSONArray("data");

                                Gson gson = new Gson();
                                // Items are appended without clearing, which holds because
                                // initData is only called once, from initView.
                                for (int i = 0; i < arr.length(); i++) {
                                    FenHong bean = gson.fromJson(arr.getJSONObject(i).toString(), FenHong.class);
                                    adapter.getList().add(bean);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        }
                        catch (JSONException e) {
                            // A body that is not JSON, or a missing key, stops the mapping. Items
                            // added before the failure stay in the list, but notifyDataSetChanged
                            // is skipped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Logs the body and HTTP code; the list stays empty and the user sees no
                        // message.
                        Log.e("分红指数onError",response.body() +"_"+ response.code());
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
