/*
 * Draws one home-page ad block: a title bar plus five images, filled from a list of AdModel
 * entries. setData takes the block name and ad id from the first entry and loads each image from a
 * fixed host joined with that entry's ad_code. Taps are routed through onClick: an image opens the
 * product detail screen for the goods_id at the same position. The title bar opens one of two
 * screens, depending on the first entry's name.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.main.activity.IntegralZoneActivity;
import com.ys.yb.main.activity.PrefectureActivity;
import com.ys.yb.main.model.AdModel;
import com.ys.yb.product.activity.ProductDetailActivity;

import java.util.List;

public class IndexAdvertisement extends LinearLayout implements View.OnClickListener {

    private Context mcontext;

    /**
     * iv01 to iv05 pair with list positions 0 to 4, both in setData and in onClick.
     */
    private ImageView iv01, iv02, iv03, iv04, iv05;
    private RelativeLayout title_layout;
    private TextView type_name;
    private GlideUtil mGlideUtil;

    private String type_name_str;
    /**
     * Null until setData runs, and image taps are ignored while it is null.
     */
    private List<AdModel> mList = null;
    Intent intent;
    /**
     * Copied from the first entry and passed to PrefectureActivity when the title is tapped.
     */
    private String ad_id;

    public IndexAdvertisement(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public IndexAdvertisement(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public IndexAdvertisement(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.index_advertisement_layout, this);
        initView();
    }

    private void initView() {
        mGlideUtil = new GlideUtil(mcontext);

        iv01 = (ImageView) findViewById(R.id.iv01);
        iv02 = (ImageView) findViewById(R.id.iv02);
        iv03 = (ImageView) findViewById(R.id.iv03);
        iv04 = (ImageView) findViewById(R.id.iv04);
        iv05 = (ImageView) findViewById(R.id.iv05);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);

        iv01.setOnClickListener(this);
        iv02.setOnClickListener(this);
        iv03.setOnClickListener(this);
        iv04.setOnClickListener(this);
        iv05.setOnClickListener(this);
        title_layout.setOnClickListener(this);

        type_name = (TextView) findViewById(R.id.type_name);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Example: tapping iv03 reads mList.get(2), the same entry whose image setData loaded
            // into iv03.
            case R.id.iv01:
                if (mList != null) {
                    init(mList.get(0).getGoods_id());
                }
                break;
            case R.id.iv02:
                if (mList != null) {
                    init(mList.get(1).getGoods_id());
                }
                break;
            case R.id.iv03:
                if (mList != null) {
                    init(mList.get(2).getGoods_id());
                }
                break;
            case R.id.iv04:
                if (mList != null) {
                    init(mList.get(3).getGoods_id());
                }
                break;
            case R.id.iv05:
                if (mList != null) {
                    init(mList.get(4).getGoods_id());
                }
                break;
            case R.id.title_layout:
                // Relies on setData having set type_name_str. A first ad named exactly that fixed
                // label, ignoring case, opens IntegralZoneActivity; any other name opens
                // PrefectureActivity with the name and ad id.
                if(type_name_str.equalsIgnoreCase("积分秒兑")){
                    Intent intent = new Intent(mcontext, IntegralZoneActivity.class);
                    mcontext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mcontext, PrefectureActivity.class);
                    intent.putExtra("prefecture_type_name", type_name_str);
                    intent.putExtra("ad_id", ad_id);
                    mcontext.startActivity(intent);
                }
                break;
        }
    }

    /**
     * A goods_id of "0" shows a short toast instead of opening a detail screen. Any other value is
     * passed as the goodsid extra.
     */
    private void init(String goodsid) {
        if (goodsid.equals("0")) {
            Toast.makeText(mcontext, "该商品已下架", Toast.LENGTH_SHORT).show();
        } else {
            intent = new Intent(mcontext, ProductDetailActivity.class);
            intent.putExtra("goodsid", goodsid);
            mcontext.startActivity(intent);
        }
    }

    /**
     * The list must hold at least five entries when non-null, since positions 0 to 4 are read, or
     * get throws IndexOutOfBoundsException. A null list stores null and leaves the views as they
     * were.
     */
    public void setData(List<AdModel> list) {
        this.mList = list;
        if (mList != null) {
            ad_id = mList.get(0).getAd_id();
            type_name_str = mList.get(0).getAd_name();
            type_name.setText(mList.get(0).getAd_name());
            // The image URL is the fixed host followed by ad_code, so ad_code is expected to be a
            // path starting with a slash.
            mGlideUtil.loadUrlImage("http://www.shop.example" + mList.get(0).getAd_code(), iv01);
            mGlideUtil.loadUrlImage("http://www.shop.example" + mList.get(1).getAd_code(), iv02);
            mGlideUtil.loadUrlImage("http://www.shop.example" + mList.get(2).getAd_code(), iv03);
            mGlideUtil.loadUrlImage("http://www.shop.example" + mList.get(3).getAd_code(), iv04);
            mGlideUtil.loadUrlImage("http://www.shop.example" + mList.get(4).getAd_code(), iv05);

        }
    }
}
