/*
 * Adds a new delivery address or edits an existing one, depending on whether the intent carries an
 * Address under "data". In edit mode the form is prefilled and a three-level region array is
 * rebuilt from the saved province, city and region names. In either mode, a new pick from
 * AddressChoosePopupWindow replaces that array through refreshViewUI. On submit the four fields
 * are checked, then the form is posted to AppUser/add_address, or to AppUser/edit_address with the
 * address id added. A success status closes the screen.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.model.PopupWindowRefreshUI;
import com.ys.yb.common.model.Region;
import com.ys.yb.common.view.AddressChoosePopupWindow;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.user.model.Address;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAndEditAddressActivity extends BaseActivity implements View.OnClickListener, PopupWindowRefreshUI {

    private TextView title;
    private EditText linkName;
    private EditText tel;
    private TextView area;
    private EditText detailAddress;
    private ImageView btn_commit;
    private TextView area_tv;
    private ImageView back;
    private AddressChoosePopupWindow acpw;
    private Address address;
    /**
     * Province, city and region for the address, in that order; null in add mode until the user
     * picks an area.
     */
    Region[] regions;


    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_and_edit_address);
        // Null when no address was passed, which puts the screen in add mode.
        address = (Address) getIntent().getSerializableExtra("data");
        initView();
    }

    @Override
    public void initView() {
        title = (TextView) findViewById(R.id.title);
        back = (ImageView) findViewById(R.id.back);
        linkName = (EditText) findViewById(R.id.linkName);
        tel = (EditText) findViewById(R.id.tel);
        area = (TextView) findViewById(R.id.area);
        detailAddress = (EditText) findViewById(R.id.detailAddress);
        btn_commit = (ImageView) findViewById(R.id.btn_commit);
        area_tv = (TextView) findViewById(R.id.area_tv);

        btn_commit.setOnClickListener(this);
        area.setOnClickListener(this);
        back.setOnClickListener(this);

        // This activity is passed as the PopupWindowRefreshUI, so the picker's choice arrives in
        // refreshViewUI.
        acpw = new AddressChoosePopupWindow(this, null, this);
        if (null != address) {
            title.setText("编辑地址");
            linkName.setText(address.getConsignee());
            tel.setText(address.getMobile());
            // Only names are copied into these Region objects, since only getStepname is read on
            // submit. Submitting without re-picking sends the saved names unchanged.
            regions = new Region[3];
            Region r1 = new Region();
            r1.setStepname(address.getProvince_show());
            regions[0] = r1;
            Region r2 = new Region();
            r2.setStepname(address.getCity_show());
            regions[1] = r2;
            Region r3 = new Region();
            r3.setStepname(address.getRegion_show());
            regions[2] = r3;
            area_tv.setText(address.getProvince_show() + "  " + address.getCity_show() + "  " +
                    address.getRegion_show());
            detailAddress.setText(address.getAddress());
        }
    }


    @Override
    public void initData() {
        // Each check shows a toast and returns on the first empty field. Values are trimmed, so
        // whitespace alone counts as empty.
        String name = linkName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            WinToast.toast(this, "收货人名称不能为空");
            return;
        }
        String mobile = tel.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            WinToast.toast(this, "手机号不能为空");
            return;
        }
        // Within this class, area_tv is written only where regions is also assigned. This check
        // therefore keeps an unpicked area from reaching the regions reads below.
        String areais = area_tv.getText().toString().trim();
        if (TextUtils.isEmpty(areais)) {
            WinToast.toast(this, "区域不能为空");
            return;
        }
        String details = detailAddress.getText().toString().trim();
        if (TextUtils.isEmpty(details)) {
            WinToast.toast(this, "详细地址不能为空");
            return;
        }


        // Add and edit send the same fields, except that edit also sends the address id to
        // identify the record being changed.
        if (null == address) {
            Map<String, String> map = new HashMap<>();
            map.put("consignee", linkName.getText().toString().trim());
            map.put("mobile", tel.getText().toString().trim());
            map.put("province_show", regions[0].getStepname());
            map.put("city_show", regions[1].getStepname());
            map.put("region_show", regions[2].getStepname());
            map.put("address", detailAddress.getText().toString().trim());
            NetWorkHttp.getPostReqest(this, "AppUser/add_address", map).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body();

                    try {
                        // A body that is not JSON is only printed. A JSON object missing status or
                        // msg is caught by the inner handler and shown as a data-error toast.
                        JSONObject myObj = new JSONObject(json);
                        if (null != myObj) {
                            try {
                                // Status "1" closes the screen; any other status shows the
                                // server's msg and keeps the form open for another try.
                                if (myObj.getString("status").equals("1")) {
                                    WinToast.toast(AddAndEditAddressActivity.this, "地址修改成功");
                                    AddAndEditAddressActivity.this.finish();
                                } else {
                                    Toast.makeText(AddAndEditAddressActivity.this, myObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(AddAndEditAddressActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddAndEditAddressActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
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
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("consignee", linkName.getText().toString().trim());
            map.put("mobile", tel.getText().toString().trim());
            map.put("province_show", regions[0].getStepname());
            map.put("city_show", regions[1].getStepname());
            map.put("region_show", regions[2].getStepname());
            map.put("id", address.getAddress_id());
            map.put("address", detailAddress.getText().toString().trim());
            NetWorkHttp.getPostReqest(AddAndEditAddressActivity.this, "AppUser/edit_address", map).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body();
                    try {
                        JSONObject myObj = new JSONObject(json);
                        if (null != myObj) {
                            try {
                                if (myObj.getString("status").equals("1")) {
                                    WinToast.toast(AddAndEditAddressActivity.this, "地址修改成功");
                                    AddAndEditAddressActivity.this.finish();
                                } else {
                                    Toast.makeText(AddAndEditAddressActivity.this, myObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(AddAndEditAddressActivity.this, R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AddAndEditAddressActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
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
    }


    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View v) {
        // Tapping the area row opens the picker below top_layout; the commit button runs initData.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.area:
                if (null != acpw)
                    acpw.showPopupWindow(findViewById(R.id.top_layout));
                break;
            case R.id.btn_commit:
                initData();
                break;
        }
    }


    @Override
    public void refreshViewUI(Object... args) {
        // Only a call with three arguments whose first is a Region replaces the array and label;
        // other argument shapes are ignored.
        if (null != args) {
            Object data = args[0];
            if (data instanceof Region && args.length == 3) {
                regions = new Region[args.length];
                regions[0] = (Region) args[0];
                regions[1] = (Region) args[1];
                regions[2] = (Region) args[2];
                // The label is updated together with regions, so it shows the names that initData
                // will send.
                area_tv.setText(regions[0].getStepname() + "    " + regions[1].getStepname() +
                        "    " + regions[2].getStepname());
            }
        }
    }

    @Override
    public void onDismissView() {

    }

    @Override
    public void onShowView() {

    }
}
