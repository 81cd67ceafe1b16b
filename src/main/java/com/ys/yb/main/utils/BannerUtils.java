/*
 * Wires a ConvenientBanner to a list of IndexModel.CnxhBean items: the constructor stores the
 * banner, list, activity and listener, and init must then be called to build image options and
 * attach pages. Each page is a NetworkImageHolderView that inflates a NewsColumn, hands it the
 * bean, and loads the image named by the bean's image_url through xUtils. It sets that image as
 * the column's background when it arrives. One ImageOptions.Builder is shared by every holder, so
 * init has to run before any page is bound.
 */
package com.ys.yb.main.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.ys.yb.R;
import com.ys.yb.main.model.IndexModel;
import com.ys.yb.main.view.NewsColumn;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BannerUtils {

    private List<IndexModel.CnxhBean> mBannerList;
    private Activity mActivity;
    private int mAnimIndex = 0;

    public BannerUtils(Activity activity, ConvenientBanner ConvenientBanner, List<IndexModel.CnxhBean> BannerList, OnItemClickListener onItemClickListener, int animIndex) {
        this.mConvenientBanner = ConvenientBanner;
        this.mBannerList = BannerList;
        this.mActivity = activity;
        this.mOnItemClickListener = onItemClickListener;
        this.mAnimIndex = animIndex;
    }

    public void init() {
        // Runs before pages are attached because every holder reads builder when it loads an
        // image.
        initImageLoader();
        // With a null list no pages are set, but the indicator below is still configured.
        if (mBannerList != null) {
            mConvenientBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
                @Override
                public NetworkImageHolderView createHolder() {
                    return new NetworkImageHolderView();
                }
            }, mBannerList);
        }
        // The array gives the unselected dot first and the selected dot second, and the dots are
        // centred horizontally.
        mConvenientBanner.setPageIndicator(new int[]{R.drawable.point_normal, R.drawable.point_focused}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
    }


    private OnItemClickListener mOnItemClickListener;

    private void initImageLoader() {
        // A new builder replaces the old one on each init call; loading and failure both show the
        // default picture, and loaded images fade in.
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);
        builder.setFadeIn(true);
    }

    private ConvenientBanner mConvenientBanner;
    ImageOptions.Builder builder;

    /**
     * Inner, non-static class, so it reads mActivity and builder from the enclosing BannerUtils.
     */
    public class NetworkImageHolderView implements Holder<IndexModel.CnxhBean> {
        private NewsColumn iv;

        @Override
        public View createView(Context context) {
            // Inflated with the activity's inflater and no parent, so the root of
            // news_clumn_layout must be a NewsColumn or this cast throws.
            iv = (NewsColumn) LayoutInflater.from(mActivity).inflate(R.layout.news_clumn_layout, null);
            return iv;
        }

        /**
         * 设置数据对象
         */
        @Override
        public void UpdateUI(Context context, final int position, IndexModel.CnxhBean data) {
            iv.setItem(data);
            // setItem has just stored the bean's image_url as the tag, so this joins the upload
            // base with that path; a null image_url makes getTag() null and toString() throws.
            final String url = "http://api.mallhost.example/upload/" + iv.getTag().toString();

            x.image().loadDrawable(url,
                    builder.build(), new Callback.CommonCallback<Drawable>() {
                        @Override
                        public void onSuccess(Drawable result) {
                            // Only success changes the view; on error or cancel the column keeps
                            // whatever background it had.
                            iv.setBackground(result);
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                        }

                        @Override
                        public void onCancelled(Callback.CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
        }
    }
}
