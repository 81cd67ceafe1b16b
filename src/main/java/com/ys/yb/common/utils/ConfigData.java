/*
 * Holds static storage path strings: an external-storage root and a fixed data directory, each
 * with a quanjie subfolder, plus a relative image path.
 */
package com.ys.yb.common.utils;

import android.os.Environment;

public class ConfigData {
	public static String ENV_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/";
	public static String DATA_PATH = "/data/data/com.ziyun.base/";
	//路径
	public static String SDCARD_PATH = ENV_PATH + "quanjie/";
	public static String STORAGE_PATH = DATA_PATH + "quanjie/";
	//作为文件名使用路径
	public static String ASNAME = "quanjie/img/";
}
