/*
 * Shows shops as rows, each with a thumbnail, a name, a consumption count and a star rating.
 * setData swaps in a new list and redraws the rows. ViewHolder finds the four views once per
 * inflated row, and onBindViewHolder fills them from the TopShopModel at that position. The
 * thumbnail path is joined to a fixed host string ending in a slash before loading, and a null
 * path skips the load. An optional click listener receives the row view and its position.
 */
package com.ys.yb.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.view.RatingBar;
import com.ys.yb.main.model.TopShopModel;

import java.util.List;

public class LikeShopsAdapter extends RecyclerView.Adapter<LikeShopsAdapter.ViewHolder>
{

	/**
	 * Null until setData runs, and getItemCount then reports zero rows.
	 */
	private List<TopShopModel> mData=null;
	private OnItemClickLitener mOnItemClickLitener;
	private Context mContext;
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public LikeShopsAdapter(Context context)
	{
		mContext = context;
	}

	public void setData(List<TopShopModel> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_shops_layout,parent,false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position)
	{
		// When the thumbnail path is null, nothing is loaded or cleared, so the ImageView keeps
		// whatever it last displayed.
		if(mData.get(position).getImage_url_thumb()!=null)
		new GlideUtil(mContext).loadUrlImage("http://www.shop.example/"+mData.get(position).getImage_url_thumb(),holder.iv_goods);
		holder.goods_name.setText(mData.get(position).getShop_name());
		// The consumption amount gets a fixed suffix, so a value of 25 is displayed as "25"
		// followed by that suffix.
		holder.goods_nums.setText(mData.get(position).getConsume_amount()+"人消费");
		// The star string is parsed as a decimal integer, so "4" gives four stars. The value must
		// be a numeric string for the parse to succeed.
		holder.rb.setStar(Integer.valueOf(mData.get(position).getStar()));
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
		TextView goods_name;
		TextView goods_nums;
		RatingBar rb;

		public ViewHolder(final View itemView)
		{
			super(itemView);
			goods_name=(TextView)itemView.findViewById(R.id.goods_name_id);
			goods_nums=(TextView)itemView.findViewById(R.id.goods_nums_id);
			iv_goods=(ImageView)itemView.findViewById(R.id.iv_goods_id);
			rb=(RatingBar)itemView.findViewById(R.id.rb);
		}
	}
	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}
}
