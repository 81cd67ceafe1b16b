/*
 * A modal loading dialog that plays its ImageView's frame animation while shown and stops it on
 * dismiss. The static showProgressDialog overloads share one instance: they create it on first
 * use, replace it when the Context differs, set cancelability and an optional title, and show it.
 * dismissProgressDialog closes that instance and clears the reference.
 */
package com.ys.yb.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.yb.R;

public class LoadingDialog extends Dialog {
    private ImageView animation_IV;
    private AnimationDrawable animationDrawable;
    private TextView title;
    /**
     * The shared instance across all calls, bound to the Context it was created with.
     */
    private static LoadingDialog dialog;

    public LoadingDialog(Context context) {

        super(context, R.style.WinDialog);
        setContentView(R.layout.ui_dialog_loading);
        animation_IV = (ImageView) findViewById(R.id.animation_IV);
        title = (TextView) findViewById(R.id.title);
        // The image in animation_IV must be an AnimationDrawable, otherwise this cast throws.
        animationDrawable = (AnimationDrawable) animation_IV.getDrawable();
    }

    public void setTitle(String msg) {


        title.setText(msg);

    }

    public static LoadingDialog showProgressDialog(Context context) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }

        // A reference comparison. A different Context gets a new dialog after the old one is
        // dismissed, because a dialog belongs to the window of its own Context.
        if (dialog.getContext() != context) {
            dismissProgressDialog();
            dialog = new LoadingDialog(context);
        }

        // With cancelable false, back presses and outside touches do not close the dialog; only
        // dismissProgressDialog or dismiss does.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }


    public static LoadingDialog showProgressDialog(Context context, String title) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }

        if (dialog.getContext() != context) {
            dismissProgressDialog();
            dialog = new LoadingDialog(context);
        }
        dialog.setTitle(title);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static LoadingDialog showProgressDialog(Context context,
                                                     boolean cancelable) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
        }

        if (dialog.getContext() != context) {
            dismissProgressDialog();
            dialog = new LoadingDialog(context);
        }

        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * The reference is cleared only after a showing dialog is dismissed, so a hidden dialog stays
     * cached for reuse. Any exception from dismiss is caught and dropped.
     */
    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
                dialog=null;
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void show() {


        // The animation starts after the window is shown, so each show restarts it.
        super.show();
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        animationDrawable.stop();
    }
}
