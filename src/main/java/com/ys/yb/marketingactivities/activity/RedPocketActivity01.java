/*
 * Shows one of two promotion pages chosen by the type extra. Type 3 shows the first background
 * with the image hidden. Type 4 shows the second background with a visible image that opens
 * MyTuiGuangActivity when a user string is stored, or the login screen when none is.
 */
package com.ys.yb.marketingactivities.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.user.activity.LoginActivity;
import com.ys.yb.user.activity.MyTuiGuangActivity;

public class RedPocketActivity01 extends BaseActivity {

    private ImageView back;
    private ImageView iv;
    private RelativeLayout rl;
    private int type;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.red_pocket_activity01_layout);
        // A missing extra defaults to 3. Any value other than 3 or 4 matches neither branch in
        // initView, so the layout's own background and image visibility stay as they are.
        type = getIntent().getIntExtra("type", 3);
        initView();
    }

    @Override
    public void initView() {
        back = (ImageView) findViewById(R.id.back);
        iv = (ImageView) findViewById(R.id.iv);
        rl = (RelativeLayout) findViewById(R.id.rl);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(type==3){
            iv.setVisibility(View.GONE);
            rl.setBackgroundResource(R.mipmap.red_pocket_activity_bg01);
        }else if(type==4){
            iv.setVisibility(View.VISIBLE);
            rl.setBackgroundResource(R.mipmap.red_pocket_activity_bg02);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null stored user string counts as logged in. Either way this page
                    // finishes, so going back skips it.
                    if (SPUtil.getString(SPUtil.User, null)!=null) {
                        Intent intent = new Intent(RedPocketActivity01.this, MyTuiGuangActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //跳转去登入界面
                        Intent intent = new Intent(RedPocketActivity01.this, LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }
            });
        }

    }

    @Override
    public void initData() {

    }

    @Override
    public void thisActivityonDestroy() {

    }
}
