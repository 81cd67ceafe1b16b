/*
 * Shows a dialog with a nickname field and two buttons whose labels and click listeners come from
 * the caller. Both buttons have the dialog as their tag, so the listener that receives the clicked
 * view can reach the dialog through getTag() and dismiss it.
 */
package com.ys.yb.user.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.yb.R;

public class ShowEditUserInfoDialog {
	public static void show(Context context, String positive_msg,
			String negative_msg, OnClickListener positiveLis,
			OnClickListener negativeLis) {
		Dialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown first and the layout is set as its content afterwards, replacing
		// what the AlertDialog puts in place when it is shown.
		dialog.show();
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_edit_user_info, null);
		TextView positive_button = (TextView) view.findViewById(R.id.positive_button);
		TextView negative_button = (TextView) view.findViewById(R.id.negative_button);
		EditText nick_name = (EditText) view.findViewById(R.id.nick_name);
		positive_button.setTag(dialog);
		negative_button.setTag(dialog);
		positive_button.setText(positive_msg);
		negative_button.setText(negative_msg);
		positive_button.setOnClickListener(positiveLis);
		negative_button.setOnClickListener(negativeLis);
		dialog.setContentView(view);
		// Color 0 is fully transparent, which removes the default window frame so that only the
		// inflated layout is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// lets the nickname field bring up the soft keyboard inside the dialog
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

}
