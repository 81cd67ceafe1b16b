/*
 * Keeps app-wide state in one YsContext: the application object, the default SharedPreferences and
 * the current user. It also works out where cached files go. init must run before getInstance,
 * which returns null until then. getUser reads the user from Preferences again on each call.
 * getFileSysDir chooses the external cache when media is mounted or storage is built in, and the
 * internal cache otherwise, and it updates the static FILE_SYS_DIR.
 */
package com.ys.yb;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.ys.yb.common.config.Preferences;
import com.ys.yb.user.model.User;

import java.io.File;

public class YsContext {
    private static final String dir = "/com.ys.yb";
    private BaseApplication application;
    private SharedPreferences mPreferences;
    private static YsContext mDemoContext;
    private User user;

    public static YsContext getInstance() {
        return mDemoContext;
    }

    public BaseApplication getApplication() {
        return application;
    }


    public static void init(Context context) {
        mDemoContext = new YsContext(context);
    }

    private YsContext(Context context) {
        mDemoContext = this;
        // The cast needs the manifest's application class to be BaseApplication, or it throws
        // ClassCastException.
        this.application = (BaseApplication) context.getApplicationContext();
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The user is read from Preferences here and again on each getUser: login and logout
        // change it after the application has started.
        user = Preferences.getCurrentUser();
    }


    public User getUser() {
        return user = Preferences.getCurrentUser();
    }

    public void setUser(User user) {
        // The value set here lasts only until the next getUser, which replaces it with what
        // Preferences holds.
        this.user = user;
    }

    /*创建文件目录*/
    public static String FILE_SYS_DIR = Environment
            .getExternalStorageDirectory() + dir;

    /**
     * The result is <cache>/com.ys.yb/<cacheDir>, so "img" gives <cache>/com.ys.yb/img, and each
     * folder is made on first use.
     */
    public String getFileSysDir(String cacheDir) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = application.getExternalCacheDir().getPath();
        } else {
            cachePath = application.getCacheDir().getPath();
        }
        File f = new File(cachePath + dir);
        // FILE_SYS_DIR changes only if the folder exists or was just made. If mkdirs fails, it
        // keeps its last value, which at first is the external storage root plus the same folder
        // name.
        if (f.exists() || f.mkdirs()) {
            FILE_SYS_DIR = cachePath + dir;
        }
        File dir = new File(FILE_SYS_DIR, cacheDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();

    }
    public SharedPreferences getmPreferences() {
        return mPreferences;
    }

}
