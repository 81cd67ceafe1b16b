/*
 * Shows an auto-paging image gallery of nearby shops, with a row of indicator dots. setData stores
 * the shop banners, builds one image URL per banner and starts the gallery. Tapping the current
 * page opens that shop's detail screen.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ys.yb.R;
import com.ys.yb.common.view.MyPagerGalleryView;
import com.ys.yb.main.model.NearShopBannerModel;
import com.ys.yb.shop.activity.ShopDetailActivity;

import java.util.ArrayList;
import java.util.List;

/*
附近的商家
 */
public class NearBannerPagerView extends LinearLayout {

    private Context mcontext;
    private MyPagerGalleryView myPagerGalleryView;
    private LinearLayout ovalLayout;
    private List<NearShopBannerModel> mShopList;
    public NearBannerPagerView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public NearBannerPagerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public NearBannerPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.near_banner_pager_layout,this);
        initView();
    }

    private void initView(){
        // The gallery and its indicator container come from the inflated layout, so initView must
        // run after the inflate call in init.
        myPagerGalleryView = (MyPagerGalleryView) findViewById(R.id.binner);
        ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout);
    }

    public void setData(List<NearShopBannerModel> list){
        this.mShopList = list;
        initData();
    }

    private void initData(){
        List<String> adViewUrls=new ArrayList<String>();
        // URLs are added in list order, so a gallery index lines up with the same index in
        // mShopList.
        for (int j = 0; j < this.mShopList.size(); j++) {
            // 图片地址数组
            String adViewUrl = "http://www.mall.example" + this.mShopList.get(j).getAd_code();
            adViewUrls.add(adViewUrl);
        }

        myPagerGalleryView.setMyOnItemClickListener(new MyPagerGalleryView.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                Intent intent = new Intent(mcontext, ShopDetailActivity.class);
                intent.putExtra("shopid",mShopList.get(curIndex).getShop_id());
                mcontext.startActivity(intent);
            }
        });
        myPagerGalleryView.setVisibility(View.VISIBLE);
        // The gallery is made visible and then started with the URL list, the dot container and
        // the selected and normal cursor images.
        myPagerGalleryView.start(mcontext, adViewUrls, null, 6000, ovalLayout,R.mipmap.cursor_sel, R.mipmap.cursor_nor);
    }
}
