/*
 * Home-screen fragment that fetches one JSON payload from the "AppApi/appindexnew" endpoint and
 * spreads it across the views held by IndexFragmentFindView. thisFragmentOnActivityCreated wires
 * the views in initView and then calls initData to post the request. When the status is "1", the
 * body is parsed with Gson into the data field, and parseData fills the banners, up to five ad
 * slots, the goods list, the scrolling headline strip and a notice dialog. Pull-to-refresh reruns
 * initData, and the request is tagged with this fragment so thisFragmentOnDestroy can cancel it.
 * Header buttons open other activities, and a scan result comes back through onActivityResult to
 * open a payment screen.
 */
package com.ys.yb.main.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.ys.yb.BaseFragment;
import com.ys.yb.R;
import com.ys.yb.common.activity.CaptureActivity;
import com.ys.yb.common.constant.ServerConstant;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.utils.SetPermissions;
import com.ys.yb.common.view.ShowSystemDialog;
import com.ys.yb.main.activity.AttractInvestmentActivity;
import com.ys.yb.main.activity.FenLeiActivity;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.findview.IndexFragmentFindView;
import com.ys.yb.main.model.AdModel;
import com.ys.yb.main.model.IndexData;
import com.ys.yb.main.model.IndexGoosItem;
import com.ys.yb.marketingactivities.activity.HelpGiveActivity;
import com.ys.yb.marketingactivities.activity.RedPocketActivity;
import com.ys.yb.marketingactivities.activity.view.NoticeDialog;
import com.ys.yb.product.activity.ProductListActivity;
import com.ys.yb.user.activity.PayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class IndexFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = IndexFragment.class.getSimpleName();
    private IndexFragmentFindView mIndexFragmentFindView;
    /**
     * Latest parsed home payload. It is replaced on each successful response and read by
     * parseData.
     */
    private IndexData data;
    private List<AdModel> topShopList;
    private List<IndexGoosItem> likeList;
    private AnimationDrawable ad;
    private MainActivity activity;
    private IndexData mIndexData;//首页数据对象

    private boolean flag = true;
    /**
     * Sent as the "p" form field of every home request.
     */
    private int page = 1;
    private int lastPage = 1;
    private boolean dataFlag = true;

    /**
     * Headline titles handed to the marquee. The list is cleared and refilled on each parse, so
     * repeated refreshes do not pile up old titles.
     */
    private List<String> info = new ArrayList<>();

    @Override
    public View thisFragmentOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    public void thisFragmentOnActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host must be MainActivity, or this cast throws ClassCastException. The field is
        // later the context for Toasts and the scan intent.
        activity = (MainActivity) getActivity();
        // initView must run before initData, because the response callbacks reach the refresh
        // layout and child views through mIndexFragmentFindView, which initView creates.
        initView(getView());
        initData();
    }

    @Override
    public void thisFragmentOnHiddenChanged(boolean hidden) {

    }

    @Override
    public void thisFragmentOnResume() {

    }

    @Override
    public void initView(View view) {

        // The lists are created here rather than at declaration, so parseData relies on initView
        // having run first when it clears topShopList.
        topShopList = new ArrayList<>();
        //找控件
        mIndexFragmentFindView = new IndexFragmentFindView(view, getActivity());
        likeList = new ArrayList<>();

        //设置点击事件
        mIndexFragmentFindView.getSearch_course().setOnClickListener(this);
        mIndexFragmentFindView.getHome_type().setOnClickListener(this);
        mIndexFragmentFindView.getRuzhu_iv().setOnClickListener(this);
        mIndexFragmentFindView.getGrab_the_red_bag().setOnClickListener(this);
        mIndexFragmentFindView.getIndex_scan().setOnClickListener(this);
        mIndexFragmentFindView.getBangbang().setOnClickListener(this);

        // The red-bag button's drawable is cast to AnimationDrawable, so the layout must give it
        // an animation-list drawable or this cast throws.
        ad = (AnimationDrawable) mIndexFragmentFindView.getGrab_the_red_bag().getDrawable();
        ad.start();

        // Pull-to-refresh reissues the same request with the current page. Both the success and
        // error callbacks call finishRefresh, so the spinner stops either way.
        mIndexFragmentFindView.getmSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        // Load-more only closes its indicator at once; no further page is requested here.
        mIndexFragmentFindView.getmSmartRefreshLayout().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mIndexFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
            }
        });
        mIndexFragmentFindView.getmMarqueeView().setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked view, which was registered as a listener in
        // initView.
        switch (view.getId()) {

            case R.id.home_type:
                Intent intent =new Intent(getActivity(), FenLeiActivity.class);
                getActivity().startActivity(intent); 
                break;

            case R.id.search_course:
                Intent intent2 = new Intent(getActivity(), ProductListActivity.class);
                getActivity().startActivity(intent2);
                break;

            case R.id.grab_the_red_bag:
                Intent intent1 = new Intent(getActivity(), RedPocketActivity.class);
                getActivity().startActivity(intent1);
                break;

            case R.id.index_scan:
                // The scanner opens only if the camera permission is already granted. Otherwise a
                // dialog offers to go to the permission settings screen, and no runtime permission
                // request is made from here.
                if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                    Intent intent3 = new Intent(activity, CaptureActivity.class);
                    // Started from the fragment rather than the activity, so the result is
                    // delivered to this fragment's onActivityResult under TO_SCAN.
                    startActivityForResult(intent3, ServerConstant.TO_SCAN);
                } else {
                    ShowSystemDialog.ShowUpdateDialog(getActivity(), "此功能需要摄像头权限，请开启", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both dialog handlers read the Dialog from the clicked button's tag
                            // in order to dismiss it.
                            Dialog dialog = (Dialog) view.getTag();
                            dialog.dismiss();
                            SetPermissions.gotoMiuiPermission(getActivity());
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = (Dialog) view.getTag();
                            dialog.dismiss();
                        }
                    });
                }

                break;

            case R.id.bangbang:
                Intent intent4 = new Intent(getActivity(), HelpGiveActivity.class);
                startActivity(intent4);
                break;

            case R.id.ruzhu:
                Intent intent5 = new Intent(getActivity(), AttractInvestmentActivity.class);
                getActivity().startActivity(intent5);
                break;
        }
    }

    @Override
    public void initData() {

        Map<String, String> map = new HashMap<>();
        // The page number is sent as a string form field; for example, page 1 becomes "p" = "1".
        map.put("p", page + "");

        // Tagging the request with this fragment lets thisFragmentOnDestroy cancel it through
        // OkGo.getInstance().cancelTag(this).
        NetWorkHttp.getPostReqest(getActivity(), "AppApi/appindexnew", map).tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both indicators are closed first, so they stop even when the body is empty or
                // parsing fails.
                mIndexFragmentFindView.getmSmartRefreshLayout().finishRefresh();
                mIndexFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
                String str = response.body();
                LogUtils.logE("首页", str);
                // A null or empty body is ignored without any Toast.
                if (str != null && !str.equals("")) {
                    try {
                        JSONObject obj = new JSONObject(str.toString());
                        if (obj != null) {
                            try {
                                // Only status "1" counts as success; any other status shows the
                                // server's msg field. A missing status or msg key, or a Gson
                                // failure, lands in the inner catch and shows a generic error
                                // Toast.
                                if (obj.getString("status").equals("1")) {
                                    Gson gson = new Gson();
                                    // The whole body is parsed a second time with Gson into
                                    // IndexData; the org.json object is used only to read status
                                    // and msg.
                                    data = gson.fromJson(str, IndexData.class);
                                    Log.e("data", data.toString());
                                    parseData();
                                } else {
                                    Toast.makeText(activity, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(activity, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not a JSON object is only logged with a stack trace, and
                        // the user sees nothing.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network or HTTP errors close the indicators and leave whatever the views already
                // show.
                super.onError(response);
                mIndexFragmentFindView.getmSmartRefreshLayout().finishRefresh();
                mIndexFragmentFindView.getmSmartRefreshLayout().finishLoadMore();
            }
        });
    }

    @Override
    public void parseData() {
        topShopList.clear();
        // The red-bag button is shown only when is_red equals 1. Any other value hides it with
        // GONE, so it takes no layout space.
        if (data.getIs_red() == 1) {
            mIndexFragmentFindView.getGrab_the_red_bag().setVisibility(View.VISIBLE);
        } else {
            mIndexFragmentFindView.getGrab_the_red_bag().setVisibility(View.GONE);
        }
        if (data != null) {

            // A missing or empty banner list leaves the pager with its previous data rather than
            // clearing it.
            if (data.getAd_banner() != null && data.getAd_banner().size() > 0) {
                mIndexFragmentFindView.getmBannerPager().setData(data.getAd_banner());
            }

            if (data.getAd_list() != null) {

                // Ad slots are filled by position. An ad_list of three entries, for example, fills
                // the first banner-goods view, the first advertisement view and the second
                // banner-goods view. Slots four and five keep whatever visibility they had before.
                if (data.getAd_list().size() > 0) {
                    mIndexFragmentFindView.getmIndexBannerGoods().setVisibility(View.VISIBLE);
                    mIndexFragmentFindView.getmIndexBannerGoods().setData(data.getAd_list().get(0));
                }
                if (data.getAd_list().size() > 1) {
                    mIndexFragmentFindView.getmIndexAdvertisement().setVisibility(View.VISIBLE);
                    mIndexFragmentFindView.getmIndexAdvertisement().setData(data.getAd_list().get(1));
                }
                if (data.getAd_list().size() > 2) {
                    mIndexFragmentFindView.getmIndexBannerGoods01().setVisibility(View.VISIBLE);
                    mIndexFragmentFindView.getmIndexBannerGoods01().setData(data.getAd_list().get(2));
                }
                if (data.getAd_list().size() > 3) {
                    mIndexFragmentFindView.getmIndexAdvertisement01().setVisibility(View.VISIBLE);
                    mIndexFragmentFindView.getmIndexAdvertisement01().setData(data.getAd_list().get(3));
                }
                if (data.getAd_list().size() > 4) {
                    mIndexFragmentFindView.getmIndexBannerGoods02().setVisibility(View.VISIBLE);
                    mIndexFragmentFindView.getmIndexBannerGoods02().setData(data.getAd_list().get(4));
                }
            }

            if (data.getGoods_list() != null && data.getGoods_list().size() > 0) {
                mIndexFragmentFindView.getmLikeGoodsView().setData(data.getGoods_list(), "");
            }


            info.clear();

            if (data.getArticle() != null && data.getArticle().size() > 0) {
                for (int i = 0; i < data.getArticle().size(); i++) {
                    info.add(data.getArticle().get(i).getTitle());
                }
                // The marquee restarts with the fresh titles, using the named bottom-in and
                // top-out animations.
                mIndexFragmentFindView.getmMarqueeView().startWithList(info, R.anim.anim_bottom_in, R.anim.anim_top_out);
            }

            // Show the notice dialog only when its content differs from the last one shown
            if (data.getIndex_list() != null) {
                // SPUtil's NoticeUrl holds the ad_code of the last notice shown. A dialog is built
                // when nothing is stored yet or when the stored code differs, and the new code is
                // saved at once, so the same code does not build a second dialog.
                if (SPUtil.getString(SPUtil.NoticeUrl, null) != null) {
                    if (!SPUtil.getString(SPUtil.NoticeUrl, null).equals(data.getIndex_list().getAd_code())) {
                        NoticeDialog mNoticeDialog = new NoticeDialog(getActivity());
                        mNoticeDialog.setData(data.getIndex_list().getAd_code());
                        SPUtil.putString(SPUtil.NoticeUrl, data.getIndex_list().getAd_code());
                    }
                } else {
                    NoticeDialog mNoticeDialog = new NoticeDialog(getActivity());
                    mNoticeDialog.setData(data.getIndex_list().getAd_code());
                    SPUtil.putString(SPUtil.NoticeUrl, data.getIndex_list().getAd_code());
                }
            }

        }



    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only TO_SCAN results are handled here.
        switch (requestCode) {
            case ServerConstant.TO_SCAN:
                if (resultCode == Activity.RESULT_OK) {
                    String scanStr = data.getStringExtra("RESULT");
                    // A scan result is accepted only when it is exactly 11 characters long. It is
                    // then passed to PayActivity as phone_number with pay type "shop_scan_pay". A
                    // result of any other length does nothing, and so does a cancelled scan.
                    if (!TextUtils.isEmpty(scanStr) && scanStr.length() == 11) {
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("phone_number", scanStr);
                        intent.putExtra("shop_pay_type", "shop_scan_pay");
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void thisFragmentOnDestroy() {
        // Cancels any home request still pending under this fragment's tag.
        OkGo.getInstance().cancelTag(this);
    }


}
