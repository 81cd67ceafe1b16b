/*
 * Runs the app's main screen: five bottom tabs, each backed by one fragment in a shared container,
 * plus a scan button. A tab click goes through tabClickListener to changeSelect, which highlights
 * the tab, and changeFragment, which hides every fragment and shows the chosen one; currentId
 * records the active tab so repeat clicks are ignored. The scan button opens the capture screen if
 * camera permission is granted, and an 11-character scan result opens the pay screen. onNewIntent
 * switches tabs from a "from" extra, and the back key exits only when pressed twice within two
 * seconds.
 */
package com.ys.yb.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ys.yb.BaseActivity;
import com.ys.yb.BaseApplication;
import com.ys.yb.R;
import com.ys.yb.common.activity.CaptureActivity;
import com.ys.yb.common.constant.ServerConstant;
import com.ys.yb.common.updateapp.UpdateApp;
import com.ys.yb.common.utils.SetPermissions;
import com.ys.yb.common.utils.StatusBarUtils;
import com.ys.yb.common.view.ShowSystemDialog;
import com.ys.yb.main.fragment.BuyFragment;
import com.ys.yb.main.fragment.IndexFragment;
import com.ys.yb.main.fragment.MoenyFragment;
import com.ys.yb.main.fragment.MyFragment;
import com.ys.yb.main.fragment.NearFragment;
import com.ys.yb.user.activity.PayActivity;

import java.util.Timer;
import java.util.TimerTask;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity {

    /**
     * Icon, label and clickable container of each tab. The container ids (R.id.tab_onebg and the
     * others) are the tab keys passed to changeSelect, changeFragment and OnTabSelected.
     */
    ImageView tab_one_iv, tab_two_iv, tab_three_iv, tab_four_iv, tab_five_iv;
    TextView tab_one_tv, tab_two_tv, tab_three_tv, tab_four_tv, tab_five_tv;

    LinearLayout tab_onebg, tab_twobg, tab_threebg, tab_fourbg, tab_fivebg;

    private ImageView saoyisao;
    /**
     * One fragment per tab, all created in initData. changeFragment builds a tab's fragment only
     * while its field is still null.
     */
    IndexFragment oneFragmeng;
    BuyFragment twoFragmeng;
    NearFragment threeFragmeng;
    MoenyFragment fourFragmeng;
    MyFragment fiveFragmeng;


    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // The status bar is made transparent before the layout is set.
        StatusBarUtils.with(this);
        StatusBarUtils.setStatusTransparent(this);
        setContentView(R.layout.activity_main);

        // Location is started through the application-wide manager before any view is bound.
        BaseApplication.getApplicationContex()
                .getLocationClientManager()
                .starBaiduLocation();

        UpdateApp.checkUpdate(this);
        // initView binds the views and then calls initData, so the listeners and fragments exist
        // once onCreate returns.
        initView();
    }

    @Override
    public void initView() {
        tab_one_iv = (ImageView) findViewById(R.id.tab_one_iv);
        tab_two_iv = (ImageView) findViewById(R.id.tab_two_iv);
        tab_three_iv = (ImageView) findViewById(R.id.tab_three_iv);
        tab_four_iv = (ImageView) findViewById(R.id.tab_four_iv);
        tab_five_iv = (ImageView) findViewById(R.id.tab_five_iv);

        tab_one_tv = (TextView) findViewById(R.id.tab_one_tv);
        tab_two_tv = (TextView) findViewById(R.id.tab_two_tv);
        tab_three_tv = (TextView) findViewById(R.id.tab_three_tv);
        tab_four_tv = (TextView) findViewById(R.id.tab_four_tv);
        tab_five_tv = (TextView) findViewById(R.id.tab_five_tv);
        tab_onebg = (LinearLayout) findViewById(R.id.tab_onebg);
        tab_twobg = (LinearLayout) findViewById(R.id.tab_twobg);
        tab_threebg = (LinearLayout) findViewById(R.id.tab_threebg);
        tab_fourbg = (LinearLayout) findViewById(R.id.tab_fourbg);
        tab_fivebg = (LinearLayout) findViewById(R.id.tab_fivebg);
        saoyisao = (ImageView) findViewById(R.id.saoyisao);
        initData();
    }

    @Override
    public void initData() {

        tab_onebg.setOnClickListener(tabClickListener);
        tab_twobg.setOnClickListener(tabClickListener);
        tab_threebg.setOnClickListener(tabClickListener);
        tab_fourbg.setOnClickListener(tabClickListener);
        tab_fivebg.setOnClickListener(tabClickListener);

        // Scanning needs the camera. Without the permission, a dialog is shown instead of the
        // capture screen.
        saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EasyPermissions.hasPermissions(MainActivity.this, "android.permission.CAMERA")) {
                    //调用扫描二维码
                    Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, ServerConstant.TO_SCAN);
                } else {

                    ShowSystemDialog.ShowUpdateDialog(MainActivity.this,
                            "此功能需要摄像头权限，请开启",
                            "确定",
                            "取消",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The cast expects the dialog helper to have stored the Dialog
                                    // in each button's tag. Confirm dismisses it and opens the
                                    // permission settings; cancel only dismisses it.
                                    Dialog dialog = (Dialog) view.getTag();
                                    dialog.dismiss();
                                    SetPermissions.gotoMiuiPermission(MainActivity.this);
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Dialog dialog = (Dialog) view.getTag();
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        oneFragmeng = new IndexFragment();
        twoFragmeng = new BuyFragment();
        threeFragmeng = new NearFragment();
        fourFragmeng = new MoenyFragment();
        fiveFragmeng = new MyFragment();

        // All five tabs are added once and four are hidden, so the later null branches in
        // changeFragment are normally not taken. Tabs are switched by show/hide, which keeps each
        // fragment alive with its state. Tabs restored from a saved state are removed first, so
        // the container holds only these five.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only fragments attached to this tab container are removed. Fragments elsewhere in the
        // activity are left alone.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fragment_enterprise_container) {
                transaction.remove(fragment);
            }
        }
        transaction.add(R.id.fragment_enterprise_container, oneFragmeng)
                .add(R.id.fragment_enterprise_container, twoFragmeng)
                .add(R.id.fragment_enterprise_container, threeFragmeng)
                .add(R.id.fragment_enterprise_container, fourFragmeng)
                .add(R.id.fragment_enterprise_container, fiveFragmeng)
                .hide(twoFragmeng)
                .hide(threeFragmeng)
                .hide(fourFragmeng)
                .hide(fiveFragmeng)
                .show(oneFragmeng).commit();
        // Highlights the first tab and sets currentId. Its changeFragment call commits a second
        // transaction that hides all five fragments and shows the first again.
        OnTabSelected(R.id.tab_onebg);
    }

    @Override
    public void thisActivityonDestroy() {
    }

    /**
     * Hides every non-null fragment, then shows or adds the one matching id. An id that matches no
     * tab leaves all of them hidden. commitAllowingStateLoss does not throw if state has already
     * been saved, which accepts that this change may be lost when the activity is restored.
     */
    private void changeFragment(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        hideFragments(transaction);
        if (id == R.id.tab_onebg) {
            if (oneFragmeng == null) {
                oneFragmeng = new IndexFragment();
                transaction.add(R.id.fragment_enterprise_container, oneFragmeng);
            } else {
                transaction.show(oneFragmeng);
            }
        } else if (id == R.id.tab_twobg) {
            if (twoFragmeng == null) {
                twoFragmeng = new BuyFragment();
                transaction.add(R.id.fragment_enterprise_container, twoFragmeng);
            } else {
                transaction.show(twoFragmeng);
            }
        } else if (id == R.id.tab_threebg) {
            if (threeFragmeng == null) {

                threeFragmeng = new NearFragment();
                transaction.add(R.id.fragment_enterprise_container, threeFragmeng);
            } else {
                transaction.show(threeFragmeng);
            }
        } else if (id == R.id.tab_fourbg) {
            if (fourFragmeng == null) {
                fourFragmeng = new MoenyFragment();
                transaction.add(R.id.fragment_enterprise_container, fourFragmeng);
            } else {
                transaction.show(fourFragmeng);
            }

        } else if (id == R.id.tab_fivebg) {

            if (fiveFragmeng == null) {
                fiveFragmeng = new MyFragment();
                transaction.add(R.id.fragment_enterprise_container, fiveFragmeng);


            } else {
                transaction.show(fiveFragmeng);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each fragment is null-checked, so this works before any fragment has been created.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (oneFragmeng != null) {
            transaction.hide(oneFragmeng);
        }
        if (twoFragmeng != null) {
            transaction.hide(twoFragmeng);
        }
        if (threeFragmeng != null) {
            transaction.hide(threeFragmeng);
        }
        if (fourFragmeng != null) {
            transaction.hide(fourFragmeng);
        }
        if (fiveFragmeng != null) {
            transaction.hide(fiveFragmeng);
        }
    }

    /**
     * All ten views are cleared before one pair is set, so at most one tab shows as selected. An
     * unknown id leaves none selected.
     */
    private void changeSelect(int id) {
        tab_one_tv.setSelected(false);
        tab_two_tv.setSelected(false);
        tab_three_tv.setSelected(false);
        tab_four_tv.setSelected(false);
        tab_five_tv.setSelected(false);

        tab_one_iv.setSelected(false);
        tab_two_iv.setSelected(false);
        tab_three_iv.setSelected(false);
        tab_four_iv.setSelected(false);
        tab_five_iv.setSelected(false);

        switch (id) {
            case R.id.tab_fivebg:
                tab_five_tv.setSelected(true);
                tab_five_iv.setSelected(true);
                break;
            case R.id.tab_fourbg:
                tab_four_tv.setSelected(true);
                tab_four_iv.setSelected(true);
                break;
            case R.id.tab_onebg:
                tab_one_tv.setSelected(true);
                tab_one_iv.setSelected(true);
                break;
            case R.id.tab_threebg:
                tab_three_tv.setSelected(true);
                tab_three_iv.setSelected(true);
                break;
            case R.id.tab_twobg:
                tab_two_tv.setSelected(true);
                tab_two_iv.setSelected(true);
                break;
        }
    }

    /**
     * Starts at the first tab to match the fragment initData shows, so a first click on that tab
     * does nothing.
     */
    private int currentId = R.id.tab_onebg;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicking the tab that is already active skips both the highlight and the
            // transaction.
            if (v.getId() != currentId) {
                changeSelect(v.getId());
                changeFragment(v.getId());
                currentId = v.getId();
            }
        }
    };

    /**
     * Unlike the click listener, this does not compare against currentId, so passing the current
     * tab still reruns both steps.
     */
    public void OnTabSelected(int mID) {
        changeSelect(mID);
        changeFragment(mID);
        currentId = mID;
    }

    /**
     * Switches to the second tab, marks its container selected, then asks its fragment to reload.
     */
    public void refreshBuyFragment() {
        OnTabSelected(R.id.tab_twobg);
        tab_twobg.setSelected(true);
        if (twoFragmeng != null) {
            twoFragmeng.refreshUI();
        }

    }

    /**
     * True for 2000 ms after a first back press, and cleared by the timer.
     */
    private Boolean isExit = false;

    @Override
    public void onBackPressed() {
        exitBy2Click();
    }

    /**
     * Trace: a press at 0 ms sets isExit and shows the toast. A press at 1500 ms finishes the
     * activity. A press at 2500 ms comes after the timer has reset the flag, so it counts as a
     * first press again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan request is handled. Other request codes pass through after the super call.
        switch (requestCode) {
            case ServerConstant.TO_SCAN:
                if (resultCode == RESULT_OK) {
                    //处理扫描结果
                    String scanStr = data.getStringExtra("RESULT");
                    if (!TextUtils.isEmpty(scanStr)) {
                        // An 11-character result is passed to PayActivity as phone_number with
                        // shop_pay_type "shop_scan_pay". A result of any other length is dropped
                        // without feedback.
                        if (scanStr.length() == 11) {
                            Intent intent = new Intent(MainActivity.this, PayActivity.class);
                            intent.putExtra("phone_number", scanStr);
                            intent.putExtra("shop_pay_type", "shop_scan_pay");
                            startActivity(intent);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this one.
        setIntent(intent);
        String from = intent.getStringExtra("from");
        // "ProductDetailActivity" leads to the purchase tab and a refresh, and "indexFragment"
        // leads to the first tab. Any other value changes nothing.
        if ("ProductDetailActivity".equals(from)) {

            refreshBuyFragment();
        } else if ("indexFragment".equals(from)) {
            OnTabSelected(R.id.tab_onebg);
            tab_onebg.setSelected(true);
            if (oneFragmeng != null) {
            }
        }
    }
}
