/*
 * A popup offering take-picture, album and cancel choices, built from an inflated layout in the
 * constructor. Every option and the extra area start with the popup itself as click listener, and
 * its onClick dismisses only for cancel and the extra area. The caller replaces the take-picture
 * and album listeners through the two setters. showPopupWindow toggles: it shows the popup over
 * the anchor, or dismisses it if it is already showing.
 */
package com.ys.yb.common.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ys.yb.R;

public class PictureChooseView extends PopupWindow implements OnClickListener{
    private TextView take_picture;
    private TextView photo_album;
    private TextView title;
    private LayoutInflater mLayoutInflater;
    private TextView cancel;

    public PictureChooseView(Activity context) {
        //获取LayoutInflater
        mLayoutInflater = LayoutInflater.from(context);
        //加载布局
        RelativeLayout contentView = (RelativeLayout) mLayoutInflater.inflate(R.layout.popupwindow_choose_pic, null);
        title = (TextView) contentView.findViewById(R.id.title);
        take_picture = (TextView)contentView.findViewById(R.id.take_picture);
        photo_album = (TextView)contentView.findViewById(R.id.photo_album);
        cancel = (TextView) contentView.findViewById(R.id.cancel);
        View extraLayout = contentView.findViewById(R.id.extra_layout);
        // The two picture options share this listener only until the setters replace it; onClick
        // has no case for them, so they do nothing until then.
        extraLayout.setOnClickListener(this);
        take_picture.setOnClickListener(this);
        photo_album.setOnClickListener(this);
        cancel.setOnClickListener(this);

        //设置View内容
        this.setContentView(contentView);
        //设置弹窗大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置是否有背景，如果有，点击外面消失，后退键消失
        this.setBackgroundDrawable(new BitmapDrawable());
        /**
         * 用于当软键盘弹出时，窗口内容会被压缩缩短，这样确认键就能显示出来
         */
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void setTitle(String msg){
        title.setText(msg);
    }

    public void showPopupWindow(View parent){
        if (!this.isShowing()) {
            // Focus is set before showing because PopupWindow applies it on the next show, letting
            // the popup take touches and the back key.
            this.setFocusable(true);
            if(parent!=null){
                // A y offset of minus the anchor's height lifts the popup so its top meets the
                // anchor's top; a 120-pixel anchor gives an offset of -120.
                this.showAsDropDown(parent, 0, -parent.getHeight());
            }
        } else {
            this.dismiss();
        }
    }

    public void setTakePictureOnClickListener(OnClickListener onClick){

        // Replaces the popup as listener for this option, so the caller's listener must dismiss
        // the popup itself if it should close.
        take_picture.setOnClickListener(onClick);
    }

    public void setPhotoAlbumOnClickListener(OnClickListener onClick){

        photo_album.setOnClickListener(onClick);
    }



    @Override
    public void onClick(View v) {
        // Both cases only close the popup; a tap on the extra area outside the options behaves
        // like cancel.
        switch (v.getId()){
            case R.id.cancel:
                dismiss();
                break;
            case R.id.extra_layout:
                dismiss();
                break;
        }
    }
}
