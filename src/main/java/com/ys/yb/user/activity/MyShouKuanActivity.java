/*
 * Shows the payment image named in the current user and gives two buttons that open other screens;
 * the back button closes it. Each click is routed through onClick by view id.
 */
package com.ys.yb.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.utils.GlideUtil;

import org.xutils.image.ImageOptions;

/**
 * Shows the image from getCurrentUser().getPay_url() and links to MyIncomeActivity and
 * BindingAccountActivity.
 */
public class MyShouKuanActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;
    private ImageView money_shouyi;
    private ImageView money_card;
    private ImageView share;
    private ImageOptions.Builder builder;
    private TextView zhuan_zhang;


    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_shou_kuan);
        initView();
    }


    @Override
    public void initView() {

        // Loading and failure placeholders are set on this builder. The image below, however, is
        // loaded through GlideUtil.
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);

        back = (ImageView) findViewById(R.id.back);
        money_shouyi = (ImageView) findViewById(R.id.money_shouyi);
        money_card = (ImageView) findViewById(R.id.money_card);
        share = (ImageView) findViewById(R.id.share);
        money_shouyi.setOnClickListener(this);
        money_card.setOnClickListener(this);
        back.setOnClickListener(this);
        // Appends the user's pay_url to a fixed upload path and loads the result into the share
        // view. getCurrentUser() must return a non-null user here, or this line throws before
        // initData runs.
        new GlideUtil(this).loadUrlImage("http://api.app.example/upload/" + getCurrentUser().getPay_url(),share);
        initData();
    }

    @Override
    public void initData() {

    }

    @Override
    public void thisActivityonDestroy() {

    }

    /**
     * Ids not handled below, such as share, have no listener here and so never reach this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;

            case R.id.money_shouyi:
                Intent intent = new Intent(MyShouKuanActivity.this, MyIncomeActivity.class);
                startActivity(intent);
                break;
            case R.id.money_card:
                Intent intent1 = new Intent(MyShouKuanActivity.this, BindingAccountActivity.class);
                startActivity(intent1);
                break;
            default:
                break;

        }
    }

}
