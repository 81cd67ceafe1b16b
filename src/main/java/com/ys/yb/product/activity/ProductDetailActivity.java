/*
 * Shows one product, fetched by the goodsid intent extra, and lets the user pick a spec, set a
 * quantity, add it to the cart, buy it now or toggle its favourite mark. thisActivityonCreate
 * reads the id, and initView binds the views and listeners and then calls initData. The reply to
 * initData fills mProductModel, after which initProduct and initDetail populate the page. Until
 * that reply arrives, onClick ignores every click except back. The spec popup writes the chosen
 * spec, price, quantity and spec_goods_price_key into fields that cartShoping and previewOrder
 * read, and getItemId turns that key into the item_id they send.
 */
package com.ys.yb.product.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.ys.yb.order.activity.PreviewOrderActivity;
import com.ys.yb.order.model.OrderModel;
import com.ys.yb.product.adapter.ProductImageAdapter;
import com.ys.yb.product.model.ProductModel;
import com.ys.yb.product.view.SpecChoosePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

/**
 * Implements View.OnClickListener so that one onClick serves every control except back, which has
 * its own listener.
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView back, shopping_cart, guan_zhu;
	private ImageOptions.Builder builder;
	private TextView join_shopping_cart, buy, shop_name;// 加入购物车 立即购买
	private ViewPager view_pager;
	private ProductImageAdapter adapter;
	private  View product_layout;
	private TextView goods_name, price, freight, stock, sales, spec, tips;
	private ImageView reduce_count, add_count;
	private TextView count;
	private LinearLayout spec_layout,preferential_content_ll;
	private LinearLayout product_layout_detail;// 商品详情布局
	private String goodsid;
	/**
	 * True while the product has specs and none has been chosen yet, so buy and add-to-cart open
	 * the spec popup instead of sending a request. It becomes false after a choice, or at once
	 * when the product has no specs.
	 */
	private boolean flag = true;
	private RelativeLayout top_layout, rr_layout;
	private MyScrollview mScrollView;
	private ProductModel mProductModel;
	private SpecChoosePopupWindow scpw;
	private ProductDetailRecyclerAdapter mProductDetailRecyclerAdapter;
	private RecyclerView mRecyclerView;

	/**
	 * Copied from the popup on each spec choice; pirceStr empty after a choice is treated as "no
	 * stock for this spec". spec_goods_price_key selects the spec_goods_price entry that getItemId
	 * resolves.
	 */
	private String pirceStr, specStr, spec_goods_price_key;
	/**
	 * Set to "IntegralZone" only when the pay status is "2"; otherwise it stays null and is passed
	 * to PreviewOrderActivity as null.
	 */
	private String goodsType;// 积分或者商品标识
	private LinearLayout top_ll;
	private RelativeLayout rl_goods, rl_detail;// 商品 详情
	private TextView rl_goods_tv, rl_detail_tv;
	private View rl_goods_vv, rl_detail_vv;

	@SuppressWarnings("unused")
	private int productStatus = 0;

	@Override
	public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_product_detail);
		// goodsid must be read before initView, because initView ends by calling initData, which
		// posts it as the id parameter.
		goodsid = getIntent().getStringExtra("goodsid");
		initView();
	}

	@Override
	@SuppressLint("NewApi")
	public void initView() {
		builder = new ImageOptions.Builder();
		builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
		builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
		builder.setLoadingDrawableId(R.mipmap.default_picture);
		builder.setFailureDrawableId(R.mipmap.default_picture);
		builder.setUseMemCache(true);

		top_layout = (RelativeLayout) findViewById(R.id.top_layout);
		guan_zhu = (ImageView) findViewById(R.id.guan_zhu);
		rr_layout = (RelativeLayout) findViewById(R.id.rr_layou);
		back = (ImageView) findViewById(R.id.back);
		buy = (TextView) findViewById(R.id.buy);
		// 触底切换控件
		rl_goods_tv = (TextView) findViewById(R.id.rl_goods_tv);
		rl_detail_tv = (TextView) findViewById(R.id.rl_detail_tv);
		rl_goods_vv = findViewById(R.id.rl_goods_vv);
		rl_detail_vv = findViewById(R.id.rl_detail_vv);
		rl_goods = (RelativeLayout) findViewById(R.id.rl_goods);
		rl_detail = (RelativeLayout) findViewById(R.id.rl_detail);
		top_ll = (LinearLayout) findViewById(R.id.top_ll);
		preferential_content_ll = (LinearLayout)findViewById(R.id.preferential_content_ll);
		shopping_cart = (ImageView) findViewById(R.id.shopping_cart);
		tips = (TextView) findViewById(R.id.tips);
		join_shopping_cart = (TextView) findViewById(R.id.join_shopping_cart);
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
		mRecyclerView.setLayoutManager(
				new LinearLayoutManager(this));

		spec_layout.setOnClickListener(this);

		rl_goods.setOnClickListener(this);
		rl_detail.setOnClickListener(this);

		view_pager.setAdapter(adapter);
		mProductDetailRecyclerAdapter = new ProductDetailRecyclerAdapter(this);
		mRecyclerView.setAdapter(mProductDetailRecyclerAdapter);


		mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				Log.e("scrollY + "+scrollY,"oldScrollY + "+oldScrollY);
				// A scrollY of 0 is skipped, which also keeps the divisions below from dividing by
				// zero.
				if( scrollY>0){

					// 滑动屏幕改变头部渐变状态栏颜色
					int maxY = top_layout.getMeasuredHeight();
					int systemAlpha = maxY * 5 / scrollY * 255;
					// 执行渐变效果
					top_layout.getBackground().mutate().setAlpha(systemAlpha);
					// The goods tab stays highlighted while the integer quotient is at least 1,
					// that is, while scrollY is at most five times the header height. With a
					// height of 100, scrollY 500 gives 1 (goods tab), while 501 gives 0 (detail
					// tab, and top_ll hidden).
					if (top_layout.getMeasuredHeight() * 5 / scrollY >= 1) {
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
		// Back has its own listener so that it works even before the product reply arrives, when
		// onClick ignores clicks.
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
		// registers the listener when it first creates the popup.
		setScpwListener();


		initData();
	}

	@Override
	public void initData() {
		// The dialog is dismissed in both onSuccess and onError, so it closes whatever the
		// outcome.
		LoadingDialog.showProgressDialog(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("id",goodsid );
		NetWorkHttp.getPostReqest(this, "AppGoods/goodsInfo", map).execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> response) {
				LoadingDialog.dismissProgressDialog();
				String str = response.body();
				LogUtils.logE("商品详情",str);
				try {
					JSONObject obj = new JSONObject(str);
					if (obj != null) {
						try {
							String statusCode = obj.getString("status");
							// Status "1" means success; the data object is mapped onto
							// ProductModel with Gson, and the page is then filled from it.
							if (statusCode.equals("1")) {

								Gson gson=new Gson();
								mProductModel=gson.fromJson(obj.getJSONObject("data").toString(),ProductModel.class);
								Log.e("mProductModel",mProductModel.toString());
								// initProduct runs before initDetail; both read only
								// mProductModel, which must be set first.
								initProduct();
								initDetail();
							} else {
								WinToast.toast(ProductDetailActivity.this, obj.getString("msg"));
							}
						} catch (Exception e) {
							// Any exception here, including one thrown while rendering in
							// initProduct or initDetail, ends in the generic data-error toast.
							e.printStackTrace();
							// 异常统一通知
							WinToast.toast(ProductDetailActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						// 默认通知
						WinToast.toast(ProductDetailActivity.this, R.string.system_reponse_data_error);
					}
				} catch (JSONException e) {
					// A body that is not valid JSON only prints the stack trace; no toast is
					// shown.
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
		// Every case below reads mProductModel or sends requests built from it, so clicks are
		// dropped until initData has succeeded.
		if (mProductModel != null){
			switch (view.getId()) {
				// 跳转到立即购买
				case R.id.buy:
					// Both buy and add-to-cart follow one rule: a first press on a spec product
					// opens the popup. After a choice, an empty price blocks the request with a
					// no-stock toast, and products without specs go straight through.
					if (flag) {
						showSpacePopupWindow();
					} else {
						if (mProductModel
								.getFilter_spec() != null && mProductModel
								.getFilter_spec().size() > 0) {
							if (TextUtils.isEmpty(pirceStr)) {
								WinToast.toast(ProductDetailActivity.this, "您所选的规格商品暂无库存");
							} else {
								previewOrder();
							}
						} else {
							previewOrder();
						}
					}

					break;
				case R.id.guan_zhu:

					// An is_collect of "0" calls the collect endpoint with type 0; any other
					// value, including null, calls the delete endpoint with type 1.
					if ("0".equals(mProductModel.getGoods()
							.getIs_collect())) {
						//收藏
						collect("AppUser/collect_goods", 0);
					} else {
						//取消收藏
						collect("AppUser/del_goods_collect", 1);
					}

					break;
				case R.id.join_shopping_cart:
					if (flag) {
						showSpacePopupWindow();
					} else {
						if (mProductModel
								.getFilter_spec() != null && mProductModel
								.getFilter_spec().size() > 0) {
							if (TextUtils.isEmpty(pirceStr)) {
								WinToast.toast(ProductDetailActivity.this, "您所选的规格商品暂无库存");
							} else {
								cartShoping();
							}
						} else {
							cartShoping();
						}
					}

					break;
				case R.id.reduce_count:
					// count holds the quantity as text, and reduce never takes it below 1: "3"
					// becomes "2", while "1" stays "1". add_count sets no upper bound.
					int b = Integer.valueOf(count.getText().toString());
					if (b > 1) {
						count.setText(String.valueOf(b - 1));
					}

					break;
				case R.id.add_count:
					int a = Integer.valueOf(count.getText().toString());
					count.setText(String.valueOf(a + 1));
					break;
				case R.id.shopping_cart:
					// 跳转到购物车
					Intent intent = new Intent(ProductDetailActivity.this, MainActivity.class);
					intent.putExtra("from", "ProductDetailActivity");
					startActivity(intent);
					finish();

					break;
				case R.id.rl_goods:
					rl_goods_tv.setTextColor(getResources().getColor(R.color.text_color_hui01));
					rl_goods_vv.setVisibility(View.VISIBLE);
					rl_detail_tv.setTextColor(getResources().getColor(R.color.bg_list_view_item));
					rl_detail_vv.setVisibility(View.INVISIBLE);
					// Jumps the scroll view to the product section, the same state the scroll
					// listener shows for small scrollY values.
					mScrollView.scrollTo(0,product_layout.getTop());
					break;
				case R.id.rl_detail:
					rl_detail_tv.setTextColor(getResources().getColor(R.color.text_color_hui01));
					rl_detail_vv.setVisibility(View.VISIBLE);
					rl_goods_tv.setTextColor(getResources().getColor(R.color.bg_list_view_item));
					rl_goods_vv.setVisibility(View.INVISIBLE);
					mScrollView.scrollTo(0,mRecyclerView.getTop());
					break;
				case R.id.spec:
					showSpacePopupWindow();
					break;
			}
		}

	}

	/***
	 * popubwindow管理
	 *
	 */
	private void showSpacePopupWindow() {
		// The popup is created once, on first use, and reused afterwards; its choice listener is
		// attached at creation time.
		if (scpw == null) {
			scpw = new SpecChoosePopupWindow(this);
			setScpwListener();
		}
		// Data is pushed again on every show. setIndex passes the current key so the last choice
		// is preselected, and the popup starts from the quantity in count.
		scpw.setData(mProductModel
						.getFilter_spec(), mProductModel
						.getSpec_goods_price(), mProductModel
						.getGoods_images_list(),
				mProductModel
						.getGoods()
						.getGoods_name());
		scpw.setIndex(spec_goods_price_key);
		scpw.setGoodsNum(count.getText()
				.toString().trim());
		scpw.showPopupWindow(rr_layout);
	}

	private void setScpwListener() {
		if (scpw != null) {
			scpw.setmSepcChooseListener(new SpecChoosePopupWindow.SepcChooseListener() {

				@Override
				public void onChangeSepc() {
					// Clearing flag lets the next buy or add-to-cart press send its request. Spec,
					// price, quantity and key are copied back so that the later requests use the
					// popup's choice.
					flag = false;
					spec.setText(scpw.getProductSpec());
					price.setText(scpw.getPrice());
					specStr = scpw.getProductSpec();
					pirceStr = scpw.getPrice();
					count.setText(scpw.getGoodsNum());
					spec_goods_price_key= scpw.getPriceKey();

					scpw.dismiss();
				}
			});
		}
	}

	/***
	 * 加入购物车
	 */
	private void cartShoping() {

		LoadingDialog.showProgressDialog(this);
		Map<String, String> map = new HashMap<String, String>();
		// item_id is added only for products that have specs; for other products the request
		// carries just goods_id and goods_num.
		map.put("goods_id", goodsid);
		map.put("goods_num", count.getText().toString());
		if (mProductModel
				.getFilter_spec() != null && mProductModel
				.getFilter_spec().size() > 0) {
			map.put("item_id", getItemId());
		}
		NetWorkHttp.getPostReqest(this, "AppCart/ajaxAddCart", map).execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> response) {
				LoadingDialog.dismissProgressDialog();
				String str = response.body();
				Log.e("加入购物车onSuccess", str);
				try {
					JSONObject obj = new JSONObject(str);
					if (obj != null) {
						try {
							String statusCode = obj.getString("status");
							// On status "1" a refreshCart MessageEvent is posted on the default
							// EventBus so that subscribers can reload the cart.
							if (statusCode.equals("1")) {
								int i = Integer.valueOf(count.getText()
										.toString());
								int j = i + Integer.valueOf(tips.getText()
										.toString());
								WinToast.toast(ProductDetailActivity.this, "加入成功");
								EventBus.getDefault().post(new MessageEvent("refreshCart", ""));
							} else if (statusCode.equals("-1")) {
								WinToast.toast(ProductDetailActivity.this, obj.getString("msg"));
								loginAPP();
							} else {
								WinToast.toast(ProductDetailActivity.this, obj.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.toast(ProductDetailActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(ProductDetailActivity.this, R.string.system_reponse_data_error);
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

	/***
	 * 初始化商品信息
	 */
	private void initProduct() {
		// Image URLs are appended to the pager adapter in list order; the adapter is not cleared
		// first.
		if (mProductModel
				.getGoods_images_list() != null) {
			for (int i = 0; i < mProductModel
					.getGoods_images_list()
					.size(); i++) {
				adapter.addItem(mProductModel
						.getGoods_images_list().get(i)
						.getImage_url());
			}
			adapter.notifyDataSetChanged();
		}

		// Pay status "2" marks points goods: the price is shown in points, goodsType is set, and
		// the cart button is enabled and shown.
		if (mProductModel
				.getPay().getStatus()
				.equalsIgnoreCase("2")) {
			goodsType = "IntegralZone";
			price.setText(mProductModel
					.getGoods().getShop_price()
					+ "积分");
			join_shopping_cart.setText("加入购物车");
			join_shopping_cart.setFocusable(true);
			join_shopping_cart.setEnabled(true);
			join_shopping_cart.setVisibility(View.VISIBLE);
			join_shopping_cart.setBackgroundColor(getResources().getColor(R.color.text_color_hui01));
		} else if (mProductModel
				.getPay().getStatus()
				.equalsIgnoreCase("1")) {
			// Pay status "1" shows a price with the ¥ sign and disables the cart button, so this
			// product can only be bought now.
			price.setText("¥ " + mProductModel
					.getGoods()
					.getShop_price());
			join_shopping_cart.setFocusable(false);
			join_shopping_cart.setEnabled(false);
			join_shopping_cart.setBackgroundColor(getResources().getColor(R.color.text_color03));


		} else {
			// Any other status is displayed like points goods, but goodsType is left unset.
			price.setText(mProductModel
					.getGoods().getShop_price()
					+ "积分");
			join_shopping_cart.setText("加入购物车");
			join_shopping_cart.setFocusable(true);
			join_shopping_cart.setEnabled(true);
			join_shopping_cart.setVisibility(View.VISIBLE);
			join_shopping_cart.setBackgroundColor(getResources().getColor(R.color.text_color_hui01));

		}

		freight.setText(mProductModel
				.getShipping_price() + "包邮");
		goods_name.setText(mProductModel.getGoods()
				.getGoods_name());
		stock.setText(mProductModel.getGoods()
				.getStore_count());
		shop_name.setText(mProductModel.getGoods()
				.getShop_name());
		sales.setText(mProductModel.getGoods()
				.getSales_sum());

		// Only an is_collect of "1" shows the filled favourite icon; every other value shows the
		// empty one.
		if ("1".equals(mProductModel.getGoods()
				.getIs_collect())) {
			guan_zhu.setImageResource(R.mipmap.my_favorite_btn_collect);
		} else {
			guan_zhu.setImageResource(R.mipmap.my_favorite_btn_incollect);
		}

		if (mProductModel
				.getFilter_spec() != null && mProductModel
				.getFilter_spec().size() > 0) {
			spec_layout.setVisibility(View.VISIBLE);
			// The default key is that of the first spec_goods_price entry. If that list is null or
			// empty, the exception reaches initData's catch and the generic error toast is shown.
			flag = true;
			// 规格
			spec_goods_price_key=mProductModel.getSpec_goods_price().get(0).getKey();

		} else {
			spec_layout.setVisibility(View.GONE);
			// With no specs there is nothing to choose, so buy and add-to-cart act directly.
			flag = false;
		}
	}

	/***
	 * 初始化商品详情
	 */
	private void initDetail() {
		// Content image URLs are collected in order and handed to the RecyclerView adapter; any
		// exception while reading them is swallowed.
		if (product_layout_detail.getChildCount() == 0) {
			if (mProductModel != null) {
				try {
					if (mProductModel
							.getGoods_content_arr() != null) {
						ArrayList<String> data = new ArrayList<>();
						for (int i = 0; i < mProductModel
								.getGoods_content_arr()
								.size(); i++) {
							data.add(mProductModel
									.getGoods_content_arr().get(i)
									.getImage_url());
						}
						mProductDetailRecyclerAdapter.setData(data);

					}
				} catch (Exception e) {

				}
			}
		}
		// Each promotion entry becomes a TextView with 10px top and bottom margins, appended to
		// preferential_content_ll. The child-count check keeps a second call from adding the
		// entries twice, and exceptions such as a null prom are swallowed.
		if (preferential_content_ll.getChildCount() == 0){
			if (mProductModel != null) {
				try {
					if (mProductModel
							.getGoods_content_arr() != null) {
							for (int i = 0; i < mProductModel
									.getProm()
									.getData()
									.size(); i++) {
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								TextView textView = new TextView(this);
								textView.setText(mProductModel
										.getProm()
										.getData()
										.get(i)
										.getContent());
								textView.setTextColor(getResources().getColor(R.color.bg_list_view_item));

								// 设置控件之间的间隔
								params.setMargins(0, 10, 0, 10);
								textView.setLayoutParams(params);
								preferential_content_ll.addView(textView);
							}

					}
				} catch (Exception e) {

				}
			}
		}
	}

	/***
	 * 立即购买获取订单
	 */
	private void previewOrder() {

		LoadingDialog.showProgressDialog(this);
		Map<String, String> map = new HashMap<String, String>();
		// Buy-now posts type "2" and action buy_now to cart2. item_id is always sent, and
		// getItemId returns "" for products without specs.
		map.put("type", "2");
		map.put("action", "buy_now");
		map.put("goods_id", goodsid);
		map.put("goods_num", count.getText().toString());
		map.put("item_id", getItemId());
		NetWorkHttp.getPostReqest(this, "AppCart/cart2", map).execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> response) {
				LoadingDialog.dismissProgressDialog();
				String str = response.body();
				Log.e("立即购买", str);
				try {
					JSONObject obj = new JSONObject(str);
					if (obj != null) {
						try {
							String statusCode = obj.getString("status");
							if (statusCode.equals("1")) {
								Gson gson = new Gson();
								// On success, the parsed OrderModel is passed as an intent extra
								// together with the quantity, goods id, item id and goodsType that
								// were used for the request.
								OrderModel orderModel = gson.fromJson(obj.getString("data"), OrderModel.class);
								Log.e("立即购买", orderModel.toString());
								Intent intent = new Intent(ProductDetailActivity.this, PreviewOrderActivity.class);
								intent.putExtra("type", "2");

								intent.putExtra("data", orderModel);
								intent.putExtra("count", count.getText().toString());
								intent.putExtra("goodsid", goodsid);
								intent.putExtra("item_id", getItemId());
								intent.putExtra("goodsType", goodsType);
								startActivity(intent);
							} else if (statusCode.equals("-100")) {
								WinToast.toast(ProductDetailActivity.this, obj.getString("msg"));
								loginAPP();
							} else if (statusCode.equals("-1")) {

								WinToast.toast(ProductDetailActivity.this, obj.getString("msg"));
								loginAPP();
							} else {
								WinToast.toast(ProductDetailActivity.this, obj.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.toast(ProductDetailActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						// 默认通知
						WinToast.toast(ProductDetailActivity.this, R.string.system_reponse_data_error);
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

	/***
	 * 商品详情收藏
	 */
	private void collect(String url, final int type) {

		LoadingDialog.showProgressDialog(this);
		Map<String, String> map = new HashMap<String, String>();
		// Collecting sends the id as goods_ids (type 0), while removing it sends it as id (type
		// 1).
		if (type == 0) {
			map.put("goods_ids", goodsid);
		}else {
			map.put("id", goodsid);
		}
		NetWorkHttp.getPostReqest(this, url, map).execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> response) {
				LoadingDialog.dismissProgressDialog();
				String str = response.body();
				Log.e("商品详情关注onSuccess", str);
				try {
					JSONObject obj = new JSONObject(str);
					if (obj != null) {
						try {
							String statusCode = obj.getString("status");
							// On success the local is_collect flag and the icon are flipped, so
							// the next press calls the opposite endpoint without reloading the
							// product.
							if (statusCode.equals("1")) {
								if ("0".equals(mProductModel.getGoods()
										.getIs_collect())) {
									mProductModel.getGoods()
											.setIs_collect("1");
									guan_zhu.setImageResource(R.mipmap.my_favorite_btn_collect);
								} else {
									mProductModel.getGoods()
											.setIs_collect("0");
									guan_zhu.setImageResource(R.mipmap.my_favorite_btn_incollect);
								}
							} else if (statusCode.equals("-100")) {
								WinToast.toast(ProductDetailActivity.this, obj.getString("msg"));
								loginAPP();
							} else {
								WinToast.toast(ProductDetailActivity.this, obj.getString("msg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.toast(ProductDetailActivity.this, R.string.system_reponse_data_error);
						}
					} else {
						WinToast.toast(ProductDetailActivity.this, R.string.system_reponse_data_error);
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
	 * Returns the item_id of the last entry whose key equals spec_goods_price_key, or "" when none
	 * matches, the key is null or the reply has no spec_goods_price list. With entries keyed "1_3"
	 * and "1_4" and the key "1_4", the second entry's item_id is returned.
	 */
	private String getItemId(){
		// The loop does not stop at the first match, so if keys repeat, the last match wins.
		String item_id="";
		for (int i = 0;mProductModel.getSpec_goods_price()!=null&&i<mProductModel.getSpec_goods_price().size();i++){
			if (mProductModel.getSpec_goods_price().get(i).getKey().equals(spec_goods_price_key)){
				item_id=mProductModel.getSpec_goods_price().get(i).getItem_id();
			}
		}
		return item_id;
	}

	@Override
	public void thisActivityonDestroy() {

	}
}
