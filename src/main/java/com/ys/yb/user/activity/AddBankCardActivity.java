/*
 * Collects bank card details and submits them to the "AppUser/addBankCard" endpoint. On creation
 * it reads an optional BankCard from the "data" extra and binds the views. It shows the cached
 * saved card from AccountSettlement as input hints and prefills the fields from the passed card.
 * Typing a card number looks up a bank name and fills the bank field. Pressing commit runs
 * initData, which checks each field in order, posts the form, and closes the screen when the
 * server replies with status "1".
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.BankUtil;
import com.ys.yb.common.utils.IDCardUtil;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.user.model.BankCard;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener
{

    private ImageView back;
    private EditText cardNum;
    private EditText cardName;
    private EditText idCard;
    private EditText mobile;
    private EditText bankName;
    private TextView btn_commit;

    private TextView tv01;
    private TextView tv02;
    private TextView tv03;
    private TextView tv04;
    private TextView tv05;
    private LinearLayout ll;
    private BankCard bankCard;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_add_bank_card);

        // May be null when the screen is opened without a card, as BindingAccountActivity does;
        // initView checks for that before prefilling.
        bankCard = (BankCard)getIntent().getSerializableExtra("data");

        // initView must follow setContentView, since it looks up every view in the inflated
        // layout.
        initView();
    }

    @Override
    public void thisActivityonDestroy()
    {

    }

    @Override
    public void initView()
    {
        back = findViewById(R.id.back);
        cardNum = findViewById(R.id.cardNum);
        cardName = findViewById(R.id.cardName);
        idCard = findViewById(R.id.idCard);
        mobile = findViewById(R.id.mobile);
        bankName = findViewById(R.id.bankName);
        btn_commit = findViewById(R.id.btn_commit);

        ll = findViewById(R.id.ll);
        tv01 = findViewById(R.id.tv01);
        tv02 = findViewById(R.id.tv02);
        tv03 = findViewById(R.id.tv03);
        tv04 = findViewById(R.id.tv04);
        tv05 = findViewById(R.id.tv05);


        Gson gson = new Gson();
        try
        {
            // If the cached value is not valid JSON, the constructor throws JSONException, which
            // is caught below, and all hints are left unset.
            JSONObject obj = new JSONObject(SPUtil.getString(SPUtil.AccountSettlement, ""));

            // isNull is true both when the key is absent and when it holds JSON null, so hints are
            // only set from an actual nested object.
            if (!obj.isNull("userBankCard"))
            {
                // Hints only show while a field is empty, and initData reads getText, never the
                // hint, so the saved card is displayed without counting as input. If an inner key
                // is missing, getString throws and the hints after it are skipped.
                cardNum.setHint(obj.getJSONObject("userBankCard").getString("bank_card_num"));
                cardName.setHint(obj.getJSONObject("userBankCard").getString("bank_card_name"));
                idCard.setHint(obj.getJSONObject("userBankCard").getString("id_card"));
                mobile.setHint(obj.getJSONObject("userBankCard").getString("mobile"));
                bankName.setHint(obj.getJSONObject("userBankCard").getString("bank_name"));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        btn_commit.setOnClickListener(this);
        back.setOnClickListener(this);

        cardNum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including the prefill setText below. Only the text before
                // the first "·" is kept, e.g. a result "X·Y" puts "X" in the bank field; an empty
                // lookup leaves the bank field as it was.
                String name = BankUtil.getNameOfBank(cardNum.getText().toString());
                if( !TextUtils.isEmpty(name))
                    bankName.setText(name.split("·")[0]);
            }
        });

        // Prefill runs after the watcher is attached, so setting the card number triggers the
        // lookup first. Setting bankName last makes the passed bank name win over the looked-up
        // one.
        if( bankCard != null )  //设置信息
        {
            cardNum.setText(bankCard.getCard_num());
            cardName.setText(bankCard.getCard_name());
            idCard.setText(bankCard.getId_card());
            mobile.setText(bankCard.getMobile());
            bankName.setText(bankCard.getBank_name());
        }

    }

    @Override
    public void initData()
    {
        // Checks run in screen order and return at the first failure, so one toast shows per press
        // and no request is sent.
        String _cardNum = cardNum.getText().toString().trim();
        if( TextUtils.isEmpty(_cardNum))
        {
            WinToast.toast(AddBankCardActivity.this, "银行卡号不能为空");
            return;
        }
        String _cardName = cardName.getText().toString().trim();
        if( TextUtils.isEmpty(_cardName))
        {
            WinToast.toast(AddBankCardActivity.this, "银行卡持有人姓名不能为空");
            return;
        }
        String _idCard = idCard.getText().toString().trim();
        if( TextUtils.isEmpty(_idCard))
        {
            WinToast.toast(AddBankCardActivity.this, "身份证号不能为空");
            return;
        }
        // The format check only runs once the trimmed ID number is known to be non-empty.
        if( !IDCardUtil.isIDCard(_idCard))
        {
            WinToast.toast(AddBankCardActivity.this, "身份证号格式不正确");
            return;
        }
        String _mobile = mobile.getText().toString().trim();
        // Passes only when the mobile is non-empty and matches checkPhoneNumber; the empty branch
        // is the success path, and either failure shows the same combined message.
        if( true != TextUtils.isEmpty(_mobile ) && checkPhoneNumber(_mobile) )
        {
        }
        else
        {
            WinToast.toast(AddBankCardActivity.this, "手机号码不能为空并且格式为1** **** ****");
            return;
        }

        String _bankName = bankName.getText().toString().trim();
        if( TextUtils.isEmpty(_bankName))
        {
            WinToast.toast(AddBankCardActivity.this, "银行名称不能为空");
            return;
        }

        // Shown only after every check passes; both callbacks below dismiss it.
        LoadingDialog.showProgressDialog(AddBankCardActivity.this);

        // All values are the trimmed field texts, keyed by the names the endpoint receives.
        Map<String, String> map = new HashMap<>();
        map.put("cardNum", _cardNum);
        map.put("cardName",_cardName);
        map.put("idCard", _idCard);
        map.put("mobile", _mobile);
        map.put("bankName", _bankName);

        //添加银行卡
        NetWorkHttp.getPostReqest(AddBankCardActivity.this, "AppUser/addBankCard", map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        LoadingDialog.dismissProgressDialog();
                        try {
                            JSONObject obj = new JSONObject(response.body());
                            // Status "1" shows the server message and closes the screen; any other
                            // status shows the message and keeps the form for correction. A body
                            // that is not JSON or lacks status or msg is only logged.
                            if( obj.getString("status").equals("1"))
                            {
                                Toast.makeText(AddBankCardActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();

                                AddBankCardActivity.this.finish();
                            }
                            else
                            {
                                Toast.makeText(AddBankCardActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // No message is shown on error; the dialog is dismissed and the form keeps
                        // its input.
                        LoadingDialog.dismissProgressDialog();

                    }
                });





    }

    /*正则表达式：验证手机号*/
    public static boolean checkPhoneNumber(String mobileNumber) {
        // The whole string must be a 1 followed by exactly ten digits. For example, "13800000000"
        // passes, while "1380000000" (10 digits) and "23800000000" fail.
        String PHONE_NUMBER_REG = "^1[0-9]{10}$";
        Pattern p = Pattern.compile(PHONE_NUMBER_REG);
        Matcher m = p.matcher(mobileNumber);
        return m.matches();
    }



    @Override
    public void onClick(View view)
    {
        // Back closes the screen; commit runs validation and submission through initData.
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.btn_commit:
                initData();
                break;
        }
    }
}
