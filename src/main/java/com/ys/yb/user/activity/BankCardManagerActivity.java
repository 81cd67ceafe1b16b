/*
 * Shows the user's bound bank card in a list and sends adding and editing to AddBankCardActivity.
 * Each onResume calls initData, which shows a loading dialog and fetches the card. It then
 * rebuilds list, clearing it first so it holds zero or one card, and notifies the adapter. The
 * adapter reads list directly, so every change to list must be followed by notifyDataSetChanged.
 * Tapping the row opens the edit dialog, and its confirm handler starts AddBankCardActivity with
 * that BankCard as the "data" extra.
 */
package com.ys.yb.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.user.model.BankCard;
import com.ys.yb.user.view.ShowEditBankCardDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡管理: the bound bank card from AppUser/BankShow (data.userBankCard); adding and editing go
 * through AddBankCardActivity.
 */
public class BankCardManagerActivity extends BaseActivity {
    private ImageView back;
    private ListView listview;
    private TextView add_card;
    /**
     * Backing data for the adapter. It is cleared and refilled on each load, so it holds at most
     * one card.
     */
    private ArrayList<BankCard> list = new ArrayList<>();
    private BaseAdapter adapter;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.bank_card_manager_activity_layout);
        // No data is loaded here; onResume does the loading, so creating the screen and returning
        // to it follow the same path.
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        listview = (ListView) findViewById(R.id.listview);
        add_card = (TextView) findViewById(R.id.add_card);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a "data" extra, unlike the edit path below, which passes the
                // tapped card.
                startActivity(new Intent(BankCardManagerActivity.this, AddBankCardActivity.class));
            }
        });
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a row is inflated only when no old view is offered. All three
                // texts are set on every call, so a reused row never shows an earlier card's
                // values.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.bank_card_item_layout, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.bank_name)).setText(list.get(position).getBank_name());
                ((TextView) convertView.findViewById(R.id.card_name)).setText(list.get(position).getCard_name());
                ((TextView) convertView.findViewById(R.id.card_num)).setText(list.get(position).getCard_num());
                return convertView;
            }
        };
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The one bound card is the default, so the dialog hides its "set default" entry. No
                // call deletes a card: the dialog's layout hides "delete".
                ShowEditBankCardDialog.show(BankCardManagerActivity.this, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((Dialog) v.getTag()).dismiss();
                        // The clicked view's tag holds the dialog, which is dismissed before the
                        // edit screen opens.
                        Intent intent = new Intent(BankCardManagerActivity.this, AddBankCardActivity.class);
                        // BankCard is Serializable, so it can travel as an extra. Because position
                        // is final, this listener can capture it.
                        intent.putExtra("data", list.get(position));
                        startActivity(intent);
                    }
                }, null, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a card added or edited in AddBankCardActivity shows at once.
        initData();
    }

    @Override
    public void initData() {
        LoadingDialog.showProgressDialog(this);
        NetWorkHttp.getGetRequest(this, "AppUser/BankShow").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                // Cleared before parsing, so a non-"1" status or a JSON error leaves an empty list
                // instead of the old card.
                list.clear();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    if (obj.getString("status").equals("1")) {
                        JSONObject data = obj.getJSONObject("data");
                        // isNull is true for a missing key and for JSON null, so a user without a
                        // card gets an empty list.
                        if (!data.isNull("userBankCard")) {
                            // BankShow names the number and holder bank_card_num / bank_card_name.
                            JSONObject card = data.getJSONObject("userBankCard");
                            // The copies put the values under the keys BankCard's fields use,
                            // because Gson maps JSON keys to field names. If either source key is
                            // absent, getString throws and the catch below handles it.
                            card.put("card_num", card.getString("bank_card_num"));
                            card.put("card_name", card.getString("bank_card_name"));
                            list.add(new Gson().fromJson(card.toString(), BankCard.class));
                        }
                    } else {
                        WinToast.toast(BankCardManagerActivity.this, obj.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    WinToast.toast(BankCardManagerActivity.this, R.string.system_reponse_data_error);
                }
                // Reached after every parse outcome, so the list view always matches the cleared
                // or refilled list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error, list and adapter are left untouched, so whatever was shown
                // before stays.
                LoadingDialog.dismissProgressDialog();
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }
}
