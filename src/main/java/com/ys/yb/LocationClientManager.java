/*
 * Wraps one Baidu LocationClient for the whole app. The constructor applies the options in
 * initLocation. BaseApplication registers the listener and then starts the client. Each fix goes
 * through the listener into parseLocationData, which caches longitude, latitude, city code and
 * city as strings for the getters. unRegisterBaiduLocationListener ends this cycle.
 */
package com.ys.yb;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 管理百度定位客户端
 */

public class LocationClientManager {
    /**
     * Lazily created singleton. The constructor is public, so other instances with their own
     * clients can still be built.
     */
    private static LocationClientManager mLocationClientManager=null;
    private String longitude="";
    private String latitude="";
    /**
     * Placeholder text that getCity returns until a fix reports a non-empty city.
     */
    private String city="没有定位";
    private String cityCode="";
    private Application mApplication=null;
    public LocationClient mLocationClient=null;
    private BDLocation mBdLocation;

    public LocationClientManager(Application app) {
        mApplication=app;
        this.mLocationClient=new LocationClient(mApplication);
        initLocation();
    }

    /**
     * Not synchronized. Only the Application passed on the first call is used; later arguments are
     * ignored.
     */
    public static LocationClientManager getInstance(Application mApplication){
        if(mLocationClientManager==null){
            mLocationClientManager=new LocationClientManager(mApplication);
        }
        return mLocationClientManager;
    }

    /**
     * 注册BaiduLocationListener
     */
    public void registerBaiduLocationListener(){
        mLocationClient.registerLocationListener(listener);
    }

    /**
     * 反注册BaiduLocationListener
     */
    public void unRegisterBaiduLocationListener(){
        if(mLocationClient!=null){
            mLocationClient.unRegisterLocationListener(listener);
            mLocationClient=null;
        }
    }

    /**
     * 初始化LocationClient
     */
    private void initLocation(){
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //百度经纬度坐标系
        option.setCoorType("bd09ll");
        // Requests a periodic fix every 10000 ms, that is every 10 seconds, rather than a single
        // fix.
        int span=10000;
        option.setScanSpan(span);
        //详细地址信息
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        option.setLocationNotify(true);
        //可选，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        option.setIgnoreKillProcess(false);
        option.setIsNeedLocationDescribe(false);

        /** 可选，返回的定位结果里是否包含POI列表
         * false -- 不包含 , true -- 包含
         */
        option.setIsNeedLocationPoiList(false);
        // 关闭模拟GPS功能
        // false -- 关闭 , true -- 开启
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    /**
     * 启动百度定位
     */
    public void starBaiduLocation(){
        mLocationClient.start();
    }
    /**
     * listener 百度的监听
     */
    private BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null callback leaves the previous fix and the cached strings unchanged.
            if (bdLocation != null) {
                mBdLocation=bdLocation;
                parseLocationData();
            }
        }
    };

    /**
     * Coordinates become strings through String.valueOf, so 116.404 becomes "116.404". The city is
     * replaced only when the new value is non-empty, so the last known city survives a fix without
     * one.
     */
    private void parseLocationData() {
        longitude=String.valueOf(mBdLocation.getLongitude());
        latitude=String.valueOf(mBdLocation.getLatitude());
        cityCode=mBdLocation.getCityCode();
        if(!TextUtils.isEmpty(mBdLocation.getCity())) {
            city = mBdLocation.getCity();
        }
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Returns null until the first non-null fix arrives. BaiduMapActivity checks this before
     * building its map.
     */
    public BDLocation getmBdLocation() {
        return mBdLocation;
    }
}
