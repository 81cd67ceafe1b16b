/*
 * Renders one shop row of the cart: the shop name, a check icon and a nested list of that shop's
 * goods driven by BuyAdapter. setData binds the row to position index of the shared CartData. It
 * must run before the icon is tapped, because the click handler reads both fields. A tap posts the
 * opposite selection to the server. Only when the reply's status is "1" does the code flip the
 * shop flag, copy it to each goods entry and notify the owning Handler, so local state changes
 * only after the server agrees.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.view.ListViewNesting;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.main.adapter.BuyAdapter;
import com.ys.yb.main.model.CartData;
import com.ys.yb.main.model.CartGoods;
import com.ys.yb.main.model.CartItem;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*外层*/
public class CartListItemView extends LinearLayout {

    private Context mcontext;
    private Handler mHandler;
    /**
     * Position of this row's shop in mCartData.getList(). Every read of the shop goes through it,
     * so it must stay in range of that list.
     */
    private int index = 0;
    private ImageView shop_check;
    private TextView tv;
    private ListViewNesting mListView;
    /**
     * Shares the same CartData, Handler and index as this row, so goods rows and the shop row edit
     * one model.
     */
    private BuyAdapter mBuyAdapter;
    private CartData mCartData;

    public CartListItemView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public CartListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public CartListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as parent, so the layout's children are attached directly here
        // and findViewById below can find them.
        inflate(context, R.layout.cart_list_item_layout, this);
        shop_check = (ImageView) findViewById(R.id.shop_check);
        tv = (TextView) findViewById(R.id.shop_name);
        mListView = (ListViewNesting) findViewById(R.id.listview);
        mBuyAdapter = new BuyAdapter(context);

        mListView.setAdapter(mBuyAdapter);
    }

    /**
     * Called again when a row is reused for another shop. Each call rebinds the adapter, the name
     * and the icon, and replaces the click listener. The list element at index must exist, or
     * get(index) throws.
     */
    public void setData(CartData mCartData, Handler mHandler, int index) {
        this.mHandler = mHandler;
        this.mCartData = mCartData;
        this.index = index;//位置
        mBuyAdapter.setData(mCartData, mHandler, index);
        tv.setText(mCartData.getList().get(index).getShop_name());
        if (mCartData.getList().get(index).isShopCheckType()) {
            shop_check.setImageResource(R.mipmap.pay_checked);
        } else {
            shop_check.setImageResource(R.mipmap.pay_nochecked);
        }
        // Sets the click listener only after mCartData and index are assigned, since the listener
        // reads them at click time.
        init();
    }

    private void init() {
        shop_check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the flag at the moment of the tap rather than at bind time, so a second
                // tap after a successful toggle sends the new opposite value.
                changeselect(mCartData.getList().get(index).getShop_id(), mCartData.getList().get(index).isShopCheckType());
            }
        });
    }

    /* 切换商铺的选中状态
                   提交参数：
                   shop_id 商铺id（必填）
                   selected 选中状态（必填）0不选中 1选中
                   */
    private void changeselect(String shop_id, final boolean Checked) {
        // The dialog is dismissed in both onSuccess and onError, so every reply closes it.
        LoadingDialog.showProgressDialog(mcontext);
        Map<String, String> map = new HashMap<String, String>();
        map.put("shop_id", shop_id);
        // Sends the inverse of the current state. Example: a shop currently ticked (Checked true)
        // sends selected "0" to untick it.
        if (Checked) {
            map.put("selected", "0");
        } else {
            map.put("selected", "1");
        }
        NetWorkHttp.getPostReqest(mcontext, "AppCart/changeshopsele", map).execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Dismissed before parsing, so a body that fails to parse still
                                // leaves no dialog on screen.
                                LoadingDialog.dismissProgressDialog();
                                String str = response.body();
                                Log.e("修改商铺的选中状态状态", str);

                                JSONObject obj = null;
                                try {
                                    obj = new JSONObject(str);

                                    if (obj != null) {
                                        try {
                                            // Any status other than "1" leaves the model and icon
                                            // unchanged and only shows the server's msg.
                                            if (obj.getString("status").equals("1")) {

                                                // Uses the captured Checked rather than re-reading
                                                // the flag, so the new value is exactly the one sent
                                                // to the server.
                                                mCartData.getList().get(index).setShopCheckType(!Checked);

                                                if (mCartData.getList().get(index).isShopCheckType()) {
                                                    shop_check.setImageResource(R.mipmap.pay_checked);
                                                } else {
                                                    shop_check.setImageResource(R.mipmap.pay_nochecked);
                                                }

                                                // Pushes the shop state down to every goods entry:
                                                // the boolean for the UI and the string "1" or "0"
                                                // for the selected field. An empty cart_list skips
                                                // the loop, and a null one throws here and lands in
                                                // the catch below.
                                                for (int i = 0; i < mCartData.getList().get(index).getCart_list().size(); i++) {
                                                    mCartData.getList().get(index).getCart_list().get(i).setGoodsCheckType(mCartData.getList().get(index).isShopCheckType());
                                                    if (mCartData.getList().get(index).isShopCheckType()) {
                                                        mCartData.getList().get(index).getCart_list().get(i).setSelected("1");
                                                    } else {
                                                        mCartData.getList().get(index).getCart_list().get(i).setSelected("0");
                                                    }
                                                }

                                                // Two messages go out, both with what 0 because a
                                                // new Message defaults to it. The first has no
                                                // payload; the second carries the updated CartData
                                                // in obj for the handler to recalculate from.
                                                mHandler.sendEmptyMessage(0);
                                                Message msg = new Message();
                                                msg.obj = mCartData;
                                                mHandler.sendMessage(msg);
                                            } else {
                                                Toast.makeText(mcontext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            // Catches a missing status or msg key and any runtime
                                            // failure while updating, and reports a generic data
                                            // error instead of crashing.
                                            Toast.makeText(mcontext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(mcontext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    // Reached when the body is not valid JSON. Nothing is shown to
                                    // the user, and the model stays as it was.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // On a network or HTTP failure only a log line is written. The
                                // flag, the icon and the goods stay as they were, so the user can
                                // tap again.
                                super.onError(response);
                                Log.e("修改商铺的选中状态状态", response.body()+"_"+response.code());
                                LoadingDialog.dismissProgressDialog();
                            }
                        }
        );
    }
}
