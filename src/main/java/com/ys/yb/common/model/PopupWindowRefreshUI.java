/*
 * Three callbacks for a view: refresh it with any number of arguments, show it, and hide it.
 */
package com.ys.yb.common.model;

public interface PopupWindowRefreshUI {


    //刷新UI
    void refreshViewUI(Object... params);
    //显示UI
    void onShowView();
    //隐藏UI
    void onDismissView();


}
