/*
 * Lists city names in a RecyclerView. setData swaps in a new list and refreshes every row.
 * getItemCount returns 0 while the list is null. Each bound row sets its name and installs a click
 * listener that reports the row's position to the registered listener, which is checked at click
 * time.
 */
package com.ys.yb.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.main.model.CityModel;

import java.util.List;

/**
 * City list of the nearby page's city popup; a tap reports the row's position.
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.ViewHolder> {

    /**
     * Null until setData is called; getItemCount turns that into an empty list.
     */
    private List<CityModel> mData = null;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Context used to inflate the rows.
     */
    private Context mContext;

    public CityListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Can be set before or after rows are bound, because each click reads the field when it
     * happens.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setData(List<CityModel> data) {
        // The caller's list is stored as given, so later changes to it appear on the next bind;
        // call setData again to refresh.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies its layout params and leaves
        // attaching to RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_city_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.name.setText(mData.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // Reports the position captured at bind time; the caller looks up the city in
                    // its own list.
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
