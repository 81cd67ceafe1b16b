package com.ys.yb.marketingactivities.activity.adapter;

import android.content.Context;

/**
 * The user's own help-give goods, in the rows of the help-give list.
 */
public class MyHelpGiveListAdapter extends HelpGiveListAdapter {

    public MyHelpGiveListAdapter(Context context) {
        super(context);
    }
}
