/*
 * Menu of four recommendation categories: each of the four layouts opens its own TuiJianType
 * activity, One to Four, and the back icon finishes the screen. initView binds the views and
 * initData attaches this activity as their click listener, so the two must run in that order.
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
 * 推荐
 */
public class TuiJianActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout type1_layout, type2_layout, type3_layout, type4_layout;
    private ImageView back;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_tui_jian);
        initView();
        // Runs after initView because it calls setOnClickListener on the fields initView has just
        // bound.
        initData();
    }

    @Override
    public void initView() {
        type1_layout = (RelativeLayout) findViewById(R.id.type1_layout);
        type2_layout = (RelativeLayout) findViewById(R.id.type2_layout);
        type3_layout = (RelativeLayout) findViewById(R.id.type3_layout);
        type4_layout = (RelativeLayout) findViewById(R.id.type4_layout);
        back = (ImageView) findViewById(R.id.back);
    }

    @Override
    public void initData() {
        back.setOnClickListener(this);
        type1_layout.setOnClickListener(this);
        type2_layout.setOnClickListener(this);
        type3_layout.setOnClickListener(this);
        type4_layout.setOnClickListener(this);
    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View view) {
        // The Intent variable declared in the first case stays in scope for the later cases, which
        // assign it again; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.type1_layout:
                Intent intent = new Intent(TuiJianActivity.this, TuiJianTypeOneActivity.class);
                startActivity(intent);
                break;
            case R.id.type2_layout:
                intent = new Intent(TuiJianActivity.this, TuiJianTypeTwoActivity.class);
                startActivity(intent);
                break;
            case R.id.type3_layout:
                intent = new Intent(TuiJianActivity.this, TuiJianTypeThreeActivity.class);
                startActivity(intent);
                break;
            case R.id.type4_layout:
                intent = new Intent(TuiJianActivity.this, TuiJianTypeFourActivity.class);
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
        }
    }
}
