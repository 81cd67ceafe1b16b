/*
 * Runs a shop-opening application as a four-panel wizard (terms, contact and identity, licence,
 * shop details), showing one panel at a time by the step counter and advancing on the next button
 * once the current panel's required fields pass. Picture fields are filled by picking from the
 * album or camera, compressing to a cache file on a worker thread, uploading, and storing the
 * returned path as the view's tag, which validation and the final submit both read. Region and
 * category choices come back through refreshViewUI from two popups. The shop status fetched from
 * the server decides whether the hint overlay covers the form; it is fetched on creation, on
 * pull-to-refresh and after submitting.
 */
package com.ys.yb.main.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.ys.yb.R;
import com.ys.yb.YsContext;
import com.ys.yb.common.MessageEvent;
import com.ys.yb.common.activity.BaiduMapActivity;
import com.ys.yb.common.http.HttpManager;
import com.ys.yb.common.http.ResultCallback;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.model.PopupWindowRefreshUI;
import com.ys.yb.common.model.Region;
import com.ys.yb.common.utils.ImageUtils;
import com.ys.yb.common.utils.MD5;
import com.ys.yb.common.view.AddressChoosePopupWindow;
import com.ys.yb.common.view.LoadingDialog;
import com.ys.yb.common.view.PictureChooseView;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.shop.activity.OpenShopActivity;
import com.ys.yb.shop.model.ShopCategory;
import com.ys.yb.shop.view.ShopCategoryPopupWindow;
import com.ys.yb.thirdpart.lib.chooseview.ChoosePictureActivity;
import com.ys.yb.user.activity.LoginActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implements PopupWindowRefreshUI so the category and address popups can hand their selections
 * back through refreshViewUI.
 */
public class OpenShopFragment extends Fragment
		implements View.OnClickListener, PopupWindowRefreshUI {

	private TextView btn_next;
	private ImageView back;
	/**
	 * Ranges 0 to 3 and picks the visible panel; the shown code only ever moves it forward, one
	 * panel per successful next tap.
	 */
	private int step = 0;//开店步骤
	private RelativeLayout mRelativeLayout;

	private LinearLayout zero;
	private CheckBox is_check;

	private LinearLayout one;
	private EditText companyName;
	private EditText linkName;
	private EditText tel;
	private TextView category;
	private TextView area;
	private EditText detailAddress;
	private ImageView location;
	private EditText legalPerson;
	/**
	 * The three picture views below this point hold no path until an upload succeeds and sets the
	 * tag, so an empty tag means no picture yet.
	 */
	private ImageView idCardUrl;
	private ImageView idCardUrl2;

	private LinearLayout two;
	private EditText companyLicenseCode;
	private ImageView companyLicenseUrl;

	private LinearLayout three;
	private TextView userName;
	private EditText shopName;
	private ImageView image_url;
	private ShopCategoryPopupWindow scpw;
	private AddressChoosePopupWindow acpw;
	/**
	 * Longitude and latitude are set only by the map picker's result and stay null when it is
	 * never used; they are passed to openShop as they are.
	 */
	private String longitude;
	/**
	 * Holds the three Region objects from the address popup; the submit reads indices 0, 1 and 2
	 * in the order the popup gave them.
	 */
	Region[] regions;
	private String latitude;
	/**
	 * Starts at 2 so the form is usable until the server replies; it changes only on a successful
	 * status reply or on the server's no-shop message.
	 */
	private int status = 2;//0-待审核，1-已开店，其他-可申请
	private LinearLayout ll;
	private TextView tvhint;
	private TextView login_tv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.fragment_open_shop_layout, container, false);
		initView(mainView);
		// The panels follow the server's shop state from the start, not only after a refresh.
		getShopStatus();
		// Registered here and unregistered in onDestroy; while registered, a refreshOpenShop event
		// re-runs initViewChange on the main thread.
		EventBus.getDefault().register(this);
		return mainView;
	}

	private void initView(View v) {
		mSmartRefreshLayout = (SmartRefreshLayout) v.findViewById(R.id.refreshLayout);
		ll=(LinearLayout)v.findViewById(R.id.ll);
		login_tv =(TextView)v.findViewById(R.id.login_tv);
		tvhint=(TextView)v.findViewById(R.id.hint_tv);
		// One builder serves every image bind in upload, using the same placeholder for loading
		// and failure.
		builder = new ImageOptions.Builder();
		builder.setLoadingDrawableId(R.mipmap.default_picture);
		builder.setFailureDrawableId(R.mipmap.default_picture);
		back= (ImageView) v.findViewById(R.id.back);
		btn_next= (TextView) v.findViewById(R.id.btn_next);
		mRelativeLayout=(RelativeLayout)v.findViewById(R.id.top_layout);
		zero=(LinearLayout)v.findViewById(R.id.zero);
		is_check=(CheckBox)v.findViewById(R.id.is_check);

		one=(LinearLayout)v.findViewById(R.id.one);
		companyName=(EditText)v.findViewById(R.id.companyName);
		linkName=(EditText)v.findViewById(R.id.linkName);
		tel=(EditText)v.findViewById(R.id.tel);
		category=(TextView)v.findViewById(R.id.category);
		area=(TextView)v.findViewById(R.id.area);
		detailAddress=(EditText)v.findViewById(R.id.detailAddress);
		location=(ImageView)v.findViewById(R.id.location);
		legalPerson=(EditText)v.findViewById(R.id.legalPerson);
		idCardUrl=(ImageView)v.findViewById(R.id.idCardUrl);
		idCardUrl2=(ImageView)v.findViewById(R.id.idCardUrl2);

		two=(LinearLayout)v.findViewById(R.id.two);
		companyLicenseCode=(EditText)v.findViewById(R.id.companyLicenseCode);
		companyLicenseUrl=(ImageView)v.findViewById(R.id.companyLicenseUrl);

		three=(LinearLayout)v.findViewById(R.id.three);
		userName=(TextView) v.findViewById(R.id.userName);
		shopName=(EditText) v.findViewById(R.id.shopName);
		image_url=(ImageView)v.findViewById(R.id.image_url);

		location.setOnClickListener(this);
		category.setOnClickListener(this);
		area.setOnClickListener(this);
		idCardUrl.setOnClickListener(this);
		idCardUrl2.setOnClickListener(this);
		companyLicenseUrl.setOnClickListener(this);
		image_url.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		back.setOnClickListener(this);
		login_tv.setOnClickListener(this);

		// Runs once with status still at its default, so the form layout is settled before the
		// first status reply arrives.
		initViewChange();

		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				getShopStatus();
			}
		});
		// Only pull-to-refresh is used here; each refresh just refetches the shop status.
		mSmartRefreshLayout.setEnableLoadMore(false);

	}



	/**
	 * 初始化UI
	 */
	private void initViewChange() {
		// Without a user the popups are never created, so taps on area and category do nothing
		// until a later initViewChange finds a logged-in user.
		if (YsContext.getInstance().getUser() == null) {
			ll.setVisibility(View.VISIBLE);
			login_tv.setVisibility(View.VISIBLE);
			tvhint.setText("您还没登录，请先登录");
		} else {
			// Each popup is created once and reused on later refreshes.
			if (scpw == null) {
				scpw = new ShopCategoryPopupWindow(getActivity(), this);
			}
			if (acpw == null) {
				acpw = new AddressChoosePopupWindow(getActivity(), null, this);
			}
			// The mobile number becomes the account text that step 3 checks and submits.
			userName.setText(YsContext.getInstance().getUser().getMobile() + "");
			if (status == 1) {
				ll.setVisibility(View.VISIBLE);
				login_tv.setVisibility(View.GONE);
				tvhint.setText("您已经是星河商家了");
			} else if (status == 0) {
				ll.setVisibility(View.VISIBLE);
				login_tv.setVisibility(View.GONE);
				tvhint.setText("正在审核，请耐心等待!");
			} else {
				// Any status other than 0 or 1 hides the overlay and exposes the wizard.
				ll.setVisibility(View.GONE);
			}
		}
		// Ends the pull-to-refresh spinner on every path, including calls from the event bus or a
		// status reply.
		mSmartRefreshLayout.finishRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				getActivity().finish();
				break;
			case R.id.login_tv:
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.area:
				if (acpw != null) {
					acpw.showPopupWindow(mRelativeLayout);
				}
				break;
			case R.id.category:
				if (scpw != null) {
					scpw.showPopupWindow(mRelativeLayout);
				}
				break;
			case R.id.image_url:
				// All four picture fields share one chooser popup; current records which field the
				// next picked image belongs to, and each tap overwrites it.
				if (chooseView == null) {
					chooseView = new PictureChooseView(getActivity());
					chooseView.setTitle("选择图片");
					chooseView.setPhotoAlbumOnClickListener(photo_album);
					chooseView.setTakePictureOnClickListener(take_picture);
				}
				chooseView.showPopupWindow(mRelativeLayout);
				current = image_url;
				break;

			case R.id.idCardUrl:
				if (chooseView == null) {
					chooseView = new PictureChooseView(getActivity());
					chooseView.setTitle("选择图片");
					chooseView.setPhotoAlbumOnClickListener(photo_album);
					chooseView.setTakePictureOnClickListener(take_picture);
				}
				chooseView.showPopupWindow(mRelativeLayout);
				current = idCardUrl;
				break;
			case R.id.idCardUrl2:
				if (chooseView == null) {
					chooseView = new PictureChooseView(getActivity());
					chooseView.setTitle("选择图片");
					chooseView.setPhotoAlbumOnClickListener(photo_album);
					chooseView.setTakePictureOnClickListener(take_picture);
				}
				chooseView.showPopupWindow(mRelativeLayout);
				current = idCardUrl2;
				break;
			case R.id.companyLicenseUrl:
				if (chooseView == null) {
					chooseView = new PictureChooseView(getActivity());
					chooseView.setTitle("选择图片");
					chooseView.setPhotoAlbumOnClickListener(photo_album);
					chooseView.setTakePictureOnClickListener(take_picture);
				}
				chooseView.showPopupWindow(mRelativeLayout);
				current = companyLicenseUrl;
				break;
			case R.id.btn_next:
				// Step 0 passes only with a logged-in user, a ticked agreement box and a status
				// that is neither pending (0) nor opened (1).
				if (step == 0) {
					if (YsContext.getInstance().getUser() != null) {
						if (!is_check.isChecked()) {
							//不同意
							WinToast.toast(getActivity(), "是否同意协议?");
							return;
						}
						if (status == 0) {
							WinToast.toast(getActivity(), "等待审核");
							return;
						} else if (status == 1) {
							WinToast.toast(getActivity(), "已经开店成功");
							return;
						}
						step = 1;
						zero.setVisibility(View.GONE);
						one.setVisibility(View.VISIBLE);
					} else {
						// Without a user the step stays at 0.
						Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
					}
				} else if (step == 1) {
					if (TextUtils.isEmpty(companyName.getText().toString())) {
						Toast.makeText(getActivity(), "主体名称不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(linkName.getText().toString())) {
						Toast.makeText(getActivity(), "联系人不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(tel.getText().toString())) {
						Toast.makeText(getActivity(), "联系电话不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					// Category and picture fields are checked by tag, not text, because the tag
					// holds the category id or the uploaded path that the submit sends.
					if (category.getTag()==null||TextUtils.isEmpty(category.getTag().toString())) {
						Toast.makeText(getActivity(), "商家分类不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					// The area text is set in refreshViewUI at the same moment as regions, which
					// is what lets the submit index regions without its own check.
					if (TextUtils.isEmpty(area.getText().toString())) {
						Toast.makeText(getActivity(), "地区不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if (TextUtils.isEmpty(detailAddress.getText().toString())) {
						Toast.makeText(getActivity(), "详细地址不能为空", Toast.LENGTH_SHORT).show();
						return;
					}

					if (TextUtils.isEmpty(legalPerson.getText().toString())) {
						Toast.makeText(getActivity(), "法人姓名不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if (idCardUrl.getTag()==null||TextUtils.isEmpty(idCardUrl.getTag().toString())) {
						Toast.makeText(getActivity(), "身份证正面不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					if (idCardUrl2.getTag()==null||TextUtils.isEmpty(idCardUrl2.getTag().toString())) {
						Toast.makeText(getActivity(), "身份证反面不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					step = 2;
					one.setVisibility(View.GONE);
					two.setVisibility(View.VISIBLE);
				} else if (step == 2) {
					if (TextUtils.isEmpty(companyLicenseCode.getText().toString())) {
						WinToast.toast(getActivity(), "执照编号不能为空");
						return;
					}
					if (companyLicenseUrl.getTag()==null||TextUtils.isEmpty(companyLicenseUrl.getTag().toString())) {
						WinToast.toast(getActivity(), "营业执照图片不能为空");
						return;
					}
					step = 3;
					two.setVisibility(View.GONE);
					three.setVisibility(View.VISIBLE);
				} else if (step == 3) {
					// Filled from the user's mobile number in initViewChange, so this normally
					// passes for a logged-in user.
					if (TextUtils.isEmpty(userName.getText().toString())) {
						WinToast.toast(getActivity(), "商家账号不能为空");
						return;
					}
					if (TextUtils.isEmpty(shopName.getText().toString())) {
						WinToast.toast(getActivity(), "店铺名称不能为空");
						return;
					}
					if (image_url.getTag()==null||TextUtils.isEmpty(image_url.getTag().toString())) {
						WinToast.toast(getActivity(), "店铺图片不能为空");
						return;
					}
					// The dialog is dismissed in onSuccess; the step is not reset after
					// submitting.
					LoadingDialog.showProgressDialog(getActivity());
					// Arguments go in the order openShop takes them: contact fields, the three
					// region names, address, identity pictures, licence, account, shop name,
					// category id, coordinates and shop picture.
					HttpManager.ShopHttp().openShop(YsContext.getInstance().getUser().getToken(),
							companyName.getText().toString(),
							linkName.getText().toString(),
							tel.getText().toString(),
							regions[0].getStepname(),
							regions[1].getStepname(), regions[2].getStepname(),
							detailAddress.getText().toString(),
							legalPerson.getText().toString(),
							idCardUrl.getTag().toString(),
							idCardUrl2.getTag().toString(),
							companyLicenseCode.getText().toString(),
							companyLicenseUrl.getTag().toString(),
							userName.getText().toString(),
							shopName.getText().toString(),
							category.getTag().toString(), longitude, latitude,
							image_url.getTag().toString(),
							new ResultCallback(getActivity()) {
								@Override
								public void onSuccess(JSONObject obj) {
									LoadingDialog.dismissProgressDialog();
									if (obj != null) {
										try {
											// Success only when code is the string "200";
											// otherwise the server message is toasted and logged,
											// and in both cases the status is fetched again so the
											// overlay can show the pending state.
											if (obj.getString("code").equals("200")) {
												WinToast.toast(getActivity(), "开店申请提交成功");
											} else {
												WinToast.toast(getActivity(), obj.getString("msg"));
												Log.e("缺少参数", obj.toString());
											}
											getShopStatus();
										} catch (Exception e) {
											e.printStackTrace();
											WinToast.toast(getActivity(), R.string.system_reponse_data_error);
										}
									} else {
										WinToast.toast(getActivity(), R.string.system_reponse_data_error);
									}
								}

								@Override
								public void onCancelled(Callback.CancelledException cex) {

								}

								@Override
								public void onFinished() {

								}
							});

				}
				break;

			case R.id.location:
				Intent intent01 = new Intent(getActivity(), BaiduMapActivity.class);
				// Request code 333 is matched in onActivityResult, where only result code 111 is
				// accepted from the map picker.
				startActivityForResult(intent01, 333);
				break;
			default:
				break;
		}
	}

	/**
	 * Request codes for the camera and the album picker, matched in onActivityResult.
	 */
	private static final int RESULT_CAPTURE_IMAGE = 1002;
	private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;
	private View.OnClickListener photo_album = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The chooser is dismissed first so it is gone when the album screen returns.
			chooseView.dismiss();
			// 从相册选取
			Intent i = new Intent(getActivity(), ChoosePictureActivity.class);
			startActivityForResult(i, REQUEST_CHOOSE_MORE_IMAGE);
		}
	};
	private View.OnClickListener take_picture = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Inserts an empty row into the shared image store to get a content Uri that the
			// camera writes the photo into; the uri field keeps it for onActivityResult.
			uri = getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
			chooseView.dismiss();
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 333:
				// On a map result the picked address replaces whatever the user typed in the
				// detail address field.
				if (resultCode == 111) {
					longitude = data.getStringExtra("longitude");
					latitude = data.getStringExtra("latitude");
					detailAddress.setText(data.getStringExtra("address"));
				}
				break;
			case RESULT_CAPTURE_IMAGE:
				if (resultCode == Activity.RESULT_OK) {
					// uri is the one stored by take_picture; without it there is no photo to read.
					if (uri != null) {
						LoadingDialog.showProgressDialog(getActivity(), "加载中");
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								// The cache name is the MD5 of the source path plus .jpg, so the
								// same source always maps to the same cache file and a file
								// already present is uploaded without compressing again.
								picPath = YsContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
								File saveFile = new File(picPath);
								if (saveFile.exists()) {
									// Dialogs, toasts and the upload callback touch views, so the
									// worker thread hands back to the UI thread before calling
									// upload.
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											LoadingDialog.dismissProgressDialog();
											upload(new File(picPath));//文件处理
										}
									});
								} else {
									// 压缩
									boolean result = ImageUtils.zipImage(getActivity().getContentResolver(), uri, picPath);
									if (result) {
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												LoadingDialog.dismissProgressDialog();
												upload(new File(picPath));//文件处理
											}
										});
									} else {
										getActivity().runOnUiThread(new Runnable() {
											@Override
											public void run() {
												LoadingDialog.dismissProgressDialog();
												WinToast.toast(getActivity(), "图片压缩失败");
											}
										});
									}
								}
							}
						});
						thread.start();
					}
				}
				break;
			case REQUEST_CHOOSE_MORE_IMAGE:
				if (data != null) {
					// The album picker returns paths under "data"; an empty or missing list does
					// nothing, more than one path shows tips_2, and a missing file shows tips_3.
					ArrayList<String> dataList = data.getStringArrayListExtra("data");
					if (dataList != null && dataList.size() > 0) {
						if (dataList.size() == 1) {
							final File file = new File(dataList.get(0));
							if (file.exists()) {
								LoadingDialog.showProgressDialog(getActivity(), "加载中");
								Thread thread = new Thread(new Runnable() {
									@Override
									public void run() {
										// Same cache scheme as the camera branch, keyed on the
										// chosen file's absolute path.
										picPath = YsContext.getInstance().getFileSysDir("cache") + File.separator + MD5.getMD5String(file.getAbsolutePath()) + ".jpg";
										File saveFile = new File(picPath);
										if (saveFile.exists()) {
											getActivity().runOnUiThread(new Runnable() {
												@Override
												public void run() {
													LoadingDialog.dismissProgressDialog();
													upload(new File(picPath));//文件处理
												}
											});
										} else {
											boolean result = ImageUtils.zipImage(file, picPath);
											if (result) {
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LoadingDialog.dismissProgressDialog();
														upload(new File(picPath));//文件处理
													}
												});
											} else {
												getActivity().runOnUiThread(new Runnable() {
													@Override
													public void run() {
														LoadingDialog.dismissProgressDialog();
														WinToast.toast(getActivity(), "图片压缩失败");
													}
												});
											}
										}
									}
								});
								thread.start();
							} else {
								WinToast.toast(getActivity(), R.string.choose_picture_tips_3);
							}
						} else {
							WinToast.toast(getActivity(), R.string.choose_picture_tips_2);
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 文件上传
	 */
	private void upload(File file) {
		// Shown again here because the callers dismiss their own dialog just before calling
		// upload.
		LoadingDialog.showProgressDialog(getActivity(), "加载中");
		final ImageView target = current;
		// Uploads under the "shop" category with the user's token.
		HttpManager.ShopHttp().uploadImage(YsContext.getInstance().getUser().getToken(),
				"shop", file,
				new ResultCallback(getActivity()) {
					@Override
					public void onSuccess(JSONObject obj) {
						LoadingDialog.dismissProgressDialog();
						if (obj != null) {
							try {
								if (obj.getString("code").equals("200")) {
									// The relative imageUrl becomes the view's tag for validation
									// and submit, while the bound image prefixes it with the
									// server's upload base address.
									String path = obj.getJSONObject("data").getString("imageUrl");
									// target is the picture field that was current when the
									// upload started, so a second tap during an upload does not
									// send this result to the newer view.
									if (target != null && !TextUtils.isEmpty(path)) {
										target.setTag(path);
										x.image().bind(target, "http://api.mall.example/upload/" + path, builder.build());
									}
								} else {
									// A non-200 code leaves the field's tag as it was, so an
									// earlier picture for that field still counts.
									WinToast.toast(getActivity(), obj.getString("msg"));
								}
							} catch (Exception e) {
								WinToast.toast(getActivity(), R.string.system_reponse_data_error);
							}
						} else {
							WinToast.toast(getActivity(), R.string.system_reponse_null);
						}
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {

					}
				});
	}


	private SmartRefreshLayout mSmartRefreshLayout;

	/**系统生成的上传图片全路径*/
	private String picPath = null;
	/** 拍照后图片是保存在你传给照相机的uri指定的文件 */
	private Uri uri = null;
	/** 当前选择图片的imageView */
	private ImageView current;
	/** 图片显示配置对象 */
	private ImageOptions.Builder builder;
	/**
	 * Created lazily on the first picture tap and reused for all four picture fields.
	 */
	private PictureChooseView chooseView;
	/**
	 * 地区或分类选择完成后回调
	 */
	@Override
	public void refreshViewUI(Object... objs) {
		// The type of the first argument picks the case: Regions fill the area, and a ShopCategory
		// fills the category text with its name and the tag with its id.
		if (objs != null) {
			Object areObj = objs[0];
			if (areObj instanceof Region) {
				// Exactly three regions are needed; any other count leaves the previous area and
				// regions unchanged.
				if (objs.length == 3) {
					regions = new Region[objs.length];
					regions[0] = (Region) objs[0];
					regions[1] = (Region) objs[1];
					regions[2] = (Region) objs[2];
					// For example, three regions named A, B and C show as "A    B    C", each name
					// separated by four spaces.
					area.setText(regions[0].getStepname() + "    "
							+ regions[1].getStepname() + "    "
							+ regions[2].getStepname());
				}
			} else if (areObj instanceof ShopCategory) {
				ShopCategory sc = (ShopCategory) areObj;
				category.setText(sc.getCategory_name());
				category.setTag(sc.getId());
			}
		}
	}

	/**
	 * Empty because the popups' show and dismiss need no change here.
	 */
	@Override
	public void onDismissView() {

	}

	@Override
	public void onShowView() {

	}


	/**
	 * Opens the activity that hosts this fragment.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, OpenShopActivity.class);
		context.startActivity(intent);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent messageEvent) {
		// Only the refreshOpenShop message type is handled; it re-applies the current status and
		// login state without a network call.
		if (messageEvent.getMessageType().equals("refreshOpenShop")) {
			initViewChange();
		}
	}

	private void getShopStatus() {
		// Posts with no parameters to the shop status endpoint.
		NetWorkHttp.getPostReqest(getActivity(),
				"user/shop/getShopStatus", null).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				// The spinner is stopped before the isAdded check so it ends even when the reply
				// is otherwise ignored.
				mSmartRefreshLayout.finishRefresh();
				// The first request goes out as the view is built; a reply after the user has
				// left has no screen to redraw or toast on.
				if (!isAdded()) {
					return;
				}
				String str = response.body();
				if (str != null) {
					// A null or empty body is ignored silently and leaves the status as it was.
					if (!str.equals("")) {
						try {
							JSONObject obj = new JSONObject(str.toString());
							if (obj != null) {
								try {
									if (obj.getString("code").equals("200")) {
										// The numeric status is read from data.status.
										status = obj.getJSONObject("data").getInt("status");
										Log.e("开店状态", str);
									} else {
										String msgStr = obj.getString("msg");
										// This specific no-shop message resets the status to 2 so
										// the form reopens; any other error message keeps the
										// previous status.
										if ("未发现店铺".equals(msgStr)) {
											status = 2;
										}
										Toast.makeText(getActivity(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
									}
									// Runs after both the success and error branches, so the
									// overlay always reflects the latest status.
									initViewChange();
								} catch (Exception ex) {
									Toast.makeText(getActivity(), R.string.system_reponse_data_error, Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(getActivity(), R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							// A body that is not valid JSON is only logged; the status and the UI
							// stay as they were.
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				// A failed request only stops the spinner; the status keeps its last value.
				mSmartRefreshLayout.finishRefresh();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView so the bus no longer calls this fragment.
		EventBus.getDefault().unregister(this);
	}
}
