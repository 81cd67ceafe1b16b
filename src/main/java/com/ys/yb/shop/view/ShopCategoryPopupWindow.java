/*
 * Shows a full-screen drop-down of shop categories laid out three per row. The category list is
 * read once from SPUtil's cached JSON when the window is built. Tapping a category dismisses the
 * window, records it as the current selection, redraws the rows so it is highlighted, and passes
 * it to the PopupWindowRefreshUI callback. Showing and dismissing are reported to the same
 * callback. The selection lasts between showings until clear() resets it.
 */
package com.ys.yb.shop.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.model.PopupWindowRefreshUI;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.shop.model.ShopCategory;
import com.ys.yb.shop.model.ShopCategoryModel;

import java.util.ArrayList;

public class ShopCategoryPopupWindow extends PopupWindow implements View.OnClickListener {
    private BaseActivity mActivity;
    private LinearLayout conentView;
    private LayoutInflater mLayoutInflater;
    /**
     * Categories in display order; item i lands in row i / 3, slot i % 3.
     */
    private ArrayList<ShopCategory> list = new ArrayList<ShopCategory>();
    private PopupWindowRefreshUI refresh;
    /**
     * Selected category, or null when nothing is chosen. It is matched against list items by
     * getId().equals, so an item with the same id is highlighted even if it is a different object.
     */
    private ShopCategory current;

    @SuppressLint("InflateParams")
    public ShopCategoryPopupWindow(Activity context, PopupWindowRefreshUI refreshUI) {
        // The context must be a BaseActivity, since it is cast without a check.
        mActivity = (BaseActivity) context;
        mLayoutInflater = LayoutInflater.from(mActivity);
        this.refresh = refreshUI;

        LinearLayout view = (LinearLayout) mLayoutInflater.inflate(R.layout.popupwindow_shop_category,
                null);
        // Rows go into this inner layout, not the inflated root, so refreshUI can clear and
        // rebuild them without touching the rest of the window.
        conentView = (LinearLayout) view.findViewById(R.id.content_layout);

        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Every dismissal reaches onDismissView, whether it comes from a category tap, a second
        // showPopupWindow call or the platform.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (ShopCategoryPopupWindow.this.refresh != null)
                    ShopCategoryPopupWindow.this.refresh.onDismissView();
            }
        });
        // Categories are loaded only here, so later changes to the cached JSON are not picked up
        // by this window.
        refreshData();
    }

    /**
     * Parses the cached category JSON into ShopCategoryModel and replaces list with its data
     * before drawing the rows.
     */
    private void refreshData() {
        Gson gson = new Gson();
        ShopCategoryModel mShopCategoryModel = gson.fromJson(
                SPUtil.getString(SPUtil.ShopCategory), ShopCategoryModel.class);
        list = mShopCategoryModel.getData();
        refreshUI();
    }

    // 显示弹出框
    public void showPopupWindow(View parent) {
        // Acts as a toggle: calling it while the window is already visible dismisses it instead.
        if (!this.isShowing()) {
            this.setFocusable(true);
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent, 0, 5);
            if (this.refresh != null)
                this.refresh.onShowView();
        } else {
            this.dismiss();
        }
    }

    // 每行显示三个分类
    private void refreshUI() {
        this.conentView.removeAllViews();
        int size = list.size();
        // line is the row count rounded down, so the loop makes one extra pass for a partial last
        // row. For 4 items line is 1: pass 0 draws items 0 to 2 and pass 1 draws item 3 alone.
        int line = size / 3;
        for (int i = 0; i <= line; i++) {
            // Skips the extra pass when size is a multiple of 3. With 3 items, pass 1 starts at
            // index 3 and is skipped; with 0 items, pass 0 is skipped and no rows appear.
            if (i * 3 >= size) {
                continue;
            }

            View view = LayoutInflater.from(mActivity).inflate(
                    R.layout.item_choose_product_type, this.conentView, false);
            TextView one = (TextView) view.findViewById(R.id.one);
            one.setVisibility(View.VISIBLE);
            ShopCategory oneItem = list.get(i * 3);
            one.setText(oneItem.getCategory_name());
            one.setTag(oneItem);
            one.setOnClickListener(this);
            // The current selection gets the highlighted colour and background. Every other slot
            // gets the unselected style, so a redraw also clears the old highlight.
            if (current != null && current.getId().equals(oneItem.getId())) {
                one.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_2));
                one.setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
            } else {
                one.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_4));
                one.setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
            }
            // Slots two and three are filled only when items exist for them; otherwise they stay
            // as the row layout inflates them.
            if (i * 3 + 1 < size) {
                TextView two = (TextView) view.findViewById(R.id.two);
                two.setVisibility(View.VISIBLE);
                ShopCategory twoItem = list.get(i * 3 + 1);
                two.setText(twoItem.getCategory_name());
                two.setTag(twoItem);
                two.setOnClickListener(this);
                if (current != null && current.getId().equals(twoItem.getId())) {
                    two.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_2));
                    two.setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
                } else {
                    two.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_4));
                    two.setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
                }
                if (i * 3 + 2 < size) {
                    TextView three = (TextView) view.findViewById(R.id.three);
                    three.setVisibility(View.VISIBLE);
                    ShopCategory threeItem = list.get(i * 3 + 2);
                    three.setText(threeItem.getCategory_name());
                    three.setTag(threeItem);
                    three.setOnClickListener(this);
                    if (current != null && current.getId().equals(threeItem.getId())) {
                        three.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_2));
                        three.setBackgroundResource(R.drawable.bg_item_choose_product_type_choosed);
                    } else {
                        three.setTextColor(mActivity.getResources().getColor(R.color.system_text_color_4));
                        three.setBackgroundResource(R.drawable.bg_item_choose_product_type_unchoosed);
                    }
                }
            }
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            this.conentView.addView(view, ll);
        }
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means onDismissView fires before refreshViewUI receives the new
        // selection.
        this.dismiss();
        current = (ShopCategory) view.getTag();
        // Redraws now so the highlight is correct the next time the window is shown.
        refreshUI();
        if (this.refresh != null)
            this.refresh.refreshViewUI(current);
    }

    /**
     * Drops the selection and redraws, without dismissing the window or notifying the callback.
     */
    public void clear() {
        this.current = null;
        refreshUI();
    }

}
