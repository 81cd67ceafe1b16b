/*
 * Extends LinearLayout for one side of a category screen. Each constructor stores the context and
 * calls init, which adds no children, so the view shows nothing of its own. All three constructors
 * follow the same steps, so inflating it from XML or building it in code gives the same result.
 */
package com.ys.yb.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.main.adapter.TypeRightAdapter;

public class ClassifyRightView extends LinearLayout {

    /**
     * Kept so methods other than the constructors can inflate layouts and build adapters.
     */
    private Context mcontext;

    public ClassifyRightView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public ClassifyRightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public ClassifyRightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    private void init(Context context) {
    }

    private void initRightClass() {
        TypeRightAdapter mTypeRightAdapter = new TypeRightAdapter(mcontext);
        //加载item 布局
        View item = LayoutInflater.from(mcontext).inflate(R.layout.classify_right_view_item_layout, null);

        RecyclerView mRecyclerView = (RecyclerView) item.findViewById(R.id.recyclerview);
        TextView view = (TextView) item.findViewById(R.id.tv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mcontext, 3));
        mRecyclerView.setAdapter(mTypeRightAdapter);
    }


    private void setData() {
    }
}
