/*
 * Shows banner ads in a RecyclerView, one image per row. The caller builds the adapter with a
 * Context, then hands it a list through setData, which replaces the list and redraws every row. A
 * click listener can be registered before rows are bound. Each bind appends the ad's ad_code to a
 * fixed host string and loads the result through GlideUtil, or clears the image when ad_code is
 * null.
 */
package com.ys.yb.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.main.model.AdModel;

import java.util.List;

public class IndexBannerViewAdapter extends RecyclerView.Adapter<IndexBannerViewAdapter.ViewHolder>
{

	/**
	 * Stays null until setData is called, and getItemCount reports zero until then, so no row is
	 * bound before data arrives.
	 */
	private List<AdModel> mData=null;
	private OnItemClickLitener mOnItemClickLitener;
	private Context mContext;
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public IndexBannerViewAdapter(Context context)
	{
		mContext = context;
	}

	public void setData(List<AdModel> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.index_banner_view_item_layout,parent,false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder,final  int position)
	{
		holder.iv_goods.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Clearing the image matters because a recycled row would otherwise keep showing the
		// picture of the ad it held before.
		if(mData.get(position).getAd_code()!=null)
		new GlideUtil(mContext).loadUrlImage("http://www.shop.example"+mData.get(position).getAd_code(),holder.iv_goods);
		else
		Glide.clear(holder.iv_goods);
		// The listener is checked at bind time, so a listener registered later reaches only rows
		// bound after that.
		if (mOnItemClickLitener != null)
		{
			holder.itemView.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					mOnItemClickLitener.onItemClick(holder.itemView, position);
				}
			});
		}
	}

	@Override
	public int getItemCount()
	{
		return mData != null ? mData.size() : 0;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder
	{
		ImageView iv_goods;
		public ViewHolder(final View itemView)
		{
			super(itemView);
			iv_goods=(ImageView)itemView.findViewById(R.id.iv_goods_id);
		}
	}

	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}
}
