/*
 * Sets up shared services each time an app process starts. A static block installs classic header
 * and footer factories for every SmartRefreshLayout. onCreate then configures Umeng and its share
 * platforms and records the singleton instance. It creates the LocationClientManager singleton,
 * initialises the Baidu map SDK, registers the location listener and starts locating, then sets up
 * OkGo and YsContext. xUtils is set up only in the main process. Other code reaches these services
 * through the static getApplicationContex and the two getters.
 */
package com.ys.yb;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.ys.yb.common.httputils.OkGoInitialize;

import java.util.List;

import org.xutils.x;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so it stays null for any code that runs before Application.onCreate.
     */
    private static BaseApplication instance = null;
    private ManagerActivityTools mManagerActivityTools=null;
    private LocationClientManager mLocationClientManager=null;
    public LocationClient mLocationClient=null;
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Header，默认是 贝塞尔雷达Header
                return new ClassicsHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Each SmartRefreshLayout built after this class loads gets a ClassicsFooter whose
            // arrow and progress drawables are 20 in size.
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }
    @Override
    public void onCreate() {
        super.onCreate();

        // 友盟初始化
        UMConfigure.init(this,"UMENG_APP_KEY_PLACEHOLDER", "umeng",UMConfigure.DEVICE_TYPE_PHONE, "");
        //微信
        PlatformConfig.setWeixin("WEIXIN_APP_ID_PLACEHOLDER", "WEIXIN_APP_SECRET_PLACEHOLDER");
        //QQ
        PlatformConfig.setQQZone("QQ_APP_ID_PLACEHOLDER", "QQ_APP_KEY_PLACEHOLDER");

        // instance must be set before the next lines, because LocationClientManager.getInstance
        // and SDKInitializer receive it as their Application.
        instance=this;
        UMConfigure.setLogEnabled(true);
        mManagerActivityTools=ManagerActivityTools.getInstance();
        mLocationClientManager=LocationClientManager.getInstance(instance);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(instance);
        // The listener is registered before start, so the first fix after start already reaches
        // parseLocationData.
        mLocationClientManager.registerBaiduLocationListener();
        mLocationClientManager.starBaiduLocation();
        // okGo
        OkGoInitialize.initialize(instance);
        YsContext.init(this);

        //初始化x
        if (isMainProcess()) {
            //必须在初始化的地方初始化,XUtils3框架
            x.Ext.init(this);
        }
    }

    public ManagerActivityTools getActivityManager(){
        return mManagerActivityTools;
    }
    public LocationClientManager getLocationClientManager() {
        return mLocationClientManager;
    }

    /**
     * Returns null until onCreate has run. QuanJieFile.getFileSysDir depends on this value.
     */
    public static BaseApplication getApplicationContex(){
        return instance;
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        // Only the main process unregisters. This also clears the manager's client, so location
        // cannot be restarted afterwards.
        if(isMainProcess()) {
            mLocationClientManager.unRegisterBaiduLocationListener();
        }
    }




    /**
     * 判断是否为主进程
     * @return
     */
    public boolean isMainProcess() {
        // Scans the running processes for an entry that matches both this pid and the package
        // name. For example, a process named with a ":suffix" after the package fails the name
        // check and returns false.
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (myPid == info.pid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
