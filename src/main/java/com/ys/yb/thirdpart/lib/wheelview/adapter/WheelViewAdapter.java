package com.ys.yb.thirdpart.lib.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 */
public interface WheelViewAdapter {
    /**
     * 根据索引获取View
     * @param index the item index
     * @param convertView the view to reuse, if any
     * @param parent the parent view
     * @return the item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取列表大小
     * @return the items count
     */
    int getItemsCount();

    /**
     * 注册一个数据更新监听器
     * @param observer the observer to register
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销一个数据更新监听器
     * @param observer the observer to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * 获取空白单元格
     * @param convertView the view to reuse, if any
     * @param parent the parent view
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);
}
