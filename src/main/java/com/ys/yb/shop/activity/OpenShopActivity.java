/*
 * Collects a shop-opening application and posts it to the "shop/openshop" endpoint. initView binds
 * the views and routes their clicks to onClick. It also creates the address and category popups,
 * but only for a current user with a mobile number, and loads an agreement page into a
 * BridgeWebView. onClick starts the map picker or the upload screen with separate request codes,
 * and onActivityResult stores the returned coordinates, address or uploaded image path. The popups
 * send their choices back through refreshViewUI into regions and the category tag. commitData
 * checks the fields in a fixed order, shows the first failure as a toast, and otherwise builds the
 * parameter map and posts it, closing the screen when the server reports status "1".
 */
package com.ys.yb.shop.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.BaseApplication;
import com.ys.yb.R;
import com.ys.yb.common.activity.BaiduMapActivity;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.model.PopupWindowRefreshUI;
import com.ys.yb.common.model.Region;
import com.ys.yb.common.uploadfile.UploadActivity;
import com.ys.yb.common.view.AddressChoosePopupWindow;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.shop.model.ShopCategory;
import com.ys.yb.shop.view.ShopCategoryPopupWindow;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 开店申请
 */
public class OpenShopActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private ImageView back;
    private ImageOptions.Builder builder;
    private ImageView location;

    private AddressChoosePopupWindow acpw;
    private ShopCategoryPopupWindow scpw;


    private String longitude; //经度
    private String latitude; //纬度

    private BridgeWebView mBridgeWebView;
    private ImageView image_url01;
    private ImageView image_url02;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_shop);
        initView();
        //快速获取位置信息
        BaseApplication baseApplication = (BaseApplication) getApplication();
        // Starts the application-wide location client before the user ever opens the map picker.
        baseApplication.getLocationClientManager().starBaiduLocation();
    }

    /**
     * Suppresses the lint cast warning raised for the BridgeWebView lookup below.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);

        back = (ImageView) findViewById(R.id.back);
        zuobiao_tv = (TextView) findViewById(R.id.zuobiao_tv);
        xieyi = (TextView) findViewById(R.id.xieyi);
        yuedu = (TextView) findViewById(R.id.yuedu);
        location_ll = (LinearLayout) findViewById(R.id.location_ll);
        btn_next = (TextView) findViewById(R.id.btn_next);

        mBridgeWebView = (BridgeWebView) findViewById(R.id.web_view);
        zero = (LinearLayout) findViewById(R.id.zero);
        is_check = (CheckBox) findViewById(R.id.is_check);

        one = (LinearLayout) findViewById(R.id.one);
        companyName = (EditText) findViewById(R.id.companyName);
        linkName = (EditText) findViewById(R.id.linkName);
        tel = (EditText) findViewById(R.id.tel);
        category = (TextView) findViewById(R.id.category);
        area = (TextView) findViewById(R.id.area);
        detailAddress = (EditText) findViewById(R.id.detailAddress);
        location = (ImageView) findViewById(R.id.location);

        legalPerson = (EditText) findViewById(R.id.legalPerson);
        idCardUrl = (ImageView) findViewById(R.id.idCardUrl);
        idCardUrl2 = (ImageView) findViewById(R.id.idCardUrl2);

        two = (LinearLayout) findViewById(R.id.two);
        companyLicenseCode = (EditText) findViewById(R.id.companyLicenseCode);
        companyLicenseUrl = (ImageView) findViewById(R.id.companyLicenseUrl);

        three = (LinearLayout) findViewById(R.id.three);
        userName = (TextView) findViewById(R.id.userName);
        image_url = (ImageView) findViewById(R.id.image_url);

        image_url01 = (ImageView) findViewById(R.id.image_url01);
        image_url02 = (ImageView) findViewById(R.id.image_url02);


        location.setOnClickListener(this);
        category.setOnClickListener(this);
        area.setOnClickListener(this);
        idCardUrl.setOnClickListener(this);
        idCardUrl2.setOnClickListener(this);
        companyLicenseUrl.setOnClickListener(this);
        xieyi.setOnClickListener(this);
        image_url.setOnClickListener(this);
        image_url01.setOnClickListener(this);
        image_url02.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        yuedu.setOnClickListener(this);
        back.setOnClickListener(this);
        location_ll.setOnClickListener(this);

        // The popups exist only when a logged-in user has a mobile number. Otherwise acpw and scpw
        // stay null, and the null checks in onClick make taps on category and area do nothing. The
        // mobile shown in userName is later submitted as the merchant account.
        if (getCurrentUser() != null && getCurrentUser().getMobile() != null) {
            userName.setText(getCurrentUser().getMobile());

            // This activity is passed as the PopupWindowRefreshUI listener, so the choices made in
            // either popup arrive in refreshViewUI.
            acpw = new AddressChoosePopupWindow(this, null, this);
            scpw = new ShopCategoryPopupWindow(this, this);
        }
        // DefaultHandler answers bridge messages from the page's JavaScript that have no named
        // handler.
        mBridgeWebView.setDefaultHandler(new DefaultHandler());
        mBridgeWebView.loadUrl("http://www.mall.example/index.php/mobile/Article/detail/article_id/28.html?app=1");
    }

    @Override
    public void initData() {

    }

    @Override
    public void thisActivityonDestroy() {

    }


    @Override
    public void onClick(View arg0) {
        // Reused by every branch that starts another screen.
        Intent intent;
        switch (arg0.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_next:
                commitData();
                break;
            // The agreement link shows the agreement panel (zero) and hides the form (one); the
            // yuedu branch below does the reverse.
            case R.id.xieyi:
                zero.setVisibility(View.VISIBLE);
                one.setVisibility(View.GONE);
                break;

            case R.id.yuedu:
                zero.setVisibility(View.GONE);
                one.setVisibility(View.VISIBLE);
                break;

            // Both location views open the same map screen, and only the request code differs. The
            // icon uses 333, so the result fills the detail address. The row uses 444, so the
            // result fills the coordinate text.
            case R.id.location_ll://位置选择
            case R.id.location:
                intent = new Intent(OpenShopActivity.this, BaiduMapActivity.class);
                if (arg0.getId() == R.id.location) {
                    startActivityForResult(intent, 333);
                } else if (arg0.getId() == R.id.location_ll) {
                    startActivityForResult(intent, 444);
                }
                break;
            case R.id.category:
                if (scpw != null) {
                    scpw.showPopupWindow(findViewById(R.id.top_layout));
                }
                break;
            case R.id.area:
                if (acpw != null) {
                    acpw.showPopupWindow(findViewById(R.id.top_layout));
                }
                break;
            // All six image views use request code 555, so the field current records which view
            // the upload result belongs to. The result is delivered after this handler returns, so
            // setting current after startActivityForResult is still in time, and a later tap
            // replaces the target.
            case R.id.idCardUrl:

                intent = new Intent(this, UploadActivity.class);
                intent.putExtra("type", "shop");
                startActivityForResult(intent, 555);
                current = idCardUrl;
                break;
            case R.id.idCardUrl2:

                intent = new Intent(this, UploadActivity.class);
                intent.putExtra("type", "shop");
                startActivityForResult(intent, 555);
                current = idCardUrl2;
                break;
            case R.id.image_url:

                intent = new Intent(this, UploadActivity.class);
                intent.putExtra("type", "shop");
                startActivityForResult(intent, 555);
                current = image_url;
                break;
            case R.id.image_url01:

                intent = new Intent(this, UploadActivity.class);
                intent.putExtra("type", "shop");
                startActivityForResult(intent, 555);
                current = image_url01;
                break;
            case R.id.image_url02:

                intent = new Intent(this, UploadActivity.class);
                intent.putExtra("type", "shop");
                startActivityForResult(intent, 555);
                current = image_url02;
                break;
            case R.id.companyLicenseUrl:

                intent = new Intent(this, UploadActivity.class);
                intent.putExtra("type", "shop");
                startActivityForResult(intent, 555);
                current = companyLicenseUrl;
                break;

            default:
                break;
        }
    }

    private int step = 0;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 555://图片返回

                // The extras are read only when the result code is 111. The returned path is kept
                // as the view's tag, because commitData reads tags, not images, as the values to
                // submit.
                if (resultCode == 111) {
                    String path = data.getStringExtra("path");
                    if (current != null && !TextUtils.isEmpty(path)) {
                        current.setTag(path);
                        x.image().bind(current, "http://www.mall.example" + path, builder.build());
                    }

                }
                break;
            // Saves the coordinates and writes the returned address into the detail field, but
            // leaves zuobiao_tv unchanged.
            case 333://定位返回，保存地址信息
                if (resultCode == 111) {
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");

                    detailAddress.setText(data.getStringExtra("address"));
                }
                break;


            // Saves the same coordinates but shows them in zuobiao_tv instead of touching the
            // address. Either branch satisfies the coordinate check in commitData.
            case 444://定位返回，保存坐标信息
                if (resultCode == 111) {

                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    zuobiao_tv.setText(longitude + "\n" + latitude);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void refreshViewUI(Object... arg0) {
        // The address popup sends exactly three Region objects, and any other count is ignored.
        // They are read as province, city and district, matching the provice, city and region
        // parameters in commitData. A category choice stores its name as text and its id as the
        // tag, which later becomes categoryNearId.
        if (arg0 != null) {
            if (arg0[0] instanceof Region) {
                if (arg0.length == 3) {
                    regions = new Region[arg0.length];
                    regions[0] = (Region) arg0[0];
                    regions[1] = (Region) arg0[1];
                    regions[2] = (Region) arg0[2];
                    // The three region names are shown separated by four spaces; only the regions
                    // array is used when submitting.
                    area.setText(regions[0].getStepname() + "    " + regions[1].getStepname() + "    " + regions[2].getStepname());
                }
            } else if (arg0[0] instanceof ShopCategory) {
                ShopCategory sc = (ShopCategory) arg0[0];

                category.setText(sc.getCategory_name());
                category.setTag(sc.getId());
            }
        }
    }

    /**
     * Holds the most recent address choice, and commitData reads indexes 0 to 2 from it.
     */
    Region[] regions;
    private LinearLayout zero;
    private LinearLayout one;
    private CheckBox is_check;

    private EditText companyName;//主体名称
    private EditText linkName;//联系人
    private EditText tel;//电话
    private TextView category;//店铺分类
    private TextView area;//店铺地区
    private EditText detailAddress;//详细地址

    private EditText legalPerson;//法人姓名
    private ImageView idCardUrl;//身份证图片
    private ImageView idCardUrl2;//身份证图片
    private EditText companyLicenseCode;//营业执照号
    private ImageView companyLicenseUrl;//营业执照照片
    private LinearLayout location_ll;//位置选择
    private TextView zuobiao_tv;
    private TextView btn_next;//下一步
    private TextView xieyi;
    private LinearLayout two;
    private TextView userName;
    private ImageView image_url;
    private LinearLayout three;
    /**
     * The upload target picked in onClick and filled in onActivityResult.
     */
    private ImageView current;//当前图片

    private TextView yuedu;

    private void commitData() {
        // The checks run in order, and only the first one that fails shows a toast. For example,
        // with the agreement ticked and a company name entered but no contact name, only the
        // contact-name message appears and nothing is sent.
        if (!(is_check.isChecked())) {
            WinToast.toast(OpenShopActivity.this, "是否同意协议?");
        } else if (TextUtils.isEmpty(companyName.getText().toString())) {
            WinToast.toast(OpenShopActivity.this, "主体名称不能为空");
        } else if (TextUtils.isEmpty(linkName.getText().toString())) {
            WinToast.toast(OpenShopActivity.this, "联系人不能为空");
        } else if (TextUtils.isEmpty(tel.getText().toString())) {
            WinToast.toast(OpenShopActivity.this, "联系电话不能为空");
        } else if (category.getTag() == null || TextUtils.isEmpty(category.getTag().toString())) {
            WinToast.toast(OpenShopActivity.this, "商家分类不能为空");
        } else if (TextUtils.isEmpty(area.getText().toString())) {
            WinToast.toast(OpenShopActivity.this, "地区不能为空");
        } else if (TextUtils.isEmpty(detailAddress.getText().toString())) {
            WinToast.toast(OpenShopActivity.this, "详细地址不能为空");
        } else if (TextUtils.isEmpty(legalPerson.getText().toString())) {
            WinToast.toast(OpenShopActivity.this, "法人姓名不能为空");
        } else if (idCardUrl.getTag() == null || TextUtils.isEmpty(idCardUrl.getTag().toString())) {
            WinToast.toast(OpenShopActivity.this, "身份证正面不能为空");
        } else if (idCardUrl2.getTag() == null || TextUtils.isEmpty(idCardUrl2.getTag().toString())) {
            WinToast.toast(OpenShopActivity.this, "身份证反面不能为空");
        } else if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
            WinToast.toast(OpenShopActivity.this, "请获取位置坐标");
        } else if (TextUtils.isEmpty(companyLicenseCode.getText().toString())) {
            WinToast.toast(OpenShopActivity.this, "执照编号不能为空");
        } else if (companyLicenseUrl.getTag() == null || TextUtils.isEmpty(companyLicenseUrl.getTag().toString())) {
            WinToast.toast(OpenShopActivity.this, "营业执照图片不能为空");
        } else if (TextUtils.isEmpty(userName.getText().toString())) {
            WinToast.toast(OpenShopActivity.this, "商家账号不能为空");
        } else if (image_url.getTag() == null || TextUtils.isEmpty(image_url.getTag().toString())) {
            WinToast.toast(OpenShopActivity.this, "店铺图片不能为空");
        } else {
            String companyName_str = companyName.getText().toString();
            String linkName_str = linkName.getText().toString();
            String tel_str = tel.getText().toString();
            String categoryNearId_str = category.getTag().toString();
            String detailAddress_str = detailAddress.getText().toString();
            String legalPerson_str = legalPerson.getText().toString();
            String idCardUrl_str = idCardUrl.getTag().toString();
            String idCardUrl2_str = idCardUrl2.getTag().toString();
            String companyLicenseCode_str = companyLicenseCode.getText().toString();
            String companyLicenseUrl_str = companyLicenseUrl.getTag().toString();
            String userName_str = userName.getText().toString();
            String image_url_str = image_url.getTag().toString();

            // The two extra shop images are optional and are added with commas. For example, the
            // tags p1, p2 and an untagged third view give "p1,p2".
            if (image_url01.getTag() != null) {
                image_url_str += "," + image_url01.getTag().toString();
            }
            if (image_url02.getTag() != null) {
                image_url_str += "," + image_url02.getTag().toString();
            }

            Map<String, String> parma = new HashMap<>();

            parma.put("companyName", companyName_str);
            parma.put("linkName", linkName_str);
            parma.put("tel", tel_str);
            // Region names, not ids, are sent for province, city and district.
            parma.put("provice", regions[0].getStepname());
            parma.put("city", regions[1].getStepname());
            parma.put("region", regions[2].getStepname());
            parma.put("detailAddress", detailAddress_str);
            parma.put("legalPerson", legalPerson_str);
            parma.put("idCardUrl", idCardUrl_str);
            parma.put("idCardUrl2", idCardUrl2_str);
            parma.put("companyLicenseCode", companyLicenseCode_str);
            parma.put("companyLicenseUrl", companyLicenseUrl_str);

            parma.put("userName", userName_str);
            // The shop name sent is the same text as the company name.
            parma.put("shopName", companyName_str);//店铺名称

            parma.put("categoryNearId", categoryNearId_str);
            parma.put("image_url", image_url_str);//图片url 这里多张图片可以用 逗号分隔
            parma.put("longitude", longitude);
            parma.put("latitude", latitude);

            // The request is asynchronous, so the callbacks below run after this method returns.
            NetWorkHttp.getPostReqest(OpenShopActivity.this, "shop/openshop", parma).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    String json = response.body();
                    Log.e("开店", json);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        if (jsonObject != null) {
                            try {
                                // Status "1" shows a success toast and closes the screen. Any
                                // other status shows the server's msg. A missing status or msg key
                                // falls into the inner catch, which shows the generic
                                // response-error string.
                                if (jsonObject.getString("status").equals("1")) {//申请成功
                                    WinToast.toast(OpenShopActivity.this, "开店申请提交成功");
                                    finish();
                                } else { //失败
                                    WinToast.toast(OpenShopActivity.this, jsonObject.getString("msg"));
                                    Log.e("else", jsonObject.getString("msg"));
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                WinToast.toast(OpenShopActivity.this, R.string.system_reponse_data_error);
                            }
                        } else {
                            WinToast.toast(OpenShopActivity.this, R.string.system_reponse_data_error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    Log.e("开店", response.body() + "_" + response.code());
                }
            });
        }
    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }
}
