/*
 * Shows one merchant's details, loaded by shopid from the AppApi/getShopDetail endpoint, and lets
 * the user call the shop, navigate to it, or enter an amount and go on to payment. shopid comes
 * from the launching intent before initView runs. initData runs on open and on each swipe refresh,
 * and fills the shop field and the views. The click handler reads shop for the phone number, the
 * coordinates, the address and the owner's mobile number. Navigation first tries one map app by
 * looking for its data directory, then a second by scanning installed packages, and otherwise
 * opens RoutePlanActivity. The second path converts coordinates through bd_decrypt into the
 * mLatitude and mLongitude fields.
 */
package com.ys.yb.shop.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.interf.CashierInputFilter;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.utils.SetPermissions;
import com.ys.yb.common.view.RatingBar;
import com.ys.yb.common.view.ShowSystemDialog;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.shop.model.Shop;
import com.ys.yb.user.activity.PayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

import pub.devrel.easypermissions.EasyPermissions;

//商户详情
public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageOptions.Builder builder;
    private ImageView back;
    private TextView shop_name;
    private ImageView image_url;
    private RatingBar ratingBar;
    private TextView address;
    private TextView btn_tel;
    private ImageView navi;
    private TextView business_hours;
    private LinearLayout address_ll;
    private EditText amount_et;
    private TextView submit_tv;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read once in thisActivityonCreate, and sent as the shopid parameter by each detail request.
     */
    private String shopid;
    private Shop shop;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_detail);
        // Must be read before initView, because initView ends by starting the request that sends
        // shopid.
        shopid = getIntent().getStringExtra("shopid");
        initView();
    }

    @Override
    public void initView() {
        // Applied to amount_et below as its only input filter, replacing any filters the layout
        // defined.
        InputFilter[] inputFilter = {new CashierInputFilter()};
        builder = new ImageOptions.Builder();
        builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER);
        builder.setLoadingDrawableId(R.mipmap.default_picture);//加载中的图
        builder.setFailureDrawableId(R.mipmap.default_picture);//加载失败的图
        back = (ImageView) findViewById(R.id.back);
        shop_name = (TextView) findViewById(R.id.shop_name);
        image_url = (ImageView) findViewById(R.id.image_url);
        ratingBar = (RatingBar) findViewById(R.id.rb);
        // Makes the star bar display-only. Its value comes from the response.
        ratingBar.setClickable(false);
        address = (TextView) findViewById(R.id.address);
        btn_tel = (TextView) findViewById(R.id.btn_tel);
        navi = (ImageView) findViewById(R.id.navi);
        business_hours = (TextView) findViewById(R.id.business_hours);
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        amount_et = (EditText) findViewById(R.id.amount_et);
        amount_et.setFilters(inputFilter);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefresh);

        btn_tel.setOnClickListener(this);
        back.setOnClickListener(this);
        navi.setOnClickListener(this);
        address_ll.setOnClickListener(this);
        submit_tv.setOnClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color_bg, R.color.title_color_bg, R.color.title_color_bg, R.color.title_color_bg);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Keeps the indicator on while the request runs. Both callbacks turn it off.
                mSwipeRefreshLayout.setRefreshing(true);
                initData();
            }
        });
        initData();
    }

    @Override
    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("shopid", shopid);
        NetWorkHttp.getPostReqest(this, "AppApi/getShopDetail", map).execute(new StringCallback() {
            @Override
            public void onSuccess(final Response<String> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("商户详情", response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    if (obj != null) {
                        try {
                            if (obj.getString("status").equals("1")) {
                                Gson gson = new Gson();
                                // shop is set only after a successful response. The call,
                                // navigation and pay handlers check it for null, because the user
                                // can tap before loading finishes.
                                shop = gson.fromJson(obj.getString("data"), Shop.class);
                                // The image path from the response is appended to a fixed base
                                // address, and the same string is logged below.
                                new GlideUtil(ShopDetailActivity.this).loadUrlImage("http://www.mall.example/" + shop.getImage_url(), image_url);
                                Log.e("商铺详情图片地址", "http://www.mall.example/" + shop.getImage_url());
                                shop_name.setText(shop.getShop_name());
                                address.setText(shop.getDetail_address());
                                business_hours.setText(shop.getBusiness_hours() + "高峰期需要等位");
                                // An empty or missing star leaves the bar as it was. A non-integer
                                // such as "4.5" fails Integer.valueOf, so star stays 0 and the bar
                                // is set to 0.
                                if (!TextUtils.isEmpty(shop.getStar())){
                                    int star = 0;
                                    try {
                                         star = Integer.valueOf(shop.getStar());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    ratingBar.setStar(star);
                                }
                            } else {
                                WinToast.toast(ShopDetailActivity.this, obj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.toast(ShopDetailActivity.this, R.string.system_reponse_data_error);
                        }
                    } else {
                        WinToast.toast(ShopDetailActivity.this, R.string.system_reponse_data_error);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

    /**
     * Counts an app as installed when a directory named after its package exists under /data/data.
     * Navigation uses this check for the first map app it tries.
     */
    private boolean isInstallByread(String packageName) {
        return new File("/data/data/" + packageName).exists();
    }

    /**
     * 检测应用是否安装
     */
    private boolean isAvilible(Context context, String packageName) {
        // Collects the name of every installed package and then tests membership, so a null
        // package list yields false.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<String>();

        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_tel:
                // Without CALL_PHONE, the dialog offers to open the permission settings through
                // SetPermissions. With it, a call prompt appears only when a shop with a non-empty
                // number is loaded; otherwise the tap does nothing.
                if (EasyPermissions.hasPermissions(ShopDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                    if (shop != null && shop.getTel() != null && (!TextUtils.isEmpty(shop.getTel()))) {
                        ShowSystemDialog.ShowUpdateDialog(ShopDetailActivity.this, "是否拨打电话?", "确定", "取消", new View.OnClickListener() {
                            @Override
                            @SuppressLint("MissingPermission")
                            public void onClick(View view) {
                                // The button's tag is cast to the Dialog it belongs to, which is
                                // dismissed before the call starts.
                                Dialog dialog = (Dialog) view.getTag();
                                dialog.dismiss();
                                // ACTION_CALL places the call straight away instead of opening the
                                // dialer, which is why the permission is checked first.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shop.getTel()));
                                startActivity(intent);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Dialog dialog = (Dialog) view.getTag();
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    ShowSystemDialog.ShowUpdateDialog(ShopDetailActivity.this, "此功能需要电话、获取通讯录权限，请开启", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = (Dialog) view.getTag();
                            dialog.dismiss();
                            SetPermissions.gotoMiuiPermission(ShopDetailActivity.this);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = (Dialog) view.getTag();
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.navi:
            case R.id.address_ll:
                //跳转百度地图
                if (shop != null && !TextUtils.isEmpty(shop.getLongitude()) && !TextUtils.isEmpty(shop.getLatitude())) {
                    if (isInstallByread("com.baidu.BaiduMap")) {
                        Intent intent = new Intent();
                        // This URI puts latitude before longitude and passes the coordinates
                        // unconverted.
                        intent.setData(Uri.parse("baidumap://map/direction?destination=" + shop.getLatitude() + "," + shop.getLongitude() + "&mode=driving"));
                        startActivity(intent);
                    } else if (isAvilible(this, "com.autonavi.minimap")) {//高德
                        // Coordinates go through goToGaode, which converts them before building
                        // its route URI.
                        goToGaode(shop.getLatitude(), shop.getLongitude());
                    } else {
                        Intent intent01 = new Intent(ShopDetailActivity.this, RoutePlanActivity.class);
                        intent01.putExtra("Longitude", shop.getLongitude() + "");
                        // The extra keys are used exactly as spelled here, Longitude and Latitud,
                        // so the receiving screen must read the same strings.
                        intent01.putExtra("Latitud", shop.getLatitude() + "");
                        startActivity(intent01);
                    }
                }else {
                    WinToast.toast(ShopDetailActivity.this,"位置信息不全无法导航!");
                }
                break;
            case R.id.submit_tv:
                // With no shop loaded, tapping does nothing. Only emptiness is checked here. The
                // amount is passed on as the trimmed string.
                if (shop == null) {
                    break;
                }
                if (!TextUtils.isEmpty(amount_et.getText().toString().trim())) {
                    Intent intent01 = new Intent(ShopDetailActivity.this, PayActivity.class);
                    // The payment screen receives the shop owner's mobile number from the
                    // response, a fixed pay-type tag and the amount text.
                    intent01.putExtra("phone_number", shop.getUser_mobile());
                    intent01.putExtra("shop_pay_type", "shop_detail_pay");
                    intent01.putExtra("order_amount", amount_et.getText().toString().trim());
                    startActivity(intent01);
                } else {
                    WinToast.toast(ShopDetailActivity.this, "请输入金额");
                }
                break;
        }
    }

    private void goToGaode(String lat, String lon) {
        // Both strings must parse as doubles, or parseDouble throws. The call writes the converted
        // coordinates into mLatitude and mLongitude, which the URI below reads, so it must come
        // first.
        bd_decrypt(Double.parseDouble(lat), Double.parseDouble(lon));
        StringBuffer stringBuffer = new StringBuffer("androidamap://route?sourceApplication=")
                .append("示例应用").append("amap");
        stringBuffer.append("&dlat=").append(mLatitude)
                .append("&dlon=").append(mLongitude)
                .append("&dname=").append(shop.getDetail_address())
                .append("&dev=").append(0)
                .append("&t=").append(0);
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(stringBuffer.toString()));
        // setPackage sends the intent only to the package found installed above, so no app chooser
        // appears.
        intent.setPackage("com.autonavi.minimap");
        startActivity(intent);
    }

    /**
     * Output fields of bd_decrypt. They hold valid values only after it has run, and goToGaode
     * reads them.
     */
    double mLatitude, mLongitude;

    /**
     * 高德坐标转百度坐标
     */
    private void bd_encrypt(double gg_lat, double gg_lon, double bd_lat, double bd_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        bd_lon = z * Math.cos(theta) + 0.0065;
        bd_lat = z * Math.sin(theta) + 0.006;
    }


    /**
     * 百度坐标转高德坐标
     */
    private void bd_decrypt(double bd_lat, double bd_lon) {
        // This is π·3000/180 ≈ 52.36, a scale factor for the sin and cos
        // correction terms.
        double xPi = 3.14159265358979324 * 3000.0 / 180.0;
        // Removes the fixed offsets first. Example: bd_lon 116.4135 and bd_lat 39.9150 give x
        // 116.4070 and y 39.9090. The radius and angle of that point, each nudged by a small sine
        // or cosine term, are then turned back into longitude and latitude.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        // Converting back from polar form keeps the result very close to x and y, since the
        // corrections are about 0.00002 in radius and 0.000003 in angle.
        mLongitude = z * Math.cos(theta);
        mLatitude = z * Math.sin(theta);
    }
}
