/*
 * A compound view that inflates a banner layout holding a MyPagerGalleryView and a row for
 * indicator dots, then feeds the gallery ad images. setData stores the AdModel list, builds one
 * image URL per ad by prefixing its ad_code with a fixed host, and starts the gallery with the dot
 * row and two cursor images. A tap on a banner opens a screen chosen by that ad's status string.
 */
package com.ys.yb.common.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ys.yb.R;
import com.ys.yb.main.activity.AttractInvestmentActivity;
import com.ys.yb.main.activity.WebViewActivity;
import com.ys.yb.main.model.AdModel;
import com.ys.yb.marketingactivities.activity.ShotgunListActivity;
import com.ys.yb.product.activity.ProductDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerView extends LinearLayout {

    private Context mcontext;
    private List<AdModel> bannerList;

    private MyPagerGalleryView myPagerGalleryView;//自定义banner
    private LinearLayout ovalLayout;

    /**
     * All three constructors keep the context, which is later used to start activities, and
     * inflate the same layout into this view.
     */
    public BannerPagerView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public BannerPagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public BannerPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.banner_pager_layout, this);
        initView();
    }

    private void initView() {
        myPagerGalleryView = findViewById(R.id.binner);
        ovalLayout = findViewById(R.id.ovalLayout);
    }

    /**
     * The list is kept by reference and read again on every tap, so the click listener uses
     * whatever the list holds at that moment. It must not be null, because initData iterates over
     * it.
     */
    public void setData(List<AdModel> list) {
        bannerList = list;
        initData();
    }

    private void initData() {
        List<String> adViewUrls = new ArrayList<String>();
        // URLs are built in list order, so a gallery index curIndex matches
        // bannerList.get(curIndex) in the click listener.
        for (int j = 0; j < bannerList.size(); j++) {
            String adViewUrl = "http://www.mall.example" + bannerList.get(j).getAd_code();
            adViewUrls.add(adViewUrl);
        }
        myPagerGalleryView.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                // status picks the target. "0" does nothing; "1" opens product detail with
                // goods_id; "2" opens AttractInvestmentActivity; "3" opens a web view on ad_link
                // under the same host, titled with goods_id; "4" opens ShotgunListActivity. Other
                // values are ignored, but a null status throws because a String switch calls
                // hashCode.
                switch (bannerList.get(curIndex).getStatus()) {
                    case "0":

                        break;
                    case "1":
                        Intent intent = new Intent(mcontext, ProductDetailActivity.class);
                        intent.putExtra("goodsid", bannerList.get(curIndex).getGoods_id());
                        mcontext.startActivity(intent);
                        break;
                    case "2":
                        Intent intent1 = new Intent(mcontext, AttractInvestmentActivity.class);
                        mcontext.startActivity(intent1);//招商
                        break;
                    case "3":
                        Intent intent2 = new Intent(mcontext, WebViewActivity.class);
                        intent2.putExtra("html_url", "http://www.mall.example" + bannerList.get(curIndex).getAd_link());
                        intent2.putExtra("title", bannerList.get(curIndex).getGoods_id());
                        mcontext.startActivity(intent2);
                        break;
                    case "4":
                        Intent intent3 = new Intent(mcontext, ShotgunListActivity.class);
                        mcontext.startActivity(intent3);
                        break;

                    default:
                        break;
                }
            }
        });
        myPagerGalleryView.setVisibility(VISIBLE);
        // Starts the gallery with the URL list, the dot container, and the selected and normal
        // cursor images.
        myPagerGalleryView.start(mcontext, adViewUrls, null, 6000, ovalLayout, R.mipmap.cursor_sel, R.mipmap.cursor_nor);
    }
}
