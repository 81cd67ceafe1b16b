/*
 * Fills RecyclerView rows with goods items, each showing an image, a trimmed name and price text
 * with a fixed suffix. setData supplies the whole list and redraws every row. getItemCount reads
 * the list's size, or zero before any data arrives. Each bind loads original_img through GlideUtil
 * into the cached ImageView and wires an optional click listener that reports the row view and
 * position.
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
import com.ys.yb.main.model.IndexGoosItem;

import java.util.List;

public class LikeGoodsAdapter extends RecyclerView.Adapter<LikeGoodsAdapter.ViewHolder>
{

	private List<IndexGoosItem> mData=null;
	private OnItemClickLitener mOnItemClickLitener;
	private Context mContext;
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public LikeGoodsAdapter(Context context)
	{
		mContext = context;
	}

	public void setData(List<IndexGoosItem> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_like_goods_layout,parent,false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position)
	{
		new GlideUtil(mContext).loadUrlImage(mData.get(position).getOriginal_img(),holder.iv_goods);
		// trim drops leading and trailing whitespace, so " Tea " displays as "Tea". The name must
		// be non-null for this call.
		holder.goods_name.setText(mData.get(position).getGoods_name().trim());
		// A shop_price of 250 is displayed as "250" followed by the fixed suffix.
		holder.goods_price.setText(mData.get(position).getShop_price()+"积分");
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
		/**
		 * The three ids must exist in item_like_goods_layout. The lookup runs once per inflated
		 * row, and later binds reuse the cached views.
		 */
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
