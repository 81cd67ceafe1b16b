/*
 * Binds a list of delivery addresses into rows and lets each row delete itself, open the edit
 * screen or become the default address. getView draws rows from the adapter's own list, and the
 * delete, edit and status handlers capture that row's Address and position when it is bound.
 * Delete posts the address id and, when the status is "1", drops that position from the list
 * locally. Set-default posts the same id and on success asks the host AddressManagerActivity to
 * reload through initData rather than changing the list itself.
 */
package com.ys.yb.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.user.activity.AddAndEditAddressActivity;
import com.ys.yb.user.activity.AddressManagerActivity;
import com.ys.yb.user.model.Address;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddresManagerAdapter extends BaseAdapter {

    /**
     * Backing rows: starts empty, is grown only by addList and is shrunk by a successful delete.
     */
    private ArrayList<Address> data = new ArrayList<Address>();
    private LayoutInflater mLayoutInflater;
    /**
     * Held as the concrete activity so the adapter can call startActivityForResult and initData on
     * it; the constructor cast throws ClassCastException for any other Context.
     */
    private AddressManagerActivity mContext;

    /**
     * True shows the action area with status, edit and delete. False hides rl and binds no click
     * handlers, giving a read-only list.
     */
    private boolean isShow = true;

    public AddresManagerAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        this.mContext = (AddressManagerActivity) mContext;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }


    /**
     * Appends without calling notifyDataSetChanged, so the caller must notify after adding for the
     * list to redraw.
     */
    public void addList(ArrayList<Address> list) {
        data.addAll(list);

    }

    /**
     * Returns the live backing list, not a copy, so callers see deletions made by this adapter.
     */
    public ArrayList<Address> getList() {
        return data;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Address getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; stable ids are not used.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view without a tag is inflated fresh, so the holder cast below only runs on
        // views this method created.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater.inflate(R.layout.item_address_manager, null);
            viewHolder = new ViewHolder();
            viewHolder.user_info = (TextView) convertView.findViewById(R.id.user_info);
            viewHolder.address_info = (TextView) convertView.findViewById(R.id.address_info);
            viewHolder.status = (TextView) convertView.findViewById(R.id.status);
            viewHolder.delete = (TextView) convertView.findViewById(R.id.delete);
            viewHolder.edit = (TextView) convertView.findViewById(R.id.edit);
            viewHolder.vv = convertView.findViewById(R.id.vv);
            viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Address address = getItem(position);
        // The user line joins consignee and mobile with four spaces. The address line joins
        // province, city, region and street the same way.
        viewHolder.user_info.setText(address.getConsignee() + "    " + address.getMobile());
        viewHolder.address_info.setText(address.getProvince_show() + "    " + address.getCity_show() + "    " + address.getRegion_show() + "    " + address.getAddress());
        if (isShow) {
            // An is_default of "0" shows the unchecked icon, and any other value, null included,
            // shows the checked one. setBounds is needed because setCompoundDrawables draws a
            // drawable at its own bounds, and a drawable with no bounds has zero size.
            if ("0".equals(address.getIs_default())) {
                Drawable img = parent.getResources().getDrawable(R.mipmap.address_pay_nochecked);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                viewHolder.status.setCompoundDrawables(img, null, null, null);
            } else {
                Drawable img = parent.getResources().getDrawable(R.mipmap.address_pay_checked);
                img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                viewHolder.status.setCompoundDrawables(img, null, null, null);
            }

            // Listeners are set again on every bind, so a recycled row acts on the address it now
            // shows and not the one it was first inflated for.
            viewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAddress(address, position);
                }
            });
            viewHolder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The address travels as the "data" extra, and the host activity receives the
                    // result under request code 222.
                    Intent intent = new Intent(mContext, AddAndEditAddressActivity.class);
                    intent.putExtra("data", address);
                    mContext.startActivityForResult(intent, 222);

                }
            });
            viewHolder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-default address sends a request; tapping the current default does
                    // nothing.
                    if ("0".equals(address.getIs_default())) {
                        setDefaultAddress(address);
                    }

                }
            });
        } else {
            viewHolder.rl.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in the view tag so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        TextView user_info, address_info, status, edit, delete;
        View vv;
        RelativeLayout rl;
    }


    // 删除地址。。。
    private void deleteAddress(final Address address, final int position) {
        // The request body is a single "id" field holding the address id.
        Map<String, String> map = new HashMap<>();
        map.put("id", address.getAddress_id());
        // A JSON body with status "1" removes the row at the position captured at bind time and
        // redraws. Any other status shows the server's msg. A missing status or msg key shows the
        // data-error toast. A body that is not JSON only prints a stack trace and shows nothing.
        NetWorkHttp.getPostReqest(mContext, "AppUser/del_address", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj != null) {
                        try {
                            if (obj.getString("status").equals("1")) {
                                data.remove(position);
                                notifyDataSetChanged();
                                WinToast.toast(mContext, "地址删除成功");
                            } else {
                                Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 设置默认地址。。。
    private void setDefaultAddress(final Address address) {
        // Same id-only body as the delete request, sent to the set-default endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("id", address.getAddress_id());
        NetWorkHttp.getPostReqest(mContext, "AppUser/set_default", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                // Logs the raw response body at error level before parsing.
                Log.e("默认地址设置", str);
                try {
                    JSONObject obj = new JSONObject(str);
                    if (obj != null) {
                        try {
                            // On success the adapter leaves its own list as is and calls the
                            // host's initData, so the new default flags appear only through
                            // whatever that call loads. Failures follow the same three toast paths
                            // as delete.
                            if (obj.getString("status").equals("1")) {
                                mContext.initData();
                                WinToast.toast(mContext, "默认地址设置成功");
                            } else {
                                Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
