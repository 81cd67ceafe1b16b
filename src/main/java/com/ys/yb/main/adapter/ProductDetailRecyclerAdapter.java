/*
 * Shows a list of image URLs, one image per row, loaded through the xUtils image module. The
 * constructor configures a shared ImageOptions builder once: fit-center for the loaded image,
 * center-crop for the placeholder, the same default picture while loading and on failure, and
 * memory caching. setData replaces the URL list and redraws. Each bind builds options from that
 * builder and binds the URL at the position to the row's ImageView, and binding attaches no click
 * handler.
 */
package com.ys.yb.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ys.yb.BaseApplication;
import com.ys.yb.R;

import java.util.ArrayList;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProductDetailRecyclerAdapter extends RecyclerView.Adapter<ProductDetailRecyclerAdapter.ViewHolder>
{
	/**
	 * Starts as an empty list, so getItemCount is zero before setData is called. If setData later
	 * passes null, the count also reports zero.
	 */
	private ArrayList<String> mData = new ArrayList<>();
	private OnItemClickLitener mOnItemClickLitener;
	private Activity mContext;
	private ImageOptions.Builder builder = new ImageOptions.Builder();
	private BaseApplication application;
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public ProductDetailRecyclerAdapter(Activity context)
	{
		builder.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
				.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
				.setLoadingDrawableId(R.mipmap.default_picture)
				.setFailureDrawableId(R.mipmap.default_picture)
				.setUseMemCache(true);
		mContext = context;
		// The Activity's Application must be a BaseApplication, or this cast throws
		// ClassCastException.
		application = (BaseApplication) mContext.getApplication();
	}

	public void setData(ArrayList<String> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_image_layout,parent,false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position)
	{
		String item = mData.get(position);
		// The options come from the builder set up in the constructor, so every row shares the
		// same placeholder, failure image and cache settings.
		x.image().bind(holder.iv,item, builder.build());
	}

	@Override
	public int getItemCount()
	{
		return mData != null ? mData.size() : 0;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		ImageView iv ;
		public ViewHolder(final View itemView)
		{
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.iv);
		}
	}
	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}
}
