/*
 * Shows a list of AFirstListItemModel rows in a RecyclerView through AssignListAdapter and lets
 * the user pick one before pressing submit. A row tap marks only that row by its flag and records
 * its position in index; submit then hands that row's id to the registered SubmitClickLitener. The
 * list given to setData is shared with the adapter, and its items' flags are changed in place.
 */
package com.ys.yb.marketingactivities.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.marketingactivities.activity.adapter.AssignListAdapter;
import com.ys.yb.marketingactivities.activity.model.AFirstListItemModel;

import java.util.List;

public class AssignListDialog extends Dialog {
    private List<AFirstListItemModel> mList;
    private RecyclerView mRecyclerView;
    private TextView submit_tv;
    private AssignListAdapter mAssignListAdapter;
    /**
     * -1 means nothing selected yet.
     */
    private int index = -1;
    /**
     * Must be set before a row can be submitted, since the submit handler calls it without a null
     * check.
     */
    private SubmitClickLitener mSubmitClickLitener;

    public void setmSubmitClickLitener(SubmitClickLitener mSubmitClickLitener) {
        this.mSubmitClickLitener = mSubmitClickLitener;
    }

    public AssignListDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AssignListDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    protected AssignListDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }
    /**
     * Called from each constructor; the layout is inflated with no parent and becomes the dialog
     * content only at the end, after the list and button are wired.
     */
    private void initView(Context context){
        View v = LayoutInflater.from(context).inflate(R.layout.first_list_dialog_layout, null);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        submit_tv = (TextView) v.findViewById(R.id.submit_tv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAssignListAdapter = new AssignListAdapter(context);
        mRecyclerView.setAdapter(mAssignListAdapter);
        mAssignListAdapter.setOnItemClickLitener(new AssignListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // only the clicked item stays selected
                for (int i = 0; i < mList.size(); i++) {
                    if (i==position){
                        mList.get(i).setFlag(true);
                    }else {
                        mList.get(i).setFlag(false);
                    }
                }
                // For example, tapping the third of four rows leaves flags false, false, true,
                // false and index at 2.
                index = position;
                // Passing the list again makes the adapter redraw the changed flags.
                mAssignListAdapter.setData(mList);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting does nothing while index is -1, that is before any row is tapped
                // since the last setData.
                if (index!=-1){
                    mSubmitClickLitener.submitClick(mList.get(index).getId());
                }
            }
        });
        setContentView(v);
        // Color 0 is fully transparent, so the window shows no background of its own behind the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setData(List<AFirstListItemModel> list){
        mList = list;
        // A new list starts with no selection so an old position is never applied to it; the
        // items' own flags are left as passed in.
        index = -1;
        mAssignListAdapter.setData(mList);

    }
    public interface SubmitClickLitener{
        void submitClick(String id);
    }
}
