/*
 * Client for the product, cart, favourites, category, home and slide endpoints. It works like the
 * other clients: each method builds RequestParams from Http.URL plus a path, fills a HashMap and
 * passes both to Http.post with an xUtils CommonCallback. The singleton is made once by
 * registerInstance and handed to HttpManager.Infozr. The list and detail methods leave out fields
 * that are null or empty.
 */
package com.ys.yb.common.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 商品、购物车、收藏
 */

public class ProductHttp extends Http {
    /**
     * Every method on a user/ path sends token. Of the home/ paths, only getGoodsDetail sends
     * token, and only when it is not empty.
     */
    public final static String METHOD_ADDCART = "user/cart/addCart";
    public final static String METHOD_ADDCOLLECT = "user/collect/addCollect";
    public final static String METHOD_DELETECOLLECT = "user/collect/deleteCollect";
    public final static String METHOD_GETCOLLECTLIST = "user/collect/getCollectList";
    public final static String METHOD_GETGOODSDETAIL = "home/index/getGoodsDetail";
    public final static String METHOD_CARTLIST = "user/cart/cartList";
    public final static String METHOD_DELETECART = "user/cart/deleteCart";
    public final static String METHOD_GETGOODSLIST = "home/index/getGoodsList";
    public final static String METHOD_MODIFYGOODSAMOUNT = "user/cart/modifyGoodsAmount";
    public final static String METHOD_GETCATEGORY = "home/index/getCategory";
    public final static String METHOD_INDEX = "home/Newtest/index";
    public final static String METHOD_READ = "home/Slides/read";
    /**
     * volatile backs the double-checked lock in registerInstance.
     */
    private static volatile ProductHttp instance;
    private static final Object lock = new Object();

    private ProductHttp() {
    }

    /**
     * Makes the instance on the first call only, but hands it to HttpManager.Infozr on every call.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProductHttp();
                }
            }
        }
        HttpManager.Infozr.setProductHttp(instance);
    }

    /**
     * All four fields are sent as given; amount is a string, not a number the client checks.
     */
    public void modifyGoodsAmount(String token, String cartid, String goodsid, String amount, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_MODIFYGOODSAMOUNT);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("cartid", cartid);
        maps.put("goodsid", goodsid);
        maps.put("amount", amount);
        post(requestParams, maps, callback);
    }
    public void getCollectList(String token, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_GETCOLLECTLIST);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        post(requestParams, maps, callback);
    }
    /**
     * Removing a favourite needs only goodsid, while addCollect below also sends shopid.
     */
    public void deleteCollect(String token, String goodsid, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_DELETECOLLECT);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("goodsid", goodsid);
        post(requestParams, maps, callback);
    }
    public void addCollect(String token, String shopid, String goodsid, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_ADDCOLLECT);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("shopid", shopid);
        maps.put("goodsid", goodsid);
        post(requestParams, maps, callback);
    }
    public void cartList(String token, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_CARTLIST);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        post(requestParams, maps, callback);
    }
    public void deleteCart(String token, String cartid, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_DELETECART);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("cartid", cartid);
        post(requestParams, maps, callback);
    }

    /**
     * token, shopid, goodsid and amount are always put; goodsSpecificationsId is added only when
     * not empty.
     */
    public void addCart(String token, String shopid, String goodsid,String goodsSpecificationsId, String amount, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_ADDCART);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("shopid", shopid);
        maps.put("goodsid", goodsid);
        maps.put("amount", amount);
        if (!TextUtils.isEmpty(goodsSpecificationsId)) {
            maps.put("goodsSpecificationsId", goodsSpecificationsId);
        }
        post(requestParams, maps, callback);
    }

    public void getGoodsDetail(String token, String goodsid, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_GETGOODSDETAIL);
        Map<String, String> maps = new HashMap<>();
        // With no token the request carries only goodsid.
        if (!TextUtils.isEmpty(token)) {
            maps.put("token", token);
        }
        maps.put("goodsid", goodsid);
        post(requestParams, maps, callback);
    }

    /**
     * An empty map, not null, is passed so that post still signs the request; a null map would
     * skip md5Params.
     */
    public void index(Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_INDEX);
        Map<String, String> maps = new HashMap<>();
        post(requestParams, maps, callback);
    }

    /**
     * Each filter is sent only when not empty, so keywords "tea" and page "2" with the rest null
     * send {keywords=tea, page=2}. categoryId goes under the key "categoryid", while twoCategoryId
     * keeps its own casing.
     */
    public void getGoodsList(String keywords, String categoryId, String twoCategoryId, String order, String page, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_GETGOODSLIST);
        Map<String, String> maps = new HashMap<>();
        if (!TextUtils.isEmpty(keywords)) {
            maps.put("keywords", keywords);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            maps.put("categoryid", categoryId);
        }
        if (!TextUtils.isEmpty(twoCategoryId)) {
            maps.put("twoCategoryId", twoCategoryId);
        }
        if (!TextUtils.isEmpty(order)) {
            maps.put("order", order);
        }
        if (!TextUtils.isEmpty(page)) {
            maps.put("page", page);
        }
        post(requestParams, maps, callback);
    }

    /**
     * An empty map is passed for the same reason as in index: post signs the request only when
     * maps is not null.
     */
    public void getCategory(Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_GETCATEGORY);
        Map<String, String> maps = new HashMap<>();
        post(requestParams, maps, callback);
    }

    /**
     * id is always put, even when null.
     */
    public void read(String id, Callback.CommonCallback callback) {
        RequestParams requestParams = new RequestParams(URL + METHOD_READ);
        Map<String, String> maps = new HashMap<>();
        maps.put("id", id);
        post(requestParams, maps, callback);
    }
}
