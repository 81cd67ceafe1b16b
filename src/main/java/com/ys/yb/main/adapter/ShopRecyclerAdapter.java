/*
 * Shows Shop records as rows, each with a thumbnail, a name, a star rating and a consumption
 * amount. setData replaces the list and redraws. ViewHolder looks up the row's views once per
 * inflated layout, and onBindViewHolder fills them from the Shop at the position. The star string
 * is parsed defensively, so bad input shows zero stars rather than stopping the bind. An optional
 * click listener receives the row view and position.
 */
package com.ys.yb.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.BaseApplication;
import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.view.RatingBar;
import com.ys.yb.shop.model.Shop;

import java.util.ArrayList;

public class ShopRecyclerAdapter extends RecyclerView.Adapter<ShopRecyclerAdapter.ViewHolder>
{
	/**
	 * Starts as an empty list, so getItemCount is zero before any data is set. A null list passed
	 * to setData also counts as zero.
	 */
	private ArrayList<Shop> mData = new ArrayList<>();
	private OnItemClickLitener mOnItemClickLitener;
	private Activity mContext;
	private BaseApplication application;
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
	{
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	public ShopRecyclerAdapter(Activity context)
	{
		mContext = context;
		// The Activity's Application must be a BaseApplication, or this cast throws
		// ClassCastException.
		application = (BaseApplication) mContext.getApplication();
	}

	public void setData(ArrayList<Shop> data)
	{
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_near_shop,parent,false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position)
	{
		final Shop item = mData.get(position);
		new GlideUtil(mContext).loadUrlImage("http://www.shop.example/"+mData.get(position).getImage_url_thumb(),holder.img);
		holder.name.setText(item.getShop_name());
		holder.rb.setClickable(false);
		// When the star string is null or empty, the row shows zero stars.
		if(!TextUtils.isEmpty(item.getStar())){
			// The star value stays 0 if parsing fails. For example, "3" shows three stars, while
			// "4.5" or "abc" throws NumberFormatException, which is caught and printed, and the
			// row shows zero stars.
			int star = 0;
			try {
				star = Integer.valueOf(item.getStar());
			}catch (NumberFormatException e){
				e.printStackTrace();
			}
			holder.rb.setStar(star);
		}else{
			// Setting zero explicitly matters because a recycled holder would otherwise keep the
			// rating of the shop it showed before.
			holder.rb.setStar(0);
		}
		holder.consume_amount.setText(item.getConsume_amount());
		// The listener is read when the row is bound, so rows bound before it is registered get no
		// click handler.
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
		TextView name;
		TextView consume_amount;
		TextView juli;
		ImageView img;
		RatingBar rb;

		public ViewHolder(final View itemView)
		{
			super(itemView);
			name = (TextView)itemView.findViewById(R.id.name);
			consume_amount = (TextView) itemView.findViewById(R.id.consume_amount);
			img = (ImageView) itemView.findViewById(R.id.img);
			rb = (RatingBar) itemView.findViewById(R.id.rb);
			juli = (TextView) itemView.findViewById(R.id.juli);
		}
	}
	public interface OnItemClickLitener
	{
		void onItemClick(View view, int position);
		void onItemLongClick(View view, int position);
	}
}
