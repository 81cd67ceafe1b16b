/*
 * Loads a three-level relationship for one order, draws it as a 3×4 grid of image slots, and lets
 * the user assign someone to an empty slot. initData posts the order number, shows two reward
 * totals and calls init to mark each occupied slot. Tapping a free slot in columns 01-03 records
 * that row's second-level id in pid and calls getAssignList, which fills mList and opens
 * AssignListDialog. Submitting the dialog passes the chosen rid and the stored pid to seton, and a
 * successful seton calls initData again to redraw. Pull-to-refresh also reruns initData, and every
 * network callback stops the refresh spinner.
 */
package com.ys.yb.marketingactivities.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.LogUtils;
import com.ys.yb.marketingactivities.activity.model.AFirstLevelModel;
import com.ys.yb.marketingactivities.activity.model.AFirstListItemModel;
import com.ys.yb.marketingactivities.activity.view.AssignListDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A区 一级关系
 */
public class ABFirstActivity extends BaseActivity implements View.OnClickListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView back;
    /**
     * Last parsed first-level data; stays null until a load succeeds with status "1", and onClick
     * uses that null check to ignore taps before any data arrives.
     */
    private AFirstLevelModel mAFirstLevelModel = null;

    /**
     * Show balance_space_first_reward and total_space_first_reward taken from data.profit of the
     * first-level response.
     */
    private TextView balance_space_first_reward_tv, total_space_first_reward_tv;

    //iv
    private ImageView horizontal00_iv00, horizontal00_iv01, horizontal00_iv02, horizontal00_iv03,
            horizontal01_iv00, horizontal01_iv01, horizontal01_iv02, horizontal01_iv03,
            horizontal02_iv00, horizontal02_iv01, horizontal02_iv02, horizontal02_iv03;
    private String order_sn;//订单编号
    /**
     * Second-level id chosen by the last slot tap; set in onClick just before getAssignList and
     * read when the dialog is submitted, so a submit uses the row of the most recent tap.
     */
    private String pid;

    /**
     * Reused across fetches: cleared and refilled by getAssignList, and this same list object is
     * handed to the dialog each time.
     */
    private List<AFirstListItemModel> mList = new ArrayList<AFirstListItemModel>();
    private AssignListDialog mAssignListDialog;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.ab_first_activity_layout);
        // Read before initView because initView ends by calling initData, which posts this value.
        order_sn = getIntent().getStringExtra("order_sn");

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
        balance_space_first_reward_tv = (TextView) findViewById(R.id.balance_space_first_reward_tv);
        total_space_first_reward_tv = (TextView) findViewById(R.id.total_space_first_reward_tv);

        horizontal00_iv00 = (ImageView) findViewById(R.id.horizontal00_iv00);
        horizontal00_iv01 = (ImageView) findViewById(R.id.horizontal00_iv01);
        horizontal00_iv02 = (ImageView) findViewById(R.id.horizontal00_iv02);
        horizontal00_iv03 = (ImageView) findViewById(R.id.horizontal00_iv03);
        horizontal01_iv00 = (ImageView) findViewById(R.id.horizontal01_iv00);
        horizontal01_iv01 = (ImageView) findViewById(R.id.horizontal01_iv01);
        horizontal01_iv02 = (ImageView) findViewById(R.id.horizontal01_iv02);
        horizontal01_iv03 = (ImageView) findViewById(R.id.horizontal01_iv03);
        horizontal02_iv00 = (ImageView) findViewById(R.id.horizontal02_iv00);
        horizontal02_iv01 = (ImageView) findViewById(R.id.horizontal02_iv01);
        horizontal02_iv02 = (ImageView) findViewById(R.id.horizontal02_iv02);
        horizontal02_iv03 = (ImageView) findViewById(R.id.horizontal02_iv03);
        // Only columns 01 to 03 get this listener; the column 00 slots of each row take no taps
        // here.
        horizontal00_iv01.setOnClickListener(this);
        horizontal00_iv02.setOnClickListener(this);
        horizontal00_iv03.setOnClickListener(this);
        horizontal01_iv01.setOnClickListener(this);
        horizontal01_iv02.setOnClickListener(this);
        horizontal01_iv03.setOnClickListener(this);
        horizontal02_iv01.setOnClickListener(this);
        horizontal02_iv02.setOnClickListener(this);
        horizontal02_iv03.setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipRefresh);
        //设置下拉圆圈上的颜色
        mSwipeRefreshLayout.setColorSchemeResources(R.color.title_color_bg, R.color.title_color_bg,
                R.color.title_color_bg, R.color.title_color_bg);
        //设置下拉监听
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // initData's success and error callbacks both turn the spinner off again.
                mSwipeRefreshLayout.setRefreshing(true);
                initData();
            }
        });
        // Created once and reused; getAssignList refills it with setData before each show.
        mAssignListDialog = new AssignListDialog(this);
        mAssignListDialog.setmSubmitClickLitener(new AssignListDialog.SubmitClickLitener() {
            @Override
            public void submitClick(String rid) {
                // Dismisses before sending, then pairs the rid picked in the dialog with pid to
                // run the assignment request.
                mAssignListDialog.dismiss();
                seton(rid, pid);

            }
        });
        // First load happens as soon as the views are wired.
        initData();
    }

    /**
     * Posts order_sn to Region/first_level_data. On status "1" it maps data into mAFirstLevelModel
     * with Gson, writes the two profit fields into the text views and repaints the grid via init.
     * Any other status leaves the screen as it was, and a JSONException, for example from a
     * missing profit object, is only printed.
     */
    @Override
    public void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);

        NetWorkHttp.getPostReqest(this, "Region/first_level_data", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.logE("A区层级关系", response.body().toString());
                // Stops the spinner before parsing so it ends even when parsing fails.
                mSwipeRefreshLayout.setRefreshing(false);
                Gson mGson = new Gson();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    String status = obj.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        mAFirstLevelModel = mGson.fromJson(obj.getJSONObject("data").toString(), AFirstLevelModel.class);
                        //奖励明细
                        balance_space_first_reward_tv.setText(obj.getJSONObject("data").getJSONObject("profit").getString("balance_space_first_reward"));
                        total_space_first_reward_tv.setText(obj.getJSONObject("data").getJSONObject("profit").getString("total_space_first_reward"));

                        init();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                super.onError(response);
            }
        });

    }


    /**
     * Fetches who can be assigned for this order from Region/assign_list. Each entry in the data
     * array becomes an AFirstListItemModel with its flag reset to false before it reaches the
     * dialog. The dialog opens only when at least one entry arrived; an empty array and a status
     * other than "1" both end in the same no-assignee toast.
     */
    private void getAssignList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("order_sn", order_sn);
        Log.e("可指派的order_sn", order_sn);
        NetWorkHttp.getPostReqest(this, "Region/assign_list", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.logE("可指派列表", response.body().toString());
                // The spinner is switched off here too, whether or not a refresh started it.
                mSwipeRefreshLayout.setRefreshing(false);
                Gson mGson = new Gson();
                try {
                    JSONObject obj = new JSONObject(response.body());
                    String status = obj.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        JSONArray arr = obj.getJSONArray("data");

                        // Clearing first keeps entries from an earlier fetch out of the dialog.
                        mList.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            AFirstListItemModel mAFirstListItemModel = mGson.fromJson(arr.getJSONObject(i).toString(), AFirstListItemModel.class);
                            mAFirstListItemModel.setFlag(false);
                            mList.add(mAFirstListItemModel);
                        }
                        if (mList.size() > 0) {
                            mAssignListDialog.setData(mList);
                            mAssignListDialog.show();
                        } else {
                            Toast.makeText(ABFirstActivity.this, "暂无指派对象", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ABFirstActivity.this, "暂无指派对象", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                mSwipeRefreshLayout.setRefreshing(false);
                super.onError(response);
            }
        });
    }

    /**
     * Sends the assignment of rid under the second-level pid to Region/seton. A status of "1"
     * reloads the grid through initData so the newly filled slot shows. Any other status shows a
     * failure toast, and on error the response body and HTTP code are logged.
     */
    private void seton(final String ridStr, final String pidStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("rid", ridStr);
        map.put("pid", pidStr);
        Log.e("指派rid", ridStr);
        Log.e("指派pid", pidStr);
        NetWorkHttp.getPostReqest(this, "Region/seton", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.logE("指派操作", response.body());
                mSwipeRefreshLayout.setRefreshing(false);
                Gson mGson = new Gson();
                JSONObject obj = null;
                try {
                    obj = new JSONObject(response.body());
                    String status = obj.getString("status");
                    if (status.equalsIgnoreCase("1")) {
                        // Reloading is the only screen update after a successful assignment; the
                        // dialog was already dismissed before this request was sent.
                        initData();
                    } else {
                        Toast.makeText(ABFirstActivity.this, "指派失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                LogUtils.logE("指派操作", response.body() + "_" + response.code());
                mSwipeRefreshLayout.setRefreshing(false);
                super.onError(response);
            }
        });

    }

    /**
     * Marks occupied slots from mAFirstLevelModel. Row r of the grid stands for second-level entry
     * r, column 00 for that entry itself and columns 01-03 for its first three third-level
     * entries; only the first three second-level entries are drawn. Each occupied slot gets the
     * filled image, is disabled so it takes no taps, and keeps its model entry as a tag. For
     * example, two second-level entries, the first with one third-level child, fill
     * horizontal00_iv00, horizontal00_iv01 and horizontal01_iv00, leaving the other column 01-03
     * slots tappable.
     */
    private void init() {
        if (mAFirstLevelModel != null&&mAFirstLevelModel.getSecond()!=null) {
            if (mAFirstLevelModel.getSecond().size() > 0) {
                //二级
                horizontal00_iv00.setImageResource(R.mipmap.ab_xin_p);
                horizontal00_iv00.setFocusable(false);
                horizontal00_iv00.setEnabled(false);
                horizontal00_iv00.setTag(mAFirstLevelModel.getSecond().get(0));
                //三级
                if (mAFirstLevelModel.getSecond().get(0).getThird().size() > 0) {
                    // The size tests above 0, 1 and 2 map third-level entries 0, 1 and 2 to
                    // columns 01, 02 and 03; a fourth or later entry has no slot.
                    horizontal00_iv01.setImageResource(R.mipmap.ab_xin_p);
                    horizontal00_iv01.setFocusable(false);
                    horizontal00_iv01.setEnabled(false);
                    horizontal00_iv01.setTag(mAFirstLevelModel.getSecond().get(0).getThird().get(0));
                }
                if (mAFirstLevelModel.getSecond().get(0).getThird().size() > 1) {
                    horizontal00_iv02.setImageResource(R.mipmap.ab_xin_p);
                    horizontal00_iv02.setFocusable(false);
                    horizontal00_iv02.setEnabled(false);
                    horizontal00_iv02.setTag(mAFirstLevelModel.getSecond().get(0).getThird().get(1));
                }
                if (mAFirstLevelModel.getSecond().get(0).getThird().size() > 2) {
                    horizontal00_iv03.setImageResource(R.mipmap.ab_xin_p);
                    horizontal00_iv03.setFocusable(false);
                    horizontal00_iv03.setEnabled(false);
                    horizontal00_iv03.setTag(mAFirstLevelModel.getSecond().get(0).getThird().get(2));
                }
            }

            // Rows 1 and 2 repeat the row 0 steps for second-level entries 1 and 2.
            if (mAFirstLevelModel.getSecond().size() > 1) {
                //二级
                horizontal01_iv00.setImageResource(R.mipmap.ab_xin_p);
                horizontal01_iv00.setFocusable(false);
                horizontal01_iv00.setEnabled(false);
                horizontal01_iv00.setTag(mAFirstLevelModel.getSecond().get(1));
                //三级
                if (mAFirstLevelModel.getSecond().get(1).getThird().size() > 0) {
                    horizontal01_iv01.setImageResource(R.mipmap.ab_xin_p);
                    horizontal01_iv01.setFocusable(false);
                    horizontal01_iv01.setEnabled(false);
                    horizontal01_iv01.setTag(mAFirstLevelModel.getSecond().get(1).getThird().get(0));
                }
                if (mAFirstLevelModel.getSecond().get(1).getThird().size() > 1) {
                    horizontal01_iv02.setImageResource(R.mipmap.ab_xin_p);
                    horizontal01_iv02.setFocusable(false);
                    horizontal01_iv02.setEnabled(false);
                    horizontal01_iv02.setTag(mAFirstLevelModel.getSecond().get(1).getThird().get(1));
                }
                if (mAFirstLevelModel.getSecond().get(1).getThird().size() > 2) {
                    horizontal01_iv03.setImageResource(R.mipmap.ab_xin_p);
                    horizontal01_iv03.setFocusable(false);
                    horizontal01_iv03.setEnabled(false);
                    horizontal01_iv03.setTag(mAFirstLevelModel.getSecond().get(1).getThird().get(2));
                }
            }
            if (mAFirstLevelModel.getSecond().size() > 2) {
                //二级
                horizontal02_iv00.setImageResource(R.mipmap.ab_xin_p);
                horizontal02_iv00.setFocusable(false);
                horizontal02_iv00.setEnabled(false);
                horizontal02_iv00.setTag(mAFirstLevelModel.getSecond().get(2));
                //三级
                if (mAFirstLevelModel.getSecond().get(2).getThird().size() > 0) {
                    horizontal02_iv01.setImageResource(R.mipmap.ab_xin_p);
                    horizontal02_iv01.setFocusable(false);
                    horizontal02_iv01.setEnabled(false);
                    horizontal02_iv01.setTag(mAFirstLevelModel.getSecond().get(2).getThird().get(0));
                }
                if (mAFirstLevelModel.getSecond().get(2).getThird().size() > 1) {
                    horizontal02_iv02.setImageResource(R.mipmap.ab_xin_p);
                    horizontal02_iv02.setFocusable(false);
                    horizontal02_iv02.setEnabled(false);
                    horizontal02_iv02.setTag(mAFirstLevelModel.getSecond().get(2).getThird().get(1));
                }
                if (mAFirstLevelModel.getSecond().get(2).getThird().size() > 2) {
                    horizontal02_iv03.setImageResource(R.mipmap.ab_xin_p);
                    horizontal02_iv03.setFocusable(false);
                    horizontal02_iv03.setEnabled(false);
                    horizontal02_iv03.setTag(mAFirstLevelModel.getSecond().get(2).getThird().get(2));
                }
            }

        }
    }

    @Override
    public void thisActivityonDestroy() {

    }

    /**
     * Turns a tap on a free slot into an assignment request for that row's second-level entry;
     * occupied slots never get here because init disables them. Example: tapping horizontal01_iv02
     * gives row 1. With one second-level entry, size 1 is not above 1 and the tap is dropped. With
     * two entries, pid becomes the id of entry 1 and the assign list is fetched.
     */
    @Override
    public void onClick(View v) {
        // The row of the tapped slot: 0, 1 or 2.
        int row = v.getId() == R.id.horizontal02_iv01 || v.getId() == R.id.horizontal02_iv02 || v.getId() == R.id.horizontal02_iv03 ? 2
                : v.getId() == R.id.horizontal01_iv01 || v.getId() == R.id.horizontal01_iv02 || v.getId() == R.id.horizontal01_iv03 ? 1 : 0;
        // data may not be loaded yet
        if (mAFirstLevelModel == null || mAFirstLevelModel.getSecond() == null || mAFirstLevelModel.getSecond().size() <= row) {
            // A slot tap is ignored while its row has no second-level entry.
            return;
        } else {
            // All three slots of a row set the same pid, so which column was tapped does not
            // change the request.
            switch (v.getId()) {
                case R.id.horizontal00_iv01:
                    pid = mAFirstLevelModel.getSecond().get(0).getId();
                    getAssignList();
                    break;
                case R.id.horizontal00_iv02:
                    pid = mAFirstLevelModel.getSecond().get(0).getId();
                    getAssignList();
                    break;
                case R.id.horizontal00_iv03:
                    pid = mAFirstLevelModel.getSecond().get(0).getId();
                    getAssignList();
                    break;

                case R.id.horizontal01_iv01:
                    pid = mAFirstLevelModel.getSecond().get(1).getId();
                    getAssignList();
                    break;
                case R.id.horizontal01_iv02:
                    pid = mAFirstLevelModel.getSecond().get(1).getId();
                    getAssignList();
                    break;
                case R.id.horizontal01_iv03:
                    pid = mAFirstLevelModel.getSecond().get(1).getId();
                    getAssignList();
                    break;
                case R.id.horizontal02_iv01:
                    pid = mAFirstLevelModel.getSecond().get(2).getId();
                    getAssignList();
                    break;
                case R.id.horizontal02_iv02:
                    pid = mAFirstLevelModel.getSecond().get(2).getId();
                    getAssignList();
                    break;
                case R.id.horizontal02_iv03:
                    pid = mAFirstLevelModel.getSecond().get(2).getId();
                    getAssignList();
                    break;
                // Any other id falls here; only the nine slot views are registered with this
                // listener.
                default:
                    break;
            }
        }
    }
}
