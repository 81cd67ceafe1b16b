/*
 * Drives the account tab hosted in MainActivity. It inflates a profile layout, wires most entry
 * rows to one shared click handler, and fills the header from the server. initData fires three
 * independent GET requests, and only the user/info reply drives the screen: it stores the reply
 * status in loginType and the parsed User, then calls parseData to switch between the logged-in
 * header and the login prompt. loginType also gates onClick, so until a reply says otherwise (it
 * starts at "-100") any tap on a shared-listener row opens LoginActivity. The other two replies
 * are only cached through SPUtil, and a swipe gesture or an EventBus "refreshMyFragment" message
 * reruns initData.
 */
package com.ys.yb.main.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.ys.yb.BaseFragment;
import com.ys.yb.R;
import com.ys.yb.common.MessageEvent;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.GlideUtil;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.utils.SetPermissions;
import com.ys.yb.common.view.ShowSystemDialog;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.view.ContactCustomerServicetelDialog;
import com.ys.yb.order.activity.OrderListActivity;
import com.ys.yb.shop.activity.OpenShopActivity;
import com.ys.yb.shop.activity.ShopInfoActivity;
import com.ys.yb.user.activity.AddressManagerActivity;
import com.ys.yb.user.activity.BankCardManagerActivity;
import com.ys.yb.user.activity.BindingAccountActivity;
import com.ys.yb.user.activity.LoginActivity;
import com.ys.yb.user.activity.MyCollectionActivity;
import com.ys.yb.user.activity.MyIncomeActivity;
import com.ys.yb.user.activity.MyInfoActivity;
import com.ys.yb.user.activity.MyTuiGuangActivity;
import com.ys.yb.user.activity.RedPocketListActivity;
import com.ys.yb.user.activity.SignInActivity;
import com.ys.yb.user.activity.TuiJianActivity;
import com.ys.yb.user.activity.UserOffLineOrderActivity;
import com.ys.yb.user.activity.VisitLogActivity;
import com.ys.yb.user.model.User;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;

import pub.devrel.easypermissions.EasyPermissions;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private MainActivity base;
    private LinearLayout my_shou_chang,my_off_line_order;
    private LinearLayout my_shou_yi;
    private LinearLayout card;
    private LinearLayout tui_jian, account_settlement;
    private LinearLayout address_manager;
    private LinearLayout tel;
    private LinearLayout my_order,order_one,order_two,order_three,order_four;
    private LinearLayout open_shop;
    private LinearLayout shop_info;
    private LinearLayout visit_log;
    private LinearLayout other_register;
    private TextView name;
    private TextView member_type;
    private CircleImageView user_icon;
    private ImageOptions.Builder builder;
    /**
     * Set only when a user/info reply has status "1". parseData reads it only in the "1" branch,
     * which getUserInfo reaches only after parsing this object, so it is non-null whenever that
     * branch runs.
     */
    private User user = null;
    /**
     * Mirrors the status string of the latest user/info reply. Starting at "-100" makes parseData
     * show the login prompt and makes onClick send taps to LoginActivity before any reply arrives.
     * Values other than "1" and "-100" leave the layout untouched but still let taps reach the
     * switch in onClick.
     */
    private String loginType = "-100";
    /**
     * Copied from the parsed User each time parseData takes the logged-in branch.
     */
    private String userType = "1";
    private RelativeLayout user_info, login_tips;
    private LinearLayout user_layout;
    private LinearLayout chuang_ke;
    private LinearLayout qiandao;
    private LinearLayout red_pocket;
    /**
     * Its spinner is started by the swipe listener and stopped by the callbacks of getUserInfo,
     * getShopStatus and initChuangke.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View thisFragmentOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my, container, false);
    }

    @Override
    public void thisFragmentOnActivityCreated(@Nullable Bundle savedInstanceState) {
        // Registration happens before initData, and thisFragmentOnDestroy undoes it; the two calls
        // must stay paired or EventBus keeps a reference to a destroyed fragment.
        EventBus.getDefault().register(this);
        // getView() is non-null here because thisFragmentOnCreateView has already returned the
        // inflated layout.
        initView(getView());
        initData();
    }

    @Override
    public void initView(View view) {

        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.login_icon_default);
        builder.setFailureDrawableId(R.mipmap.login_icon_default);

        // The cast throws ClassCastException if this fragment is ever hosted by a different
        // activity.
        base=(MainActivity)getActivity();

        user_info = (RelativeLayout) view.findViewById(R.id.user_info);
        login_tips = (RelativeLayout) view.findViewById(R.id.login_tips);
        user_layout = (LinearLayout) view.findViewById(R.id.user_layout);

        shop_info = (LinearLayout) view.findViewById(R.id.shop_info);

        chuang_ke = (LinearLayout) view.findViewById(R.id.chuang_ke);
        qiandao = (LinearLayout) view.findViewById(R.id.qiandao);
        account_settlement = (LinearLayout) view.findViewById(R.id.account_settlement);
        name = (TextView) view.findViewById(R.id.name);
        member_type = (TextView) view.findViewById(R.id.member_type);
        user_icon = (CircleImageView) view.findViewById(R.id.user_icon);
        my_shou_yi = (LinearLayout) view.findViewById(R.id.my_shou_yi);
        my_shou_chang = (LinearLayout) view.findViewById(R.id.my_shou_chang);
        card = (LinearLayout) view.findViewById(R.id.card);
        tui_jian = (LinearLayout) view.findViewById(R.id.tui_jian);
        address_manager = (LinearLayout) view.findViewById(R.id.address_manager);
        other_register = (LinearLayout) view.findViewById(R.id.other_register);
        tel = (LinearLayout) view.findViewById(R.id.tel);
        my_order = (LinearLayout) view.findViewById(R.id.my_order);
        order_one = (LinearLayout) view.findViewById(R.id.order_one);
        order_two = (LinearLayout) view.findViewById(R.id.order_two);
        order_three = (LinearLayout) view.findViewById(R.id.order_three);
        order_four = (LinearLayout) view.findViewById(R.id.order_four);
        open_shop = (LinearLayout) view.findViewById(R.id.open_shop);
        visit_log = (LinearLayout) view.findViewById(R.id.visit_log);
        red_pocket = (LinearLayout) view.findViewById(R.id.red_pocket);
        my_off_line_order=(LinearLayout) view.findViewById(R.id.my_off_line_order);
        mSwipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.swipRefresh) ;

        // The row still receives the shared click listener below, so its initChuangke branch in
        // onClick becomes reachable as soon as it is made visible.
        chuang_ke.setVisibility(View.GONE);//创客入口隐藏

        card.setOnClickListener(this);
        user_info.setOnClickListener(this);
        my_shou_yi.setOnClickListener(this);
        my_shou_chang.setOnClickListener(this);
        tui_jian.setOnClickListener(this);
        address_manager.setOnClickListener(this);
        other_register.setOnClickListener(this);
        // This row has its own listener rather than the shared one, so it skips the loginType gate
        // in onClick and works while logged out.
        tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactCustomerServicetelTel();
            }
        });
        my_order.setOnClickListener(this);
        order_one.setOnClickListener(this);
        order_two.setOnClickListener(this);
        order_three.setOnClickListener(this);
        order_four.setOnClickListener(this);
        open_shop.setOnClickListener(this);
        shop_info.setOnClickListener(this);
        visit_log.setOnClickListener(this);
        chuang_ke.setOnClickListener(this);
        qiandao.setOnClickListener(this);
        my_off_line_order.setOnClickListener(this);
        account_settlement.setOnClickListener(this);
        red_pocket.setOnClickListener(this);

        // Passing the same colour four times keeps the refresh spinner a single colour through its
        // whole animation cycle.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color_bg,
                R.color.title_color_bg,
                R.color.title_color_bg,
                R.color.title_color_bg);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner stays on until getUserInfo's onSuccess or onError clears it. The
                // account and shop-category requests never touch it, so the spinner ends when
                // user/info finishes, whatever order the replies arrive in.
                mSwipeRefreshLayout.setRefreshing(true);
                initData();
            }
        });
    }

    @Override
    public void initData() {
        getAccountSettlement();//获取结算信息
        getUserInfo();
        getShopCategory();
    }

    @Override
    public void parseData() {

        if (loginType.equals("1")) {
            qiandao.setVisibility(View.VISIBLE);
            userType = user.getUser_type();
            login_tips.setVisibility(View.GONE);
            user_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(user.getNickname())) {
                name.setText(user.getNickname());
            } else {
                name.setText(user.getMobile());
            }
            // Types "1" and "2" produce identical views. Every other value, null included, falls
            // to the else branch.
            if ("1".equals(user.getUser_type())) {
                member_type.setText("云朵创客");
                other_register.setVisibility(View.VISIBLE);
                open_shop.setVisibility(View.VISIBLE);
                shop_info.setVisibility(View.GONE);
            } else if ("2".equals(user.getUser_type())) {
                member_type.setText("云朵创客");
                other_register.setVisibility(View.VISIBLE);
                open_shop.setVisibility(View.VISIBLE);
                shop_info.setVisibility(View.GONE);
            } else {
                member_type.setText("云朵商家");
                // other_register is made visible in all three branches; only open_shop and
                // shop_info depend on the user type.
                other_register.setVisibility(View.VISIBLE);
                open_shop.setVisibility(View.GONE);
                shop_info.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(user.getHead_pic())) {
                GlideUtil mGlideUtil = new GlideUtil(user_icon.getContext());
                // head_pic is appended directly to a fixed base address with no separator added,
                // so the stored value must already be a path that fits that prefix.
                mGlideUtil.loadUrlImage("http://www.app-images.example"+user.getHead_pic(), user_icon);

            } else {
                user_icon.setImageResource(R.mipmap.login_icon_default);
            }
        } else if (loginType.equals("-100")) {
            qiandao.setVisibility(View.GONE);
            login_tips.setVisibility(View.VISIBLE);
            user_layout.setVisibility(View.GONE);
            user_icon.setImageResource(R.mipmap.login_icon_default);
        }

    }

    //获取用户信息user/info
    private void getUserInfo() {
        // Fetches the current user. This is the only request whose reply changes loginType and the
        // visible layout.
        GetRequest<String> mStringGetRequest = NetWorkHttp.getGetRequest(getActivity(), "user/info");
        mStringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The spinner is stopped before parsing, so a malformed body still ends the
                // refresh animation.
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("个人信息",response.body());
                String str = response.body();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(str);
                    // The raw status is stored before any branching. A status such as "0"
                    // therefore lifts the login gate in onClick, even though parseData will not
                    // redraw for it.
                    loginType=obj.getString("status");
                    if (obj.getString("status").equals("1")) {
                        Gson gson = new Gson();
                        // 通过GSON转User
                        user = gson.fromJson(obj.getJSONObject("data").getJSONObject("userinfo").toString(), User.class);
                        // The same userinfo JSON text is written to shared storage under
                        // SPUtil.User, replacing whatever was stored before.
                        SPUtil.putString(SPUtil.User,obj.getJSONObject("data").getJSONObject("userinfo").toString());
                    }else if (obj.getString("status").equals("-100")) {
                        loginType="-100";
                    }
                    // Runs for every reply that parsed without an exception, including statuses
                    // that parseData does not handle.
                    parseData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (loginType.equals("-100")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.user_info://进入我的信息
                    if (loginType.equals("1")) {
                        Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                        startActivity(intent);
                    } else if (loginType.equals("-100")) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.my_shou_yi://我的收益
                    Intent intent = new Intent(getActivity(), MyIncomeActivity.class);
                    startActivity(intent);
                    break;
                case R.id.qiandao://签到
                    Intent intent1 = new Intent(getActivity(), SignInActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.account_settlement://账户结算
                    Intent intent2 = new Intent(getActivity(), BindingAccountActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.my_shou_chang://我的收藏
                    Intent intent3 = new Intent(getActivity(), MyCollectionActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.card://银行卡管理
                    Intent intent4 = new Intent(getActivity(), BankCardManagerActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.tui_jian://推荐
                    Intent intent5 = new Intent(getActivity(), TuiJianActivity.class);
                    startActivity(intent5);
                    break;
                case R.id.address_manager://地址管理
                    Intent intent6 = new Intent(getActivity(), AddressManagerActivity.class);
                    getActivity().startActivity(intent6);
                    break;
                case R.id.other_register://推广注册
                    Intent intent7 = new Intent(getActivity(), MyTuiGuangActivity.class);
                    startActivity(intent7);
                    break;
                case R.id.my_order://订单
                    Intent intent8 = new Intent(getActivity(), OrderListActivity.class);
                    // The order rows differ only in the "type" string they pass, "0" for my_order
                    // and "1" to "4" for the four order rows; OrderListActivity reads this extra.
                    intent8.putExtra("type", "0");
                    startActivity(intent8);
                    break;
                case R.id.order_one:
                    Intent intent_one = new Intent(getActivity(), OrderListActivity.class);
                    intent_one.putExtra("type", "1");
                    startActivity(intent_one);
                    break;
                case R.id.order_two:
                    Intent intent_two = new Intent(getActivity(), OrderListActivity.class);
                    intent_two.putExtra("type", "2");
                    startActivity(intent_two);
                    break;
                case R.id.order_three:
                    Intent intent_three = new Intent(getActivity(), OrderListActivity.class);
                    intent_three.putExtra("type", "3");
                    startActivity(intent_three);
                    break;
                case R.id.order_four:
                    Intent intent_four = new Intent(getActivity(), OrderListActivity.class);
                    intent_four.putExtra("type", "4");
                    startActivity(intent_four);
                    break;
                case R.id.open_shop://开店
                    // This row does not navigate directly. It first asks the server for the shop
                    // status, and openShop decides what to show once the reply arrives.
                    getShopStatus();
                    break;
                case R.id.shop_info://店铺信息
                    Intent intent11 = new Intent(getActivity(), ShopInfoActivity.class);
                    startActivity(intent11);
                    break;
                case R.id.visit_log://访问记录
                    Intent intent12 = new Intent(getActivity(), VisitLogActivity.class);
                    startActivity(intent12);
                    break;
                case R.id.chuang_ke://创客申请
                    initChuangke();
                    break;
                case R.id.my_off_line_order://线下订单
                    Intent intent13 = new Intent(getActivity(), UserOffLineOrderActivity.class);
                    startActivity(intent13);
                    break;
                case R.id.red_pocket:
                    Intent intent14 = new Intent(getActivity(), RedPocketListActivity.class);
                    startActivity(intent14);
                default:
                    break;
            }
        }
    }

    private void initChuangke() {
        // Sends the application request for the chuang_ke row. Both outcomes show the server's
        // "msg" and call parseData, which redraws from the already cached user rather than
        // fetching it again.
        GetRequest<String> mStringRequest = NetWorkHttp.getGetRequest(getActivity(), "user/applyformaker");
        mStringRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("创客",response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    if (obj != null) {
                        try {
                            if (obj.getString("status").equals("1")) {
                                Toast.makeText(getActivity(),obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                parseData();
                            } else {
                                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                parseData();
                            }
                        } catch (Exception e) {
                            // The inner catch covers missing "status" or "msg" keys and shows a
                            // generic data-error toast. The outer catch is left only for a body
                            // that is not valid JSON.
                            Toast.makeText(getActivity(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * The initial value 2 is neither 1 nor 0, so openShop treats it like -1 and opens
     * OpenShopActivity. The field persists between taps: a reply whose status is neither "1" nor
     * "-1" reuses whatever value the previous reply left here.
     */
    private int status = 2;//1是已经开通了商家;-1没有，去申请;0正在审核

    private void getShopStatus() {
        GetRequest<String> mStringRequest = NetWorkHttp.getGetRequest(getActivity(), "shop/getShopStatus");
        mStringRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                Log.e("开店",response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    if (obj != null) {
                        try {
                            String statusCode = obj.getString("status");
                            if (statusCode.equals("1")) {
                                // Both accepted status codes read data.status the same way. A
                                // missing "data" object lands in the catch below, and then neither
                                // openShop nor parseData runs.
                                status = obj.getJSONObject("data").getInt("status");//1:已入驻；0:正在审核；-1:可以提交注册
                            } else if (statusCode.equals("-1")) {
                                status = obj.getJSONObject("data").getInt("status");
                            }
                            // openShop must run after status is assigned above, because it
                            // branches only on this field.
                            openShop();
                            parseData();
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    //开店
    private void openShop() {
        // Example: status 1 shows the already-registered toast and 0 shows the under-review toast.
        // -1, the initial 2 or any other number opens OpenShopActivity.
        if (status == 1) {
            Toast.makeText(getActivity(), "您已经是云朵商家了",Toast.LENGTH_SHORT).show();
        } else if (status == 0) {
            Toast.makeText(getActivity(), "正在审核，请耐心等待!",Toast.LENGTH_SHORT).show();
        } else {
            Intent intent5 = new Intent(getActivity(), OpenShopActivity.class);
            startActivity(intent5);
        }
    }

    @Override
    public void thisFragmentOnHiddenChanged(boolean hidden) {
    }

    @Override
    public void thisFragmentOnResume() {
    }

    private void getAccountSettlement() {
        // Caches the "data" object of a status "1" reply under SPUtil.AccountSettlement. Any other
        // status only shows the server's "msg". This callback never touches the refresh spinner.
        GetRequest<String> mStringRequest = NetWorkHttp.getGetRequest(getActivity(), "AppUser/BankShow");
        mStringRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("获取结算信息",response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    if (obj != null) {
                        try {
                            if (obj.getString("status").equals("1")) {
                                SPUtil.putString(SPUtil.AccountSettlement, obj.getJSONObject("data").toString());
                            } else {
                                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void getShopCategory() {
        // Unlike getAccountSettlement, this caches the entire response body under
        // SPUtil.ShopCategory, not just its "data" object. No onError override is given, so
        // failures get the library callback's default handling.
        GetRequest<String> mStringRequest = NetWorkHttp.getGetRequest(getActivity(), "shop/shopCategory");
        mStringRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("店铺分类",response.body());
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    if (obj != null) {
                        try {
                            if (obj.getString("status").equals("1")) {
                                SPUtil.putString(SPUtil.ShopCategory, response.body());
                            } else {
                                Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread even when it is posted from a background
     * thread. Messages of any other type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent evnt) {
        if (evnt.getMessageType().equals("refreshMyFragment")) {
            initData();
        }
    }

    //加入客服权限管理
    private void contactCustomerServicetelTel() {
        // Checks only the CALL_PHONE permission. If it is granted, the customer-service dialog
        // opens directly. Otherwise a confirm/cancel prompt appears, and neither of its buttons
        // re-checks the permission, so the user has to tap the row again afterwards.
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CALL_PHONE)) {
            // Have permission, do the thing!
            ContactCustomerServicetelDialog mContactCustomerServicetelDialog = new ContactCustomerServicetelDialog(getActivity());
            mContactCustomerServicetelDialog.show();
        } else {

            ShowSystemDialog.ShowUpdateDialog(getActivity(), "此功能需要电话、获取通讯录权限，请开启?", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Relies on ShowUpdateDialog storing its Dialog as each button's tag; if that
                    // tag is anything else, this cast throws.
                    Dialog dialog = (Dialog) v.getTag();
                    dialog.dismiss();
                    // Called after the prompt is dismissed, with the current activity as context.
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
    }

    @Override
    public void thisFragmentOnDestroy() {
        // Balances the register call in thisFragmentOnActivityCreated, so that events posted later
        // cannot reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    private void getTest() {
        // Builds a request through NetWorkHttp.getTestGetRequest with an empty path and only logs
        // the outcome; on failure it logs the body together with the HTTP code.
        GetRequest<String> mStringRequest = NetWorkHttp.getTestGetRequest(getActivity(), "");
        mStringRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.e("测试",response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Log.e("测试",response.body()+"_"+response.code());
            }
        });
    }
}
