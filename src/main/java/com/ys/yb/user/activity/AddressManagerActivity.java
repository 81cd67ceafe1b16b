/*
 * Lists the user's addresses fetched from "AppUser/address_list" and lets the user add one. The
 * "from" extra picks the mode. From PreviewOrderActivity, the adapter gets setShow(false) and
 * tapping a row returns that Address under result code 222, then closes. Otherwise it gets
 * setShow(true) and rows get no click listener. Add opens AddAndEditAddressActivity with request
 * 222, and any result for that request reloads the list.
 */
package com.ys.yb.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.user.adapter.AddresManagerAdapter;
import com.ys.yb.user.model.Address;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *地址管理
 */
public class AddressManagerActivity extends BaseActivity implements View.OnClickListener
{

    private ImageView back;
    private ListView data_list;
    private TextView btn_add;
    private AddresManagerAdapter adapter;


    private String from;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_address_manager);

        // May be null; the equals calls below are made on the literal, so a null value selects the
        // default mode.
        from = getIntent().getStringExtra("from");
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
        btn_add = findViewById(R.id.btn_add);
        data_list = findViewById(R.id.data_list);

        adapter = new AddresManagerAdapter(this);
        if( "PreviewOrderActivity".equals(from))
        {
            adapter.setShow(false);
            data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if( "PreviewOrderActivity".equals(from))
                    {
                        Address bean = adapter.getItem(position);
                        Intent new_intent = new Intent();
                        new_intent.putExtra("data", bean);
                        // The caller receives result code 222 with the chosen Address under
                        // "data".
                        AddressManagerActivity.this.setResult(222, new_intent);
                        AddressManagerActivity.this.finish();
                    }
                }
            });

        }
        else
        {
            adapter.setShow(true);
        }
        data_list.setAdapter(adapter);

        btn_add.setOnClickListener(this);
        back.setOnClickListener(this);

        // The list loads once here on start; later reloads come from onActivityResult.
        initData();
    }

    @Override
    public void initData()
    {
        NetWorkHttp.getGetRequest(AddressManagerActivity.this, "AppUser/address_list")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response)
                    {
                        String respon = response.body();
                        try
                        {
                            JSONObject obj = new JSONObject(respon);
                            Log.e("地址列表",respon);
                            if( obj.getString("status").equals("1"))
                            {
                                // Clearing before the refill keeps a reload from duplicating rows.
                                // It only happens on status "1", so a failed reload leaves the old
                                // rows in place.
                                adapter.getList().clear();

                                Gson gson = new Gson();
                                JSONArray arr = obj.getJSONArray("data");
                                for (int i = 0; i < arr.length(); i++)
                                {
                                    // Each array element is turned back into a JSON string and
                                    // mapped onto Address by Gson.
                                    Address info = gson.fromJson(arr.get(i).toString(), Address.class);
                                    adapter.getList().add( info );
                                }

                                adapter.notifyDataSetChanged();
                            }
                            else
                            {
                                // Any status other than "1" only shows the server message; the
                                // list is untouched.
                                Toast.makeText(AddressManagerActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Errors get only the base handling; the list stays as it was.
                        super.onError(response);
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for request 222 whatever the resultCode, so leaving the add screen with back
        // also refetches the list.
        switch (requestCode)
        {
            case 222:
                initData();
                break;
        }
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.btn_add:
                Intent intent = new Intent(AddressManagerActivity.this, AddAndEditAddressActivity.class);
                startActivityForResult(intent,222);
                break;
        }
    }
}
