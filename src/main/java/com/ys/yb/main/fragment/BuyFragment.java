/*
 * Shows the user's shopping cart as a pull-to-refresh list grouped by shop, with a footer that
 * shows the selected count and total and a button that either submits or deletes the selected
 * items. initData posts to the cart endpoint, and on status "1" it parses the JSON data into a
 * CartData. changeData then recomputes the per-shop and whole-cart check flags and hands the data
 * to CartAdapter, and initViewChange picks which panels are visible. Selection lives in each
 * item's selected field, where "1" means chosen; getCartID and changeTotal read it, and
 * setAllChecked writes it only after the server accepts the change. The adapter reports its own
 * edits back through the handler, and a "refreshCart" EventBus message reloads the cart.
 */
package com.ys.yb.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.BaseFragment;
import com.ys.yb.R;
import com.ys.yb.common.MessageEvent;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.FormatUtils;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.adapter.CartAdapter;
import com.ys.yb.main.model.CartData;
import com.ys.yb.main.model.CartItem;
import com.ys.yb.main.model.ProductCar;
import com.ys.yb.order.activity.PreviewOrderActivity;
import com.ys.yb.order.model.OrderModel;
import com.ys.yb.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyFragment extends BaseFragment implements View.OnClickListener {
    private CartAdapter mCartAdapter;
    private ArrayList<ProductCar> list;
    private CheckBox management;//管理
    private TextView cart_num;
    private ListView data_list;
    private LinearLayout ll_kong;
    private MainActivity mMainActivity;
    private SmartRefreshLayout mSmartRefreshLayout;
    private ImageView all;
    private TextView tvlogin;
    private LinearLayout ll, bottom_ll;
    private TextView look_tv;
    private TextView delete_tv;
    private TextView total_tv;
    private ImageView commit;
    private LinearLayout delete_ll;
    /**
     * Latest cart returned by the server and shared with the adapter; selection changes are made
     * in place on this object, so every caller of changeData assigns it first.
     */
    private CartData mCartData;
    /**
     * Only used by initViewChange for its empty-cart check; it starts as an empty list, so that
     * check can run before any cart has loaded.
     */
    private ArrayList<CartItem> mCartDataList;
    private ArrayList<String> cartList = new ArrayList<String>();
    private boolean allChecked = true;
    /**
     * Tracks whether every item is selected; a tap on the select-all icon sends the opposite value
     * to the server.
     */
    private String allType = "1";//1全选中  0是没有全部选中
    private LinearLayout content_ll;
    /**
     * Starts as not logged in, so the login prompt stays visible until a load returns status "1".
     */
    private String loginType = "-100";//-100没有登录    1是登录了

    /**
     * Mirrors the management checkbox; while it is true the commit button deletes the selected
     * items instead of submitting them.
     */
    private boolean commit_delete_flag = false;

    @Override
    public View thisFragmentOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_buy, container, false);
    }

    @Override
    public void thisFragmentOnResume() {

    }

    @Override
    public void thisFragmentOnActivityCreated(@Nullable Bundle savedInstanceState) {
        list = new ArrayList<>();
        // The cast requires the host activity to be MainActivity; onClick later calls its
        // OnTabSelected and starts activities from it.
        mMainActivity = (MainActivity) getActivity();
        initView(getView());
        // Registration is paired with the unregister in thisFragmentOnDestroy and is required for
        // onEventMainThread to receive events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void thisFragmentOnHiddenChanged(boolean hidden) {
    }

    @Override
    public void thisFragmentOnDestroy() {
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void initView(View view) {
        // A fresh empty list, so initViewChange can call size() even when the first load reports
        // the user as logged out.
        mCartDataList = new ArrayList<>();
        tvlogin = (TextView) view.findViewById(R.id.tvlogin);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        bottom_ll = (LinearLayout) view.findViewById(R.id.bottom_ll);
        ll_kong = (LinearLayout) view.findViewById(R.id.ll_kong);
        delete_ll = (LinearLayout) view.findViewById(R.id.delete_ll);
        delete_tv = (TextView) view.findViewById(R.id.delete_tv);
        cart_num = (TextView) view.findViewById(R.id.cart_num);//购物车商品数量
        mCartAdapter = new CartAdapter(mMainActivity);
        total_tv = (TextView) view.findViewById(R.id.total);//总消费
        commit = (ImageView) view.findViewById(R.id.commit);//提交订单
        management = (CheckBox) view.findViewById(R.id.management);//管理
        data_list = (ListView) view.findViewById(R.id.data_list);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartrefreshlayout);
        look_tv = (TextView) view.findViewById(R.id.look_tv);
        all = (ImageView) view.findViewById(R.id.all);//全选

        content_ll = (LinearLayout) view.findViewById(R.id.content_ll);

        commit.setOnClickListener(this);
        look_tv.setOnClickListener(this);
        tvlogin.setOnClickListener(this);
        delete_tv.setOnClickListener(this);
        all.setOnClickListener(this);
        data_list.setAdapter(mCartAdapter);

        // A pull gesture simply reloads the whole cart; load-more is disabled because the full
        // cart arrives in one response.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        mSmartRefreshLayout.setEnableLoadMore(false);

        // Edit mode only swaps the button label, the commit icon and the flag; no request is made
        // and the selection is left as it is.
        management.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                commit_delete_flag = isChecked;
                Log.e("isChecked", isChecked + "");
                if (isChecked) {
                    management.setText("完成");
                    commit.setImageResource(R.mipmap.cart_delete);
                } else {
                    commit.setImageResource(R.mipmap.cart_jiesuan_p);
                    management.setText("编辑");
                }

            }
        });
        // First load, made right after all views and listeners are wired.
        initData();
    }

    @Override
    public void initData() {
        // Posts with no parameters, and the response status decides the outcome: "1" loads the
        // cart, "-100" marks the user as logged out, and any other status shows the server's msg.
        NetWorkHttp.getPostReqest(mMainActivity, "AppCart/index", null).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // finishRefresh is called in onSuccess, onError and onFinish, so the spinner stops
                // whichever callback runs.
                mSmartRefreshLayout.finishRefresh();
                String str = response.body();
                LogUtils.logE("购物车列表", str);
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj != null) {
                        try {
                            String statusCode = obj.getString("status");
                            if (statusCode.equals("1")) {
                                loginType = "1";
                                String result = obj.getString("data");
                                Gson gson = new Gson();
                                // mCartData is replaced before changeData runs, so changeTotal
                                // inside changeData reads the new cart.
                                mCartData = gson.fromJson(result, CartData.class);
                                changeData(mCartData);
                                mCartDataList = mCartData.getList();
                                initViewChange();
                                changeTotal();
                            } else if (statusCode.equals("-100")) {
                                loginType = "-100";
                                Toast.makeText(mMainActivity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mMainActivity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            // Runs for every status so the logged-out layout appears after "-100";
                            // for status "1" this is a second, identical call.
                            initViewChange();
                        } catch (Exception e) {
                            Toast.makeText(mMainActivity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mMainActivity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSmartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvlogin:
                Intent intent = new Intent(mMainActivity, LoginActivity.class);
                mMainActivity.startActivity(intent);
                break;
            case R.id.look_tv:
                mMainActivity.OnTabSelected(R.id.tab_onebg);
                break;
            case R.id.delete_tv:
                // An empty id string means nothing is selected, so no request is sent.
                if (!TextUtils.isEmpty(getCartID())) {
                    deleteCartProduct(getCartID());
                }
                break;
            case R.id.commit:
                // Outside edit mode the button submits the selection as an order; in edit mode it
                // deletes the same selection.
                if (!commit_delete_flag) {
                    commitOrder();
                } else {
                    if (!TextUtils.isEmpty(getCartID())) {
                        deleteCartProduct(getCartID());
                    }
                }
                break;
            case R.id.all:
                // With allType "1" this sends "0" to clear every selection, and the reverse. The
                // local state changes only when the server answers, so this changeTotal still
                // shows the old selection until setAllChecked runs.
                if (allType.equals("1")) {
                    changeALLseled("0");
                } else {
                    changeALLseled("1");
                }
                changeTotal();//计算合计的钱
                break;
        }
    }

    /**
     * 显示界面
     */
    private void initViewChange() {
        // Logged out: the footer is hidden, and the login prompt and empty view show on white.
        // Logged in with an empty cart: the empty view shows and edit mode is reset. Logged in
        // with items: grey background and the footer.
        if (loginType.equals("-100")) {//-100没有登录
            bottom_ll.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            ll_kong.setVisibility(View.VISIBLE);
            content_ll.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            ll.setVisibility(View.GONE);
            if (mCartDataList.size() == 0) {//购物车没有数据
                ll_kong.setVisibility(View.VISIBLE);
                content_ll.setBackgroundColor(getResources().getColor(R.color.white));
                bottom_ll.setVisibility(View.GONE);
                // setChecked(false) fires the checkbox listener, which also clears
                // commit_delete_flag and restores the submit icon.
                management.setChecked(false);
                management.setText("编辑");
                delete_ll.setVisibility(View.GONE);
            } else {//登陆了购物车也有数据
                content_ll.setBackgroundColor(getResources().getColor(R.color.view_big_lin_bg));
                ll_kong.setVisibility(View.GONE);
                bottom_ll.setVisibility(View.VISIBLE);
            }
        }
        // Only written here and in the field initializer.
        allChecked = true;
    }

    @Override
    public void parseData() {

    }

    public void refreshUI() {
        initData();
    }

    /**
     * For each shop it counts the selected items, and the shop's check flag is true only when all
     * of its items are selected. Example: shops with 2 and 3 items, with one item in the second
     * shop unselected, give flags true and false. That leaves allNum 4 against num "5", so allType
     * becomes "0". The comparison sits inside the outer loop, so the last pass decides, when
     * allNum holds the full count. With no shops, allType and the icon keep their previous values.
     */
    private void changeData(CartData cartData) {
        int allNum = 0;
        for (int i = 0; i < cartData.getList().size(); i++) {
            int num = 0;
            for (int j = 0; j < cartData.getList().get(i).getCart_list().size(); j++) {
                if (cartData.getList().get(i).getCart_list().get(j).getSelected().equals("1")) {
                    num++;
                    allNum++;
                }
            }
            if (num == cartData.getList().get(i).getCart_list().size()) {
                cartData.getList().get(i).setShopCheckType(true);
            } else {
                cartData.getList().get(i).setShopCheckType(false);
            }
            // getNum() is parsed as an int, so a non-numeric value throws here.
            if (allNum == Integer.parseInt(cartData.getNum())) {
                allType = "1";
                all.setImageResource(R.mipmap.pay_checked);
            } else {
                allType = "0";
                all.setImageResource(R.mipmap.pay_nochecked);
            }
        }
        changeTotal();
        mCartData = cartData;
        // The adapter gets the handler so its own selection or quantity changes can be posted back
        // with arg1 0.
        mCartAdapter.setData(cartData, handler);
    }

    //删除购物车
    private void deleteCartProduct(final String cartid) {
        Map<String, String> map = new HashMap<>();
        // Sends the current selection as a comma-separated cart_ids value, built by getCartID at
        // call time.
        map.put("cart_ids", getCartID());
        NetWorkHttp.getPostReqest(getActivity(), "AppCart/delete", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                Log.e("删除购物车onSuccess", str);
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj != null) {
                        try {
                            if (obj.getString("status").equals("1")) {
                                // After a successful delete the cart is reloaded from the server
                                // instead of removing rows locally.
                                initData();
                                Toast.makeText(mMainActivity, "删除成功！", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mMainActivity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mMainActivity, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mMainActivity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("删除购物车onError", response.body() + "_" + response.code());
            }
        });
    }

    //提交订单
    private void commitOrder() {
        // Nothing is sent, and no loading dialog appears, when no item is selected.
        if (!TextUtils.isEmpty(getCartID())) {
            LoadingDialog.showProgressDialog(getActivity());
            Map<String, String> map = new HashMap<>();
            // The same type "1" is passed on to PreviewOrderActivity below.
            map.put("type","1");
            map.put("cart_id", getCartID());
            NetWorkHttp.getPostReqest(getActivity(), "AppCart/cart2", map).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The dialog is dismissed in onSuccess and onError, before any parsing that
                    // might fail.
                    LoadingDialog.dismissProgressDialog();
                    String str = response.body();
                    LogUtils.logE("购物车生成订单", str);
                    try {
                        JSONObject obj = new JSONObject(str);
                        if (obj != null) {
                            try {
                                if (obj.getString("status").equals("1")) {
                                    // The reload is asynchronous, so getCartID below still reads
                                    // the selection that was just submitted.
                                    refreshUI();
                                    Gson gson = new Gson();
                                    OrderModel order = gson.fromJson(obj.getString("data"), OrderModel.class);
                                    Log.e("购物车生成订单————order", order.toString());
                                    Intent intent = new Intent(mMainActivity, PreviewOrderActivity.class);
                                    intent.putExtra("type", "1");
                                    // The parsed OrderModel travels as an intent extra, so it must
                                    // be Serializable or Parcelable for this overload.
                                    intent.putExtra("data", order);
                                    intent.putExtra("cartid", getCartID());
                                    mMainActivity.startActivity(intent);
                                } else {
                                    Toast.makeText(mMainActivity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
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
    }

    /**
     * 改变全选状态
     */
    private void changeALLseled(final String select) {
        // The server is updated first; only on status "1" does setAllChecked change the local
        // items, so a failed request leaves the screen as it was.
        Map<String, String> map = new HashMap<>();
        map.put("selected", select);
        NetWorkHttp.getPostReqest(getActivity(), "AppCart/changeallsele", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                LogUtils.logE("改变全选状态", str);
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj != null) {
                        try {
                            if (obj.getString("status").equals("1")) {
                                setAllChecked(select);
                            } else {
                                Toast.makeText(mMainActivity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }


    //得到cartid
    private String getCartID() {
        // Walks every selected item across all shops in list order and joins their ids with
        // commas. Example: shop A items 11 (selected) and 12 (not), and shop B item 20 (selected),
        // give "11,20". When nothing is selected the result is an empty string, which callers
        // treat as "do nothing".
        StringBuffer cartid = new StringBuffer();
        for (int i = 0; i < mCartData.getList().size(); i++) {
            for (int j = 0; j < mCartData.getList().get(i).getCart_list().size(); j++) {
                if (mCartData.getList().get(i).getCart_list().get(j).getSelected().equals("1")) {
                    if (TextUtils.isEmpty(cartid.toString())) {
                        cartid.append(mCartData.getList().get(i).getCart_list().get(j).getId());
                    } else {
                        cartid.append(",")
                                .append(mCartData.getList().get(i).getCart_list().get(j).getId());
                    }
                }
            }
        }
        return cartid.toString();
    }

    //计算总金额
    private String changeTotal() {
        // Each selected line adds price times quantity, passed as a string to FormatUtils.add3
        // starting from an empty total. Example: price "12.5" with quantity "2" adds "25.0". num
        // counts selected lines, not units, so one line of quantity 3 shows "(1)".
        int num = 0;
        String total = "";//总金额
        for (int i = 0; i < mCartData.getList().size(); i++) {
            for (int j = 0; j < mCartData.getList().get(i).getCart_list().size(); j++) {
                if (mCartData.getList().get(i).getCart_list().get(j).getSelected().equals("1")) {
                    num++;
                    //商品总价格=商品的个数*价格
                    total = FormatUtils.add3(total, "" + (Double.parseDouble(mCartData.getList().get(i).getCart_list().get(j).getGoods_price()) *
                            Integer.parseInt(mCartData.getList().get(i).getCart_list().get(j).getGoods_num())));
                }
            }
        }
        total_tv.setText(total);//设置合计
        cart_num.setText("(" + num + ")");//设置购物车的数量
        return total;
    }


    //设置全部商品的选中状态
    private void setAllChecked(String type) {
        // Both branches write the same type into each item's selected field; they differ only in
        // the shop check flag, true for "1" and false otherwise.
        if (type.equals("1")) {
            for (int i = 0; i < mCartData.getList().size(); i++) {
                mCartData.getList().get(i).setShopCheckType(true);
                for (int j = 0; j < mCartData.getList().get(i).getCart_list().size(); j++) {
                    mCartData.getList().get(i).getCart_list().get(j).setSelected(type);
                }
            }
        } else {
            for (int i = 0; i < mCartData.getList().size(); i++) {
                mCartData.getList().get(i).setShopCheckType(false);
                for (int j = 0; j < mCartData.getList().get(i).getCart_list().size(); j++) {
                    mCartData.getList().get(i).getCart_list().get(j).setSelected(type);
                }
            }
        }
        // changeData then recomputes the flags, the select-all icon and the total, and hands the
        // updated data to the adapter.
        changeData(mCartData);
    }


    /**
     * Delivered on the main thread because refreshUI ends up touching views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent evnt) {
        if (evnt.getMessageType().equals("refreshCart")) {
            refreshUI();
        }
    }


    /**
     * Created without an explicit Looper, so it handles messages on the thread that builds the
     * fragment. Only arg1 0 is acted on, and it carries the adapter's updated CartData in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0://购物车数据变化
                    mCartData = (CartData) msg.obj;
                    // A null obj or a missing adapter is ignored, but mCartData has already been
                    // overwritten with it.
                    if (mCartAdapter != null && mCartData != null) {
                        changeData(mCartData);
                    }
                    break;
            }
        }
    };


}
