/*
 * Extends the order cart row with an id, a string "selected" mark and a boolean check state.
 */
package com.ys.yb.main.model;

import com.ys.yb.order.model.OrderCartListItem;

/**
 * One cart row; selected is "1" when it is checked for checkout.
 */
public class CartGoods extends OrderCartListItem {

    private String id;
    /**
     * Kept as a string and changed through setSelected.
     */
    private String selected;
    /**
     * Boolean check state stored alongside selected; it is written only through setGoodsCheckType.
     */
    private boolean goodsCheckType;

    public String getId() {
        return id;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setGoodsCheckType(boolean goodsCheckType) {
        this.goodsCheckType = goodsCheckType;
    }
}
