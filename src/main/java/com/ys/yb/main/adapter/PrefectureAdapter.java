/*
 * Shows CartItemGoods entries as rows, each with an image, a name and a price prefixed by a
 * currency sign. setData replaces the list and redraws every row. The ViewHolder caches the views
 * found in the inflated row layout. onBindViewHolder loads original_img through GlideUtil and sets
 * the text fields from the item at the position. An optional click listener, read at bind time,
 * gets the row view and its position.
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
import com.ys.yb.main.model.CartItemGoods;

import java.util.List;

public class PrefectureAdapter extends RecyclerView.Adapter<PrefectureAdapter.ViewHolder>
{

	/**
	 * Null until setData runs, and getItemCount treats that as zero rows.
	 */
	private List<CartItemGoods> mData=null;
	private OnItemClickLitener mOnItemClickLitener;
	private Context mContext;
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public PrefectureAdapter(Context context)
	{
		mContext = context;
	}

	public void setData(List<CartItemGoods> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prefecture_list_layout,parent,false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder,final int position)
	{
		new GlideUtil(mContext).loadUrlImage(mData.get(position).getOriginal_img(),holder.iv_goods);
		holder.goods_name.setText(mData.get(position).getGoods_name());
		// The price string follows a currency sign, so a shop_price of "59.00" is displayed as
		// "¥59.00".
		holder.goods_price.setText("¥"+mData.get(position).getShop_price());
		// Rows bound before setOnItemClickLitener is called get no click handler until they are
		// bound again.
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
		TextView goods_price;
		TextView goods_nums;
		public ViewHolder(final View itemView)
		{
			super(itemView);
			goods_name=(TextView)itemView.findViewById(R.id.goods_name_id);
			goods_price=(TextView)itemView.findViewById(R.id.goods_price_id);
			iv_goods=(ImageView)itemView.findViewById(R.id.iv_goods_id);
		}
	}
	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}
}
