/*
 * Adapts a growing list of shops to a list view, one row per shop. addList appends a page and
 * refreshes the list, while setData swaps in a whole new list. getView inflates a row only when
 * the recycled view has no holder, then binds the thumbnail, name, star rating and spending
 * amount. The thumbnail is loaded through xUtils using image options built once in the
 * constructor.
 */
package com.ys.yb.shop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.view.RatingBar;
import com.ys.yb.shop.model.Shop;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ShopListAdapter extends BaseAdapter {
    private ArrayList<Shop> data;
    private LayoutInflater mLayoutInflater;
    private ImageOptions.Builder builder;
    private BaseActivity mContext;

    /**
     * The context must be a BaseActivity because it is cast to one. The image options use a
     * default picture both while loading and on failure, and center-crop both the image and the
     * placeholder.
     */
    public ShopListAdapter(Context context) {
        data = new ArrayList<>();
        builder = new ImageOptions.Builder();
        builder.setUseMemCache(true);
        builder.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);

        mLayoutInflater = LayoutInflater.from(context);
        mContext = (BaseActivity) context;
    }

    public void addList(ArrayList<Shop> data) {
        this.data.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setData(ArrayList<Shop> data) {
        // setData keeps the caller's list itself, so later addList calls append into that same
        // list.
        this.data = data;
        this.notifyDataSetChanged();
    }

    public ArrayList<Shop> getList() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Shop getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids can't tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mHolder;
        // A recycled view without a holder tag is treated like a new one and inflated again.
        if (view == null || view.getTag() == null) {
            view = mLayoutInflater.inflate(R.layout.item_near_shop, null);
            mHolder = new ViewHolder();
            mHolder.img = (ImageView) view.findViewById(R.id.img);
            mHolder.name = (TextView) view.findViewById(R.id.name);
            mHolder.rb = (RatingBar) view.findViewById(R.id.rb);
            mHolder.consume_amount = (TextView) view.findViewById(R.id.consume_amount);

            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        Shop mShop = getItem(i);
        // The thumbnail path is relative and is prefixed with the site host; builder.build()
        // creates fresh options on each bind.
        x.image().bind(mHolder.img, "http://www.store.example/" + mShop.getImage_url_thumb(), builder.build());
        mHolder.name.setText(mShop.getShop_name());
        // The rating bar is made non-clickable so the stars only display a value.
        mHolder.rb.setClickable(false);
        if (!TextUtils.isEmpty(mShop.getStar())) {
            int star = 0;
            try {
                // A non-integer star string falls back to 0: "4" shows 4 stars, but "4.5" throws
                // NumberFormatException and shows 0.
                star = Integer.valueOf(mShop.getStar());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mHolder.rb.setStar(star);
        }

        mHolder.consume_amount.setText(mShop.getConsume_amount());

        return view;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
        RatingBar rb;
        TextView consume_amount;
    }
}
