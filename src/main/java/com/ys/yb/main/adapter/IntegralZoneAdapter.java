/*
 * Shows goods as list rows, each with an image, a name and a price. setData replaces the whole
 * list and triggers a full redraw. onCreateViewHolder inflates one row layout, and ViewHolder
 * finds the row's views once so that binding can reuse them. onBindViewHolder fills those views
 * from the item at the given position. If a click listener is set before binding, it receives the
 * row view and its position.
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

public class IntegralZoneAdapter extends RecyclerView.Adapter<IntegralZoneAdapter.ViewHolder>
{

	/**
	 * Null until setData runs, and getItemCount treats null as an empty list.
	 */
	private List<IndexGoosItem> mData=null;
	private OnItemClickLitener mOnItemClickLitener;
	private Context mContext;
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public IntegralZoneAdapter(Context context)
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
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_integral_zone_list_layout,parent,false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder,final  int position)
	{
		new GlideUtil(mContext).loadUrlImage(mData.get(position).getOriginal_img(),holder.iv_goods);
		holder.goods_name.setText(mData.get(position).getGoods_name());
		// The shop price is shown with a fixed suffix appended, so a shop_price of 100 is
		// displayed as "100" followed by that suffix.
		holder.goods_price.setText(mData.get(position).getShop_price()+"积分");
		// The listener is read when the row is bound, so one registered after binding reaches only
		// rows bound later.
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
