/*
 * Client for the shop endpoints: shop details, listing and finding nearby shops, near-shop
 * categories, image upload and applying to open a shop. Most methods fill a HashMap and send it
 * through Http.post, which checks the network and signs it. uploadImage goes around Http.post: it
 * repeats the network check itself and sends a multipart body straight through xUtils, with the
 * token in a header instead of a signed field. The singleton is made by registerInstance and
 * handed to HttpManager.Infozr.
 */
package com.ys.yb.common.http;

import android.text.TextUtils;

import com.ys.yb.YsContext;
import com.ys.yb.common.utils.NetWorkUtils;
import com.ys.yb.common.view.LoadingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopHttp extends Http {
    /**
     * Endpoint paths added to Http.URL.
     */
    public final static String METHOD_UPLOADIMAGE = "home/index/uploadImage";
    public final static String METHOD_OPENSHOP = "home/index/openShop";
    public final static String METHOD_GETNEARSHOP = "home/index/getNearShop";
    public final static String METHOD_GETNEARSHOPLIST = "home/index/getNearShopList";
    public final static String METHOD_GETCATEGORYNEAR = "home/index/getCategoryNear";
    public final static String METHOD_GETSHOPDETAIL = "home/index/getShopDetail";

    /**
     * volatile backs the double-checked lock in registerInstance.
     */
    private static volatile ShopHttp instance;
    private static final Object lock = new Object();

    private ShopHttp() {
    }

    /**
     * Makes the instance on the first call only; each call hands it to HttpManager.Infozr again.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ShopHttp();
                }
            }
        }
        HttpManager.Infozr.setShopHttp(instance);
    }

    /**
     * 获取商铺详情
     * */
    public void getShopDetail(String shopid, ResultCallback callback){
        // No token is sent; shopid alone picks the shop.
        RequestParams requestParams = new RequestParams(URL + METHOD_GETSHOPDETAIL);
        Map<String, String> maps = new HashMap<>();
        maps.put("shopid", shopid);
        post(requestParams, maps, callback);
    }

    /**
     * 查询周边商铺（附近商家）
     * */
    public void getNearShopList(String categoryNearId,String keywords,String order,String page,ResultCallback callback){
        // All four filters are optional. With all of them empty, an empty map is still posted and
        // signed.
        RequestParams requestParams = new RequestParams(URL + METHOD_GETNEARSHOPLIST);
        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(categoryNearId)) maps.put("categoryNearId", categoryNearId);
        if (!TextUtils.isEmpty(keywords)) maps.put("keywords", keywords);
        if (!TextUtils.isEmpty(order)) maps.put("order", order);
        if (!TextUtils.isEmpty(page)) maps.put("page", page);
        post(requestParams, maps, callback);
    }


    /**
     * 获取分类
     * */
    public void getCategoryNear(String token, ResultCallback callback){
        // token is always put, even when null or empty.
        RequestParams requestParams = new RequestParams(URL + METHOD_GETCATEGORYNEAR);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        post(requestParams, maps, callback);
    }


    /**
     * 商家查询
     *categoryNearId	分类ID
     *longitude	经度
     *latitude	纬度
     * */
    public void getNearShop(String categoryNearId,String longitude, String latitude, ResultCallback callback){
        // Each coordinate is checked on its own, so a longitude can be sent without a latitude.
        RequestParams requestParams = new RequestParams(URL + METHOD_GETNEARSHOP);
        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(categoryNearId)) maps.put("categoryNearId", categoryNearId);
        if (!TextUtils.isEmpty(longitude)) maps.put("longitude", longitude);
        if (!TextUtils.isEmpty(latitude)) maps.put("latitude", latitude);
        post(requestParams, maps, callback);
    }

    /**
     * 上传图片
     *
     * @param token
     * @param type  上传图片类型
     * @param image 图片文件
     */
    public void uploadImage(String token, String type, File image, Callback.CommonCallback callback) {
        // The same check as in Http.post, needed here because this method calls xUtils directly.
        if (!NetWorkUtils.isConnect(YsContext.getInstance().getApplication())) {
            LoadingDialog.dismissProgressDialog();
            return;
        }
        RequestParams requestParams = new RequestParams(URL + METHOD_UPLOADIMAGE);
        // Multipart mode is needed so that the file goes as a file part beside the plain type
        // field.
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("type",type);
        // The part is declared image/jpg whatever format the file really has.
        requestParams.addBodyParameter("image", image, "image/jpg", null);
        // The token travels in the XX-Token header rather than as a body field, and no MD5 signing
        // is done for this request.
        requestParams.setHeader("XX-Token",token);
        requestParams.setHeader("XX-Device-Type","test");
        x.http().post(requestParams,callback);
    }


    /**
     * 申请开店
     * @param token	登录令牌
     * @param companyName	公司名称
     * @param linkName	店铺联系人
     * @param tel	联系电话
     * @param provice	省代号
     * @param city	市代号
     * @param region	区、县代号
     * @param detailAddress	详细地址
     * @param legalPerson	法人名称
     * @param idCardUrl	身份证正面
     * @param idCardUrl2	身份证反面
     * @param companyLicenseCode	营业执照编号
     * @param companyLicenseUrl	营业执照
     * @param userName	登录的帐号
     * @param shopName	店名
     * @param categoryNearId	分类id
     * @param longitude	经度
     * @param latitude	纬度
     * @param image_url    图片URL地址
     * */
    public void openShop(String token,String companyName,String linkName,
                         String tel,String provice,String city,
                         String region,String detailAddress,String legalPerson,
                         String idCardUrl,String idCardUrl2,String companyLicenseCode,
                         String companyLicenseUrl, String userName,String shopName,
                         String categoryNearId, String longitude, String latitude,
                         String image_url,
                         Callback.CommonCallback callback
    ){
        // Seventeen fields are always put, even when null or empty. Only longitude and latitude
        // are left out when empty.
        RequestParams requestParams = new RequestParams(URL + METHOD_OPENSHOP);
        Map<String,String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("companyName", companyName);
        maps.put("linkName", linkName);
        maps.put("tel", tel);
        maps.put("provice", provice);
        maps.put("city", city);
        maps.put("region", region);
        maps.put("detailAddress", detailAddress);
        maps.put("legalPerson", legalPerson);
        maps.put("idCardUrl", idCardUrl);
        maps.put("idCardUrl2", idCardUrl2);
        maps.put("companyLicenseCode", companyLicenseCode);
        maps.put("companyLicenseUrl", companyLicenseUrl);
        maps.put("userName", userName);
        maps.put("shopName", shopName);
        maps.put("categoryNearId", categoryNearId);
        maps.put("image_url", image_url);
        if (!TextUtils.isEmpty(longitude)) maps.put("longitude", longitude);
        if (!TextUtils.isEmpty(latitude)) maps.put("latitude", latitude);
        post(requestParams, maps, callback);
    }
}
