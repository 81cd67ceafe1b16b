/*
 * Shows the signed-in user's profile page: name, membership label and avatar, plus entry tiles for
 * income, collections, bank cards, addresses, orders, referrals, shop opening and a phone hotline.
 * initView binds the views, makes this activity the click and pull-to-refresh handler, and calls
 * initData. initData reads the current user from YsContext and switches the layout between a login
 * prompt and the member view. A receiver registered in onCreate calls initData again on a login
 * broadcast, and onDestroy unregisters it. Every click first passes checkIsLogin, which opens the
 * login screen instead when no user is stored.
 */
package com.ys.yb.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.R;
import com.ys.yb.YsContext;
import com.ys.yb.common.http.HttpManager;
import com.ys.yb.common.http.ResultCallback;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.ShowSystemDialog;
import com.ys.yb.order.activity.OrderListActivity;
import com.ys.yb.shop.activity.OpenShopActivity;
import com.ys.yb.user.activity.AddressManagerActivity;
import com.ys.yb.user.activity.BankCardManagerActivity;
import com.ys.yb.user.activity.MyCollectionActivity;
import com.ys.yb.user.activity.MyIncomeActivity;
import com.ys.yb.user.activity.MyInfoActivity;
import com.ys.yb.user.activity.MyShouKuanActivity;
import com.ys.yb.user.activity.MyTuiGuangActivity;
import com.ys.yb.user.activity.TuiJianActivity;
import com.ys.yb.user.model.User;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import pub.devrel.easypermissions.EasyPermissions;


public class MyActivity extends YsBaseActivity implements View.OnClickListener {
    /**
     * These action names are matched by the filter built in onCreate. A broadcast with
     * ACTION_MESSAGE_LOGIN makes the page re-read the stored user.
     */
    public static final String ACTION_MESSAGE_EDIT_INFO = "action_message_edit_info";
    public static final String ACTION_MESSAGE_LOGIN = "action_message_login";
    private SmartRefreshLayout mSmartRefreshLayout;


    private TextView name, member_type;
    private ImageView user_icon;
    private RelativeLayout user_info,login_tips;

    private LinearLayout my_shou_yi, my_shou_chang,
            card, chuang_ke, my_qr_code, tui_jian, address_manager, other_register, user_layout;
    private LinearLayout tel;

    private LinearLayout my_order, order_one, order_two, order_three, order_four,open_shop;
    private View my_qr_code_line;
    /**
     * Holds this activity for the anonymous network callback in onClick, where this would refer to
     * the callback instead.
     */
    private MyActivity mMyActivity;
    private RefreshMessageBroadcastReciver receiver;
    private View mainView;
    /**
     * Also this activity; onClick calls checkIsLogin through it.
     */
    private YsBaseActivity base;
    /**
     * user is the snapshot taken by the last initData run, and it is what the chuang_ke branch of
     * onClick tests.
     */
    private  User user,userGlobal;
    /**
     * Kept as a field so that every avatar load in initData builds its options from the same
     * loading and failure images.
     */
    private ImageOptions.Builder builder;

    /**
     * Empty override; pointer capture changes need no handling on this page.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_my);
        // Registered here and unregistered in onDestroy. Both actions share the one receiver,
        // which tells them apart by the intent's action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_MESSAGE_LOGIN);
        intentFilter.addAction(ACTION_MESSAGE_EDIT_INFO);
        receiver = new RefreshMessageBroadcastReciver();
        registerReceiver(receiver, intentFilter);
        mMyActivity = this;
        initView();
    }

    private void initView() {

        // Loading and failure both show the default login icon, so a bad avatar URL ends with that
        // icon rather than an empty view.
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.login_icon_default);//设置下载过程中的图片
        builder.setFailureDrawableId(R.mipmap.login_icon_default);
        // user_icon is a CircleImageView, which takes no scale type but CENTER_CROP.
        builder.setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP);
        base = this;
        user_info = (RelativeLayout) findViewById(R.id.user_info);
        login_tips= (RelativeLayout) findViewById(R.id.login_tips);
        user_layout= (LinearLayout) findViewById(R.id.user_layout);
        name = (TextView) findViewById(R.id.name);
        member_type = (TextView) findViewById(R.id.member_type);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        user_icon = (ImageView) findViewById(R.id.user_icon);
        my_shou_yi = (LinearLayout) findViewById(R.id.my_shou_yi);
        my_shou_chang = (LinearLayout) findViewById(R.id.my_shou_chang);
        card = (LinearLayout) findViewById(R.id.card);
        chuang_ke = (LinearLayout) findViewById(R.id.chuang_ke);
        my_qr_code_line = (View) findViewById(R.id.my_qr_code_line);
        my_qr_code = (LinearLayout) findViewById(R.id.my_qr_code);
        tui_jian = (LinearLayout) findViewById(R.id.tui_jian);
        address_manager = (LinearLayout) findViewById(R.id.address_manager);
        other_register = (LinearLayout) findViewById(R.id.other_register);
        tel = (LinearLayout) findViewById(R.id.tel);

        my_order = (LinearLayout) findViewById(R.id.my_order);

        order_one = (LinearLayout) findViewById(R.id.order_one);
        order_two = (LinearLayout) findViewById(R.id.order_two);
        order_three = (LinearLayout) findViewById(R.id.order_three);
        order_four = (LinearLayout) findViewById(R.id.order_four);

        open_shop = (LinearLayout) findViewById(R.id.open_shop);

        // Every tile routes to onClick below, which switches on the view id. A tile wired here but
        // missing from that switch does nothing.
        card.setOnClickListener(this);
        user_info.setOnClickListener(this);
        my_shou_yi.setOnClickListener(this);
        my_shou_chang.setOnClickListener(this);
        my_qr_code.setOnClickListener(this);
        tui_jian.setOnClickListener(this);
        address_manager.setOnClickListener(this);
        other_register.setOnClickListener(this);
        tel.setOnClickListener(this);
        my_order.setOnClickListener(this);
        order_one.setOnClickListener(this);
        order_two.setOnClickListener(this);
        order_three.setOnClickListener(this);
        order_four.setOnClickListener(this);
        chuang_ke.setOnClickListener(this);
        open_shop.setOnClickListener(this);

        // Pull-to-refresh only re-reads the stored user; no network request is made, and initData
        // ends the spinner itself.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });

        // Only refresh is used, since the page has no paged list to load more of.
        mSmartRefreshLayout.setEnableLoadMore(false);
        // First fill of the views, run after every view above has been found.
        initData();
    }

    /**
     * Reads the current user from YsContext rather than the network, so the page shows whatever is
     * stored. It is called from initView, from the refresh handler and on the login broadcast.
     */
    private void initData() {
        user = YsContext.getInstance().getUser();
        if (user != null) {

            login_tips.setVisibility(View.GONE);
            user_layout.setVisibility(View.VISIBLE);
             // The nickname is shown when it is non-empty; for a user with no nickname the mobile
             // number is shown instead.
             if(!TextUtils.isEmpty(user.getUser_nickname())){
                 name.setText(user.getUser_nickname());
             }else{
                 name.setText(user.getMobile());
             }

            // user_type decides the label and which tiles show. "1" shows chuang_ke and hides
            // my_qr_code and other_register; "2" hides chuang_ke and shows other_register. Any
            // other value, null included, falls to the merchant branch, which also shows
            // my_qr_code. For example, type "3" gives the merchant label with the payment-code
            // tile visible.
            if("1".equals(user.getUser_type())){
                member_type.setText("青禾会员");
                my_qr_code.setVisibility(View.GONE);
                my_qr_code_line.setVisibility(View.GONE);
                chuang_ke.setVisibility(View.VISIBLE);
                other_register.setVisibility(View.GONE);

            }else if("2".equals(user.getUser_type())){
                member_type.setText("青禾创客");
                my_qr_code.setVisibility(View.GONE);
                my_qr_code_line.setVisibility(View.GONE);
                other_register.setVisibility(View.VISIBLE);
                chuang_ke.setVisibility(View.GONE);

            }
            else{
                member_type.setText("青禾商家");
                my_qr_code.setVisibility(View.VISIBLE);
                my_qr_code_line.setVisibility(View.VISIBLE);
                other_register.setVisibility(View.VISIBLE);
                chuang_ke.setVisibility(View.GONE);
            }

           // user_url is preferred and avatar is the fallback. Each is a file name appended to the
           // fixed upload prefix.
           if(!TextUtils.isEmpty(user.getUser_url())){
               x.image().bind(user_icon, "http://api.mall.example/upload/"+user.getUser_url(), builder.build());
           }else{
               x.image().bind(user_icon, "http://api.mall.example/upload/"+user.getAvatar(), builder.build());
           }

        } else {
             login_tips.setVisibility(View.VISIBLE);
             user_layout.setVisibility(View.GONE);
             // The avatar is reset explicitly, since an image bound before logout would otherwise
             // stay in the view.
             user_icon.setImageResource(R.mipmap.login_icon_default);
        }
        // Called on both branches, also on the first load when no refresh is running, so the
        // pull-to-refresh spinner always stops.
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // With no stored user, checkIsLogin opens the login screen and returns false, so the click
        // is dropped rather than kept for after login.
        if (base.checkIsLogin()) {
            switch (v.getId()) {
                case R.id.user_info:
                    Intent userInfoAc = new Intent(this, MyInfoActivity.class);
                    startActivity(userInfoAc);
                    break;
                case R.id.address_manager:
                    startActivity(new Intent(this, AddressManagerActivity.class));
                    break;
                case R.id.my_shou_yi:
                    Intent myIncome = new Intent(this, MyIncomeActivity.class);
                    startActivity(myIncome);
                    break;
                case R.id.card:
                    Intent userCardAc = new Intent(this, BankCardManagerActivity.class);
                    startActivity(userCardAc);
                    break;
                case R.id.my_shou_chang:
                    Intent collection = new Intent(this, MyCollectionActivity.class);
                    startActivity(collection);
                    break;
                case R.id.my_qr_code:
                    Intent payQRActivity = new Intent(this, MyShouKuanActivity.class);
                    startActivity(payQRActivity);
                    break;
                case R.id.tui_jian:
                    Intent tuiJian = new Intent(this, TuiJianActivity.class);
                    startActivity(tuiJian);
                    break;
                case R.id.other_register:
                    Intent registerActivity = new Intent(this, MyTuiGuangActivity.class);
                    startActivity(registerActivity);
                    break;
                case R.id.tel:
                    //咨询电话
                    ShowSystemDialog.ShowUpdateDialog(this, "是否拨打电话?", "确定", "取消", new View.OnClickListener() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void onClick(View v) {
                            // The cast relies on ShowSystemDialog putting the dialog in each
                            // button's tag; dismissing depends on that.
                            Dialog dialog = (Dialog) v.getTag();
                            dialog.dismiss();
                            // ACTION_CALL dials at once with no dialer step, which is why a
                            // confirmation dialog comes first. It needs the CALL_PHONE permission,
                            // and the lint check for that is suppressed above; without the grant
                            // the number is opened in the dialer instead.
                            Intent intent = new Intent(EasyPermissions.hasPermissions(MyActivity.this, Manifest.permission.CALL_PHONE)
                                    ? "android.intent.action.CALL" : Intent.ACTION_DIAL, Uri.parse("tel:" + "02700000000"));
                            startActivity(intent);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Dialog dialog = (Dialog) v.getTag();
                            dialog.dismiss();
                        }
                    });
                    break;
                case R.id.open_shop:
                    //我要开店
                    Intent openShopActivity = new Intent(this, OpenShopActivity.class);
                    startActivity(openShopActivity);
                    break;
                case R.id.order_one:
                    //待发货
                    Intent order_one = new Intent(this, OrderListActivity.class);
                    // OrderListActivity gets the tab as a String extra named type: "0" for
                    // my_order and "1" to "4" for the four status tiles. New tiles must pass
                    // strings, not ints.
                    order_one.putExtra("type","1");
                    startActivity(order_one);
                    break;
                case R.id.order_two:
                    //待收货
                    Intent orderTwo = new Intent(this, OrderListActivity.class);
                    orderTwo.putExtra("type","2");
                    startActivity(orderTwo);
                    break;
                case R.id.order_three:
                    Intent order_three = new Intent(this, OrderListActivity.class);
                    order_three.putExtra("type","3");
                    startActivity(order_three);
                    break;
                case R.id.order_four:
                    Intent order_four = new Intent(this, OrderListActivity.class);
                    order_four.putExtra("type","4");
                    startActivity(order_four);
                    break;
                case R.id.my_order:
                    Intent my_order = new Intent(this, OrderListActivity.class);
                    my_order.putExtra("type","0");
                    startActivity(my_order);
                    break;
                case R.id.chuang_ke:
                //当前用户为会员  申请成为创客
                      if("1".equals(user.getUser_type())){

                          // Shown before the request and closed in onFinished rather than in
                          // onSuccess, so paths that skip onSuccess still close it.
                          LoadingDialog.showProgressDialog(this);
                          // The token is read from YsContext at click time, not from the cached
                          // user field.
                          HttpManager.UserHttp().applyForMake(YsContext.getInstance().getUser().getToken(), new ResultCallback(mMyActivity) {
                              @Override
                              public void onSuccess(JSONObject obj) {
                                  if (obj != null) {
                                      try {
                                          // A code other than "200" shows the server's msg, while
                                          // a "200" reply shows nothing. getString throws when
                                          // code or msg is missing, and that lands in the catch
                                          // below.
                                          if (!obj.getString("code").equals("200")) {
                                              Toast.makeText(mMyActivity, obj.getString("msg"),Toast.LENGTH_SHORT).show();//失败
                                          }
                                      } catch (Exception e) {
                                          Toast.makeText(mMyActivity, R.string.system_reponse_data_error,Toast.LENGTH_SHORT).show();
                                      }
                                  } else {
                                      Toast.makeText(mMyActivity, R.string.system_reponse_null,Toast.LENGTH_SHORT).show();
                                  }
                              }

                              @Override
                              public void onCancelled(Callback.CancelledException cex) {
                              }

                              @Override
                              public void onFinished() {
                                  LoadingDialog.dismissProgressDialog();
                              }

                          });

                      }else{
                          Toast.makeText(this, "只有青禾会员才能申请成为创客",Toast.LENGTH_SHORT).show();//失败
                      }
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is assigned in onCreate, so this check matters only if onCreate stopped before
        // registering it.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        finish();
    }

    /**
     * This is an inner class so that onReceive can call initData on this activity. A receiver
     * registered this way runs on the main thread, so updating views here is allowed.
     */
    private class RefreshMessageBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only the two actions, so action is one of them here.
            if (action.equals(ACTION_MESSAGE_LOGIN)) {
                //刷新登录
                initData();

            } else if (action.equals(ACTION_MESSAGE_EDIT_INFO)) {

            }
        }
    }
}
