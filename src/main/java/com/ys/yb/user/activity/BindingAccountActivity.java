/*
 * Offers two account bindings from one menu. The alipay row opens AccountSettlementActivity and
 * the bank row opens AddBankCardActivity; back closes the screen. Nothing is loaded here, so
 * initData stays empty.
 */
package com.ys.yb.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;

/**
 *账户绑定
 */
public class BindingAccountActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView back;
    private RelativeLayout alipay;
    private RelativeLayout bank;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState)
    {
        setContentView(R.layout.binding_account_activity);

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
        alipay = findViewById(R.id.alipay_id);
        bank = findViewById(R.id.bank_id);

        back.setOnClickListener(this);
        alipay.setOnClickListener(this);
        bank.setOnClickListener(this);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void onClick(View v)
    {
        Intent intent;
        switch (v.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.alipay_id:
                intent = new Intent(BindingAccountActivity.this, AccountSettlementActivity.class);
                startActivity(intent);
                break;
            // No "data" extra is passed, so AddBankCardActivity gets a null card and shows only
            // the cached hints.
            case R.id.bank_id:
                intent = new Intent(BindingAccountActivity.this, AddBankCardActivity.class);
                startActivity(intent);
                break;
        }
    }
}
