/*
 * Shows one row per shop entry of a CartData. Each row is a CartListItemView that gets the whole
 * CartData, the owner's Handler and its own position, so the view itself picks its entry. setData
 * replaces the data and the Handler together and redraws.
 */
package com.ys.yb.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ys.yb.R;
import com.ys.yb.main.model.CartData;
import com.ys.yb.main.model.CartItem;
import com.ys.yb.main.view.CartListItemView;

public class CartAdapter extends BaseAdapter {

  private CartData mCartData;
  private LayoutInflater mLayoutInflater;
  private Context mContext;
  private Handler handler;

  public CartAdapter(Context mContext) {
    this.mLayoutInflater = LayoutInflater.from(mContext);
    this.mContext = mContext;
  }

  public void setData(CartData mCartData, Handler handler) {
    this.handler = handler;
    this.mCartData = mCartData;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // Counts shop entries, not goods; null data means no rows.
    return mCartData == null ? 0 : mCartData.getList().size();
  }

  @Override
  public CartItem getItem(int position) {
    return mCartData.getList().get(position);

  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    if (convertView != null && convertView.getTag() != null) {
      viewHolder = (ViewHolder) convertView.getTag();
    } else {
      convertView = mLayoutInflater.inflate(R.layout.cart_item_layout, null);
      viewHolder = new ViewHolder();
      convertView.setTag(viewHolder);
    }
    // The child view is looked up on every call rather than kept from an earlier call. setData
    // runs on each bind, so a recycled row always shows the entry for its current position.
    viewHolder.mCartListItemView = (CartListItemView) convertView.findViewById(R.id.cartlistitemview);
    viewHolder.mCartListItemView.setData(mCartData, handler, position);
    return convertView;
  }


  static class ViewHolder {
    CartListItemView mCartListItemView;
  }
}
