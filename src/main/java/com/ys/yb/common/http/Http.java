/*
 * Base for the API clients. A request goes ahead only when the device is online. It is then signed
 * through MD5.md5Params and sent by xUtils. When offline, the progress dialog is closed and the
 * call returns, so the callback is never called. post skips signing when maps is null, while get
 * signs with no null check. postSync blocks the calling thread.
 */
package com.ys.yb.common.http;

import com.ys.yb.YsContext;
import com.ys.yb.common.utils.MD5;
import com.ys.yb.common.utils.NetWorkUtils;
import com.ys.yb.common.view.LoadingDialog;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Http {
    /*接口基础地址*/
    public static final String URL = "https://api.mall.example/api/index.php/";

    public void post(RequestParams requestParams,Map<String,String> maps, Callback.CommonCallback callback){
        if (!NetWorkUtils.isConnect(YsContext.getInstance().getApplication())) {
            LoadingDialog.dismissProgressDialog();
            return;
        }
        if (maps!=null) {
            MD5.md5Params(maps, requestParams);
        }
        x.http().post(requestParams,callback);
    }

    public void post(RequestParams requestParams, Callback.CommonCallback callback){
       post(requestParams,null,callback);
    }

    public void get(RequestParams requestParams, Map<String,String> maps, Callback.CommonCallback callback){
        if (!NetWorkUtils.isConnect(YsContext.getInstance().getApplication())) {
            LoadingDialog.dismissProgressDialog();
            return;
        }
        MD5.md5Params(maps, requestParams);
        x.http().get(requestParams,callback);
    }


    public String postSync(RequestParams requestParams,Map<String,String> maps) {
        String s = "";
        MD5.md5Params(maps, requestParams);
        // Any exception or Throwable is printed and swallowed, so callers get an empty string on
        // failure and cannot tell it from an empty reply.
        try {
            s = x.http().postSync(requestParams, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return s;

    }

}
