/*
 * Shows a flash-sale product's detail page. It loads the product named by the "goodsid" intent
 * extra and fills in the price, countdown, image pager, detail images and promotion lines, then
 * lets the user pick a spec, change the quantity, toggle the favourite, add to cart or buy now.
 * initView binds views and listeners, then calls initData; a successful response stores
 * mProductModel and runs initProduct and then initDetail. Spec choice goes through a lazily
 * created SpecChoosePopupWindow whose listener copies the chosen spec, price, quantity and price
 * key into fields read later by cartShoping, previewOrder and getItemId. Each request is a
 * NetWorkHttp POST that shows a loading dialog first and dismisses it on success or error.
 */
package com.ys.yb.marketingactivities.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.MessageEvent;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.MyScrollview;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.adapter.ProductDetailRecyclerAdapter;
import com.ys.yb.marketingactivities.activity.model.KillGoodsProductModel;
import com.ys.yb.marketingactivities.activity.view.KillGoodsCountdownView;
import com.ys.yb.order.activity.PreviewOrderActivity;
import com.ys.yb.order.model.OrderModel;
import com.ys.yb.product.adapter.ProductImageAdapter;
import com.ys.yb.product.view.SpecChoosePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

/**
 * Acts as the shared click listener for most controls; only the back button has its own listener,
 * so it works even before product data has loaded.
 */
public class KillGoodsProductDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager view_pager;
    private ProductImageAdapter adapter;
    private TextView price;
    private TextView goods_name;
    private TextView rl_goods_tv;
    private TextView rl_detail_tv;
    private TextView freight;
    private TextView stock;
    private TextView sales;
    private LinearLayout spec_layout;
    private RecyclerView mRecyclerView;
    private ProductDetailRecyclerAdapter mProductDetailRecyclerAdapter;

    private TextView spec;
    private ImageView add_count;
    private ImageView reduce_count;
    private TextView count;
    private View product_layout;
    private RelativeLayout rl_goods;
    private RelativeLayout rl_detail;
    private View rl_goods_vv;
    private View rl_detail_vv;
    private LinearLayout top_ll;
    private RelativeLayout top_layout;
    /**
     * Null until the detail request succeeds; onClick returns early while it is null because
     * almost every branch reads it.
     */
    private KillGoodsProductModel mProductModel;
    /**
     * Image options with a memory cache and the default picture for both the loading and the
     * failure state.
     */
    private ImageOptions.Builder builder;
    private ImageView guan_zhu;
    private ImageView back;
    /**
     * Product id from the launching intent; it is sent as "id", "goods_id", "goods_ids" or "id"
     * depending on the endpoint.
     */
    private String goodsid;
    private LinearLayout product_layout_detail;
    private LinearLayout preferential_content_ll;
    private ImageView shopping_cart;
    private TextView tips;
    private TextView join_shopping_cart;
    private TextView shop_name;
    private TextView buy;
    /**
     * Filled only by the spec popup's change callback; an empty pirceStr after a choice is read by
     * the cart and buy branches as "no stock for this spec".
     */
    private String specStr;
    private String pirceStr;
    private RelativeLayout rr_layout;
    /**
     * Created on the first showSpacePopupWindow call and reused afterwards, so the chosen spec and
     * quantity survive between openings.
     */
    private SpecChoosePopupWindow scpw;

    /**
     * Key of the selected entry in spec_goods_price. It starts as the first entry's key in
     * initProduct, is replaced by each popup choice and is matched by getItemId to find the item
     * id.
     */
    private String spec_goods_price_key;

    /**
     * True means a spec must still be chosen, so cart and buy open the popup instead of sending a
     * request. initProduct sets it from whether filter_spec has entries, and the popup callback
     * clears it.
     */
    private boolean flag = true;
    private int productStatus = 0;

    /**
     * Countdown bounds parsed from the promotion's start and end time strings, then handed to the
     * countdown view.
     */
    private int startTime;
    private int endTime;
    private KillGoodsCountdownView mKillGoodsCountdownView;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_kill_goods_product_detail);
        goodsid = getIntent().getStringExtra("goodsid");
        initView();
    }

    private MyScrollview mScrollView;

    @SuppressLint("NewApi")
    @Override
    public void initView() {
        // Initialising everything here keeps a fixed order: views are found, listeners attached,
        // then data requested, so no response can arrive before its target views exist.
        builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        //是否使用内存缓存
        builder.setUseMemCache(true);

        mKillGoodsCountdownView = findViewById(R.id.kill_goods_countdown_view);

        top_layout = findViewById(R.id.top_layout);
        guan_zhu = findViewById(R.id.guan_zhu);
        rr_layout = findViewById(R.id.rr_layou);
        back = findViewById(R.id.back);
        buy = findViewById(R.id.buy);
        rl_goods_tv = findViewById(R.id.rl_goods_tv);
        rl_detail_tv = findViewById(R.id.rl_detail_tv);
        rl_goods_vv = findViewById(R.id.rl_goods_vv);
        rl_detail_vv = findViewById(R.id.rl_detail_vv);
        rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
        rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);

        top_ll = (LinearLayout) findViewById(R.id.top_ll);
        previous_price = findViewById(R.id.previous_price);
        preferential_content_ll = findViewById(R.id.preferential_content_ll);
        shopping_cart = findViewById(R.id.shopping_cart);
        tips = findViewById(R.id.tips);
        join_shopping_cart = findViewById(R.id.join_shopping_cart);


        adapter = new ProductImageAdapter(this);
        view_pager = (ViewPager) findViewById(R.id.view_pager);
        product_layout = findViewById(R.id.product_layout_id);
        goods_name = (TextView) findViewById(R.id.goods_name);
        price = (TextView) findViewById(R.id.price);
        freight = (TextView) findViewById(R.id.freight);
        stock = (TextView) findViewById(R.id.stock);
        shop_name = (TextView) findViewById(R.id.shop_name);
        sales = (TextView) findViewById(R.id.sales);
        spec_layout = (LinearLayout) findViewById(R.id.spec_layout);

        mScrollView = (MyScrollview) findViewById(R.id.type_one_content);

        product_layout_detail = (LinearLayout) findViewById(R.id.product_layout_detail);

        spec = (TextView) findViewById(R.id.spec);
        reduce_count = (ImageView) findViewById(R.id.reduce_count);
        count = (TextView) findViewById(R.id.count);
        add_count = (ImageView) findViewById(R.id.add_count);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Detail images are listed vertically inside the scroll view by the recycler adapter that
        // initDetail feeds.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        spec_layout.setOnClickListener(this);
        rl_goods.setOnClickListener(this);
        rl_detail.setOnClickListener(this);
        view_pager.setAdapter(adapter);
        mProductDetailRecyclerAdapter = new ProductDetailRecyclerAdapter(this);
        mRecyclerView.setAdapter(mProductDetailRecyclerAdapter);
        mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The scrollY > 0 check also keeps the divisions below from dividing by zero; at
                // the very top nothing is changed.
                if (scrollY > 0) {
                    // Integer division, so alpha is 255 or 0 (capped at the drawable's 255). With a
                    // 100 px bar: scrollY 400 gives 500 / 400 = 1, alpha 255; scrollY 600 gives 0, alpha 0.
                    int progress = Math.min(255, 255 * (top_layout.getMeasuredHeight() * 5 / scrollY));
                    top_layout.getBackground().mutate().setAlpha(progress);

                    // Tab highlighting uses the same quotient: with a 100 px bar, scrollY 500
                    // gives 1 and highlights the goods tab with top_ll visible, while scrollY 501
                    // gives 0 and highlights the detail tab with top_ll hidden.
                    if (((top_layout.getMeasuredHeight() * 5) / scrollY) >= 1) {
                        top_ll.setVisibility(View.VISIBLE);
                        rl_goods_tv.setTextColor(getResources().getColor(R.color.text_color_hui01));
                        rl_goods_vv.setVisibility(View.VISIBLE);
                        rl_detail_tv.setTextColor(getResources().getColor(R.color.bg_list_view_item));
                        rl_detail_vv.setVisibility(View.INVISIBLE);
                    } else {
                        top_ll.setVisibility(View.INVISIBLE);
                        rl_detail_tv.setTextColor(getResources().getColor(R.color.text_color_hui01));
                        rl_detail_vv.setVisibility(View.VISIBLE);
                        rl_goods_tv.setTextColor(getResources().getColor(R.color.bg_list_view_item));
                        rl_goods_vv.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });

        guan_zhu.setOnClickListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        add_count.setOnClickListener(this);
        reduce_count.setOnClickListener(this);
        shopping_cart.setOnClickListener(this);
        join_shopping_cart.setOnClickListener(this);
        buy.setOnClickListener(this);
        spec.setOnClickListener(this);

        // scpw is still null at this point, so this call registers nothing; showSpacePopupWindow
        // registers the listener again once the popup exists.
        setScpwListener();

        initData();
    }

    @Override
    public void initData() {
        // The dialog is dismissed in both onSuccess and onError, so a failed request does not
        // leave it on screen.
        LoadingDialog.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("id", goodsid);
        NetWorkHttp.getPostReqest(this, "AppGoods/killgoodsInfo", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                String data = response.body();
                LogUtils.logE("商品详情", data);
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    if (json != null) {
                        try {
                            String statusCode = json.getString("status");
                            // Status "1" carries the product under "data"; any other status shows
                            // the server's "msg" text.
                            if (statusCode.equals("1")) {
                                Gson gson = new Gson();
                                mProductModel = gson.fromJson(json.getJSONObject("data").toString(), KillGoodsProductModel.class);
                                Log.e("mProductModel", mProductModel.toString());
                                // initProduct runs before initDetail, and an exception thrown in
                                // either one is caught below and reported with the generic
                                // data-error toast.
                                initProduct();
                                initDetail();
                            } else {
                                WinToast.toast(KillGoodsProductDetailActivity.this, json.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.toast(KillGoodsProductDetailActivity.this, R.string.system_reponse_data_error);
                        }
                    } else {
                        WinToast.toast(KillGoodsProductDetailActivity.this, R.string.system_reponse_data_error);
                    }
                } catch (JSONException e) {
                    // Non-JSON bodies only print a stack trace; no toast is shown in that case.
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
    public void onClick(View view) {
        // Clicks that arrive before the product loads are ignored, since the branches below
        // dereference mProductModel.
        if (mProductModel == null)
            return;
        switch (view.getId()) {
            case R.id.spec:
                showSpacePopupWindow();
                break;
            case R.id.add_count:
                // The quantity lives only in the count TextView, so it is parsed back from the
                // text on each click.
                int add = Integer.valueOf(count.getText().toString());
                count.setText(String.valueOf(add + 1));

                break;
            case R.id.reduce_count:
                int decrease = Integer.valueOf(count.getText().toString());
                // Decrementing stops at 1: with "1" shown the text stays "1", and with "3" it
                // becomes "2".
                if (decrease > 1) {
                    count.setText(String.valueOf(decrease - 1));
                }
                break;
            case R.id.rl_goods:
                rl_goods_tv.setTextColor(getResources().getColor(R.color.text_color_hui01));
                rl_goods_vv.setVisibility(View.VISIBLE);
                rl_detail_tv.setTextColor(getResources().getColor(R.color.bg_list_view_item));
                rl_detail_vv.setVisibility(View.INVISIBLE);
                // Tab taps scroll straight to the top of the product section or of the detail
                // image list, mirroring the highlight that the scroll listener sets.
                mScrollView.scrollTo(0, product_layout.getTop());
                break;
            case R.id.rl_detail:
                rl_detail_tv.setTextColor(getResources().getColor(R.color.text_color_hui01));
                rl_detail_vv.setVisibility(View.VISIBLE);
                rl_goods_tv.setTextColor(getResources().getColor(R.color.bg_list_view_item));
                rl_goods_vv.setVisibility(View.INVISIBLE);
                mScrollView.scrollTo(0, mRecyclerView.getTop());
                break;
            case R.id.guan_zhu:
                // Is_collect "0" means not favourited, so the collect endpoint is called with type
                // 0; any other value calls the remove endpoint with type 1.
                if ("0".equals(mProductModel.getGoods().getIs_collect())) {
                    collect("AppUser/collect_goods", 0);
                } else {
                    collect("AppUser/del_goods_collect", 1);
                }
                break;
            case R.id.shopping_cart:
                Intent intent = new Intent(this, MainActivity.class);
                // The "from" extra tells MainActivity where it was opened from; this page then
                // finishes instead of staying on the back stack.
                intent.putExtra("from", "ProductDetailActivity");
                startActivity(intent);
                finish();

                break;
            case R.id.join_shopping_cart:
                // join_shopping_cart is disabled in initProduct, so this branch runs only if that
                // view is enabled again elsewhere.
                if(flag){
                    showSpacePopupWindow();
                }else{
                    // Products without specs go straight to the cart. With specs, a chosen spec
                    // whose price came back empty is treated as out of stock and a toast is shown
                    // instead.
                    if (mProductModel.getFilter_spec() == null || mProductModel.getFilter_spec().size() <= 0) {
                        cartShoping();
                    } else {
                        if (!TextUtils.isEmpty(pirceStr)){
                            cartShoping();
                        }else{
                            WinToast.toast(this,"您所选的规格商品暂无库存");
                        }
                    }
                }

                break;
            case R.id.buy:
                if(flag){
                    showSpacePopupWindow();
                }else{
                    // Uses the same rules as adding to the cart, but leads to the order preview
                    // request.
                    if (mProductModel.getFilter_spec() == null || mProductModel.getFilter_spec().size() <= 0){
                        previewOrder();
                    }else{
                        if (!TextUtils.isEmpty(pirceStr)) {
                            previewOrder();
                        } else {
                            WinToast.toast(this,"您所选的规格商品暂无库存");
                        }
                    }

                }
                break;
            default:
                break;
        }
    }

    private void showSpacePopupWindow() {
        // The listener can only be attached once the popup object exists, which is why
        // setScpwListener is called right after creation.
        if (scpw == null) {
            scpw = new SpecChoosePopupWindow(this);
            setScpwListener();
        }
        // The current specs, prices, images, name, selected key and quantity are pushed in on
        // every opening, so the popup reflects any change made on the page since the last time.
        scpw.setData(mProductModel.getFilter_spec(), mProductModel.getSpec_goods_price(), mProductModel.getGoods_images_list(), mProductModel.getGoods().getGoods_name());
        scpw.setIndex(spec_goods_price_key);
        scpw.setGoodsNum(count.getText().toString().trim());
        scpw.showPopupWindow(rr_layout);
    }

    private void setScpwListener() {
        if (scpw != null) {
            scpw.setmSepcChooseListener(new SpecChoosePopupWindow.SepcChooseListener() {
                @Override
                public void onChangeSepc() {
                    // Choosing a spec clears flag, so the next cart or buy tap submits directly
                    // instead of reopening the popup.
                    flag = false;
                    spec.setText(scpw.getProductSpec());
                    price.setText(scpw.getPrice());
                    specStr = scpw.getProductSpec();
                    pirceStr = scpw.getPrice();
                    count.setText(scpw.getGoodsNum());
                    // The popup's price key replaces the default from initProduct and decides
                    // which item_id getItemId returns.
                    spec_goods_price_key = scpw.getPriceKey();
                    scpw.dismiss();
                }
            });
        }
    }

    private void cartShoping() {
        LoadingDialog.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsid);
        map.put("goods_num", count.getText().toString());
        // item_id is sent only when the product has specs; for products without specs the request
        // carries just goods_id and goods_num.
        if (mProductModel.getFilter_spec() != null && mProductModel.getFilter_spec().size() > 0) {
            map.put("item_id", getItemId());
        }

        NetWorkHttp.getPostReqest(this, "AppCart/ajaxAddCart", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                String data = response.body();
                Log.e("加入购物车onSuccess", data);
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    if (json != null) {
                        try {
                            String statusCode = json.getString("status");
                            // On status "1" a "refreshCart" MessageEvent is posted on the default
                            // EventBus so any registered cart view can reload.
                            if (statusCode.equals("1")) {
                                int nums = Integer.valueOf(count.getText().toString()) + Integer.valueOf(tips.getText().toString());
                                WinToast.toast(KillGoodsProductDetailActivity.this, "加入成功");
                                EventBus.getDefault().post(new MessageEvent("refreshCart", ""));
                            } else if (statusCode.equals("-1")) {
                                WinToast.toast(KillGoodsProductDetailActivity.this, json.getString("msg"));
                                loginAPP();
                            } else {
                                WinToast.toast(KillGoodsProductDetailActivity.this, json.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.toast(KillGoodsProductDetailActivity.this, R.string.system_reponse_data_error);
                        }
                    } else {
                        WinToast.toast(KillGoodsProductDetailActivity.this, R.string.system_reponse_data_error);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadingDialog.dismissProgressDialog();
                Log.e("加入购物车onError", response.body() + "_" + response.code());
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    private TextView previous_price;
    private String goodsType;
    private void initProduct() {
        // Integer.parseInt throws on a non-numeric time string; that exception reaches initData's
        // catch, which shows the data-error toast and skips initDetail.
        startTime = Integer.parseInt(mProductModel.getGoods().getProm_message().getStart_time());
        endTime = Integer.parseInt(mProductModel.getGoods().getProm_message().getEnd_time());
        mKillGoodsCountdownView.setData(startTime,endTime);
        if (mProductModel.getGoods_images_list() != null) {

            // Each gallery URL is appended to the pager adapter and the adapter is notified once
            // after the loop.
            for (int i = 0; i < mProductModel.getGoods_images_list().size(); i++) {
                adapter.addItem(mProductModel.getGoods_images_list().get(i).getImage_url());
            }
            adapter.notifyDataSetChanged();
        }
        // The strike-through flag marks previous_price as the original shop price shown next to
        // the sale price.
        previous_price.getPaint().setAntiAlias(true);
        //添加删除线
        previous_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // The add-to-cart button is made non-focusable, disabled and greyed for flash-sale items,
        // leaving buy as the active action.
        join_shopping_cart.setFocusable(false);
        join_shopping_cart.setEnabled(false);
        join_shopping_cart.setBackgroundColor(getResources().getColor(R.color.text_color03));

        // Pay status picks the price format: "2" shows the bare price and sets goodsType to
        // "IntegralZone", "1" adds a yen prefix to both prices, and any other value appends "积分".
        // goodsType stays null except in the "2" case and is passed on to the order preview.
        if(mProductModel.getPay().getStatus().equalsIgnoreCase("2")){
            goodsType = "IntegralZone";
            price.setText(mProductModel.getGoods().getProm_message().getPrice());
            previous_price.setText(mProductModel.getGoods().getShop_price());
        }else if(mProductModel.getPay().getStatus().equalsIgnoreCase("1")){
            price.setText("¥ " + mProductModel.getGoods().getProm_message().getPrice());
            previous_price.setText("¥ " + mProductModel.getGoods().getShop_price());
        }else{
            price.setText(mProductModel.getGoods().getProm_message().getPrice() + "积分");
            previous_price.setText(mProductModel.getGoods().getShop_price());
        }

        freight.setText(mProductModel.getShipping_price() + "包邮");
        goods_name.setText(mProductModel.getGoods().getGoods_name());
        stock.setText(mProductModel.getGoods().getStore_count());
        if (mProductModel.getGoods().getShop_name() != null) {
            shop_name.setText(mProductModel.getGoods().getShop_name());
        }


        sales.setText(mProductModel.getGoods().getSales_sum());
        // Only "1" shows the favourited icon; any other value, including null, shows the empty
        // one.
        if ("1".equals(mProductModel.getGoods().getIs_collect())) {
            guan_zhu.setImageResource(R.mipmap.my_favorite_btn_collect);
        } else {
            guan_zhu.setImageResource(R.mipmap.my_favorite_btn_incollect);
        }

        // When specs exist, spec_layout is shown, a choice is required, and the first
        // spec_goods_price key becomes the default selection passed to the popup.
        if (mProductModel.getFilter_spec() != null && mProductModel.getFilter_spec().size() > 0) {
            spec_layout.setVisibility(View.VISIBLE);
            flag = true;
            spec_goods_price_key = mProductModel.getSpec_goods_price().get(0).getKey();
        } else {
            spec_layout.setVisibility(View.GONE);
            flag = false;
        }

    }

    /**
     * Both blocks run only while their containers are empty, so calling this again after another
     * load does not add duplicate views; any exception inside a block is swallowed and that part
     * is left blank.
     */
    private void initDetail() {
        if (product_layout_detail.getChildCount() == 0 && mProductModel != null) {
            try {
                if (mProductModel.getGoods_content_arr() != null) {
                    // Only the image_url of each content entry is kept; the list of URLs is handed
                    // to the recycler adapter, which renders the detail images.
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < mProductModel.getGoods_content_arr().size(); i++) {
                        list.add(mProductModel.getGoods_content_arr().get(i).getImage_url());
                    }
                    mProductDetailRecyclerAdapter.setData(list);
                }
            } catch (Exception e) {

            }
        }

        if (preferential_content_ll.getChildCount() == 0 && mProductModel != null) {
            try {
                if (mProductModel.getGoods_content_arr() != null) {

                    // Adds one wrap-content TextView per promotion entry, with 10 px top and
                    // bottom margins, to the preferential section.
                    for (int i = 0; i < mProductModel.getProm().getData().size(); i++) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        TextView textView = new TextView(this);
                        textView.setText(mProductModel.getProm().getData().get(i).getContent());
                        textView.setTextColor(getResources().getColor(R.color.bg_list_view_item));
                        params.setMargins(0, 10, 0, 10);
                        textView.setLayoutParams(params);
                        preferential_content_ll.addView(textView);
                    }
                }
            } catch (Exception e) {

            }
        }

    }

    private void previewOrder() {

        LoadingDialog.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        // Requests the buy-now order preview with type "2" and action "buy_now"; item_id is always
        // included and is "" when no spec key matches.
        map.put("type", "2");
        map.put("action", "buy_now");
        map.put("goods_id", goodsid);
        map.put("goods_num", count.getText().toString());
        map.put("item_id", getItemId());

        NetWorkHttp.getPostReqest(this, "AppCart/cart2", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                String data = response.body();
                Log.e("立即购买", data);
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    if (json != null) {
                        try {
                            String statusCode = json.getString("status");
                            if (statusCode.equals("1")) {
                                Gson gson = new Gson();
                                // The parsed OrderModel is passed as the "data" extra, along with
                                // the quantity, product id, item id and goodsType, so the preview
                                // page can rebuild the same order.
                                OrderModel orderModel = gson.fromJson(json.getString("data"), OrderModel.class);

                                Log.e("立即购买", orderModel.toString());
                                Intent intent = new Intent(KillGoodsProductDetailActivity.this, PreviewOrderActivity.class);
                                intent.putExtra("type", "2");
                                intent.putExtra("data", orderModel);
                                intent.putExtra("count", count.getText().toString());
                                intent.putExtra("goodsid", goodsid);
                                intent.putExtra("item_id", getItemId());
                                intent.putExtra("goodsType", goodsType);
                                startActivity(intent);
                            } else if (statusCode.equals("-100")) {
                                WinToast.toast(KillGoodsProductDetailActivity.this, json.getString("msg"));
                                loginAPP();
                            } else if (statusCode.equals("-1")) {
                                WinToast.toast(KillGoodsProductDetailActivity.this, json.getString("msg"));
                                loginAPP();
                            } else {
                                WinToast.toast(KillGoodsProductDetailActivity.this, json.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.toast(KillGoodsProductDetailActivity.this, R.string.system_reponse_data_error);
                        }
                    } else {
                        WinToast.toast(KillGoodsProductDetailActivity.this, R.string.system_reponse_data_error);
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

    /**
     * Type 0 adds a favourite and sends the id as "goods_ids"; type 1 removes it and sends it as
     * "id".
     */
    private void collect(String url, final int type) {
        LoadingDialog.showProgressDialog(this);
        Map<String, String> map = new HashMap<>();
        if (type == 0) {
            map.put("goods_ids", goodsid);
        } else {
            map.put("id", goodsid);
        }

        NetWorkHttp.getPostReqest(this, url, map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LoadingDialog.dismissProgressDialog();
                String data = response.body();
                Log.e("商品详情关注onSuccess", data);
                JSONObject json = null;
                try {
                    json = new JSONObject(data);
                    if (json != null) {
                        try {
                            String statusCode = json.getString("status");
                            // On success the local is_collect value and the icon are flipped from
                            // their current state rather than reloaded, so the next tap calls the
                            // opposite endpoint.
                            if (statusCode.equals("1")) {
                                if ("0".equals(mProductModel.getGoods().getIs_collect())) {
                                    mProductModel.getGoods().setIs_collect("1");
                                    guan_zhu.setImageResource(R.mipmap.my_favorite_btn_collect);
                                } else {
                                    mProductModel.getGoods().setIs_collect("0");
                                    guan_zhu.setImageResource(R.mipmap.my_favorite_btn_incollect);
                                }
                            } else if (statusCode.equals("-100")) {
                                WinToast.toast(KillGoodsProductDetailActivity.this, json.getString("msg"));
                                loginAPP();
                            } else {
                                WinToast.toast(KillGoodsProductDetailActivity.this, json.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.toast(KillGoodsProductDetailActivity.this, R.string.system_reponse_data_error);
                        }
                    } else {
                        WinToast.toast(KillGoodsProductDetailActivity.this, R.string.system_reponse_data_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LoadingDialog.dismissProgressDialog();
                Log.e("onError", response.body() + "_" + response.code());
            }
        });
    }

    /**
     * Scans spec_goods_price for entries whose key equals spec_goods_price_key and returns the
     * item_id of the last match, or "" if none matches. For example, with keys "1_3" and "1_4" and
     * a selected key of "1_4", the second entry's item_id is returned.
     */
    private String getItemId(){
        String item_id = "";
        for (int i = 0; i < mProductModel.getSpec_goods_price().size(); i++) {
            if (mProductModel.getSpec_goods_price().get(i).getKey().equals(spec_goods_price_key)) {
                item_id = mProductModel.getSpec_goods_price().get(i).getItem_id();
            }
        }
        return item_id;
    }
}
