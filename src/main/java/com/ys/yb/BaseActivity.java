/*
 * Abstract base for the app's FragmentActivity screens. onCreate and onDestroy run the framework
 * step first and then call the abstract thisActivityonCreate and thisActivityonDestroy hooks.
 * initView and initData are only declared here, so each subclass must call them itself. loginAPP
 * opens LoginActivity, and getCurrentUser rebuilds the signed-in User from JSON kept through
 * SPUtil.
 */
package com.ys.yb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.user.activity.LoginActivity;
import com.ys.yb.user.model.User;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {

    private Context mContext=null;

    //初始化view
    public abstract void initView();

    //初始化数据
    public abstract void initData();

    // onDestroy
    public abstract void thisActivityonDestroy();

    // onCreate
    public abstract void thisActivityonCreate(@Nullable Bundle savedInstanceState);

    /**
     * super.onCreate must run before the hook, because subclasses call setContentView and
     * findViewById inside thisActivityonCreate.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        thisActivityonCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        thisActivityonDestroy();
    }

    public void loginAPP(){
        Intent intent =new Intent(BaseActivity.this, LoginActivity.class);
        startActivity(intent);
    }


    /**
     * Returns null when SPUtil holds no string under SPUtil.User. Otherwise a fresh User is parsed
     * by Gson on every call.
     */
    public User getCurrentUser() {
        User user = null;
        Gson gson = new Gson();
        String userStr = SPUtil.getString(SPUtil.User);
        if (userStr != null) {
            user = gson.fromJson(userStr, User.class);
        }
        return user;
    }
}
