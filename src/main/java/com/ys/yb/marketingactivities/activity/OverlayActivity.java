/*
 * Shows a Baidu map centred on coordinates passed in as string extras, and drops a red-packet
 * marker for each shop returned by AppApi/getRedShopList. The shop request fills shopList, and
 * parseData turns each shop's coordinates into latLngList in the same order. initData then adds
 * one marker per point, titled with its index. Tapping a marker turns that title back into an
 * index into shopList and posts the shop's id to AppUser/getRed, which on success opens a
 * RedPocketDialog. The activity's pause, resume and destroy calls are passed on to the map view.
 */
package com.ys.yb.marketingactivities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.marketingactivities.activity.view.RedPocketDialog;
import com.ys.yb.shop.model.Shop;
import com.ys.yb.user.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverlayActivity extends BaseActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;


    //弹框坐标类 4个点
    private Marker mMarkerA;
    private Marker mMarkerB;
    private Marker mMarkerC;
    private Marker mMarkerD;

    //弹框数组
    private ArrayList<LatLng> latLngList = new ArrayList<>();
    private ArrayList<Marker> markerList = new ArrayList<>();


    private InfoWindow mInfoWindow;
    private String LongitudeStr;
    private String LatitudeStr;
    /**
     * One icon is added per marker drawn, so thisActivityonDestroy can recycle each bitmap.
     */
    private List<BitmapDescriptor> bitmapDescriptorList = new ArrayList<>();//红包图标

    //商户列表
    private List<Shop> shopList = new ArrayList<>();
    private Gson gson = new Gson();

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.overlay_activity_layout);
        // Both extras must be numeric strings, because initView passes them to Double.parseDouble,
        // which throws on null or non-numeric text.
        LongitudeStr = getIntent().getStringExtra("LongitudeStr");
        LatitudeStr = getIntent().getStringExtra("LatitudeStr");
        initView();
    }

    @Override
    public void initView() {

        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        //设置地图缩放级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);

        // LatLng takes latitude first and longitude second.
        LatLng ll = new LatLng(Double.parseDouble(LatitudeStr),
                Double.parseDouble(LongitudeStr));
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(16.0f);
        // Moves the camera to the passed position, keeping the zoom of 16 set just above.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));


        // Markers appear only after this asynchronous request returns; until then the map shows no
        // markers.
        getRedShopList();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //通过点击Marker的标题获取
                getRed(shopList.get(Integer.parseInt(marker.getTitle())).getId());
                Log.e("被点击的坐标",marker.getPosition().latitude+"_"+marker.getPosition().longitude );

                Log.e("商户ID",shopList.get(Integer.parseInt(marker.getTitle())).getId());
                // Returning true marks the click as handled by this listener.
                return true;
            }
        });

    }

    @Override
    public void initData() {
        // Builds markers from whatever latLngList holds. It is called by parseData once the shop
        // list arrives, and again by resetOverlay.
        for (int i = 0; i < latLngList.size(); i++) {
            Log.e("加载红包", i + "");
            //构建Marker图标
            final BitmapDescriptor bd = BitmapDescriptorFactory
                    .fromResource(R.mipmap.hb);
            bitmapDescriptorList.add(bd);
            //在地图上添加Marker，并显示
            MarkerOptions ooA = new MarkerOptions().position(latLngList.get(i)).icon(bd)
                    .zIndex(9).draggable(true);
            // 掉下动画
            ooA.animateType(MarkerOptions.MarkerAnimateType.drop);

            // addOverlay returns an Overlay, which is cast to Marker because MarkerOptions were
            // passed.
            Marker  mMarker = (Marker) mBaiduMap.addOverlay(ooA);
            // Stores the list index as the title so the click listener can find the shop again.
            mMarker.setTitle(i+"");
            markerList.add(mMarker);
        }
    }

    public void clearOverlay(View view) {
        // Removes all overlays from the map; latLngList, markerList and shopList keep their
        // contents.
        mBaiduMap.clear();
    }

    public void resetOverlay(View view) {
        // Passing null works because clearOverlay never reads its View. initData then redraws one
        // marker per stored point, with the same index titles.
        clearOverlay(null);
        initData();
    }

    @Override
    protected void onPause() {
        // Passing pause and resume on to the MapView keeps its lifecycle in step with the
        // activity's.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    public void thisActivityonDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        //回收 bitmap 资源
        for (int i = 0; i < bitmapDescriptorList.size(); i++) {
            bitmapDescriptorList.get(i).recycle();
        }
    }

    /**
     * 获取红包商户列表
     */
    private void getRedShopList() {
        Map<String, String> map = new HashMap<>();
        map.put("longitude", LongitudeStr);
        Log.e("地图红包longitude", LongitudeStr);
        Log.e("地图红包latitude", LatitudeStr);
        map.put("latitude", LatitudeStr);
        //post请求
        NetWorkHttp.getPostReqest(this, "AppApi/getRedShopList", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("商户红包列表", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Status "1" carries the shops under data.shop, and "-100" opens the login
                    // screen. Any other status changes nothing.
                    if (obj.getString("status").equals("1")) {
                        JSONArray arr = obj.getJSONObject("data").getJSONArray("shop");
                        for (int i = 0; i < arr.length(); i++) {
                            Shop shop = gson.fromJson(arr.getJSONObject(i).toString(), Shop.class);
                            // Shops are appended in reply order, and parseData below builds points
                            // in that same order, so the indices line up.
                            shopList.add(shop);
                        }
                        // Runs only for status "1"; parseData fills latLngList and then draws the
                        // markers.
                        parseData(shopList);
                    } else if (obj.getString("status").equals("-100")) {
                        //跳转到登入界面
                        Intent intent = new Intent(OverlayActivity.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("商户红包列表", response.body() + response.code());
                Toast.makeText(OverlayActivity.this, "获取红包失败，请退出重新获取", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 抢红包
     */
    private void getRed(String shopId) {
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        //post请求
        NetWorkHttp.getPostReqest(this, "AppUser/getRed", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("抢商户红包", response.body());
                try {
                    JSONObject obj = new JSONObject(response.body());
                    // Status "1" passes the raw data string to a new RedPocketDialog and shows it;
                    // "-100" goes through loginAPP.
                    if (obj.getString("status").equals("1")) {
                        //形成弹框
                        RedPocketDialog mRedPocketDialog = new RedPocketDialog(OverlayActivity.this);
                        mRedPocketDialog.setData(obj.getString("data"));
                        mRedPocketDialog.show();
                    } else if (obj.getString("status").equals("-100")) {
                        //跳转到登入界面
                        loginAPP();
                    }

                    // The server's msg is shown for every reply that parses, whatever its status,
                    // after the dialog or login step.
                    Toast.makeText(OverlayActivity.this,obj.getString("msg"),Toast.LENGTH_LONG).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("抢商户红包", response.body() + response.code());
            }
        });
    }

    /**
     * 解析经纬度
     *
     * @param list
     */
    private void parseData(List<Shop> list) {
        for (int i = 0; i < list.size(); i++) {

            // Each shop must carry numeric latitude and longitude strings, because parseDouble
            // throws otherwise.
            double latitude = Double.parseDouble(list.get(i).getLatitude());
            double longitude = Double.parseDouble(list.get(i).getLongitude());

            LatLng latLng = new LatLng(latitude, longitude);
            latLngList.add(latLng);
        }
        initData();
    }
}
