/*
 * Lets the user pick between changing the login password and changing the payment password; each
 * row opens its own screen. initView finds the views and then calls initData, which attaches the
 * back and row click listeners.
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

public class MyPasswordManagerActivity extends BaseActivity {

    private ImageView back;
    private RelativeLayout denglu_layout;
    private RelativeLayout zhifu_layout;


    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_password_manager);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        denglu_layout = (RelativeLayout) findViewById(R.id.denglu_layout);
        zhifu_layout = (RelativeLayout) findViewById(R.id.zhifu_layout);
        // The click listeners are attached in initData, so it must run after the views are found.
        initData();
    }

    @Override
    public void initData() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        denglu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MyPasswordManagerActivity.this, ModifyDengLuPasswordActivity.class);
                startActivity(intent);
            }
        });
        zhifu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyPasswordManagerActivity.this, ModifyZhiFuPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void thisActivityonDestroy() {

    }

}
