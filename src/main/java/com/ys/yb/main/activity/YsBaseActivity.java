/*
 * Base activity for the app's screens. It initializes YsContext on first use and keeps the
 * foreground activity in a static field. It offers an optional title bar built from a MenuView
 * above the content, and routes messages through one static handler. checkIsLogin redirects to the
 * login screen when no user is stored.
 */
package com.ys.yb.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ys.yb.R;
import com.ys.yb.YsContext;
import com.ys.yb.common.constant.ServerConstant;
import com.ys.yb.common.utils.NetWorkUtils;
import com.ys.yb.common.updateapp.UpdateApp;
import com.ys.yb.common.view.MenuView;
import com.ys.yb.user.activity.LoginActivity;

public class YsBaseActivity extends FragmentActivity  {
	private MenuView menu;

	/**
	 * Routes by arg1. UPDATE_APP_MESSAGE shows the update dialog on the current activity. Any
	 * other arg1 needs the target YsBaseActivity in obj, whose processMessage then handles it.
	 * Messages from sendEmputyMessage carry their argument in what and leave arg1 at 0.
	 */
	public static final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			// 32：弹出升级对话框
			case ServerConstant.UPDATE_APP_MESSAGE:
				UpdateApp.ShowUpdateDialog(context);
				break;
			default:
				final YsBaseActivity activity = (YsBaseActivity) msg.obj;
				activity.processMessage(msg);
				break;
			}
		}
	};

	/**
	 * Set in onCreate and onResume, so it holds the most recently created or resumed activity.
	 */
	private static YsBaseActivity context = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(YsContext.getInstance()==null){
			YsContext.init(getApplicationContext());
		}
		context = this;
	}

	public <T extends View> T findView(int id) {
		return (T)findViewById(id);
	}

	public boolean checkIsLogin ()
	{
		if(YsContext.getInstance().getUser()==null)
		{
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
			return false;
		}
		return true;
	}


	/**如果要重写menu的相关内容,请在子类里面 通过getMenu（）获取到menuView*/
	public void setContentView(@LayoutRes int layoutResID, boolean isHasTitle){
		// Inflating with root but attachToRoot false keeps each layout's own layout params. The
		// menu is then added above the content.
		if(isHasTitle){
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

			 menu = (MenuView) LayoutInflater.from(this).inflate(R.layout.ui_menu, root ,false);
			ViewGroup content   = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, root, false);
			root.addView(menu);
			root.addView(content);
			super.setContentView(root);
		}else
			super.setContentView(layoutResID);
	}

	public void setLeftLinearLayoutVisibility(int state){
		if(menu!=null)
			menu.setLeftLinearLayoutVisibility(state);
	}


	public void setTitle(String title) {
		if(menu!=null)
			menu.setTitle(title);
	}


	public void setRightText(String msg) {
		if(menu!=null)
			menu.setRightText(msg);
	}


	public void setRightIcon(int resourceId) {
		if(menu!=null)
			menu.setRightIcon(resourceId);
	}


	/**
	 * Unlike the setters above, these two need setContentView(id, true) to have run first, since
	 * menu is only created there.
	 */
	public void setRightTextClickListener(View.OnClickListener listener) {
		menu.setRightTextClickListener(listener);
	}


	public void setRightIconClickListener(View.OnClickListener listener) {
		menu.setRightIconClickListener(listener);
	}

	public MenuView getMenu(){
		return menu;
	}


	public void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	public void sendEmputyMessage(int what) {
		handler.sendMessage(handler.obtainMessage(what, this));
	}

	public boolean isConnect() {
		if (NetWorkUtils.isConnect(this)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		// Only the activity that is still the current context closes the update dialog, as that
		// dialog was shown on the current activity.
		if (context == this && UpdateApp.dialog != null
				&& UpdateApp.dialog.isShowing()) {
			UpdateApp.dialog.dismiss();
		}
		super.onDestroy();
	}

	public	void processMessage(Message msg){};


	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onResume() {
		super.onResume();
		context = this;
	}

}
