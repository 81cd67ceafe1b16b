/*
 * Abstract base for the app's fragments. onCreateView, onActivityCreated, onResume, onDestroy and
 * onHiddenChanged each forward to a matching abstract thisFragment hook; each hook except the view
 * hook runs after the framework call. initView, initData and parseData are only declared here, so
 * subclasses must call them. loginAPP and getUser mirror the same helpers in BaseActivity.
 */
package com.ys.yb;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.user.activity.LoginActivity;
import com.ys.yb.user.model.User;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {

    // 初始化view
    public abstract void initView(View view);

    // 初始化数据
    public abstract void initData();

    // 解析数据
    public abstract void parseData();

    public abstract View thisFragmentOnCreateView(LayoutInflater inflater,
                                                  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void thisFragmentOnActivityCreated(
            @Nullable Bundle savedInstanceState);

    public abstract void thisFragmentOnResume();

    public abstract void thisFragmentOnDestroy();

    public abstract void thisFragmentOnHiddenChanged(boolean hidden);

    /**
     * super is not called. The subclass hook must inflate and return the whole view, or return
     * null for a fragment without a UI.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return thisFragmentOnCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The hook runs after the host activity has finished onCreate, so it can reach the
        // activity's views.
        thisFragmentOnActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        thisFragmentOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        thisFragmentOnDestroy();
    }

    /**
     * getActivity() supplies the Intent's context, so this must be called while the fragment is
     * attached.
     */
    public void loginAPP(){
        Intent intent =new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when a FragmentTransaction shows or hides this fragment. Such a switch does not
        // trigger onResume, so subclasses refresh here.
        thisFragmentOnHiddenChanged(hidden);
    }

    /**
     * Same lookup as BaseActivity.getCurrentUser: stored JSON user, or null.
     */
    public User getUser() {
        User user = null;
        Gson gson = new Gson();
        String userStr = SPUtil.getString(SPUtil.User);
        if (userStr != null) {
            user = gson.fromJson(userStr, User.class);
        }
        return user;
    }
}
