package com.ys.yb.common.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ys.yb.R;

public class GlideUtil {
	private Context mContext;
	public static final String ANDROID_RESOURCE = "android.resource://";
	public static final String FOREWARD_SLASH = "/";

	public interface GlideImageLoading{
		public void loadingSuccess();
	}

	public void setLoading(GlideImageLoading loading) {
		this.loading = loading;
	}

	/**
	 * May be null, and then nothing is reported. The request listener reads this field when Glide
	 * calls back, not when the load starts, so a later setLoading changes the target of a load
	 * already running.
	 */
	private GlideImageLoading loading;

	public GlideUtil(Context context) {
		mContext = context;
	}

	/**
	 * 把resource id转换成Uri路径
	 *
	 * @param resourceId
	 * @return
	 */
	public Uri resourceIdToUri(int resourceId) {
		return Uri.parse(ANDROID_RESOURCE + mContext.getPackageName() + FOREWARD_SLASH
				+ resourceId);
	}

	/**
	 * 显示网络图片
	 *
	 * @param url
	 * @param view
	 */
	public void loadUrlImage(String url, ImageView view) {
		// Only this URL variant applies centerCrop.
		Glide.with(mContext).load(url).centerCrop()
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade().dontAnimate().into(view);
	}

	/**
	 * 显示网络图片
	 *
	 * @param url
	 * @param view
	 */
	public void loadUrlImageStore(String url, ImageView view) {
		Glide.with(mContext)
				.load(url)
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.into(view);
	}

	/**
	 * 显示网络图片
	 *
	 * @param url
	 * @param view
	 */
	public void loadUrlImageStoreLonding(String url, ImageView view) {
		Glide.with(mContext)
				.load(url)
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.listener(new RequestListener<String, GlideDrawable>() {
					// loadingSuccess is called on failure as well as on success, so it marks the
					// end of the load rather than its outcome. Returning false in both callbacks
					// leaves Glide to put the error or loaded image into the view itself.
					@Override
					public boolean onException(Exception arg0, String arg1,
											   Target<GlideDrawable> arg2, boolean arg3) {
						if(loading != null){
							loading.loadingSuccess();
						}
						return false;
					}

					@Override
					public boolean onResourceReady(GlideDrawable arg0, String arg1,
												   Target<GlideDrawable> arg2, boolean arg3, boolean arg4) {
						if(loading != null){
							loading.loadingSuccess();
						}
						return false;
					}
				})
				.into(view);
	}

	/**
	 * 显示网络图片
	 *
	 * @param url
	 * @param view
	 */
	public void startloadUrlImage(String url, ImageView view) {
		Glide.with(mContext)
				.load(url)
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.into(view);
	}

	/**
	 * 显示本地资源目录下的图片
	 *
	 * @param resId
	 * @param view
	 */
	public void loadResImage(int resId, ImageView view) {
		Glide.with(mContext)
				.load(resourceIdToUri(resId))
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.into(view);
	}

	/**
	 * 显示本地图片
	 *
	 * @param path
	 * @param view
	 */
	public void loadLocalImage(String path, ImageView view) {
		Glide.with(mContext)
				.load("file://" + path)
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.into(view);
	}

	/**
	 * 显示网络圆形图片
	 *
	 * @param url
	 * @param view
	 */
	public void loadCircleImage(String url, ImageView view) {
		// GlideCircleTransform is applied to the loaded image; the other loading options match
		// loadUrlImageStore.
		Glide.with(mContext)
				.load(url)
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.transform(new GlideCircleTransform(mContext))
				.into(view);
	}

	/**
	 * 显示本地资源目录下的圆形图片
	 *
	 * @param resId
	 * @param view
	 */
	public void loadCircleResImage(int resId, ImageView view) {
		Glide.with(mContext)
				.load(resourceIdToUri(resId))
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.transform(new GlideCircleTransform(mContext))
				.into(view);
	}

	/**
	 * 显示本地圆形图片
	 *
	 * @param path
	 * @param view
	 */
	public void loadCircleLocalImage(String path, ImageView view) {
		Glide.with(mContext)
				.load("file://" + path)
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.transform(new GlideCircleTransform(mContext))
				.into(view);
	}

	/**
	 * 显示网络圆角图片
	 *
	 * @param url
	 * @param view
	 */
	public void loadRoundImage(String url, ImageView view) {
		Glide.with(mContext)
				.load(url)
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.transform(new GlideRoundTransform(mContext))
				.into(view);
	}

	/**
	 * 显示本地资源目录下的圆角图片
	 *
	 * @param resId
	 * @param view
	 */
	public void loadRoundResImage(int resId, ImageView view) {
		Glide.with(mContext)
				.load(resourceIdToUri(resId))
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.transform(new GlideRoundTransform(mContext))
				.into(view);
	}

	/**
	 * 显示本地圆角图片
	 *
	 * @param path
	 * @param view
	 */
	public void loadRoundLocalImage(String path, ImageView view) {
		Glide.with(mContext)
				.load("file://" + path)
				.placeholder(R.mipmap.default_picture)
				.error(R.mipmap.default_picture)
				.crossFade()
				.transform(new GlideRoundTransform(mContext))
				.into(view);
	}
}
