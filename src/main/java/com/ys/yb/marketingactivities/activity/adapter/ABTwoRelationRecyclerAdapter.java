package com.ys.yb.marketingactivities.activity.adapter;

import android.content.Context;

/**
 * Relation list of the B zone page, in the rows of the A/B order list.
 */
public class ABTwoRelationRecyclerAdapter extends AFirstListAdapter {

    public ABTwoRelationRecyclerAdapter(Context context) {
        super(context);
    }
}
