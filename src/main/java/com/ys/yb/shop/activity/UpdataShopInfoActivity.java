/*
 * Shows the shop profile saved in shared preferences and lets the owner change the address, map
 * coordinates and shop image. The edited values are then posted to the shop-address update
 * endpoint. Setup runs in a fixed order: thisActivityonCreate sets the layout and calls initView,
 * which binds the views and listeners and then calls initData to fill them. Clicks start a map
 * picker or an upload screen for a result, and onActivityResult writes the returned values into
 * the longitude, latitude and pathUlr fields. commitData later reads those fields together with
 * the address and phone text.
 */
package com.ys.yb.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.activity.BaiduMapActivity;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.uploadfile.UploadActivity;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.shop.model.ShopInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdataShopInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView zuobiao_tv;
    private TextView xieyi;
    private TextView yuedu;
    private TextView btn_next;
    private LinearLayout zero;
    private CheckBox is_check;
    private LinearLayout one;
    private EditText companyName;
    private EditText linkName;
    private EditText tel;
    private TextView category;
    private TextView area;
    private EditText detailAddress;
    private ImageView location;
    private EditText legalPerson;
    private ImageView idCardUrl;
    private ImageView idCardUrl2;
    private EditText companyLicenseCode;
    private ImageView companyLicenseUrl;
    private EditText legalPerson_phone;
    private TextView userName;
    private ImageView image_url;
    private TextView commit;
    private ImageView zuobiao_iv;
    private ImageView back;

    private LinearLayout location_ll;
    private LinearLayout two;
    private LinearLayout three;
    /**
     * These fields are shared between callbacks. longitude and latitude are seeded by initData and
     * replaced by the map result, and pathUlr is set only by the upload result; commitData sends
     * all three.
     */
    private String longitude, latitude, addressStr, pathUlr;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById there looks up views
        // in it.
        setContentView(R.layout.updata_shop_info_activity_layout);
        initView();
    }

    @Override
    public void initView() {

        back = (ImageView) findViewById(R.id.back);
        zuobiao_tv = (TextView) findViewById(R.id.zuobiao_tv);
        xieyi = (TextView) findViewById(R.id.xieyi);
        yuedu = (TextView) findViewById(R.id.yuedu);
        location_ll = (LinearLayout) findViewById(R.id.location_ll);
        btn_next = (TextView) findViewById(R.id.btn_next);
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
        companyLicenseCode = (EditText) findViewById(R.id.companyLicenseCode);
        companyLicenseUrl = (ImageView) findViewById(R.id.companyLicenseUrl);
        legalPerson_phone = (EditText) findViewById(R.id.legalPerson_phone);
        userName = (TextView) findViewById(R.id.userName);
        image_url = (ImageView) findViewById(R.id.image_url);
        zuobiao_iv = (ImageView) findViewById(R.id.zuobiao_iv);
        commit = (TextView) findViewById(R.id.commit);


        location.setOnClickListener(this);
        zuobiao_iv.setOnClickListener(this);
        image_url.setOnClickListener(this);
        commit.setOnClickListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData runs last because it writes into the views found above; calling it earlier
        // would dereference null fields.
        initData();

    }

    @Override
    public void initData() {
        Gson gson = new Gson();
        // The stored profile is a JSON string under the ShopInfo preference key, which Gson maps
        // into a ShopInfo object.
        ShopInfo shopInfo = gson.fromJson(SPUtil.getString(SPUtil.ShopInfo), ShopInfo.class);
        companyName.setText(shopInfo.getShop_name());
        category.setText(shopInfo.getCategory_name());
        linkName.setText(shopInfo.getLink_name());
        tel.setText(shopInfo.getTel());
        // Province, city and region are joined with single spaces, so values A, B and C display as
        // "A B C".
        area.setText(shopInfo.getProvice() + " " + shopInfo.getCity() + " " + shopInfo.getRegion());
        detailAddress.setText(shopInfo.getDetail_address());
        // Longitude and latitude are shown on two lines, the same format that onActivityResult
        // uses after a map pick.
        zuobiao_tv.setText(shopInfo.getLongitude() + "\n" + shopInfo.getLatitude());
        legalPerson.setText(shopInfo.getLegal_person());
        // The phone field is filled from the stored username, not from the tel value shown above
        // it.
        legalPerson_phone.setText(shopInfo.getUsername());
        // The bank card is optional in the stored profile, so the card number is shown only when
        // one exists; otherwise the field is cleared.
        if (shopInfo.getBankcard() != null) {
            userName.setText(shopInfo.getBankcard().getCard_num());
        } else {
            userName.setText("");
        }

        // Seeding the coordinates here means a commit without any map pick resends the stored
        // coordinates unchanged.
        longitude = shopInfo.getLongitude();
        latitude = shopInfo.getLatitude();
        // The stored image paths are relative, so each one is prefixed with the site host before
        // Glide loads it into its view.
        new GlideUtil(this).loadUrlImage("http://www.store.example/" + shopInfo.getId_card_url(), idCardUrl);
        new GlideUtil(this).loadUrlImage("http://www.store.example/" + shopInfo.getId_card_url2(), idCardUrl2);
        companyLicenseCode.setText(shopInfo.getCompany_license_code());
        new GlideUtil(this).loadUrlImage("http://www.store.example/" + shopInfo.getCompany_license_url(), companyLicenseUrl);
        new GlideUtil(this).loadUrlImage("http://www.store.example/" + shopInfo.getImage_url_thumb(), image_url);

    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code tells which screen returned, and only result code 111 is applied. Any
        // other result, such as backing out of the picker, leaves the fields as they were.
        switch (requestCode) {
            case 333:
                if (resultCode == 111) {
                    // The picker's "address" extra replaces the detail-address text, which is what
                    // commitData sends.
                    addressStr = data.getStringExtra("address");
                    detailAddress.setText(data.getStringExtra("address"));

                }
                break;
            case 444:
                if (resultCode == 111) {
                    // Both coordinates arrive as strings and are stored untouched, so they are
                    // posted in the same form the map screen returned them.
                    longitude = data.getStringExtra("longitude");
                    latitude = data.getStringExtra("latitude");
                    zuobiao_tv.setText(longitude + "\n" + latitude);
                }
                break;
            case 555:
                if (resultCode == 111) {
                    // The upload screen returns a server path. It is previewed at once and later
                    // sent as image_url_thumb.
                    pathUlr = data.getStringExtra("path");
                    new GlideUtil(this).loadUrlImage("http://www.store.example" + pathUlr, image_url);
                    Log.e("修改店铺信息", pathUlr);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //上传图片
            case R.id.image_url:
                Intent upLoadTouXiang = new Intent(this, UploadActivity.class);
                // The "shop" type extra is passed to UploadActivity along with the request.
                upLoadTouXiang.putExtra("type", "shop");
                startActivityForResult(upLoadTouXiang, 555);
                break;
                //位置
            case R.id.location:
                // The same map activity is opened with two request codes; the code alone decides
                // whether its result fills the address (333) or the coordinates (444).
                Intent i = new Intent(this, BaiduMapActivity.class);
                startActivityForResult(i, 333);
                break;
            case R.id.zuobiao_iv:
                Intent intent1 = new Intent(this, BaiduMapActivity.class);
                startActivityForResult(intent1, 444);
                break;
                //提交
            case R.id.commit:
                commitData();
                break;

            default:
                break;
        }
    }

    /**
     * Only the detail address, phone, coordinates and image path are sent. The other fields filled
     * by initData are displayed but never posted.
     */
    private void commitData() {
        Map<String, String> map = new HashMap<>();
        map.put("detail_address", detailAddress.getText().toString());
        map.put("tel", tel.getText().toString());
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // pathUlr stays null unless an upload returned during this visit to the screen.
        map.put("image_url_thumb", pathUlr);

        // The request runs asynchronously through OkGo, and the outcome is handled only in the
        // callbacks below.
        NetWorkHttp.getPostReqest(this, "ShopApi/UpdateShopaddress", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("修改店铺信息", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // A status of "1" shows the server message and closes the screen; any other
                    // status shows the message and keeps the form open for another try.
                    if (obj.getString("status").equals("1")) {
                       Toast.makeText(UpdataShopInfoActivity.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(UpdataShopInfoActivity.this,obj.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Network or HTTP failures are only logged with the response body and status code;
                // nothing is shown to the user.
                Log.e("修改店铺信息", response.body() + "_" + response.code());
            }
        });
    }
}
