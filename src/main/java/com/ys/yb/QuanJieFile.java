package com.ys.yb;

import android.os.Environment;

import java.io.File;

public class QuanJieFile {

    /**
     * The same folder name is appended to the external storage root and to the chosen cache dir.
     */
    private static final String dir = "/com.ys.yb";

    // 内存卡中的sdcard卡路径
    public static String FILE_SYS_DIR = Environment.getExternalStorageDirectory()
            + dir;

    /**
     * 获取SD卡全局的配置路径
     * @param cacheDir 目录名称
     * @return
     */
    public static String getFileSysDir(String cacheDir) {
        String cachePath;
        // The external cache is used when storage is mounted or built in and its cache dir is
        // available; otherwise the internal cache.
        if((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
                && BaseApplication.getApplicationContex().getExternalCacheDir() != null){
            cachePath = BaseApplication.getApplicationContex().getExternalCacheDir().getPath();

        }else{
            cachePath = BaseApplication.getApplicationContex().getCacheDir().getPath();
        }
        // 缓存目录下的应用根目录
        File file = new File(cachePath + dir);
        // If the folder can't be created, FILE_SYS_DIR keeps its earlier value.
        if (file.exists()) {
            FILE_SYS_DIR =  cachePath + dir;
        } else {
            if (file.mkdirs()) {
                FILE_SYS_DIR = cachePath + dir;
            }
        }
        // 传入的目录 + 根目录
        File baseDirectory = new File(FILE_SYS_DIR, cacheDir);
        // The path is returned even if creation fails.
        if (!baseDirectory.exists()) {
            baseDirectory.mkdirs();
        }
        return baseDirectory.getAbsolutePath();
    }
}
