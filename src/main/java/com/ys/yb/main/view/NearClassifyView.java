/*
 * Shows a grid of ten shop category tiles and opens the nearby shop list for the tapped category.
 * Each tap first checks the city reported by the application's location manager. When the city is
 * the 没有定位 value, only a toast is shown. Otherwise the tile's view id is mapped to a category id,
 * and the shop list screen starts with that id plus the current longitude and latitude.
 */
package com.ys.yb.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ys.yb.BaseApplication;
import com.ys.yb.R;
import com.ys.yb.shop.activity.ShopListActivity;

/*
    附近商家-分类
 */
public class NearClassifyView extends LinearLayout implements View.OnClickListener{

    /**
     * Context from the constructor, used to build intents, show toasts and start activities.
     */
    private Context mcontext;
    /**
     * Ten category tiles, each found in the inflated layout and given this view as its click
     * listener.
     */
    private LinearLayout shop_class_01,shop_class_02,shop_class_03,shop_class_04,shop_class_05,shop_class_06,
            shop_class_07,shop_class_08,shop_class_09,shop_class_10;
    /**
     * Cached application object whose location manager supplies the city check in onClick.
     */
    private BaseApplication application;
    public NearClassifyView(Context context) {
        super(context);
        mcontext = context;
        init(context);
    }

    public NearClassifyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        init(context);
    }

    public NearClassifyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;
        init(context);
    }

    private void init(Context context){
        // This cast needs an Activity context and an application of type BaseApplication; if
        // either does not match, it throws ClassCastException.
        application = (BaseApplication)((Activity)context).getApplication();
        // The layout is inflated after the application is fetched and before initView, which needs
        // the tile views to exist.
        inflate(context, R.layout.classify_view_layout,this);
        initView();
    }

    private void initView(){
        shop_class_01 = (LinearLayout)findViewById(R.id.shop_class_01);
        shop_class_02 = (LinearLayout)findViewById(R.id.shop_class_02);
        shop_class_03 = (LinearLayout)findViewById(R.id.shop_class_03);
        shop_class_04 = (LinearLayout)findViewById(R.id.shop_class_04);
        shop_class_05 = (LinearLayout)findViewById(R.id.shop_class_05);
        shop_class_06 = (LinearLayout)findViewById(R.id.shop_class_06);
        shop_class_07 = (LinearLayout)findViewById(R.id.shop_class_07);
        shop_class_08 = (LinearLayout)findViewById(R.id.shop_class_08);
        shop_class_09 = (LinearLayout)findViewById(R.id.shop_class_09);
        shop_class_10 = (LinearLayout)findViewById(R.id.shop_class_10);
        // All ten tiles share one listener, so onClick tells them apart by view id.
        shop_class_01.setOnClickListener(this);
        shop_class_02.setOnClickListener(this);
        shop_class_03.setOnClickListener(this);
        shop_class_04.setOnClickListener(this);
        shop_class_05.setOnClickListener(this);
        shop_class_06.setOnClickListener(this);
        shop_class_07.setOnClickListener(this);
        shop_class_08.setOnClickListener(this);
        shop_class_09.setOnClickListener(this);
        shop_class_10.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // When the city equals the fixed no-location text, no screen opens, whichever tile was
        // tapped.
        if (application.getLocationClientManager().getCity().equals("没有定位")){
            Toast.makeText(mcontext, "请打开位置权限刷新获取位置", Toast.LENGTH_SHORT).show();
        }else {
            // Category ids do not follow tile order: tile 02 sends "5" and tile 08 sends "2", so
            // each case has to be changed on its own.
            switch (v.getId()){
                case R.id.shop_class_01:
                    Intent intent01 = new Intent(mcontext, ShopListActivity.class);
                    intent01.putExtra("categoryNearId","1");
                    // Coordinates come through the static application accessor, not the cached
                    // application field, and are read at the moment of the tap.
                    intent01.putExtra("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
                    intent01.putExtra("latitude",BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
                    // Each case builds its own Intent and starts it from the stored context; the
                    // cases share nothing.
                    mcontext.startActivity(intent01);
                    break;
                case R.id.shop_class_02:
                    Intent intent02 = new Intent(mcontext, ShopListActivity.class);
                    intent02.putExtra("categoryNearId","5");
                    intent02.putExtra("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
                    intent02.putExtra("latitude",BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
                    mcontext.startActivity(intent02);
                    break;
                case R.id.shop_class_03:
                    Intent intent03 = new Intent(mcontext, ShopListActivity.class);
                    intent03.putExtra("categoryNearId","4");
                    intent03.putExtra("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
                    intent03.putExtra("latitude",BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
                    mcontext.startActivity(intent03);
                    break;
                case R.id.shop_class_04:
                    Intent intent04 = new Intent(mcontext, ShopListActivity.class);
                    intent04.putExtra("categoryNearId","8");
                    intent04.putExtra("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
                    intent04.putExtra("latitude",BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
                    mcontext.startActivity(intent04);
                    break;
                case R.id.shop_class_05:
                    Intent intent05 = new Intent(mcontext, ShopListActivity.class);
                    intent05.putExtra("categoryNearId","9");
                    intent05.putExtra("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
                    intent05.putExtra("latitude",BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
                    mcontext.startActivity(intent05);
                    break;
                case R.id.shop_class_06:
                    Intent intent06 = new Intent(mcontext, ShopListActivity.class);
                    intent06.putExtra("categoryNearId","10");
                    intent06.putExtra("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
                    intent06.putExtra("latitude",BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
                    mcontext.startActivity(intent06);
                    break;
                case R.id.shop_class_08:
                    Intent intent08 = new Intent(mcontext, ShopListActivity.class);
                    intent08.putExtra("categoryNearId","2");
                    intent08.putExtra("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
                    intent08.putExtra("latitude",BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
                    mcontext.startActivity(intent08);
                    break;
                // The switch has no default branch, so a tile id without a case here starts
                // nothing.
                case R.id.shop_class_10:
                    Intent intent10 = new Intent(mcontext, ShopListActivity.class);
                    intent10.putExtra("categoryNearId","7");
                    intent10.putExtra("longitude", BaseApplication.getApplicationContex().getLocationClientManager().getLongitude());
                    intent10.putExtra("latitude",BaseApplication.getApplicationContex().getLocationClientManager().getLatitude());
                    mcontext.startActivity(intent10);
                    break;
            }
        }
    }
}
