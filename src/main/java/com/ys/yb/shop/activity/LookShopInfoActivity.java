/*
 * Shows a read-only view of the merchant's stored shop application. The JSON string saved under
 * SPUtil.ShopInfo is parsed into a ShopInfo, and its fields are copied into the form views.
 * thisActivityonCreate inflates the layout and calls initView. initView binds the views, makes the
 * back button finish the screen, then calls initData, which parses the stored data and passes it
 * to setData. Images are fetched by adding each stored relative path to a fixed server prefix and
 * loading it through GlideUtil.
 */
package com.ys.yb.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.shop.model.ShopInfo;

import org.xutils.image.ImageOptions;

public class LookShopInfoActivity extends BaseActivity{

    private TextView area;
    private ImageView back;
    private TextView btn_next;
    /**
     * Set up in initView with one placeholder drawable for both the loading and the failure
     * states.
     */
    private ImageOptions.Builder builder;
    private TextView category;
    private EditText companyLicenseCode;
    private ImageView companyLicenseUrl;
    private EditText companyName;
    private EditText detailAddress;
    private ImageView idCardUrl;
    private ImageView idCardUrl2;
    private ImageView image_url;
    private CheckBox is_check;
    private EditText legalPerson;
    private EditText legalPerson_phone;
    private EditText linkName;
    private ImageView location;
    private LinearLayout location_ll;
    private LinearLayout one;
    private EditText tel;
    private LinearLayout three;
    private LinearLayout two;
    private TextView userName;
    private TextView xieyi;
    private TextView yuedu;
    private LinearLayout zero;
    private TextView zuobiao_tv;

    @Override
    public void thisActivityonCreate( @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.look_shopinfo_activity_layout);
        initView();
    }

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


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called last, so every view field is already bound before setData writes into it.
        initData();
    }

    @Override
    public void initData() {
        Gson gson = new Gson();
        // The stored string must be ShopInfo JSON whose keys match the model's fields; the parsed
        // object goes straight to setData.
        ShopInfo shopInfo = gson.fromJson(SPUtil.getString(SPUtil.ShopInfo),ShopInfo.class);
                setData(shopInfo);

    }

    private void setData(ShopInfo data) {

        companyName.setText(data.getShop_name());
        // When there is no category name, the category text from the layout is left as it is.
        if (data.getCategory_name()!=null) {
            category.setText(data.getCategory_name());
        }
        linkName.setText(data.getLink_name());
        tel.setText(data.getTel());
        // Joins province, city and region with single spaces; for example the parts P, C and R
        // give "P C R".
        area.setText(data.getProvice()+" "+data.getCity()+" "+data.getRegion());
        detailAddress.setText(data.getDetail_address());
        // Longitude goes on the first line and latitude on the second, the same layout
        // OpenShopActivity uses for its coordinate text.
        zuobiao_tv.setText(data.getLongitude()+"\n"+data.getLatitude());

        legalPerson.setText(data.getLegal_person());
        // The phone field shows the account username, not a separate phone value.
        legalPerson_phone.setText(data.getUsername());

        // The bank card is optional; with no card the account field is cleared explicitly instead
        // of keeping its layout text.
        if (data.getBankcard()!=null) {
            userName.setText(data.getBankcard().getCard_num());
        }  else {
            userName.setText("");
        }

        // The stored values are relative paths, so each is joined to the server prefix with a
        // slash between them before loading.
        new GlideUtil(this).loadUrlImage("http://www.mall.example/"+data.getId_card_url(),idCardUrl);
        new GlideUtil(this).loadUrlImage("http://www.mall.example/"+data.getId_card_url2(),idCardUrl2);

        companyLicenseCode.setText(data.getCompany_license_code());
        new GlideUtil(this).loadUrlImage("http://www.mall.example/"+data.getCompany_license_url(),companyLicenseUrl);
        new GlideUtil(this).loadUrlImage("http://www.mall.example/"+data.getImage_url_thumb(),image_url);

    }

    @Override
    public void thisActivityonDestroy() {

    }
}
