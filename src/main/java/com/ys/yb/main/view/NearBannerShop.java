/*
 * Shows four shop thumbnails from near_banner_shop_layout and opens ShopDetailActivity for the one
 * tapped. setData stores a TopShopModel list and loads entries 0 to 3 into pic_one to pic_four
 * with GlideUtil, but only when the list has at least four entries. The click handler applies the
 * same size check and maps each image to the same index, so each image stays paired with its shop.
 * With fewer than four entries, setData loads nothing and taps do nothing; entries past the fourth
 * are ignored.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.main.model.TopShopModel;
import com.ys.yb.shop.activity.ShopDetailActivity;

import java.util.ArrayList;

public class NearBannerShop extends LinearLayout implements View.OnClickListener {
    private Context mcontext;
    private ImageView pic_one;
    private ImageView pic_three;
    private ImageView pic_four;
    private ImageView pic_two;
    /**
     * Null until setData runs; every read checks for null and for at least four entries.
     */
    private ArrayList<TopShopModel> topShopList = null;

    public NearBannerShop(Context context) {
        super(context);
        this.mcontext = context;
        init(mcontext);
    }

    public NearBannerShop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mcontext = context;
        init(mcontext);
    }

    public NearBannerShop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mcontext = context;
        init(mcontext);
    }

    private void init(Context context) {
        // Inflates into this view itself, so the ids looked up in initView are found among this
        // layout's children.
        inflate(context, R.layout.near_banner_shop_layout, this);
        initView();
    }

    private void initView() {
        pic_one = (ImageView) findViewById(R.id.pic_one);
        pic_two = (ImageView) findViewById(R.id.pic_two);
        pic_three = (ImageView) findViewById(R.id.pic_three);
        pic_four = (ImageView) findViewById(R.id.pic_four);

        // This view is the one listener for all four images; onClick tells them apart by id.
        pic_one.setOnClickListener(this);
        pic_two.setOnClickListener(this);
        pic_three.setOnClickListener(this);
        pic_four.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The cases are out of order, but each id maps to a fixed index: pic_one 0, pic_two 1,
        // pic_three 2, pic_four 3.
        switch (view.getId()) {
            case R.id.pic_four:
                if (topShopList != null && topShopList.size() >= 4) {
                    Intent intent = new Intent(mcontext, ShopDetailActivity.class);
                    // The id is sent under the key shopid; the check above demands all four
                    // entries even though this case reads only index 3.
                    intent.putExtra("shopid", topShopList.get(3).getId());
                    mcontext.startActivity(intent);
                }
                break;
            case R.id.pic_one:
                if (topShopList != null && topShopList.size() >= 4) {
                    Intent intent = new Intent(mcontext, ShopDetailActivity.class);
                    intent.putExtra("shopid", topShopList.get(0).getId());
                    mcontext.startActivity(intent);
                }
                break;
            case R.id.pic_three:
                if (topShopList != null && topShopList.size() >= 4) {
                    Intent intent = new Intent(mcontext, ShopDetailActivity.class);
                    intent.putExtra("shopid", topShopList.get(2).getId());
                    mcontext.startActivity(intent);
                }
                break;
            case R.id.pic_two:
                if (topShopList != null && topShopList.size() >= 4) {
                    Intent intent = new Intent(mcontext, ShopDetailActivity.class);
                    intent.putExtra("shopid", topShopList.get(1).getId());
                    mcontext.startActivity(intent);
                }
                break;
        }
    }

    public void setData(ArrayList<TopShopModel> data) {
        this.topShopList = data;
        // With three or fewer entries nothing loads, so the old images stay on screen while
        // topShopList already holds the new list.
        if (topShopList != null && topShopList.size() >= 4) {
            // An entry with a null thumbnail keeps its previous image; the others load the upload
            // base plus their path, each through a new GlideUtil.
            if (topShopList.get(0).getImage_url_thumb() != null)
                new GlideUtil(mcontext).loadUrlImage("http://api.mallhost.example/upload/" + topShopList.get(0).getImage_url_thumb(), pic_one);
            if (topShopList.get(1).getImage_url_thumb() != null)
                new GlideUtil(mcontext).loadUrlImage("http://api.mallhost.example/upload/" + topShopList.get(1).getImage_url_thumb(), pic_two);
            if (topShopList.get(2).getImage_url_thumb() != null)
                new GlideUtil(mcontext).loadUrlImage("http://api.mallhost.example/upload/" + topShopList.get(2).getImage_url_thumb(), pic_three);
            if (topShopList.get(3).getImage_url_thumb() != null)
                new GlideUtil(mcontext).loadUrlImage("http://api.mallhost.example/upload/" + topShopList.get(3).getImage_url_thumb(), pic_four);
        }

    }
}
