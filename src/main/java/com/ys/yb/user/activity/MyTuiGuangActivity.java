/*
 * Shows the signed-in user's QR image and lets it be shared through the Umeng share panel.
 * initView reads the stored user JSON from SPUtil, binds the image built from the upload path plus
 * getEwm_url into the share view with placeholder drawables, and makes a tap on it open the share
 * panel through init; initData only wires the back button. The user field set in initView is
 * reused by init, so initView must run before any tap.
 */
package com.ys.yb.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.ys.yb.BaseActivity;
import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.user.model.User;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class MyTuiGuangActivity extends BaseActivity{
	private ImageView share;
	private User user;
	private ImageOptions.Builder builder;
	private ImageView back;
	@Override
	public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_tui_guang);
		initView();
		initData();
	}

	@Override
	public void initView() {
		// The same default picture is shown while the image loads and when it cannot be fetched.
		builder = new ImageOptions.Builder();
		builder.setLoadingDrawableId(R.mipmap.default_picture);
		builder.setFailureDrawableId(R.mipmap.default_picture);
		share = (ImageView)findViewById(R.id.share);
		back = (ImageView)findViewById(R.id.back);
		Gson gson = new Gson();
		// Parsed from the JSON string stored under SPUtil.User; its getEwm_url value supplies the
		// image path for both display and sharing.
		user = gson.fromJson(SPUtil.getString(SPUtil.User), User.class);
		x.image().bind(share,"http://api.mall.example/upload/"+user.getEwm_url(), builder.build());
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				init();
			}
		});
	}

	@Override
	public void initData() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void thisActivityonDestroy() {

	}

	/**
	 * Reports each stage of a share attempt: the start is only logged, while success, failure with
	 * the throwable's message, and cancel each show a long toast.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		/**
		 * 分享开始的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {
			Log.e("分享开始的回调",platform.getName()+platform.name()+platform.toString());
		}

		/**
		 * 分享成功的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(MyTuiGuangActivity.this,"成功了",Toast.LENGTH_LONG).show();

		}

		/**
		 * 分享失败的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(MyTuiGuangActivity.this,"失败"+t.getMessage(),Toast.LENGTH_LONG).show();
		}

		/**
		 * 分享取消的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(MyTuiGuangActivity.this,"取消了",Toast.LENGTH_LONG).show();
		}
	};

	private void init(){
		// Built from the same address the view displays, so the shared picture matches the one on
		// screen.
		UMImage image = new UMImage(this,"http://api.mall.example/upload/"+user.getEwm_url());

		// The panel offers five targets, three WeChat destinations plus QQ and QZone, with fixed
		// text and the image; the outcome for the chosen platform arrives in shareListener.
		new ShareAction(this).withText("星河优选邀您注册").withMedias(image).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setCallback(shareListener).open();
	}
}
