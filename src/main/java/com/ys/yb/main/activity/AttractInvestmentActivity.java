/*
 * Collects a merchant application with contact, company and licence details plus seven document
 * photos, uploads each photo as it is chosen, and posts the whole form to the server. Tapping an
 * image slot records it in current and opens a chooser; the camera or gallery result comes back in
 * onActivityResult, is compressed to a cached JPEG on a worker thread, then handed to upload() on
 * the UI thread. A successful upload stores the returned server path as that ImageView's tag, so
 * the tags are the shared state between uploading and submitting. submit() checks required fields
 * and some image tags, then submitData() gathers every value into a map for attractInvestment().
 */
package com.ys.yb.main.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.BaseActivity;
import com.ys.yb.QuanJieFile;
import com.ys.yb.R;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.ImageUtils;
import com.ys.yb.common.utils.MD5;
import com.ys.yb.common.view.PictureChooseView;
import com.ys.yb.common.view.WinToast;
import com.ys.yb.thirdpart.lib.chooseview.ChoosePictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Handles the clicks of the back button, the seven image slots and the submit button itself; the
 * lifecycle hooks come from BaseActivity.
 */
public class AttractInvestmentActivity extends BaseActivity implements View.OnClickListener {

    //拍照
    private static final int RESULT_CAPTURE_IMAGE = 1002;
    //图片
    private static final int REQUEST_CHOOSE_MORE_IMAGE = 1003;

    /**
     * Options for showing uploaded images: the default picture is used both while loading and on
     * failure; built once in initView() and reused for each upload.
     */
    private ImageOptions.Builder builder;
    /**
     * Self reference used by the anonymous listeners and worker threads as the Context; it is set
     * in thisActivityonCreate, which runs before any of them can fire.
     */
    private AttractInvestmentActivity mAttractInvestmentActivity;
    private ImageView back;//返回
    /**
     * For each of iv01 to iv07, the tag stays null until upload() stores the server path, so a
     * non-null tag is the only sign that a slot holds an uploaded image.
     */
    private ImageView iv01;//负责人身份证正面
    private ImageView iv02;//负责人身份证反面
    private ImageView iv03;//负责人手持身份证
    private ImageView iv04;//营业执照
    private ImageView iv05;//商品注册证图片
    private ImageView iv06;//非生产商的流通许可证
    private ImageView iv07;//生产商的生产许可证

    /**
     * Free-text field whose content is sent under the "demo" key; submit() does not check it, so
     * an empty string is allowed.
     */
    private EditText et;
    private EditText fuzeren_name;//负责人姓名
    private EditText fuzeren_phone;//负责人联系电话
    private EditText fuzeren_numb;//身份证号码
    private EditText mailbox;//邮箱
    private EditText address;//通信地址
    private EditText enterprise_name;//所属企业的名称
    private EditText fuzeren_jop;//负责人职务
    private EditText business_license_num;//营业执照号码
    private EditText zhuceshagn_num;//商品注册证号码
    private TextView submit;//提交
    private RelativeLayout top_layout;

    /**
     * Path of the compressed cache file, written by a worker thread and read back inside the
     * runOnUiThread task it posts.
     */
    private String picPath = null;

    /**
     * Content Uri the camera writes into; kept in a field because onActivityResult needs it and
     * the capture Intent result does not have to carry it.
     */
    private Uri uri;

    /**
     * Created lazily on the first tap of an image slot and reused for later taps.
     */
    private PictureChooseView chooseView;

    /**
     * The ImageView that the next upload result is written to. It is read when the upload starts,
     * so tapping another slot while an upload is running does not move the result to that slot.
     */
    private ImageView current;

    @Override
    public void thisActivityonCreate(@Nullable Bundle savedInstanceState) {
        // The layout must be set before initView(), because every findViewById call there depends
        // on it.
        setContentView(R.layout.activity_attract_investment_layout);
        mAttractInvestmentActivity = this;
        initView();
    }


    @Override
    public void initView() {
        // Built before any upload can finish, since upload() calls builder.build() in its
        // callback.
        builder = new ImageOptions.Builder();
        builder.setLoadingDrawableId(R.mipmap.default_picture);
        builder.setFailureDrawableId(R.mipmap.default_picture);

        back = (ImageView) findViewById(R.id.back);

        iv01 = (ImageView) findViewById(R.id.iv01);//负责人身份证正面
        iv02 = (ImageView) findViewById(R.id.iv02);//负责人身份证反面
        iv03 = (ImageView) findViewById(R.id.iv03);//负责人手持身份证

        iv04 = (ImageView) findViewById(R.id.iv04);//营业执照
        iv05 = (ImageView) findViewById(R.id.iv05);//商品注册证
        iv06 = (ImageView) findViewById(R.id.iv06);//非生产商
        iv07 = (ImageView) findViewById(R.id.iv07);//生产商

        //负责人姓名
        fuzeren_name = (EditText) findViewById(R.id.fuzeren_name);
        //负责人联系电话
        fuzeren_phone = (EditText) findViewById(R.id.fuzeren_phone);
        //身份证号码
        fuzeren_numb = (EditText) findViewById(R.id.fuzeren_numb);
        //邮箱
        mailbox = (EditText) findViewById(R.id.mailbox);
        //地址
        address = (EditText) findViewById(R.id.address);
        //所属企业名称
        enterprise_name = (EditText) findViewById(R.id.enterprise_name);
        //负责人职务
        fuzeren_jop = (EditText) findViewById(R.id.fuzeren_jop);
        //营业执照号码
        business_license_num = (EditText) findViewById(R.id.business_license_num);
        //商品注册证号码
        zhuceshagn_num = (EditText) findViewById(R.id.zhuceshagn_num);

        et = (EditText) findViewById(R.id.et_id);


        submit = (TextView) findViewById(R.id.submit);

        top_layout = (RelativeLayout) findViewById(R.id.top_layout);

        // Every clickable view routes to onClick(View) below, which switches on the view id.
        back.setOnClickListener(this);
        iv01.setOnClickListener(this);
        iv02.setOnClickListener(this);
        iv03.setOnClickListener(this);
        iv04.setOnClickListener(this);
        iv05.setOnClickListener(this);
        iv06.setOnClickListener(this);
        iv07.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void thisActivityonDestroy() {

    }

    @Override
    public void onClick(View v) {
        // Ids with no case here are ignored.
        switch (v.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.iv01://负责人身份证正面
                showPicWindow();
                // Setting current after showing the popup is enough, because the chooser only acts
                // on a later tap, so current is set before any result arrives.
                current = iv01;
                break;
            case R.id.iv02://负责人身份证反面
                showPicWindow();
                current = iv02;
                break;
            case R.id.iv03://负责人手持身份证
                showPicWindow();
                current = iv03;
                break;
            case R.id.iv04://营业执照
                showPicWindow();
                current = iv04;
                break;
            case R.id.iv05://商品注册证
                showPicWindow();
                current = iv05;
                break;
            case R.id.iv06://非生产商
                showPicWindow();
                current = iv06;
                break;
            case R.id.iv07://生产商
                showPicWindow();
                current = iv07;
                break;
            case R.id.submit://提交
                submit();
                break;
        }
    }

    private void showPicWindow() {
        // Listeners are attached only once, when the view is first created.
        if (chooseView == null) {
            chooseView = new PictureChooseView(this);
            chooseView.setTitle("选择图片");
            chooseView.setPhotoAlbumOnClickListener(photo_album);
            chooseView.setTakePictureOnClickListener(take_picture);
        }
        // Anchored to the top bar, so the chooser pops up relative to it.
        chooseView.showPopupWindow(top_layout);
    }

    private View.OnClickListener photo_album = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            //相册
            chooseView.dismiss();
            // The result comes back to onActivityResult under REQUEST_CHOOSE_MORE_IMAGE as a
            // String list extra named "data".
            Intent intent = new Intent(mAttractInvestmentActivity, ChoosePictureActivity.class);
            startActivityForResult(intent, REQUEST_CHOOSE_MORE_IMAGE);
        }
    };
    private View.OnClickListener take_picture = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            //拍照
            uri = mAttractInvestmentActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            // The insert creates an empty image row in external MediaStore and returns its Uri; if
            // it returns null, onActivityResult skips processing because of its uri != null check.
            Intent intent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定照片保存的位置
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

            // Answers arrive in onActivityResult under RESULT_CAPTURE_IMAGE; the popup is
            // dismissed only after the camera is launched.
            startActivityForResult(intent, RESULT_CAPTURE_IMAGE);
            chooseView.dismiss();
        }
    };

    private void submit() {

        // Checks stop at the first empty field and show its toast, so the user sees one message at
        // a time in this order; only whitespace-free emptiness counts, so a single space passes.
        String fuzeren_nameStr = fuzeren_name.getText().toString();

        if (TextUtils.isEmpty(fuzeren_nameStr)) {//负责人姓名为空
            Toast.makeText(mAttractInvestmentActivity, "负责人的姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String fuzeren_numbStr = fuzeren_numb.getText().toString();
        if (TextUtils.isEmpty(fuzeren_numbStr)) {
            Toast.makeText(mAttractInvestmentActivity, "法人代表的身份证号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String enterprise_nameStr = enterprise_name.getText().toString();
        if (TextUtils.isEmpty(enterprise_nameStr)) {
            Toast.makeText(mAttractInvestmentActivity, "企业名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String business_license_numStr = business_license_num.getText().toString();
        if (TextUtils.isEmpty(business_license_numStr)) {
            Toast.makeText(mAttractInvestmentActivity, "营业执照号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Image slots are checked through their tags; iv04 to iv07 are required, while iv01 to
        // iv03 and the phone field have no check in this method.
        Object business_license_num_iv_Tag = iv04.getTag();
        if (business_license_num_iv_Tag == null) {
            Toast.makeText(mAttractInvestmentActivity, "营业执照照片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String zhuceshagn_numStr = zhuceshagn_num.getText().toString();
        if (TextUtils.isEmpty(zhuceshagn_numStr)) {
            Toast.makeText(mAttractInvestmentActivity, "商品注册证号码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Object xiaoshou = iv05.getTag();
        if (xiaoshou == null) {
            Toast.makeText(mAttractInvestmentActivity, "商品注册证图片不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Object feischengche = iv06.getTag();
        if (feischengche == null) {
            Toast.makeText(mAttractInvestmentActivity, "非生产商需要要求商品流通许可证或食品流通经营许可证不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        Object chenche = iv07.getTag();
        if (chenche == null) {
            Toast.makeText(mAttractInvestmentActivity, "生产商要求全国工业品生产许可证或食品生产许可证不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String mailboxStr = mailbox.getText().toString();
        if (TextUtils.isEmpty(mailboxStr)) {
            Toast.makeText(mAttractInvestmentActivity, "常用邮箱不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String addressStr = address.getText().toString();
        if (TextUtils.isEmpty(addressStr)) {
            Toast.makeText(mAttractInvestmentActivity, "联系地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String fuzeren_jopStr = fuzeren_jop.getText().toString();
        if (TextUtils.isEmpty(fuzeren_jopStr)) {
            Toast.makeText(mAttractInvestmentActivity, "为责任职位不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when every check above passes.
        submitData();
    }

    private void submitData() {
        String name = fuzeren_name.getText().toString();
        String fuzeren_phoneStr = fuzeren_phone.getText().toString();
        String numb = fuzeren_numb.getText().toString();
        // Tags are cast to String because upload() only ever stores the path String; an untagged
        // slot yields null in the map.
        String zheng_mian = (String) iv01.getTag();
        String fan_mian = (String) iv02.getTag();
        String pc = (String) iv03.getTag();
        String mailboxStr = mailbox.getText().toString();
        String addressStr = address.getText().toString();
        String enterprise_nameStr = enterprise_name.getText().toString();
        String fuzeren_jopStr = fuzeren_jop.getText().toString();
        String business_license_numStr = business_license_num.getText().toString();
        String business_license_num_ivStr = (String) iv04.getTag();
        String zhuceshagn_numStr = zhuceshagn_num.getText().toString();

        String iv05_str = (String) iv05.getTag();

        String iv06_str = (String) iv06.getTag();

        String iv07_str = (String) iv07.getTag();
        String et_str = et.getText().toString();

        // Keys are the server's field names and do not match the view names one to one: the
        // mailbox text goes under "zip", the job field under "commitname", and the iv06 and iv07
        // paths under "commitsaleidno" and "commitsaleidnoimg".
        Map<String, String> map = new HashMap<>();

        map.put("username", name);
        map.put("mobile", fuzeren_phoneStr);
        map.put("idno", numb);
        map.put("idnoimg1", zheng_mian);
        map.put("idnoimg2", fan_mian);
        map.put("usernameimg2", pc);
        map.put("zip", mailboxStr);
        map.put("address", addressStr);

        map.put("commanyname", enterprise_nameStr);
        map.put("commitname", fuzeren_jopStr);
        map.put("commanyidno", business_license_numStr);
        map.put("commanyidnoimg", business_license_num_ivStr);
        map.put("saleidno", zhuceshagn_numStr);
        map.put("saleidnoimg", iv05_str);
        map.put("commitsaleidno", iv06_str);
        map.put("commitsaleidnoimg", iv07_str);
        map.put("demo", et_str);
        attractInvestment(map);
    }

    private void attractInvestment(Map<String, String> map) {
        // Posts the map form-style to the relative path "AppUser/link_shop_add" through
        // NetWorkHttp with this Activity as the first argument; only a success callback is
        // handled, so a network error shows nothing.
        NetWorkHttp.getPostReqest(this, "AppUser/link_shop_add", map).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String str = response.body();
                Log.e("招商入住", str);
                // An empty or null body ends the callback without any message.
                if (str != null && !str.equals("")) {
                    try {
                        JSONObject obj = new JSONObject(str.toString());
                        if (obj != null) {
                            try {
                                // Missing "status" or "msg" keys throw here and fall to the
                                // generic error toast in the catch below.
                                String statusCode = obj.getString("status");

                                if (statusCode.equals("1")) {
                                    Toast.makeText(AttractInvestmentActivity.this, "资料提交成功，等待审核", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (statusCode.equals("-100")) {
                                    // Status "-100" calls loginAPP() and also shows the server's
                                    // message; the Activity stays open so the form is kept.
                                    loginAPP();
                                    Toast.makeText(AttractInvestmentActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(AttractInvestmentActivity.this, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                // Catches any exception thrown while reading the parsed object,
                                // including a missing key.
                                Toast.makeText(AttractInvestmentActivity.this, "服务器返回数据异常", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AttractInvestmentActivity.this, R.string.system_reponse_null, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON only prints a stack trace; the user sees
                        // no toast.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes fall through the switch unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CAPTURE_IMAGE:
                // 拍照的返回值
                if (resultCode == RESULT_OK) {
                    // A cancelled capture gives a result code other than RESULT_OK and is ignored,
                    // leaving the slot as it was.
                    if (uri != null) {
                        // Compression runs off the UI thread; upload() itself must run on the UI
                        // thread, so each branch posts back with runOnUiThread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 在子线程中压缩图片，再回到主线程上传
                                picPath = QuanJieFile.getFileSysDir("cache") + File.separator + MD5.getMD5String(uri.getPath()) + ".jpg";
                                // The cache name is the MD5.getMD5String of the Uri path plus
                                // ".jpg", so capturing into the same Uri path again maps to the
                                // same file and finds it already present.
                                File saveFile = new File(picPath);
                                //如果图片不存在则重新生成
                                if (saveFile.exists()) {
                                    // An existing cache file is uploaded as is, without
                                    // compressing again.
                                    mAttractInvestmentActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            upload(new File(picPath));
                                        }
                                    });
                                } else {
                                    //压缩成功则上传
                                    if (ImageUtils.zipImage(mAttractInvestmentActivity.getContentResolver(), uri, picPath)) {
                                        // ImageUtils.zipImage reads the image through the
                                        // ContentResolver from the Uri and writes the compressed
                                        // copy to picPath, returning true on success.
                                        mAttractInvestmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                upload(new File(picPath));
                                            }
                                        });
                                    } else {
                                        // On compression failure nothing is uploaded and the slot
                                        // tag stays null.
                                        mAttractInvestmentActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WinToast.toast(mAttractInvestmentActivity, "图片压缩失败");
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
                // 选取图片的返回值
                if (null != data) {
                    // Unlike the camera branch, resultCode is not checked; a null Intent or an
                    // empty or missing list simply does nothing.
                    ArrayList<String> photos = data.getStringArrayListExtra("data");
                    if (photos != null && photos.size() > 0) {
                        // Exactly one picture is accepted per slot; two or more show tip 2 and
                        // none is used.
                        if (photos.size() == 1) {
                            final File file = new File(photos.get(0));
                            // A path that no longer exists on disk shows tip 3 without starting a
                            // thread.
                            if (file.exists()) {

                                Thread thread = new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 在子线程中压缩图片，再回到主线程上传
                                        picPath = QuanJieFile.getFileSysDir("cache") + File.separator + MD5.getMD5String(file.getAbsolutePath()) + ".jpg";
                                        // For example, picking /sdcard/a.jpg gives picPath = cache
                                        // dir + separator + MD5.getMD5String("/sdcard/a.jpg") +
                                        // ".jpg"; picking the same file again finds that file and
                                        // skips compression.
                                        File saveFile = new File(picPath);
                                        //如果图片不存在则重新生成
                                        if (saveFile.exists()) {
                                            mAttractInvestmentActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    upload(new File(picPath));
                                                }
                                            });
                                        } else {
                                            //压缩成功则上传
                                            if (ImageUtils.zipImage(file, picPath)) {
                                                // This overload of zipImage takes the source File
                                                // directly instead of a ContentResolver and Uri.
                                                mAttractInvestmentActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        upload(new File(picPath));
                                                    }
                                                });
                                            } else {
                                                mAttractInvestmentActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        WinToast.toast(mAttractInvestmentActivity, "图片压缩失败");
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                                thread.start();
                            } else {
                                // Shown on the UI thread directly, since onActivityResult already
                                // runs there.
                                WinToast.toast(mAttractInvestmentActivity, R.string.choose_picture_tips_3);
                            }
                        } else {
                            // Also reached when a multi-select result returns more than one path.
                            WinToast.toast(mAttractInvestmentActivity, R.string.choose_picture_tips_2);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Uploads a single compressed image into the "shop" folder. Nothing is sent unless getCurrentUser()
     * returns a user.
     */
    private void upload(File file) {
        // When there is no user, the compressed file stays in the cache and no request is made;
        // the tag is left unchanged.
        if (getCurrentUser() == null) {
            WinToast.toast(mAttractInvestmentActivity, "请先登录");
        } else {
            // Copies the slot now, so a later tap that changes current before the response arrives
            // cannot redirect this result.
            final ImageView target = current;
            // Sends the file to "Uploadify/imageUp" with the folder name "shop"; the response is
            // expected as JSON with status, msg and data.url.
            NetWorkHttp.uploadFiles("Uploadify/imageUp", "shop", file).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                    Log.e("上传文件onSuccess", response.body());
                    String str = response.body();
                    try {
                        JSONObject obj = new JSONObject(str);
                        String status = obj.getString("status");
                        // Only status "1" is treated as success; any other value shows the
                        // server's msg.
                        if (status.equals("1")) {
                            JSONObject object = obj.getJSONObject("data");
                            String path = object.getString("url");
                            // An empty url leaves the tag null, so submit() still reports that
                            // slot as missing.
                            if (target != null && !TextUtils.isEmpty(path)) {
                                // The tag must be set for submit() and submitData() to see this
                                // slot as filled; the later display call only affects what is
                                // shown.
                                target.setTag(path);
                                x.image().bind(target, "http://www.shop.example" + path, builder.build());
                            }
                        } else {
                            // Errors from the JSON parse or a missing key go to the catch below
                            // and are only printed.
                            WinToast.toast(mAttractInvestmentActivity, obj.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Failed uploads are logged only; no toast appears and the slot keeps any
                    // earlier tag, so a previous upload for that slot is still what gets
                    // submitted.
                    super.onError(response);
                    if (response != null) {
                        Log.e("上传文件操onError", "" + response.body());
                    } else {
                        Log.e("上传文件操onError", "123456");
                    }
                }
            });
        }
    }
}
