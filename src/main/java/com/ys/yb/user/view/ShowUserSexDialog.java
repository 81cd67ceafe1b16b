/*
 * Shows a two-choice dialog of man and woman images. Each image is wired to its own caller
 * listener and has the dialog as its tag, so that listener can close the dialog.
 */
package com.ys.yb.user.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.ys.yb.R;

public class ShowUserSexDialog {
	public static void show(Context context, OnClickListener manLis,
			OnClickListener womanLis) {
		Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		View view = LayoutInflater.from(context).inflate(
				R.layout.layout_user_sex, null);
		ImageView man = (ImageView) view.findViewById(R.id.man);
		ImageView woman = (ImageView) view.findViewById(R.id.woman);
		man.setTag(dialog);
		woman.setTag(dialog);
		man.setOnClickListener(manLis);
		woman.setOnClickListener(womanLis);

		dialog.setContentView(view);
		// Color 0 is fully transparent, so only the inflated layout shows around the two images.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

	}

}
