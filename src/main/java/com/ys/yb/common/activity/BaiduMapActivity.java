/*
 * Map screen for choosing a point. When the shared LocationClientManager already holds a fix, it
 * places a marker there and zooms in. The marker follows the map centre while the user drags. When
 * a drag ends, the centre is stored and reverse-geocoded into an address. The confirm button
 * returns longitude, latitude and address to the caller with result code 111. The MapView is
 * driven through onResume, onPause and onDestroy.
 */
package com.ys.yb.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.ys.yb.BaseActivity;
import com.ys.yb.BaseApplication;
import com.ys.yb.R;

public class BaiduMapActivity extends BaseActivity{
    private TextView btn_commit;//确定
    //普通地图
    private BaiduMap mBaiduMap;
    private MapView mMapView = null;
    private BaseApplication application;
    private String longitude;
    private String latitude;
    private String address;//获取的地址描述
    private GeoCoder geoCoder;
    Marker marker;
    /**
     * Reads application, so it must run after thisActivityonCreate has assigned it.
     */
    @Override
    public void initView() {
        btn_commit=(TextView)findViewById(R.id.btn_commit);

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(false);
        // Without a fix, no marker, listener or GeoCoder is created. longitude and latitude then
        // stay null, and the confirm button does nothing.
        if(application.getLocationClientManager().getmBdLocation()!=null){
            geoCoder=GeoCoder.newInstance();
            //经度
            longitude=String.valueOf(application.getLocationClientManager().getmBdLocation().getLongitude());
            //纬度
            latitude=String.valueOf(application.getLocationClientManager().getmBdLocation().getLatitude());

            // LatLng takes latitude first, then longitude.
            LatLng ll =new LatLng(application.getLocationClientManager().getmBdLocation().getLatitude(),
                    application.getLocationClientManager().getmBdLocation().getLongitude());
            mBaiduMap.setMyLocationEnabled(false);
            MarkerOptions mMarkerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_tip));
            mMarkerOptions.position(ll);
            marker= (Marker) mBaiduMap.addOverlay(mMarkerOptions);
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom level 18.0 gives a close street-level view centred on the fix.
            builder .target(ll).zoom(18.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus) {

                }

                @Override
                public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

                }

                @Override
                public void onMapStatusChange(MapStatus mapStatus) {
                    // Keeps the marker on the moving centre, so the marker points at whatever lies
                    // under the middle of the screen.
                    marker.setPosition(mapStatus.target);
                }

                @Override
                public void onMapStatusChangeFinish(MapStatus mapStatus) {
                    // Stores the final centre and asks for its address. The address arrives later,
                    // in onGetReverseGeoCodeResult.
                    longitude=String.valueOf(mapStatus.target.longitude);
                    latitude=String.valueOf(mapStatus.target.latitude);
                    marker.setPosition(mapStatus.target);
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
                }
            });
        }

        // 尚未定位时没有GeoCoder
        if(geoCoder!=null){
            geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    // An empty geocoder address is stored as "未知".
                    if(TextUtils.isEmpty(reverseGeoCodeResult.getAddress())){
                        address="未知";
                    }else{
                        address=reverseGeoCodeResult.getAddress();
                    }
                }
            });
        }

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires both coordinates. The address may still be null if no reverse-geocode
                // result has arrived yet.
                if(!TextUtils.isEmpty(longitude)&&!TextUtils.isEmpty(latitude)){
                    Intent it=new Intent();
                    it.putExtra("longitude",longitude);
                    it.putExtra("latitude",latitude);
                    it.putExtra("address",address);
                    // Returns result code 111 with extras "longitude", "latitude" and "address".
                    // The caller must check for this code.
                    setResult(111,it);
                    finish();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void thisActivityonDestroy() {

    }
    /**
     * super.onDestroy runs first and calls the empty thisActivityonDestroy hook. Then map overlays
     * are cleared and the MapView is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mMapView.onDestroy();
    }

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_baidu_map);
        // Must come before initView, which reads the location manager through this field.
        application=(BaseApplication)getApplication();
        // Starts the application's public mLocationClient only when it is non-null.
        if(application.mLocationClient!=null){
            application.mLocationClient.start();
        }
        initView();
    }

    @Override
    public void onResume() {
        // The MapView exists only after initView, which thisActivityonCreate calls from onCreate,
        // so it is set before this runs.
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }
}
