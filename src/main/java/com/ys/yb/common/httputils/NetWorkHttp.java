/*
 * Builds OkGo GET and POST requests for a shop API, each carrying the same headers: the token and
 * last-login time read from SPUtil (empty text when absent), an empty signature, device type
 * android, and the current Unix time in seconds. Most builders prefix a fixed base URL. The
 * check-update POST uses another host, and downLoadFile takes the URL whole. The two map-based
 * POST builders add form params in sorted key order, and uploadFiles sends a multipart image form.
 * Requests are returned unsent, so callers attach callbacks and execute them.
 */
package com.ys.yb.common.httputils;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.ys.yb.common.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class NetWorkHttp {
       
    /**
     * Integer division drops the milliseconds, so 12345 ms becomes "12".
     */
    private static String getTime() {   
        long time = System.currentTimeMillis()/1000;//获取系统时间的    
        return String.valueOf(time);
    }   

	//请求网络数据方法 
    public static PostRequest getCheckUpdatePostReqest(Context mContext, String url, Map<String, String> maps) {
    	
    	// Uses a different base host from the other builders; url is appended to it as is, so it
    	// must not start with the full address.
    	PostRequest mPostRequest=OkGo.post("http://api.shop.example/api/index.php/"+url);

		Log.e("地址： ","http://api.shop.example/api/index.php/"+url);
    	String token= SPUtil.getString( SPUtil.Token);//获取token
        String last_login=SPUtil.getString( SPUtil.Last_login_tiem);//登录时间
        // A missing token still sends the header, with empty text, so the server sees the same
        // header set either way.
        if (token!=null){
            mPostRequest.headers("token",  token);
        }else {
            mPostRequest.headers( "token",  "");
            Log.e("token", "");
        }

        if (last_login!=null){
            mPostRequest.headers( "lastlogin",  last_login);
            Log.e("lastlogin", last_login);
        }else {
            mPostRequest.headers( "lastlogin",  "");
            Log.e("lastlogin", "");
        }

    	// The signature header is always sent empty here; RSA.sign is not called by any builder in
    	// this class.
    	mPostRequest.headers( "signature",  "");
    	mPostRequest.headers( "devicetype",  "android");
    	// getTime is called again for the log below, so near a second boundary the logged
    	// timestamp can differ by one from the one sent.
    	mPostRequest.headers( "timestamp",  getTime());//获取时间戳，秒
    	
    	Log.e("signature", "");
    	Log.e("devicetype", "android");
    	Log.e("timestamp", getTime());
           
        // A null map adds no params, and the request is sent with headers only.
        if (maps!=null){
        	List<String> keys = new ArrayList<String>(maps.keySet());
    		// String sorting is case-sensitive by character code, so keys {"page","Id","age"} are
    		// added as Id, age, page.
    		Collections.sort(keys);
                
    		for (int i = 0; i < keys.size(); i++) {
    			
    	         String key = keys.get(i);
    	         // A null value in the map is passed straight to params without any check.
    	         String value = maps.get(key);
    	         mPostRequest.params(key,  value);  
    		 } 
 
        }
        return mPostRequest;
    } 
	//请求网络数据方法 
    public static PostRequest getPostReqest(Context mContext, String url, Map<String, String> maps) {
    	
    	// Same headers and sorted params as the check-update builder, but against the main www
    	// base URL.
    	PostRequest mPostRequest=OkGo.post("http://www.shop.example/index.php/api/"+url);

		Log.e("地址： ","http://www.shop.example/index.php/api/"+url);
    	String token= SPUtil.getString( SPUtil.Token);//获取token
        String last_login=SPUtil.getString( SPUtil.Last_login_tiem);//登录时间
        if (token!=null){
            mPostRequest.headers("token",  token);
        }else {
            mPostRequest.headers( "token",  "");
            Log.e("token", "");
        }

        if (last_login!=null){
            mPostRequest.headers( "lastlogin",  last_login);
            Log.e("lastlogin", last_login);
        }else {
            mPostRequest.headers( "lastlogin",  "");
            Log.e("lastlogin", "");
        }

    	mPostRequest.headers( "signature",  "");
    	mPostRequest.headers( "devicetype",  "android");
    	mPostRequest.headers( "timestamp",  getTime());//获取时间戳，秒
    	
    	Log.e("signature", "");
    	Log.e("devicetype", "android");
    	Log.e("timestamp", getTime());
           
        if (maps!=null){
        	List<String> keys = new ArrayList<String>(maps.keySet());
    		Collections.sort(keys);
                
    		for (int i = 0; i < keys.size(); i++) {
    			
    	         String key = keys.get(i);
    	         String value = maps.get(key);
    	         mPostRequest.params(key,  value);  
    		 } 
 
        }
        return mPostRequest;
    } 

    /**
     * Adds no params; any query data must already be in url or be added by the caller on the
     * returned request.
     */
    public static GetRequest getGetRequest(Context mContext, String url) {//获取GetReQuest
    	
    	GetRequest mGetRequest=OkGo.get("http://www.shop.example/index.php/api/"+url);

		Log.e("地址： ","http://www.shop.example/index.php/api/"+url);
    	String token= SPUtil.getString( SPUtil.Token);//获取token
        String last_login=SPUtil.getString( SPUtil.Last_login_tiem);//登录时间
        
		 if (token != null) {
			 mGetRequest.headers("token", token);
		 } else {
			 mGetRequest.headers("token", "");
			 Log.e("token", "");
		 }
        if (last_login!=null){
        	mGetRequest.headers( "lastlogin",  last_login);
            Log.e("lastlogin", last_login);
        }else {
        	mGetRequest.headers( "lastlogin",  "");
            Log.e("lastlogin", "");
        }

	     mGetRequest.headers( "signature",  "");
	     mGetRequest.headers( "devicetype",  "android");
	     mGetRequest.headers( "timestamp",  getTime());//获取时间戳，秒
	     
	     Log.e("signature", "");
	     Log.e("devicetype", "android");
	     Log.e("timestamp", getTime());
    	
    	return mGetRequest;
    }

    public static GetRequest downLoadFile(String url, final  String destFileDir, final String destFileName) {//获取GetReQuest
    	
    	// The URL is used unchanged with no base prefix, and this builder writes no log lines.
    	GetRequest mGetRequest=OkGo.get(url);

    	String token=SPUtil.getString( SPUtil.Token);//获取token
        String last_login=SPUtil.getString( SPUtil.Last_login_tiem);//登录时间
        
        if (token!=null){
        	mGetRequest.headers( "token",  token);
        }else {
        	mGetRequest.headers( "token",  "");
        }
        
        if (last_login!=null){
        	mGetRequest.headers( "lastlogin",  last_login);
        }else {
        	mGetRequest.headers( "lastlogin",  "");
        }

	     mGetRequest.headers( "signature",  "");
	     mGetRequest.headers( "devicetype",  "android");
	     mGetRequest.headers( "timestamp",  getTime());//获取时间戳，秒

    	return mGetRequest;
    }

	/**
	 * Builds a multipart POST for one image. type becomes the savepath field, and the fixed
	 * pictitle and dir fields go with it.
	 */
	public static PostRequest uploadFiles(String url,String type, File file) {//上传图片

        PostRequest mPostRequest=OkGo.post("http://www.shop.example/index.php/api/"+url);

        String token=SPUtil.getString( SPUtil.Token);//获取token
        String last_login=SPUtil.getString( SPUtil.Last_login_tiem);//登录时间
        
        if (token!=null){
        	mPostRequest.headers( "token",  token);
        }else {
        	mPostRequest.headers( "token",  "");
        }
        
        if (last_login!=null){
        	mPostRequest.headers( "lastlogin",  last_login);
        }else {
        	mPostRequest.headers( "lastlogin",  "");
        }

	    mPostRequest.headers( "signature",  "");
	    mPostRequest.headers( "devicetype",  "android");
	    mPostRequest.headers( "timestamp",  getTime());//获取时间戳，秒

           // Multipart is forced so the file field is sent as form-data even when it is the only
           // file param.
           mPostRequest.isMultipart(true); //强制使用multipart/form-data表单传递文件
           MediaType mediaType = MediaType.parse("image/jpg");

           mPostRequest.params("savepath", type);
           mPostRequest.params("pictitle", "pictitle");
           mPostRequest.params("dir", "image");
           // The File object is handed to OkGo, which reads it when the request runs; the file
           // must exist at that point.
           mPostRequest.params("file",  file);
        
        return mPostRequest;
    }

    /**
     * Builds the same request as getGetRequest: same base URL, same headers and the same log
     * lines.
     */
    public static GetRequest getTestGetRequest(Context mContext, String url) {//获取GetReQuest

        GetRequest mGetRequest=OkGo.get("http://www.shop.example/index.php/api/"+url);

        Log.e("地址： ","http://www.shop.example/index.php/api/"+url);
        String token= SPUtil.getString( SPUtil.Token);//获取token
        String last_login=SPUtil.getString( SPUtil.Last_login_tiem);//登录时间

        if (token!=null){
            mGetRequest.headers( "token",  token);
        }else {
            mGetRequest.headers( "token",  "");
            Log.e("token", "");
        }
        if (last_login!=null){
            mGetRequest.headers( "lastlogin",  last_login);
            Log.e("lastlogin", last_login);
        }else {
            mGetRequest.headers( "lastlogin",  "");
            Log.e("lastlogin", "");
        }

        mGetRequest.headers( "signature",  "");
        mGetRequest.headers( "devicetype",  "android");
        mGetRequest.headers( "timestamp",  getTime());//获取时间戳，秒

        Log.e("signature", "");
        Log.e("devicetype", "android");
        Log.e("timestamp", getTime());

        return mGetRequest;
    }

}
