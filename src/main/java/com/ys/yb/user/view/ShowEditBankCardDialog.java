/*
 * Shows a pop-up of bank card actions (edit, delete and set), with set hidden when isDefault is
 * true. Each action view gets its own caller listener and has the dialog as its tag, so a listener
 * can dismiss it.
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
import android.widget.TextView;

import com.ys.yb.R;

public class ShowEditBankCardDialog {
	public static void show(Context context, boolean isDefault,
			OnClickListener editClick, OnClickListener deleteClick,
			OnClickListener setClick) {
		Dialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before setContentView so that the inflated layout replaces the
		// default AlertDialog content.
		dialog.show();
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_edit_bank_card, null);
		TextView edit = (TextView) view.findViewById(R.id.edit);
		TextView delete = (TextView) view.findViewById(R.id.delete);
		TextView set = (TextView) view.findViewById(R.id.set);
		View set_line = view.findViewById(R.id.set_line);

		edit.setTag(dialog);
		delete.setTag(dialog);
		set.setTag(dialog);

		edit.setOnClickListener(editClick);
		delete.setOnClickListener(deleteClick);
		set.setOnClickListener(setClick);
		
		// The set option and its divider line are hidden together, leaving only edit and delete.
		if (isDefault) {
			set.setVisibility(View.GONE);
			set_line.setVisibility(View.GONE);
		}

		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}


}
