/*
 * Gives a wheel item views inflated from itemResourceId, writes the subclass's getItemText into
 * each view's TextView, and sets its size in sp: maxsize for the index equal to currentIndex and
 * minsize for the others. Views are created only when no convertView is passed, and each new text
 * view is also added to the list that getTestViews returns. The data-set observer methods do
 * nothing.
 */
package com.ys.yb.thirdpart.lib.wheelview.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Base of the wheel's text adapters: item views from itemResourceId with their text in
 * itemTextResourceId (0: the item view is the TextView); the item at currentIndex gets maxsize sp,
 * the others minsize sp. getTestViews() lists the text views made so far.
 */
public abstract class AbstractWheelTextAdapter1 implements WheelViewAdapter {

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Nothing shown here changes it after the constructor, so moving the large text needs a
     * subclass to update it and rebind the views.
     */
    protected int currentIndex;
    protected int maxsize;
    protected int minsize;
    /**
     * Gains one entry for every inflated view and is never trimmed.
     */
    private ArrayList<View> textViews = new ArrayList<View>();

    protected AbstractWheelTextAdapter1(Context context, int itemResource, int itemTextResource, int currentIndex,
                                        int maxsize, int minsize) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public ArrayList<View> getTestViews() {
        return textViews;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }
        TextView textView = getTextView(convertView);
        textView.setText(getItemText(index));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, index == currentIndex ? maxsize : minsize);
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = newView(parent);
        }
        // Blank places keep whatever text size they last had; only their text is cleared.
        getTextView(convertView).setText("");
        return convertView;
    }

    private View newView(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        textViews.add(getTextView(view));
        return view;
    }

    private TextView getTextView(View view) {
        // With id 0 the inflated root is cast to TextView, so the layout's root must then be a
        // TextView.
        return (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
    }

    /** The lists behind these adapters announce no changes. */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
