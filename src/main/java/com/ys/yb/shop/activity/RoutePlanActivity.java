/*
 * Shows a Baidu map with a marker at the shop whose coordinates arrive as string extras, adds a
 * second marker at the position held by the app's location client when there is one, and centres
 * the map on the shop at zoom 16. thisActivityonCreate sets the layout and calls initView, which
 * finds the views, takes the map and then calls initData. The MapView is passed the activity's
 * resume, pause and destroy callbacks, as the Baidu map SDK expects.
 */
package com.ys.yb.shop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.ys.yb.BaseActivity;
import com.ys.yb.BaseApplication;
import com.ys.yb.R;

/**
 * In-app route map used when no map app is installed: the shop of the "Longitude" / "Latitud"
 * extras and, once located, the user's position.
 */
public class RoutePlanActivity extends BaseActivity {
    private ImageView back;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set first, because initView looks up the back button and the map view
        // in it.
        setContentView(R.layout.route_plan_activity_layout);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // initData runs from here so that the markers are added only after mBaiduMap has been
        // taken.
        initData();
    }

    @Override
    public void initData() {
        // ShopDetailActivity passes both as strings; LatLng takes latitude first.
        LatLng shop = new LatLng(Double.parseDouble(getIntent().getStringExtra("Latitud")),
                Double.parseDouble(getIntent().getStringExtra("Longitude")));
        // The shop marker is added first and stays even when the user's position is unknown.
        mBaiduMap.addOverlay(new MarkerOptions().position(shop).icon(BitmapDescriptorFactory.fromResource(R.mipmap.route_shop)));
        // Reads the position the location client already holds and starts no new fix; when it is
        // null, only the shop marker is drawn.
        BDLocation location = BaseApplication.getApplicationContex().getLocationClientManager().getmBdLocation();
        if (location != null) {
            LatLng me = new LatLng(location.getLatitude(), location.getLongitude());
            mBaiduMap.addOverlay(new MarkerOptions().position(me).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_tip)));
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        // Centred on the shop rather than on the user, whether or not the user marker was added.
        builder.target(shop).zoom(16.0f);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passed on so the map view resumes and pauses together with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void thisActivityonDestroy() {
        // Overlays are cleared while the map still exists, before the view is destroyed.
        mBaiduMap.clear();
        mMapView.onDestroy();
    }
}
