/*
 * Shows a promotion block made of a title, two large images and a horizontal list of goods, all
 * filled from one list of ad entries passed to setData. The first entry supplies the title, the ad
 * id and the first image, and the second entry supplies the second image. The remaining entries
 * feed the adapter. Tapping an image or a list item opens the product detail screen for that
 * entry's goods id, or shows a toast when the id is "0". Tapping the title opens one of two zone
 * screens, chosen by the title text.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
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
import com.ys.yb.main.adapter.AdvertisementGoodsAdapter;
import com.ys.yb.main.model.AdModel;
import com.ys.yb.product.activity.ProductDetailActivity;

import java.util.List;

public class IndexBannerGoods extends LinearLayout implements View.OnClickListener{
    private Context mcontext;
    private RecyclerView mRecyclerView;
    private AdvertisementGoodsAdapter mAdvertisementGoodsAdapter;
    /**
     * Holds the list given to setData after its first two entries were removed, so adapter
     * positions index straight into it.
     */
    private List<AdModel> mList = null;
    private ImageView iv01,iv02;
    /**
     * Goods ids from entries 0 and 1, set in setData; while they are null, image taps do nothing.
     */
    private String index00 = null;
    private String index01 = null;
    private GlideUtil mGlideUtil;
    private TextView type_name;
    private RelativeLayout title_layout;
    /**
     * Title text and ad id from entry 0, read by the title click to pick and fill the zone screen.
     */
    private String type_name_str;
    private String ad_id;

    public IndexBannerGoods(Context context) {
        super(context);
        this.mcontext = context;
        init(context);
    }

    public IndexBannerGoods(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init(context);
    }

    public IndexBannerGoods(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init(context);
    }

    private void init(Context context){
        inflate(context, R.layout.index_baner_goods,this);
        initView();
    }

    private void initView(){
        mGlideUtil= new GlideUtil(mcontext);
        mAdvertisementGoodsAdapter = new AdvertisementGoodsAdapter(mcontext);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mcontext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        iv01 = (ImageView)findViewById(R.id.iv01);
        iv02 = (ImageView)findViewById(R.id.iv02);
        title_layout = (RelativeLayout)findViewById(R.id.title_layout);
        iv01.setOnClickListener(this);
        iv02.setOnClickListener(this);
        type_name = (TextView)findViewById(R.id.type_name);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdvertisementGoodsAdapter);
        title_layout.setOnClickListener(this);
        //点击事件
        mAdvertisementGoodsAdapter.setOnItemClickLitener(new AdvertisementGoodsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // mList no longer holds the two image entries, so list position 0 is the third
                // entry that setData received.
                if (mList.get(position).getGoods_id().equals("0")){
                    Toast.makeText(mcontext, "该商品已经下架", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(mcontext, ProductDetailActivity.class);
                    intent.putExtra("goodsid",""+mList.get(position).getGoods_id());
                    mcontext.startActivity(intent);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv01:
                if (index00!=null){
                    // Sends the stored goods id through init(String), which applies the same "0"
                    // check as the list items.
                    init(index00);
                }
                break;
            case R.id.iv02:
                if (index01!=null){
                    init(index01);
                }
                break;
            case R.id.title_layout:
                // Needs setData to have run first, because type_name_str is null before then. Only
                // the 积分秒兑 title opens the integral zone screen; any other title opens the
                // prefecture screen with the title and the ad id.
                if (type_name_str.equalsIgnoreCase("积分秒兑")){
                    Intent intent = new Intent(mcontext, IntegralZoneActivity.class);
                    mcontext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mcontext, PrefectureActivity.class);
                    intent.putExtra("prefecture_type_name",type_name_str);
                    intent.putExtra("ad_id",ad_id);
                    mcontext.startActivity(intent);
                }
                break;
        }
    }
    Intent intent;
    /**
     * Used for the two image taps: "0" shows a toast, and any other id starts the product detail
     * screen with that id as "goodsid".
     */
    private void init(String goodsid){
        Log.e("huiyuan ",goodsid);
        if (goodsid.equals("0")){
            Toast.makeText(mcontext, "该商品已下架", Toast.LENGTH_SHORT).show();
        }else {
            intent = new Intent(mcontext, ProductDetailActivity.class);
            intent.putExtra("goodsid",goodsid);
            mcontext.startActivity(intent);
        }
    }

    /**
     * Needs at least two entries, or the reads at index 1 throw. Example: with five entries,
     * entries 0 and 1 fill the title and images, the two remove(0) calls drop them, and the
     * adapter gets the other three. The removals act on the caller's own list object, so that list
     * shrinks too.
     */
    public void setData(List<AdModel> list){
        mList = list;
        Log.e("专区01mList",""+mList.size());
        type_name_str = mList.get(0).getAd_name();
        type_name.setText(mList.get(0).getAd_name());
        ad_id =mList.get(0).getAd_id();
        // Each image URL is the fixed host followed by that entry's ad code path.
        mGlideUtil.loadUrlImage("http://www.mall.example"+mList.get(0).getAd_code(),iv01);
        mGlideUtil.loadUrlImage("http://www.mall.example"+mList.get(1).getAd_code(),iv02);
        index00 = mList.get(0).getGoods_id();
        index01 = mList.get(1).getGoods_id();
        mList.remove(0);
        mList.remove(0);
        Log.e("专区01_列表_mList",""+mList.size());
        mAdvertisementGoodsAdapter.setData(mList);
    }
}
