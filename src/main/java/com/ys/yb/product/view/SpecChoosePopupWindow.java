/*
 * A full-screen popup where the user picks one option per spec group and a quantity. setData
 * stores the spec groups, price entries and images, shows the name, the first price and the first
 * image, then builds one ProductSpecItemView per group inside ll. When a row's selection changes,
 * the chosen item_ids of all rows are joined into a key, looked up in the price list, and the
 * price and spec labels are refreshed; setIndex goes the other way, from a key to row selections.
 * The quantity is held in mun and changed by the jia and jian buttons or by setGoodsNum.
 */
package com.ys.yb.product.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.product.interf.ProductSpecLitener;
import com.ys.yb.product.model.FilterSpec;
import com.ys.yb.product.model.FilterSpecItem;
import com.ys.yb.product.model.GoodsImages;
import com.ys.yb.product.model.SpecGoodsPrice;

import java.util.ArrayList;

public class SpecChoosePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private ImageView commit, jian, jia, product_iv;
    private TextView product_name_tv, price_tv, space, num_tv, cancel;

    private LinearLayout ll;

    private LayoutInflater mLayoutInflater;

    private ArrayList<FilterSpec> mFilterSpecList;
    private ArrayList<GoodsImages> mGoodsImagesList;
    private ArrayList<SpecGoodsPrice> mSpecGoodsPriceList;
    private String mGoodsName;

    private SepcChooseListener mSepcChooseListener;
    private LinearLayout extra_layout;


    /**
     * Purchase quantity; the jian handler keeps it at 1 or more, while setGoodsNum accepts any
     * parsed integer.
     */
    private int mun = 1;

    public SpecChoosePopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public SpecChoosePopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public SpecChoosePopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }


    public void setmSepcChooseListener(SepcChooseListener mSepcChooseListener) {
        this.mSepcChooseListener = mSepcChooseListener;
    }


    private void initProperty(View view) {
        setContentView(view);
        //设置弹出窗体的宽
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的背景
        setBackgroundDrawable(new BitmapDrawable());
        //软键盘弹出时调整布局大小
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Inflated with a null parent, so the popup size comes from initProperty rather than the
     * layout root's params.
     */
    private void initView() {
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.popupwindow_goods_space_layout, null);
        initProperty(view);
        commit = (ImageView) view.findViewById(R.id.commit);
        jian = (ImageView) view.findViewById(R.id.jian);
        jia = (ImageView) view.findViewById(R.id.jia);
        product_name_tv = (TextView) view.findViewById(R.id.product_name_tv);
        price_tv = (TextView) view.findViewById(R.id.price_tv);
        space = (TextView) view.findViewById(R.id.space);
        num_tv = (TextView) view.findViewById(R.id.num_tv);
        cancel = (TextView) view.findViewById(R.id.cancel);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        product_iv = (ImageView) view.findViewById(R.id.product_iv);

        commit.setOnClickListener(this);
        jian.setOnClickListener(this);
        jia.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Acts as a toggle: a call while showing dismisses it. A y offset of minus the anchor's height
     * puts the popup's top at the anchor's top, not below it.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.setFocusable(true);
            if (parent != null) {
                this.showAsDropDown(parent, 0, -parent.getHeight());
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * SpecGoodsPriceList needs at least one entry and GoodsImagesList must be non-null, since both
     * are read without checks; the first price stays shown until a row selection changes.
     */
    public void setData(ArrayList<FilterSpec> FilterSpecList, ArrayList<SpecGoodsPrice>
            SpecGoodsPriceList, ArrayList<GoodsImages> GoodsImagesList, String goodsNane) {
        mFilterSpecList = FilterSpecList;
        mGoodsImagesList = GoodsImagesList;
        mSpecGoodsPriceList = SpecGoodsPriceList;
        mGoodsName = goodsNane;
        product_name_tv.setText("商品名称 ： " + mGoodsName);
        price_tv.setText("单价 ：" + mSpecGoodsPriceList.get(0).getPrice());
        if (mGoodsImagesList.size() > 0) {
            new GlideUtil(mContext).loadUrlImage(mGoodsImagesList.get(0).getImage_url(), product_iv);
        }

        if (mFilterSpecList != null && mFilterSpecList.size() > 0) {
            addSpecItemView();
        }

    }

    /**
     * 添加选择规格的线性布局
     */
    private void addSpecItemView() {
        // Clearing first keeps repeated setData calls from stacking rows; each row's index in ll
        // must equal its group's index in mFilterSpecList, which getPriceKey, getProductSpec and
        // setIndex rely on.
        ll.removeAllViews();
        for (int i = 0; i < mFilterSpecList.size(); i++) {
            ProductSpecItemView mProductSpecItemView = new ProductSpecItemView(mContext);
            mProductSpecItemView.setmProductSpecLitener(new ProductSpecLitener() {
                @Override
                public void OnChangeProductSpec(int index) {
                    // The index is ignored and everything is recomputed from all rows, since price
                    // and summary depend on every group's choice.
                    price_tv.setText("单价 ：" + getPrice());
                    space.setText("规格 ：" + getProductSpec());
                }
            });
            ll.addView(mProductSpecItemView);
            mProductSpecItemView.setData(mFilterSpecList.get(i));
        }
    }


    /**
     * Compares each entry's key to the current selection key, rebuilding that key on each pass;
     * the last match wins, and an empty string is returned if none matches.
     */
    public String getPrice() {
        String price = "";
        for (int i = 0; i < mSpecGoodsPriceList.size(); i++) {
            Log.e("单价", mSpecGoodsPriceList.get(i).getItem_id());
            if (mSpecGoodsPriceList.get(i).getKey().equals(getPriceKey())) {
                price = mSpecGoodsPriceList.get(i).getPrice();
            }
        }
        return price;
    }


    /**
     * 获取的价格的Key值
     *
     * @return
     */
    public String getPriceKey() {
        // Joins each row's selected item_id in row order with underscores; for example, rows
        // choosing 12, 7 and 3 give "12_7_3".
        StringBuffer itemId = new StringBuffer();
        for (int i = 0; i < mFilterSpecList.size(); i++) {
            ProductSpecItemView item = (ProductSpecItemView) ll.getChildAt(i);
            if (TextUtils.isEmpty(itemId.toString())) {
                itemId.append(item .getFilterSpecItem().getItem_id());
            } else {
                itemId.append("_" ).append( item.getFilterSpecItem().getItem_id());
            }
        }
        return itemId.toString();
    }

    /**
     * 获取选过的规格参数
     * @return
     */
    public String getProductSpec() {
        // Walks the rows in the same way as getPriceKey, but joins name:option pairs with
        // semicolons, e.g. "Color:Red;Size:L".
        StringBuffer specStr = new StringBuffer();
        for (int i = 0; i < mFilterSpecList.size(); i++) {
            ProductSpecItemView item = (ProductSpecItemView) ll.getChildAt(i);
            if (TextUtils.isEmpty(specStr.toString())) {
                specStr.append(mFilterSpecList.get(i).getName() + ":" + item.getFilterSpecItem().getItem());
            } else {
                specStr.append(";").append(mFilterSpecList.get(i).getName() + ":" + item.getFilterSpecItem().getItem());
            }
        }
        return specStr.toString();
    }


    public ArrayList<String> getListName(){
        return new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        // Cancel and commit only notify the listener; neither dismisses the popup itself.
        switch (v.getId()) {
            case R.id.cancel:
                if (mSepcChooseListener != null) {
                    mSepcChooseListener.onChangeSepc();
                }
                break;
            case R.id.commit:
                if (mSepcChooseListener != null) {
                    mSepcChooseListener.onChangeSepc();
                }
                break;
            case R.id.jia:
                if (mSepcChooseListener != null) {
                    mun++;
                    num_tv.setText("" + mun);
                }
                break;
            case R.id.jian:
                // The mun > 1 check stops the count from going below 1.
                if (mSepcChooseListener != null && mun > 1) {
                    mun--;
                    num_tv.setText("" + mun);
                }
                break;
        }
    }

    public interface SepcChooseListener {
        public void onChangeSepc();
    }


    /**
     * Takes a key in getPriceKey form: in row i it selects the option whose item_id equals segment
     * i, so "12_7" picks id 12 in the first row and id 7 in the second. A segment with no match
     * leaves that row unchanged, and the key may not have more segments than there are spec
     * groups.
     */
    public void setIndex(String indexStr) {
        String[] arr = indexStr.split("_");
        Log.e("属性", arr.toString());
        for (int i = 0; i < arr.length; i++) {
            for (int j = 0; j < mFilterSpecList.get(i).getItem().size(); j++) {
                if (arr[i].equals(mFilterSpecList.get(i).getItem().get(j).getItem_id())) {
                    ProductSpecItemView item = (ProductSpecItemView) ll.getChildAt(i);
                    item.setIndex(j);
                }
            }
        }

        // Matches the given string directly rather than rebuilding it from the rows, and leaves
        // the label unchanged when no key matches.
        for (int i = 0; i < mSpecGoodsPriceList.size(); i++) {
            if (mSpecGoodsPriceList.get(i).getKey().equals(indexStr)) {
                price_tv.setText("单价 ：" + mSpecGoodsPriceList.get(i).getPrice());
            }
        }

    }

    /**
     * 设置购买的数量
     *
     * @param str
     */
    public void setGoodsNum(String str) {
        // parseInt throws NumberFormatException on non-numeric text, leaving mun and the label
        // unchanged.
        mun = Integer.parseInt(str);
        num_tv.setText(str);
    }


    public String getGoodsNum() {
        return "" + mun;
    }


}
