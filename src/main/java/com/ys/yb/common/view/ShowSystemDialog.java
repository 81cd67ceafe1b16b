/*
 * Shows a two-button alert dialog with a custom layout whose message, button labels and listeners
 * all come from the caller. The dialog is stored as each button's tag, so a listener can fetch it
 * with getTag and dismiss it; nothing here closes it otherwise.
 */
package com.ys.yb.common.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ys.yb.R;

public class ShowSystemDialog {


    /**
     *系统提示对话框
     *@param context:上下文
     *@param msg:dialog上面显示的提示语
     *@param leftText:dialog左边的按钮语
     *@param rightText:dialog的右边提示按钮语
     *@param leftClickLis:左边的按钮的点击事件
     *@param rightClickLis:右边的按钮的点击事件
     *<p>注意：目前这里的按钮的点击事件
     * 处理方式是：点击哪个按钮清楚调用者的弹出提示框</p>
     */
    public static void ShowUpdateDialog(Context context,String msg,String leftText,String rightText, View.OnClickListener leftClickLis, View.OnClickListener rightClickLis){
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // Shown before the custom layout is set, because AlertDialog installs its own content when
        // first shown and would replace a view set earlier.
        dialog.show();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_system_dialog, null);
        // The left label and listener go to the view with id positive_button, the right ones to
        // negative_button.
        TextView left_button = (TextView) view.findViewById(R.id.positive_button);
        TextView right_button = (TextView) view.findViewById(R.id.negative_button);
        TextView message = (TextView) view.findViewById(R.id.message);
        message.setText(msg);

        left_button.setTag(dialog);
        right_button.setTag(dialog);

        left_button.setText(leftText);
        right_button.setText(rightText);

        left_button.setOnClickListener(leftClickLis);
        right_button.setOnClickListener(rightClickLis);

        dialog.setContentView(view);
        // Color 0 is fully transparent, so only the custom layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }


}
