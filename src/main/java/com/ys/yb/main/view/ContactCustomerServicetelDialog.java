/*
 * Shows a small dialog with three phone entries. Tapping one places a call to the matching fixed
 * number and closes the dialog. Each constructor casts the given Context to Activity and then
 * builds the content view, so the dialog must be created from an Activity.
 */
package com.ys.yb.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ys.yb.R;

public class ContactCustomerServicetelDialog extends Dialog implements android.view.View.OnClickListener {
    //关闭dialog 的标示
    private Boolean isExit = false;
    private Activity context;
    private TextView tel01;
    private TextView tel02;
    private TextView tel03;

    public ContactCustomerServicetelDialog(@NonNull Context context) {
        super(context);
        // Throws ClassCastException if the context is not an Activity, for example an application
        // context.
        this.context = (Activity) context;
        initView();
    }

    public ContactCustomerServicetelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = (Activity) context;
        initView();
    }

    public ContactCustomerServicetelDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = (Activity) context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's layout params are ignored and the dialog window
        // decides the size.
        View view = LayoutInflater.from(context).inflate(R.layout.contact_customer_servicetel_layout, null);
        tel01 = (TextView) view.findViewById(R.id.tel01);
        tel02 = (TextView) view.findViewById(R.id.tel02);
        tel03 = (TextView) view.findViewById(R.id.tel03);

        tel01.setOnClickListener(this);
        tel02.setOnClickListener(this);
        tel03.setOnClickListener(this);

        setContentView(view);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside the content cancels the dialog without placing a call.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // The three ids map one-to-one to three fixed numbers. Any other id does nothing.
        switch (v.getId()) {
            case R.id.tel01:
                initTel("01000000001");
                break;
            case R.id.tel02:
                initTel("01000000002");
                break;
            case R.id.tel03:
                initTel("01000000003");
                break;
        }
    }

    @SuppressLint("MissingPermission")
    private void initTel(final String tel) {
        // ACTION_CALL starts the call directly instead of opening the dialer. The platform permits
        // this only when CALL_PHONE has been granted, and otherwise startActivity throws a
        // SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
        context.startActivity(intent);
        // Runs only if startActivity returned normally, so the dialog stays open when the call
        // cannot start.
        dismiss();
    }
}
