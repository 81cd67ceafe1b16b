/*
 * Client for the order and payment endpoints. Each method builds RequestParams from Http.URL plus
 * a path, puts its fields in a HashMap and passes both to Http.post, which signs the request and
 * sends it; the ResultCallback gets the reply asynchronously. registerInstance makes the singleton
 * with double-checked locking and hands it to HttpManager.Infozr, where HttpManager.OrderHttp()
 * reads it. Optional fields are added only when they are not empty, so the server sees no key
 * rather than a blank one.
 */
package com.ys.yb.common.http;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 创建订单，获取订单
 */

public class OrderHttp extends Http {
    /**
     * Endpoint paths added to Http.URL. The two createOrder overloads share one path.
     */
    public final static String METHOD_CREATEORDER = "user/order/createOrder";
    public final static String METHOD_GETORDERINFO = "user/order/getOrderInfo";
    public final static String METHOD_ORDERPAY = "user/order/orderPay";
    public final static String METHOD_GETORDERDETAIL = "user/order/getOrderDetail";
    public final static String METHOD_GETORDERLIST = "user/order/getOrderList";
    public final static String METHOD_PAYMENT3 = "user/user/payment3";
    public final static String METHOD_ALIPAY = "home/pay2/aliPay";
    public final static String METHOD_WXPAY = "home/wxpay2/wxpay";

    /**
     * volatile is needed for the double-checked lock, so another thread sees only a fully built
     * instance.
     */
    private static volatile OrderHttp instance;
    private static final Object lock = new Object();

    private OrderHttp() {
    }

    /**
     * Safe to call more than once. The first call makes the instance, and every call hands it to
     * Infozr again.
     */
    public static void registerInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new OrderHttp();
                }
            }
        }
        // Runs outside the lock on each call, so it writes the same instance to Infozr again.
        HttpManager.Infozr.setOrderHttp(instance);
    }

    /**
     * wxpay, aliPay and payment3 send the same two fields, token and orderid, and differ only in
     * endpoint path.
     */
    public void wxpay(String token, String orderid, ResultCallback callBack){
        RequestParams requestParams = new RequestParams(URL + METHOD_WXPAY);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("orderid", orderid);
        post(requestParams, maps, callBack);
    }

    public void aliPay(String token, String orderid, ResultCallback callBack){
        RequestParams requestParams = new RequestParams(URL + METHOD_ALIPAY);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("orderid", orderid);
        post(requestParams, maps, callBack);
    }

    public void payment3(String token, String orderid, ResultCallback callBack){
        RequestParams requestParams = new RequestParams(URL + METHOD_PAYMENT3);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("orderid", orderid);
        post(requestParams, maps, callBack);
    }

    /**
     * status is put as given, even when null or empty, unlike the optional fields in the methods
     * below.
     */
    public void getOrderList(String token,String status, ResultCallback callBack){
        RequestParams requestParams = new RequestParams(URL + METHOD_GETORDERLIST);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("status", status);
        post(requestParams, maps, callBack);
    }

    public void getOrderDetail(String token,String orderid, ResultCallback callBack){
        RequestParams requestParams = new RequestParams(URL + METHOD_GETORDERDETAIL);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("orderid", orderid);
        post(requestParams, maps, callBack);
    }

    public void orderPay(String token,String orderid,String payType, ResultCallback callBack){
        RequestParams requestParams = new RequestParams(URL + METHOD_ORDERPAY);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("orderid", orderid);
        maps.put("payType", payType);
        post(requestParams, maps, callBack);
    }

    /**
     * 购物车创建订单
     * */
    public void createOrder(String token,String cartid,String addressid, ResultCallback callBack){
        // Both createOrder overloads post to the same path. This one sends cartid, and the other
        // sends goodsid, so the key sent is what sets the two apart.
        RequestParams requestParams = new RequestParams(URL + METHOD_CREATEORDER);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("cartid", cartid);
        maps.put("addressid", addressid);
        post(requestParams, maps, callBack);
    }

    /**
     * 购物车以外创建订单
     * */
    public void createOrder(String token,String goodsid,String goodsSpecificationsId,String addressid,String amount, ResultCallback callBack){
        RequestParams requestParams = new RequestParams(URL + METHOD_CREATEORDER);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("goodsid", goodsid);
        // goodsSpecificationsId and amount are optional. Null or "" leaves the key out, so {token,
        // goodsid, addressid} alone is a valid request.
        if (!TextUtils.isEmpty(goodsSpecificationsId)) {
            maps.put("goodsSpecificationsId", goodsSpecificationsId);
        }
        maps.put("addressid", addressid);
        if (!TextUtils.isEmpty(amount)) {
            maps.put("amount", amount);
        }
        post(requestParams, maps, callBack);
    }

    /**
     * 获取订单信息（购物车或单个商品）
     * */
    public void getOrderInfo(String token,String type,String cartid,String goodsid,String amount, ResultCallback callBack){
        // type is always sent. cartid, goodsid and amount are each added only when not empty; for
        // example, cartid "5" with goodsid and amount null sends {token, type, cartid}.
        RequestParams requestParams = new RequestParams(URL + METHOD_GETORDERINFO);
        Map<String, String> maps = new HashMap<>();
        maps.put("token", token);
        maps.put("type", type);
        if (!TextUtils.isEmpty(cartid)) {
            maps.put("cartid", cartid);
        }
        if (!TextUtils.isEmpty(goodsid)) {
            maps.put("goodsid", goodsid);
        }
        if (!TextUtils.isEmpty(amount)) {
            maps.put("amount", amount);
        }
        post(requestParams, maps, callBack);
    }


}
