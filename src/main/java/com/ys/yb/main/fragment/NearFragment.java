/*
 * Shows shops near the user as a paged vertical list, a horizontal row of top shops and an ad
 * banner, plus a city picker, a QR-scan entry and a search entry. Setup wires the views, then
 * requests shops by the located coordinates through initData and the city list through
 * getAreaList. Picking a city the location does not match switches requests to getNearData, which
 * sends a city code. Both shop requests parse the same response layout and hand off to parseData.
 * The fields page, lastPage, dataFlag, cityName and cityCode carry paging and mode between the
 * listeners and the callbacks, and each request is tagged with this fragment so
 * thisFragmentOnDestroy can cancel it.
 */
package com.ys.yb.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.BaseApplication;
import com.ys.yb.BaseFragment;
import com.ys.yb.R;
import com.ys.yb.common.activity.CaptureActivity;
import com.ys.yb.common.constant.ServerConstant;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.utils.SetPermissions;
import com.ys.yb.common.view.ShowSystemDialog;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.adapter.CityListAdapter;
import com.ys.yb.main.adapter.LikeShopsAdapter;
import com.ys.yb.main.findview.NearFragmentFindView;
import com.ys.yb.main.model.CityModel;
import com.ys.yb.main.model.NearShopBannerModel;
import com.ys.yb.main.model.TopShopModel;
import com.ys.yb.shop.activity.ShopDetailActivity;
import com.ys.yb.shop.activity.ShopListActivity;
import com.ys.yb.shop.model.Shop;
import com.ys.yb.user.activity.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class NearFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = IndexFragment.class.getSimpleName();
    /**
     * Shops from the most recent response page only. Each successful response builds a new list
     * here, and parseData appends it to mList.
     */
    private List<Shop> mShopList;
    /**
     * City shown in the location label. Refresh and load-more test whether the located city
     * contains this name to choose between initData and getNearData.
     */
    private String cityName = "";
    /**
     * Filled by getAreaList. The city picker's click handler indexes it by position, so it must be
     * the same list that was passed to the picker.
     */
    private List<CityModel> mCityList;
    private BaseApplication application;
    /**
     * Longitude and latitude are copied from the location manager in initData just before each
     * near-shop request.
     */
    private String LongitudeStr = null;
    private String LatitudeStr = null;
    private NearFragmentFindView mNearFragmentFindView;
    /**
     * Shops accumulated across pages and shown in the near-shop view. It is created in initView,
     * grown by parseData and cleared by changeCity.
     */
    private ArrayList<Shop> mList = null;
    /**
     * Replaced on every successful response. Top-shop item clicks index into it, so it must stay
     * the list last handed to mLikeShopsAdapter.
     */
    private ArrayList<TopShopModel> topShopList = null;
    private LikeShopsAdapter mLikeShopsAdapter;
    /**
     * One-based page number sent to the server. Load-more raises it while it is below lastPage;
     * changeCity resets it to 1.
     */
    private int page = 1;
    /**
     * Highest page number, taken from last_page in the latest response.
     */
    private int lastPage = 1;
    private MainActivity activity;
    /**
     * When false, parseData updates the top-shop row and the banner but does not append the
     * fetched shops to mList.
     */
    private boolean dataFlag = true;
    /**
     * Code of the picked city, used by getNearData on refresh and load-more. It stays null until a
     * city is chosen in the picker.
     */
    private String cityCode;
    /**
     * Cleared and refilled in place by each successful response, so the banner view keeps the same
     * list object.
     */
    private List<NearShopBannerModel> nearShopBannerList = new ArrayList<>();

    public NearFragment() {

    }

    @Override
    public View thisFragmentOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_near, container, false);
    }

    @Override
    public void thisFragmentOnActivityCreated(@Nullable Bundle savedInstanceState) {
        // Kept for the toasts shown from the network callbacks.
        activity = ((MainActivity) getActivity());
        // initView must run before initData and getAreaList, because both use
        // mNearFragmentFindView and application, which are set there.
        initView(getView());
        initData();
        getAreaList();
    }

    /**
     * Resets paging and the accumulated list, then reloads for the chosen city. If the located
     * city name contains the chosen name, it goes back to the coordinate-based initData. Otherwise
     * it requests by city code. For example, with a located city "AB", choosing "A" calls initData
     * and choosing "C" calls getNearData with C's code.
     */
    private void changeCity(CityModel mCityModel) {
        page = 1;
        lastPage = 1;
        dataFlag = true;
        cityCode = mCityModel.getCode();
        // Clearing here, with dataFlag set to true, lets the first page of the new city replace
        // the old city's shops instead of being appended to them.
        mList.clear();
        // Blanks the shop view right away, so the old city's shops are not shown while the new
        // request is in flight.
        mNearFragmentFindView.getmNearShopView().setData(null);
        mNearFragmentFindView.getLocation().setText(cityName);

        // initData reads the located city back into cityName, so taking this branch relabels the
        // view with the located name.
        if (application.getLocationClientManager().getCity().contains(mCityModel.getName())) {
            initData();
        } else {
            getNearData(mCityModel.getCode());
        }
    }

    @Override
    public void initView(View view) {
        // Horizontal layout for the top-shop row.
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNearFragmentFindView = new NearFragmentFindView(view, getActivity());
        mNearFragmentFindView.getmRecyclerView().setLayoutManager(lm);
        mLikeShopsAdapter = new LikeShopsAdapter(getActivity());
        mNearFragmentFindView.getmRecyclerView().setAdapter(mLikeShopsAdapter);
        // Created before any request is sent, so parseData never finds mList missing on the first
        // response.
        mList = new ArrayList<>();
        // Every location lookup goes through this application object, so it must be set before
        // initData runs.
        application = (BaseApplication) getActivity().getApplication();
        mNearFragmentFindView.getScan().setOnClickListener(this);
        mNearFragmentFindView.getSearch_course().setOnClickListener(this);
        mNearFragmentFindView.getDizhi_qiehuan().setOnClickListener(this);

        // Opens the detail screen for the tapped top shop, passing that shop's id as "shopid". The
        // position maps into topShopList, the same list handed to the adapter.
        mLikeShopsAdapter.setOnItemClickLitener(new LikeShopsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), ShopDetailActivity.class);
                intent.putExtra("shopid", topShopList.get(position).getId());
                getActivity().startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // A pick sets cityName first because changeCity writes it into the location label. The
        // popup is dismissed after the reload has started.
        mNearFragmentFindView.getmCityChangeListView().getCityListAdapter().setOnItemClickLitener(new CityListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                cityName = mCityList.get(position).getName();
                mNearFragmentFindView.getLocation().setText(cityName);
                changeCity(mCityList.get(position));
                mNearFragmentFindView.getmCityChangeListView().dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Reloads the city list and relabels the view with the located city. When mList already
        // holds shops, dataFlag becomes false, so the reloaded page does not append its shops a
        // second time. An empty list lets the response fill it. page is not reset here.
        mNearFragmentFindView.getmSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getAreaList();
                cityName = application.getLocationClientManager().getCity();
                mNearFragmentFindView.getLocation().setText(cityName);
                if (mList.size() > 0) {
                    dataFlag = false;
                } else {
                    dataFlag = true;
                }
                if (application.getLocationClientManager().getCity().contains(cityName)) {
                    initData();
                } else {
                    getNearData(cityCode);
                }
            }
        });
        // Appends the next page while one remains. For example, with page 1 and lastPage 3, two
        // load-mores request pages 2 and 3. A third finds page equal to lastPage, requests nothing
        // and only stops the spinner.
        mNearFragmentFindView.getmSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Set to true so parseData appends the new page even if a refresh had turned
                // appending off.
                dataFlag = true;
                if (page < lastPage) {
                    // Leaves page one higher than before; the request below sends the new value.
                    page = ++page;
                    if (application.getLocationClientManager().getCity().contains(cityName)) {
                        initData();
                    } else {
                        getNearData(cityCode);
                    }
                } else {
                    // Stops the load-more indicator when no request is sent, since it would
                    // otherwise keep spinning.
                    mNearFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This local shadows the field and holds the located city. While the location is the fixed
        // no-location text, all three buttons only show a toast.
        String cityName = application.getLocationClientManager().getCity();
        if (cityName.equals("没有定位")) {
            Toast.makeText(getActivity(), "请打开位置权限刷新", Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                case R.id.dizhi_qiehuan:
                    // The popup is shown under the view returned by getLl, so both must exist
                    // before it can be toggled.
                    if (mNearFragmentFindView.getmCityChangeListView() != null && mNearFragmentFindView.getLl() != null) {
                        if (mNearFragmentFindView.getmCityChangeListView().isShowing()) {
                            mNearFragmentFindView.getmCityChangeListView().dismiss();
                        } else {
                            mNearFragmentFindView.getmCityChangeListView().showAsDropDown(mNearFragmentFindView.getLl(), 0, 0);
                        }
                    }
                    break;
                case R.id.scan:
                    Intent intent = new Intent(activity, CaptureActivity.class);
                    // Started from the fragment, so the result returns to this fragment's
                    // onActivityResult with TO_SCAN.
                    startActivityForResult(intent, ServerConstant.TO_SCAN);
                    break;
                case R.id.search_course:
                    intent = new Intent(getActivity(), ShopListActivity.class);
                    getActivity().startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Posts with no parameters and turns the "data" array into CityModel objects for the city
     * picker. It also stops the refresh and load-more indicators, because the refresh listener
     * calls it alongside the shop request.
     */
    private void getAreaList() {
        Map<String, String> params = null;
        NetWorkHttp
                .getPostReqest(getActivity(), "AppApi/getAreaList", params)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both indicators are finished on success and on error, so a spinner never
                        // stays up whichever request completes.
                        mNearFragmentFindView.getmSmartRefreshLayout().finishRefresh();
                        mNearFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
                        String data = response.body();
                        LogUtils.logE("城市列表", data);
                        // A null or empty body is ignored without any message.
                        if (data != null && !data.equals("")) {

                            try {
                                JSONObject obj = new JSONObject(data
                                        .toString());
                                if (obj != null) {
                                    try {
                                        // Only status "1" is treated as success. Any other status
                                        // shows the server's "msg" text.
                                        if (obj.getString("status").equals("1")) {
                                            Gson gson = new Gson();
                                            JSONArray mJSONArray = obj.getJSONArray("data");
                                            mCityList = new ArrayList<>();
                                            for (int i = 0; i < mJSONArray.length(); i++) {
                                                CityModel mCityModel = gson.fromJson(mJSONArray.getJSONObject(i).toString(),
                                                        CityModel.class);
                                                mCityList.add(mCityModel);
                                            }
                                            if(mCityList!=null) {
                                                mNearFragmentFindView.getmCityChangeListView().setCityData(mCityList);
                                            }
                                        } else {
                                            Toast.makeText(activity,
                                                    obj.getString("msg"),
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception ex) {
                                        // Reached when a key is missing or Gson cannot map an
                                        // element. The previous city list stays in the picker.
                                        Toast.makeText(
                                                activity,
                                                R.string.system_reponse_data_error,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(
                                            activity,
                                            R.string.system_reponse_null,
                                            Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // Only a body that is not valid JSON reaches this catch. It is
                                // logged, and no message is shown to the user.
                                e.printStackTrace();
                            }

                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mNearFragmentFindView.getmSmartRefreshLayout().finishRefresh();
                        mNearFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
                    }
                });


    }

    @Override
    public void initData() {
        // The permission dialog does not block. The method goes on to read the city whether or not
        // the permissions are granted.
        if (!EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            ShowSystemDialog.ShowUpdateDialog(getActivity(), "此功能定位权限才能正常使用，请开启才能正常使用?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button finds its Dialog in the clicked view's tag, so ShowUpdateDialog
                    // must store it there, or the cast fails.
                    Dialog dialog = (Dialog) v.getTag();
                    dialog.dismiss();
                    SetPermissions.gotoMiuiPermission(getActivity());
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = (Dialog) v.getTag();
                    dialog.dismiss();
                }
            });
        }
        // Read after the permission check. With the no-location text, no request is sent, and both
        // indicators are stopped so a pull-to-refresh does not hang.
        cityName = application.getLocationClientManager().getCity();
        if (cityName.equals("没有定位")) {
            Toast.makeText(getActivity(), "请打开位置权限刷新", Toast.LENGTH_SHORT).show();
            mNearFragmentFindView.getmSmartRefreshLayout().finishRefresh();
            mNearFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
        } else {
            LongitudeStr = application.getLocationClientManager().getLongitude();
            LatitudeStr = application.getLocationClientManager().getLatitude();
            mNearFragmentFindView.getLocation().setText(cityName);
            Map<String, String> params = new HashMap<>();
            // The coordinates and the current page are sent as strings; categoryNearId is always
            // empty here.
            params.put("categoryNearId", "");
            params.put("longitude", LongitudeStr);
            params.put("latitude", LatitudeStr);
            params.put("page", page + "");
            NetWorkHttp
                    .getPostReqest(getActivity(), "AppApi/getNearShopList", params)
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            mNearFragmentFindView.getmSmartRefreshLayout().finishRefresh();
                            mNearFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
                            String data = response.body();
                            LogUtils.logE("附近的商铺", data);
                            if (data != null && !data.equals("")) {
                                try {
                                    JSONObject obj = new JSONObject(data
                                            .toString());
                                    if (obj != null) {
                                        try {
                                            if (obj.getString("status").equals("1")) {
                                                Gson gson = new Gson();
                                                // Expected layout: data.shop.data holds the page of
                                                // shops, data.topshop the top shops, data.ad the
                                                // banner items, and data.shop.last_page the page
                                                // count. Any missing key throws, lands in the catch
                                                // below, and leaves the screen as it was.
                                                JSONArray JSONArray01 = obj.getJSONObject("data").getJSONObject("shop").getJSONArray("data");
                                                JSONArray JSONArray02 = obj.getJSONObject("data").getJSONArray("topshop");
                                                JSONArray JSONArray03 = obj.getJSONObject("data").getJSONArray("ad");
                                                // Updated on every response, so the load-more bound
                                                // follows the newest page count.
                                                lastPage = obj.getJSONObject("data").getJSONObject("shop").getInt("last_page");
                                                // Fresh lists for each response, so parseData
                                                // appends only this page's shops.
                                                mShopList = new ArrayList<>();
                                                topShopList = new ArrayList<>();
                                                for (int i = 0; i < JSONArray01.length(); i++) {
                                                    Log.e("mShopList", "mShopList_" + i);
                                                    Shop mShop = gson.fromJson(JSONArray01.getJSONObject(i).toString(),
                                                            Shop.class);
                                                    mShopList.add(mShop);
                                                    Log.e("mShopList", "" + mShopList.size());
                                                }
                                                for (int i = 0; i < JSONArray02.length(); i++) {
                                                    Log.e("topShopList", "topShopList" + i);
                                                    TopShopModel mTopShopModel = gson.fromJson(JSONArray02.getJSONObject(i).toString(),
                                                            TopShopModel.class);
                                                    topShopList.add(mTopShopModel);
                                                    Log.e("topShopList", "" + topShopList.size());
                                                }
                                                // Cleared in place rather than replaced, so the
                                                // banner view and this field keep sharing one list.
                                                nearShopBannerList.clear();
                                                for (int i = 0; i < JSONArray03.length(); i++) {
                                                    Log.e("nearShopBannerList", "nearShopBannerList" + i);
                                                    NearShopBannerModel mNearShopBannerModel = gson.fromJson(JSONArray03.getJSONObject(i).toString(),
                                                            NearShopBannerModel.class);
                                                    nearShopBannerList.add(mNearShopBannerModel);
                                                    Log.e("nearShopBannerList", "" + nearShopBannerList.size());
                                                }
                                                // Called only after all three lists are built and
                                                // lastPage is set.
                                                parseData();
                                            } else {
                                                Toast.makeText(activity,
                                                        obj.getString("msg"),
                                                        Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (Exception ex) {
                                            Toast.makeText(
                                                    activity,
                                                    R.string.system_reponse_data_error,
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(
                                                activity,
                                                R.string.system_reponse_null,
                                                Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }


                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            mNearFragmentFindView.getmSmartRefreshLayout().finishRefresh();
                            mNearFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
                        }
                    });
        }
    }


    @Override
    public void thisFragmentOnHiddenChanged(boolean hidden) {
        // Dismisses the city popup when the fragment is hidden, so it does not stay on screen over
        // other content.
        if (hidden) {
            if (mNearFragmentFindView.getmCityChangeListView() != null && mNearFragmentFindView.getmCityChangeListView().isShowing()) {
                mNearFragmentFindView.getmCityChangeListView().dismiss();
            }

        }
    }

    @Override
    public void thisFragmentOnResume() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // The same dismissal on pause, because the popup would otherwise outlive the visible
        // fragment.
        if (mNearFragmentFindView.getmCityChangeListView() != null && mNearFragmentFindView.getmCityChangeListView().isShowing()) {
            mNearFragmentFindView.getmCityChangeListView().dismiss();
        }
    }

    @Override
    public void thisFragmentOnDestroy() {
        // Cancels every request tagged with this fragment, so no callback touches the views after
        // destroy.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Requests shops for a city by its code, for a city other than the located one, for the
     * current page. The response has the same layout as the near-shop list.
     */
    private void getNearData(String cityCode) {
        Map<String, String> params = new HashMap<>();
        // The city code and the current page are the only parameters. The paging fields are shared
        // with initData, so switching between the two requests keeps the same page counter.
        params.put("code", cityCode);
        params.put("page", page + "");
        NetWorkHttp
                .getPostReqest(getActivity(), "AppApi/areacommit", params)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        mNearFragmentFindView.getmSmartRefreshLayout().finishRefresh();
                        mNearFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
                        String data = response.body();
                        LogUtils.logE("当前城市店铺", data);
                        if (data != null && !data.equals("")) {
                            try {
                                JSONObject obj = new JSONObject(data
                                        .toString());
                                if (obj != null) {
                                    try {
                                        if (obj.getString("status").equals("1")) {
                                            Gson gson = new Gson();
                                            // Parsed exactly as in initData. A missing key falls
                                            // through to the data-error toast and leaves the shown
                                            // lists untouched.
                                            JSONArray JSONArray01 = obj.getJSONObject("data").getJSONObject("shop").getJSONArray("data");
                                            JSONArray JSONArray02 = obj.getJSONObject("data").getJSONArray("topshop");
                                            JSONArray JSONArray03 = obj.getJSONObject("data").getJSONArray("ad");
                                            // Taken from the city response, so load-more for a
                                            // picked city is bounded by that city's page count.
                                            lastPage = obj.getJSONObject("data").getJSONObject("shop").getInt("last_page");
                                            mShopList = null;
                                            topShopList = null;
                                            mShopList = new ArrayList<>();
                                            topShopList = new ArrayList<>();
                                            for (int i = 0; i < JSONArray01.length(); i++) {
                                                Shop mShop = gson.fromJson(JSONArray01.getJSONObject(i).toString(),
                                                        Shop.class);
                                                mShopList.add(mShop);
                                            }
                                            for (int i = 0; i < JSONArray02.length(); i++) {
                                                TopShopModel mTopShopModel = gson.fromJson(JSONArray02.getJSONObject(i).toString(),
                                                        TopShopModel.class);
                                                topShopList.add(mTopShopModel);
                                            }
                                            nearShopBannerList.clear();
                                            for (int i = 0; i < JSONArray03.length(); i++) {
                                                Log.e("nearShopBannerList", "nearShopBannerList" + i);
                                                NearShopBannerModel mNearShopBannerModel = gson.fromJson(JSONArray03.getJSONObject(i).toString(),
                                                        NearShopBannerModel.class);
                                                nearShopBannerList.add(mNearShopBannerModel);
                                                Log.e("nearShopBannerList", "" + nearShopBannerList.size());
                                            }
                                            // The size logs come after parseData and show the page
                                            // just displayed.
                                            parseData();
                                            Log.e("mShopList", "" + mShopList.size());
                                            Log.e("topShopList", "" + topShopList.size());
                                        } else {
                                            Toast.makeText(activity,
                                                    obj.getString("msg"),
                                                    Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception ex) {
                                        Toast.makeText(
                                                activity,
                                                R.string.system_reponse_data_error,
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(
                                            activity,
                                            R.string.system_reponse_null,
                                            Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }


                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mNearFragmentFindView.getmSmartRefreshLayout().finishRefresh();
                        mNearFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
                    }
                });
    }


    /**
     * Always replaces the top-shop row and the banner with the latest response. Shops are appended
     * to mList only when dataFlag is true. For example, two pages of 10 shops each leave 20 in
     * mList, while a refresh with dataFlag false keeps the count unchanged.
     */
    @Override
    public void parseData() {
        mLikeShopsAdapter.setData(topShopList);
        mNearFragmentFindView.getmNearBannerPagerView().setData(nearShopBannerList);
        if (mList != null && dataFlag) {
            // Appends this page's shops. mList holds every page loaded since the last clear.
            mList.addAll(mShopList);
            // Passes mList itself rather than a copy, so the view shows the accumulated set.
            mNearFragmentFindView.getmNearShopView().setData(mList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request is handled here; other request codes are ignored.
        switch (requestCode) {
            case ServerConstant.TO_SCAN://扫码
                if (resultCode == Activity.RESULT_OK) {
                    // The scanned text is read from the "RESULT" extra. On RESULT_OK, the scan
                    // activity is expected to return data.
                    String scanStr = data.getStringExtra("RESULT");
                    // Only non-empty text exactly 11 characters long is accepted. It goes to
                    // PayActivity as "phone_number" with pay type "shop_scan_pay". For example, a
                    // 10-character result shows the unsupported-format toast instead.
                    if (!TextUtils.isEmpty(scanStr) && scanStr.length() == 11) {
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("phone_number", scanStr);
                        intent.putExtra("shop_pay_type", "shop_scan_pay");
                        startActivity(intent);
                    } else {
                        Toast.makeText(activity, "不支持当前格式!", Toast.LENGTH_SHORT).show();
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {

                    // Cancelling gets its own toast; any other result code gets the scan-error
                    // toast below.
                    Toast.makeText(activity, "扫描取消", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "扫描异常", Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }
}
