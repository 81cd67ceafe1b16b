/*
 * Shows a full-screen popup with three linked wheels for picking a province, a city and an area,
 * all read from a local SQLite region table. Provinces are the rows whose stepcode is four
 * characters long, and cities and areas are the rows whose parentstepcode equals the chosen
 * parent's stepcode. The constructor loads provinces, then the cities of the selected province,
 * then the areas of the selected city, and sets each wheel to the matching row. Scrolling an upper
 * wheel reloads the lists below it and resets them to their first row. The three selected Regions
 * live in shared fields, and the confirm button passes them to the PopupWindowRefreshUI callback.
 */
package com.ys.yb.common.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.model.PopupWindowRefreshUI;
import com.ys.yb.common.model.Region;
import com.ys.yb.common.utils.SQLdm;
import com.ys.yb.thirdpart.lib.wheelview.OnWheelChangedListener;
import com.ys.yb.thirdpart.lib.wheelview.OnWheelScrollListener;
import com.ys.yb.thirdpart.lib.wheelview.WheelView;
import com.ys.yb.thirdpart.lib.wheelview.adapter.AbstractWheelTextAdapter1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * PopupWindow
 * 地址选择
 *
 */

public class AddressChoosePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private TextView btnSure, btnCancel;

    /**
     * Current selection, seeded from the constructor's regions argument. A null entry is filled in
     * from the first row of its list while the wheels are built, and these fields are what confirm
     * reports.
     */
    private Region strProvince;
    private Region strCity;
    private Region strArea;

    /**
     * Caches keyed by a parent's stepcode, each holding a copy of that parent's child list, so a
     * parent is queried at most once per popup.
     */
    private Map<String, ArrayList<Region>> mCitisDatasMap = new HashMap<String, ArrayList<Region>>();
    private Map<String, ArrayList<Region>> mAreaDatasMap = new HashMap<String, ArrayList<Region>>();

    private PopupWindowRefreshUI refresh;
    /**
     * These lists are shared with the wheel adapters. initCitys and initAreas clear and refill
     * arrCitys and arrAreas in place, so every adapter built on them sees the new contents.
     */
    private ArrayList<Region> arrProvinces = new ArrayList<Region>();
    private ArrayList<Region> arrCitys = new ArrayList<Region>();
    private ArrayList<Region> arrAreas = new ArrayList<Region>();

    /**
     * Passed to each adapter as the sizes for the selected row and the other rows. setTextviewSize
     * uses the literal values 16 and 14 sp instead.
     */
    private int maxsize = 16;
    private int minsize = 14;
    private SQLdm dbHelper;// 数据库操作

    private WheelView wvProvince;
    private WheelView wvCitys;
    private WheelView wvArea;

    private AddressTextAdapter provinceAdapter;
    private AddressTextAdapter cityAdapter;
    private AddressTextAdapter areaAdapter;

    private LinearLayout top_layout;

    // 初始化地址信息
    public AddressChoosePopupWindow(Context context, Region[] regions, PopupWindowRefreshUI refreshUI) {
        // When regions is not null it must hold at least three entries, in province, city, area
        // order. Any entry may itself be null.
        super(context);
        this.context = context;
        if (regions != null) {
            this.strProvince = regions[0];
            this.strCity = regions[1];
            this.strArea = regions[2];
        }
        View view = View.inflate(context, R.layout.popupwindow_address_choose, null);
        refresh = refreshUI;
        wvProvince = (WheelView) view.findViewById(R.id.wv_address_province);
        wvCitys = (WheelView) view.findViewById(R.id.wv_address_city);
        wvArea = (WheelView) view.findViewById(R.id.wv_address_area);
        btnSure = (TextView) view.findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) view.findViewById(R.id.btn_myinfo_cancel);
        top_layout = (LinearLayout) view.findViewById(R.id.top_layout);
        this.setContentView(view);
        // The popup matches the parent in both directions and is focusable, so it covers the
        // window and takes input. The ColorDrawable is drawn behind the inflated layout.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // A tap on top_layout closes the popup the same way cancel does; see onClick.
        top_layout.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);


        // The lists must be built top-down. initProvinces creates dbHelper and fills arrProvinces,
        // which initCitys falls back on when strProvince is null; initAreas likewise falls back on
        // arrCitys.
        initProvinces();// 初始化省份信息
        // The selected province's index is used both as the adapter's highlighted row and as the
        // wheel position. It is 0 when no province was given.
        provinceAdapter = new AddressTextAdapter(context, arrProvinces, getProvinceItem(strProvince), maxsize, minsize);
        wvProvince.setVisibleItems(5);
        wvProvince.setViewAdapter(provinceAdapter);
        wvProvince.setCurrentItem(getProvinceItem(strProvince));

        // If strProvince is null, this call also sets it to the first province.
        initCitys(strProvince);
        cityAdapter = new AddressTextAdapter(context, arrCitys, getCityItem(strCity), maxsize, minsize);
        wvCitys.setVisibleItems(5);
        wvCitys.setViewAdapter(cityAdapter);
        wvCitys.setCurrentItem(getCityItem(strCity));
        // If strCity is null, this call sets it to the first city of the current province, which
        // requires arrCitys to be non-empty.
        initAreas(strCity);
        areaAdapter = new AddressTextAdapter(context, arrAreas, getAreaItem(strArea), maxsize, minsize);
        wvArea.setVisibleItems(5);
        wvArea.setViewAdapter(areaAdapter);
        wvArea.setCurrentItem(getAreaItem(strArea));
        // Only the area needs an explicit default here, because initCitys and initAreas already
        // fill in a null province and city.
        if (strArea == null && arrAreas.size() > 0) {
            strArea = arrAreas.get(0);
        }
        // 设置监听
        wvProvince.addChangingListener(new OnWheelChangedListener() {
            // A province change cascades. The city list is reloaded and reset to row 0, then the
            // area list is reloaded for that first city and reset to row 0. If a level has no
            // rows, the selection fields for that level and below keep their earlier values.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 取到省 更换市地区
                strProvince = provinceAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strProvince.getStepname(), provinceAdapter);
                initCitys(strProvince);
                if (arrCitys.size() > 0) {
                    strCity = arrCitys.get(0);
                    // A new adapter is built so that its highlighted row starts at 0 for the new
                    // list.
                    cityAdapter = new AddressTextAdapter(context, arrCitys, 0, maxsize, minsize);
                    wvCitys.setVisibleItems(5);
                    wvCitys.setViewAdapter(cityAdapter);
                    wvCitys.setCurrentItem(0);
                    setTextviewSize(strCity.getStepname(), cityAdapter);
                    initAreas(strCity);
                    if (arrAreas.size() > 0) {
                        strArea = arrAreas.get(0);
                        areaAdapter = new AddressTextAdapter(context, arrAreas, 0, maxsize, minsize);
                        wvArea.setVisibleItems(5);
                        wvArea.setViewAdapter(areaAdapter);
                        wvArea.setCurrentItem(0);
                        setTextviewSize(strArea.getStepname(), areaAdapter);
                    }
                }
            }
        });
        wvProvince.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When scrolling stops, the selection is read again from the wheel's current row
                // and the text sizes are reapplied.
                strProvince = provinceAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strProvince.getStepname(), provinceAdapter);
            }
        });
        wvCitys.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A city change rebuilds only the area wheel and resets it to the first area. If
                // the city has no areas, strArea keeps its earlier value.
                strCity = cityAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strCity.getStepname(), cityAdapter);
                // 根据城市 得到区县
                initAreas(strCity);
                if (arrAreas.size() > 0) {
                    strArea = arrAreas.get(0);
                    areaAdapter = new AddressTextAdapter(context, arrAreas, 0, maxsize, minsize);
                    wvArea.setVisibleItems(5);
                    wvArea.setViewAdapter(areaAdapter);
                    wvArea.setCurrentItem(0);
                    setTextviewSize(strArea.getStepname(), areaAdapter);
                }
            }
        });
        wvCitys.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                strCity = cityAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strCity.getStepname(), cityAdapter);
            }
        });
        wvArea.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Area is the last level, so a change here only updates strArea and its
                // highlighting.
                strArea = areaAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strArea.getStepname(), areaAdapter);
            }
        });
        wvArea.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                strArea = areaAdapter.getItem(wheel.getCurrentItem());
                setTextviewSize(strArea.getStepname(), areaAdapter);
            }
        });
    }

    /**
     * Works as a toggle. If the popup is hidden it is shown at the top-left of the parent's
     * window; otherwise it is dismissed.
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            this.setFocusable(true);// 设置焦点
            this.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * 设置字体大小
     *
     * @param curriteItemText
     * @param adapter
     */
    public void setTextviewSize(String curriteItemText, AddressTextAdapter adapter) {
        // Highlights by text, not by index. Each view the adapter returns whose text equals
        // curriteItemText gets 16 sp and every other view gets 14 sp, so rows with the same name
        // are enlarged together.
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            } else {
                textvew.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only confirm reports the selection; cancel and top_layout close the popup without
        // calling refresh. strArea can be null when the chosen city has no areas.
        if (v == btnSure) {
            refresh.refreshViewUI(strProvince, strCity, strArea);
            dismiss();
        } else if (v == btnCancel) {
            dismiss();
        } else if (v == top_layout) {
            dismiss();
        }
    }

    /**
     * Wheel adapter over a Region list, drawn with item_address_choose. Each row shows its
     * stepname in tempValue, and the list is kept by reference.
     */
    private class AddressTextAdapter extends
            AbstractWheelTextAdapter1 {

        ArrayList<Region> list;

        protected AddressTextAdapter(Context context, ArrayList<Region> list, int currentItem,
                                     int maxsize, int minsize) {
            super(context, R.layout.item_address_choose, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return list.size();
        }

        public Region getItem(int index) {
            return list.get(index);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Appending an empty string turns a null stepname into the text "null" instead of
            // passing null on.
            return list.get(index).getStepname() + "";
        }
    }

    // 初始化省份信息
    public void initProvinces() {
        // Creates dbHelper, which initCitys and initAreas reuse, so this method must run first. It
        // appends rows to arrProvinces in query order without clearing the list.
        dbHelper = new SQLdm();
        Region region = new Region();
        SQLiteDatabase db = dbHelper.openDatabase(context);
        Cursor cursor = db.rawQuery("select * from region where length(stepcode)=4 ", null);
        while (cursor.moveToNext()) {
            region = new Region();
            region.setId(cursor.getString(cursor.getColumnIndex("id")));
            region.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
            region.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
            region.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
            region.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
            arrProvinces.add(region);
        }
        cursor.close();
    }

    /**
     * Clears arrCitys, then fills it from the cache or from rows whose parentstepcode equals the
     * province's stepcode. With a null province it uses the first province and stores that in
     * strProvince, which requires arrProvinces to be non-empty.
     */
    public void initCitys(Region province) {
        arrCitys.clear();
        Region region = new Region();
        if (province == null) {
            // 没有值就用默认的
            region = arrProvinces.get(0);
            strProvince = region;
            province = region;
        }
        if (mCitisDatasMap.get(province.getStepcode()) != null) {
            arrCitys.addAll(mCitisDatasMap.get(province.getStepcode()));
        } else {
            SQLiteDatabase db = dbHelper.openDatabase(context);
            Cursor cursor = db.rawQuery("select * from region where parentstepcode=?", new String[]{province.getStepcode()});
            while (cursor.moveToNext()) {
                region = new Region();
                region.setId(cursor.getString(cursor.getColumnIndex("id")));
                region.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
                region.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
                region.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
                region.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
                arrCitys.add(region);
            }
            cursor.close();
            // A copy is cached because arrCitys is cleared on the next call. A province with no
            // cities caches an empty list, which is not null, so later calls also skip the query.
            mCitisDatasMap.put(province.getStepcode(), new ArrayList<Region>(arrCitys));
        }
    }

    /**
     * Same steps as initCitys one level down. A null city falls back to arrCitys.get(0), which is
     * stored in strCity, and the areas are cached under the city's stepcode.
     */
    public void initAreas(Region city) {
        arrAreas.clear();
        Region region = new Region();
        if (city == null) {
            region = arrCitys.get(0);
            strCity = region;
            city = region;
        }
        if (mAreaDatasMap.get(city.getStepcode()) != null) {
            arrAreas.addAll(mAreaDatasMap.get(city.getStepcode()));
        } else {
            SQLiteDatabase db = dbHelper.openDatabase(context);
            Cursor cursor = db.rawQuery("select * from region where parentstepcode=?", new String[]{city.getStepcode()});
            while (cursor.moveToNext()) {
                region = new Region();
                region.setId(cursor.getString(cursor.getColumnIndex("id")));
                region.setStepcode(cursor.getString(cursor.getColumnIndex("stepcode")));
                region.setStepname(cursor.getString(cursor.getColumnIndex("stepname")));
                region.setParentstepcode(cursor.getString(cursor.getColumnIndex("parentstepcode")));
                region.setPaixu(cursor.getString(cursor.getColumnIndex("paixu")));
                arrAreas.add(region);
            }
            cursor.close();
            mAreaDatasMap.put(city.getStepcode(), new ArrayList<Region>(arrAreas));
        }
    }

    /**
     * Replaces only the non-null arguments and does not touch any list or wheel. It changes what
     * confirm reports, not what the wheels show.
     */
    public void setAddress(Region province, Region city, Region area) {
        if (province != null) {
            strProvince = province;
        }
        if (city != null) {
            strCity = city;
        }
        if (area != null) {
            strArea = area;
        }
    }


    /**
     * Linear search by stepcode in which provinceIndex always equals the loop position. A match in
     * the third row returns 2, and a null province returns 0.
     */
    public int getProvinceItem(Region province) {
        int provinceIndex = 0;
        if (null != province) {
            int size = arrProvinces.size();
            for (int i = 0; i < size; i++) {
                if (province.getStepcode().equals(arrProvinces.get(i).getStepcode())) {
                    return provinceIndex;
                } else {
                    provinceIndex++;
                }
            }
        }
        return provinceIndex;
    }


    /**
     * The same search over arrCitys. A null city, or one not in the list, gives 0, so the wheel
     * falls back to the first city.
     */
    public int getCityItem(Region city) {
        int cityIndex = 0;
        if (null != city) {
            boolean nocity = true;
            int size = arrCitys.size();
            for (int i = 0; i < size; i++) {
                if (city.getStepcode().equals(arrCitys.get(i).getStepcode())) {
                    return cityIndex;
                } else {
                    cityIndex++;
                }
            }
            if (nocity) {// 未找到对应城市时默认第一项
                cityIndex = 0;
            }
        }
        return cityIndex;
    }


    /**
     * The same search over arrAreas. A null area, or one not found, gives 0.
     */
    public int getAreaItem(Region area) {
        int areaIdex = 0;
        if (null != area) {
            int size = arrAreas.size();
            boolean noarea = true;
            for (int i = 0; i < size; i++) {
                if (area.getStepcode().equals(arrAreas.get(i).getStepcode())) {
                    return areaIdex;
                } else {
                    areaIdex++;
                }
            }
            if (noarea) {
                areaIdex = 0;
            }
        }
        return areaIdex;


    }
}
