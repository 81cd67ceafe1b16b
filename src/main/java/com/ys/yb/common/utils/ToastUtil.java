/*
 * Shows toasts from any thread by posting each Toast creation to a handler on the main looper,
 * with short and long overloads for text and for string resource ids. The latest toast is kept in
 * a static field so that cancelCurrentToast can hide it.
 */
package com.ys.yb.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {

	private static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Read and written only inside posted runnables, so every access happens on the main thread;
	 * each new toast replaces it, so a cancel hides only the most recent one.
	 */
	private static Toast toast = null;
	public static void showMessage(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageLong(Context act, String msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}
	public static void showMessage(Context act, int msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageLong(Context act, int msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}

	public static void showMessage(final Context act, final String msg, final int len) {
		//在主线程显示
		handler.post(new Runnable() {
			@Override
			public void run() {
				toast = Toast.makeText(act, msg, len);
				toast.show();
			}
		});
	}
	public static void showMessage(final Context act, final int msg, final int len) {
		//在主线程显示
		handler.post(new Runnable() {
			@Override
			public void run() {
				toast = Toast.makeText(act, msg, len);
				toast.show();
			}
		});
	}
	//立即隐藏toast
	public static void cancelCurrentToast(){
		// Posted like the toasts, so it runs after a pending post has created its toast.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(toast != null){
					toast.cancel();
				}
			}
		});
	}
}
