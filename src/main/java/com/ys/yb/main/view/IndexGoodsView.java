/*
 * A LinearLayout card for one Goods item, inflated from XML whose children carry the ids pic,
 * lable1, lable2 and lable3. After inflation, onFinishInflate finds those children and installs a
 * click handler; setItem then fills them, loading the image through xUtils and putting a yuan sign
 * in front of the price label. Clicking a card that holds an item opens ProductDetailActivity with
 * the item's goods id as the goodsid extra. setItem uses the children found in onFinishInflate, so
 * it must only be called after inflation finishes.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.main.model.Goods;
import com.ys.yb.product.activity.ProductDetailActivity;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class IndexGoodsView extends LinearLayout {
    private ImageOptions.Builder builder;
    private ImageView pic;
    private TextView lable1;
    private TextView lable2;
    private TextView lable3;

    public Goods getItem() {
        return item;
    }

    public void setItem(Goods item) {
        this.item = item;
        if (item != null) {
            // A null or empty image path skips loading and leaves the ImageView showing whatever
            // it had before.
            if (!TextUtils.isEmpty(item.getImage_url()))
                x.image().bind(pic,
                        "http://api.mallhost.example/upload/" + item.getImage_url(), builder.build());
            lable1.setText(item.getLable1());
            lable2.setText(item.getLable2());
            // Labels are set even when their values are null; because the third is concatenated, a
            // null value shows as ¥null.
            lable3.setText("¥" + item.getLable3());
        }
    }

    private Goods item;


    public IndexGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Field initialisers run before this body, so builder is always null here and each
        // instance gets its own builder that uses the default picture for both loading and
        // failure.
        if (builder == null) {
            builder = new ImageOptions.Builder();
            builder.setLoadingDrawableId(R.mipmap.default_picture);
            builder.setFailureDrawableId(R.mipmap.default_picture);
            this.mContext = context;
        }
    }

    public IndexGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (builder == null) {
            builder = new ImageOptions.Builder();
            builder.setLoadingDrawableId(R.mipmap.default_picture);
            builder.setFailureDrawableId(R.mipmap.default_picture);
            this.mContext = context;
        }
    }

    public IndexGoodsView(Context context) {
        super(context);
        if (builder == null) {
            builder = new ImageOptions.Builder();
            builder.setLoadingDrawableId(R.mipmap.default_picture);
            builder.setFailureDrawableId(R.mipmap.default_picture);
            this.mContext = context;
        }
    }

    private Context mContext;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The guard keeps the view lookups and the listener to one setup if onFinishInflate runs
        // again.
        if (pic == null) {
            pic = (ImageView) findViewById(R.id.pic);
            lable1 = (TextView) findViewById(R.id.lable1);
            lable2 = (TextView) findViewById(R.id.lable2);
            lable3 = (TextView) findViewById(R.id.lable3);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before setItem are ignored, as are clicks when no context was stored.
                    if (item != null)
                        if (mContext != null) {
                            Intent intent = new Intent(mContext, ProductDetailActivity.class);
                            // The extra keeps whatever type Goods.getGoodsid returns, while
                            // MiaoShaView puts a String under the same key.
                            intent.putExtra("goodsid", item.getGoodsid());
                            mContext.startActivity(intent);
                        }
                }
            });
        }
    }
}
