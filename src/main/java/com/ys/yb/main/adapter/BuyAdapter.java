/*
 * Lists the goods of one shop in a cart and lets the user change each item's quantity and
 * selection through server calls. setData supplies the shared CartData, an index that picks one
 * shop entry from its list, and a Handler; every row reads its CartGoods from that entry. The
 * quantity buttons and the selection toggle post to cart endpoints through NetWorkHttp and show a
 * loading dialog until the reply. On status "1" they change the local model and send the updated
 * CartData to the Handler; any other status shows the server's msg as a toast.
 */
package com.ys.yb.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.main.model.CartData;
import com.ys.yb.main.model.CartGoods;
import com.ys.yb.main.model.CartItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyAdapter extends BaseAdapter {

  private CartData mCartData;
  private LayoutInflater mLayoutInflater;
  /**
   * Picks which shop entry of mCartData.getList() this adapter shows. Every lookup goes through
   * it, so it must be a valid position in that list.
   */
  private int index = 0;
  private Handler mHandler;
  private Context mContext;

  public BuyAdapter(Context mContext) {
    this.mLayoutInflater = LayoutInflater.from(mContext);
    this.mContext = mContext;
  }

  /**
   * Returns the goods list of the shop chosen by index. setData must have been called first, since
   * mCartData is not null-checked here.
   */
  public ArrayList<CartGoods> getList() {
    return mCartData.getList().get(index).getCart_list();
  }

  public void setData(CartData mCartData, Handler mHandler, int index) {
    this.mHandler = mHandler;
    this.mCartData = mCartData;
    this.index = index;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    // Null CartData counts as zero rows; otherwise the count is the size of the chosen shop's
    // goods list.
    return mCartData == null ? 0 : mCartData.getList().get(index).getCart_list().size();
  }

  @Override
  public CartGoods getItem(int position) {
    return mCartData.getList().get(index).getCart_list().get(position);

  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A recycled row is reused only if it carries a holder tag; otherwise the layout is inflated
    // and its child views are cached in a new holder.
    if (convertView != null && convertView.getTag() != null) {
      viewHolder = (ViewHolder) convertView.getTag();
    } else {
      convertView = mLayoutInflater.inflate(R.layout.item_buy_list, null);
      viewHolder = new ViewHolder();
      viewHolder.status = (LinearLayout) convertView.findViewById(R.id.status);
      viewHolder.status_iv = (ImageView) convertView.findViewById(R.id.status_iv);
      viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
      viewHolder.name = (TextView) convertView.findViewById(R.id.name);
      viewHolder.des = (TextView) convertView.findViewById(R.id.des);
      viewHolder.price = (TextView) convertView.findViewById(R.id.price);
      viewHolder.reduce_count = (TextView) convertView.findViewById(R.id.reduce_count);
      viewHolder.count = (TextView) convertView.findViewById(R.id.count);
      viewHolder.add_count = (TextView) convertView.findViewById(R.id.add_count);
      viewHolder.content_ll = (LinearLayout) convertView.findViewById(R.id.content_ll);
      convertView.setTag(viewHolder);
    }
    new GlideUtil(mContext).loadUrlImage(mCartData.getList().get(index).getCart_list().get(position).getGoods().getOriginal_img(), viewHolder.img);
    viewHolder.name.setText(mCartData.getList().get(index).getCart_list().get(position).getGoods_name());
    viewHolder.price.setText(mCartData.getList().get(index).getCart_list().get(position).getGoods_price());
    viewHolder.count.setText(mCartData.getList().get(index).getCart_list().get(position).getGoods_num());
    // An empty or null spec name hides the text with INVISIBLE, which keeps the view's space in
    // the row layout.
    if (TextUtils.isEmpty(mCartData.getList().get(index).getCart_list().get(position).getSpec_key_name())) {
      viewHolder.des.setVisibility(View.INVISIBLE);
    } else {
      viewHolder.des.setVisibility(View.VISIBLE);
      viewHolder.des.setText(mCartData.getList().get(index).getCart_list().get(position).getSpec_key_name());
    }
    // A selected value of "0" shows the unchecked icon; any other value shows the checked one.
    if (mCartData.getList().get(index).getCart_list().get(position).getSelected().equals("0")) {
      viewHolder.status_iv.setImageResource(R.mipmap.pay_nochecked);
    } else {
      viewHolder.status_iv.setImageResource(R.mipmap.pay_checked);
    }
    viewHolder.content_ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

      }
    });
    // The count TextView is stored as the tag, so the click handler reads the quantity currently
    // on screen rather than the model's value.
    viewHolder.reduce_count.setTag(viewHolder.count);
    viewHolder.reduce_count.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TextView textView = (TextView) view.getTag();
        int i = Integer.valueOf(textView.getText().toString());
        // This button never asks for less than 1: with a count of 1 the click does nothing, and
        // with 3 it requests 2.
        if (i > 1) {
          int mount = i - 1;
          changeGoodsNum(mCartData.getList().get(index).getCart_list().get(position).getId(), mount + "", position);
        }
      }
    });
    viewHolder.add_count.setTag(viewHolder.count);
    viewHolder.add_count.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        TextView textView = (TextView) view.getTag();
        int i = Integer.valueOf(textView.getText().toString());
        // No upper bound is applied here. A count of 5 requests 6, and only a status "1" reply
        // stores it.
        int mount = i + 1;
        changeGoodsNum(mCartData.getList().get(index).getCart_list().get(position).getId(), mount + "", position);
      }
    });
    // Sends the opposite of the current flag: "0" asks for "1", and anything else asks for "0".
    viewHolder.status.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (mCartData.getList().get(index).getCart_list().get(position).getSelected().equals("0")) {
          changeselect(mCartData.getList().get(index).getCart_list().get(position).getId(), "1", position);
        } else {
          changeselect(mCartData.getList().get(index).getCart_list().get(position).getId(), "0", position);
        }
      }
    });
    return convertView;
  }


  /**
   * Recomputes the shop's check-all flag after a selection change by counting goods whose selected
   * is "1". setShopCheckType gets true only when that count equals the list size: 2 of 3 gives
   * false, 3 of 3 gives true, and an empty list gives true since 0 equals 0.
   */
  private void changeData() {
    int sum = 0;
    for (int m = 0; m < mCartData.getList().get(index).getCart_list().size(); m++) {
      if (mCartData.getList().get(index).getCart_list().get(m).getSelected().equals("1")) {
        sum = sum + 1;
      }
    }
    if (sum == mCartData.getList().get(index).getCart_list().size()) {
      mCartData.getList().get(index).setShopCheckType(true);
    } else {
      mCartData.getList().get(index).setShopCheckType(false);
    }
    // Sends two messages, both with what left at 0: an empty one, then one carrying the whole
    // CartData in obj for the receiver to redraw from.
    mHandler.sendEmptyMessage(0);
    Message message = new Message();
    message.obj = mCartData;
    mHandler.sendMessage(message);
  }

  private void changeGoodsNum(String cart_id, String goods_num, final int position) {
    // The dialog is dismissed in both onSuccess and onError, so each request closes the dialog it
    // opened.
    LoadingDialog.showProgressDialog(mContext);
    Map<String, String> map = new HashMap<>();
    map.put("id", cart_id);
    Log.e("cart_id", cart_id);
    Log.e("goods_num", goods_num);
    map.put("goods_num", goods_num);
    NetWorkHttp.getPostReqest(mLayoutInflater.getContext(), "AppCart/changeNum", map).execute(new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        LoadingDialog.dismissProgressDialog();
        String result = response.body();
        Log.e("改变购物车商品数量", result);
        JSONObject obj;
        try {
          obj = new JSONObject(result);

          if (obj != null) {
            // 状态码 1为成功
            try {

              // Only status "1" stores the new count in the model before notifying the Handler.
              // Otherwise the model and the displayed count stay as they were, and the server's
              // msg is shown.
              if (obj.getString("status").equals("1")) {
                mCartData.getList().get(index).getCart_list().get(position).setGoods_num(goods_num);
                mHandler.sendEmptyMessage(0);
                Message message = new Message();
                message.obj = mCartData;
                mHandler.sendMessage(message);
              } else {
                Toast.makeText(mLayoutInflater.getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
              }

            } catch (Exception e) {
              // A reply missing status or msg lands here and shows the generic data-error toast.
              Toast.makeText(mLayoutInflater.getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(mLayoutInflater.getContext(), R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
          }

        } catch (JSONException e) {
          // Bodies that are not valid JSON are only logged; the dialog was already dismissed
          // above.
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        LoadingDialog.dismissProgressDialog();
      }
    });

  }

  /**
   * Posts the new selected value for one cart row. On success it flips the local flag and calls
   * changeData, which refreshes the shop's check-all state and notifies the Handler.
   */
  private void changeselect(String cart_id, String selected, final int position) {
    LoadingDialog.showProgressDialog(mContext);
    Map<String, String> map = new HashMap<>();
    map.put("id", cart_id);
    map.put("selected", selected);
    NetWorkHttp.getPostReqest(mLayoutInflater.getContext(), "AppCart/changesele", map).execute(new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        LoadingDialog.dismissProgressDialog();
        String result = response.body();
        Log.e("修改状态", result);
        JSONObject obj;
        try {
          obj = new JSONObject(result);

          if (obj != null) {
            // 状态码 1为成功
            try {

              if (obj.getString("status").equals("1")) {
                // The local flag is inverted rather than set from the sent value. Both agree
                // because the request was built as the inverse of this same flag.
                if (mCartData.getList().get(index).getCart_list().get(position).getSelected().equals("0")) {
                  mCartData.getList().get(index).getCart_list().get(position).setSelected("1");
                } else {
                  mCartData.getList().get(index).getCart_list().get(position).setSelected("0");
                }
                changeData();
              } else {
                Toast.makeText(mLayoutInflater.getContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
              }

            } catch (Exception e) {
              Toast.makeText(mLayoutInflater.getContext(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(mLayoutInflater.getContext(), R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
          }

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Response<String> response) {
        super.onError(response);
        LoadingDialog.dismissProgressDialog();
      }
    });

  }


  /**
   * Caches the child views of item_buy_list, so findViewById runs only when a row is inflated.
   */
  static class ViewHolder {
    LinearLayout status;
    ImageView status_iv;
    ImageView img;
    TextView name;
    TextView des;
    TextView price;
    TextView reduce_count;
    TextView count;
    TextView add_count;
    LinearLayout content_ll;
  }
}
