/*
 * Sends HTTP POST requests to a fixed server, with a public method per endpoint. Each method
 * builds an xUtils RequestParams from a base address plus a path constant, fills a HashMap of
 * string form fields, and hands both, with the caller's callback, to the inherited post method.
 * Results come back only through callbacks: every request method is void and none keeps state
 * between calls. The class is a lazily created singleton that registerInstance builds and passes
 * to HttpManager.Infozr, and the private constructor makes that the only way to obtain it. Most
 * requests identify the user with a token form field; uploadPhoto instead checks connectivity,
 * sends a multipart file with the token in a header and calls xUtils directly.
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

public class UserHttp extends Http {

    /**
     * The METHOD_ constants are endpoint paths relative to a base address, and each request method
     * below prefixes them by string concatenation; for example METHOD_LOGIN yields the base
     * followed by user/public/login. Most sit under user/, while the payment, update and
     * shop-opening paths sit under home/.
     */
    public static final String METHOD_REGISTER = "user/public/register";
    public static final String METHOD_LOGIN = "user/public/login";
    public static final String METHOD_PASSWORDRESET = "user/public/passwordReset";
    public static final String METHOD_USERINFO = "user/Profile/userInfo";
    public static final String METHOD_SEND = "user/VerificationCode/send";
    public static final String METHOD_LOGOUT = "user/public/logout";
    public static final String METHOD_CHANGEPASSWORD = "user/Profile/changePassword";
    public static final String METHOD_GETADDRESSLIST = "user/address/getAddressList";
    public static final String METHOD_MODIFYPROFILE = "user/profile/modifyProfile";
    public static final String METHOD_UPLOADPHOTO = "user/profile/uploadPhoto";
    public static final String METHOD_GETCOLLECTLIST = "user/collect/getCollectList";
    public static final String METHOD_GETNORMALUSER = "user/user/getNormalUser";
    public static final String METHOD_GETSHOPUSER = "user/user/getShopUser";
    public static final String METHOD_GETMYREFERRAL = "user/user/getMyReferral";
    public static final String METHOD_MODIFYPAYPASSWORD = "user/profile/modifyPayPassword";
    public static final String METHOD_DELETEADDRESS = "user/address/deleteAddress";
    public static final String METHOD_EDITADDRESS = "user/address/editAddress";
    public static final String METHOD_GETONEADDRESS = "user/address/getOneAddress";
    public static final String METHOD_ADDADDRESS = "user/address/addAddress";
    public static final String METHOD_MYEARNINGS = "user/user/myEarnings";
    public static final String METHOD_FHZSLIST = "user/user/fhzsList";
    public static final String METHOD_SQTX = "user/user/sqtx";
    public static final String METHOD_SQTXLIST = "user/user/sqtxList";
    public static final String METHOD_APPLYFORMAKE = "user/user/applyForMake";
    public static final String METHOD_GETFORMAKE = "user/user/getForMake";
    public static final String METHOD_CKLSLIST = "user/user/cklsList";
    public static final String METHOD_PAYMENT = "user/user/payment";
    public static final String METHOD_PAYMENT2 = "user/user/payment2";
    public static final String METHOD_GETMAKE = "user/user/getMake";
    /**
     * Each "2" variant differs from its partner only in the path: home/pay3 versus home/pay,
     * home/wxpay3 versus home/wxpay, and user/user/payment2 versus user/user/payment; the form
     * fields sent are identical.
     */
    public static final String METHOD_ALIPAY = "home/pay/aliPay";
    public static final String METHOD_ALIPAY2 = "home/pay3/aliPay";
    public static final String METHOD_UPDATE_VESION = "home/index/updateVesion";
    public static final String METHOD_WEIXINPAY = "home/wxpay/wxpay";
    public static final String METHOD_WEIXINPAY2 = "home/wxpay3/wxpay";
    public static final String METHOD_GETBANKCARD = "user/user/getBankCard";
    public static final String METHOD_ADDBANKCARD = "user/user/addBankCard";
    public static final String METHOD_EDITBANKCARD = "user/user/editBankCard";
    public static final String METHOD_DELETEBANKCARD = "user/user/deleteBankCard";
    public static final String METHOD_SETDEFAULTBANKCARD = "user/user/setDefaultBankCard";
    public static final String METHOD_SETDEFAULTADDRESS = "user/address/setDefaultAddress";
    public static final String METHOD_GETMYSHOPRECORD = "user/user/getMyshopRecord";
    public static final String METHOD_OPENSHOP = "home/index/openShop";

    /**
     * Holds the single instance; volatile ensures another thread never sees the reference before
     * the constructor has finished, which the double-checked locking below depends on.
     */
    private static volatile UserHttp instance;
    /**
     * Private monitor used only for creating the instance, so no outside code can synchronize on
     * it.
     */
    private static final Object lock = new Object();

    /**
     * Private so registerInstance is the only place an instance is made.
     */
    private UserHttp() {
    }

    public static void registerInstance() {
        // The first check skips the lock on every call after creation.
        if (instance == null) {
            synchronized (lock) {
                // Second check inside the lock: two threads that both saw null at the outer check
                // would otherwise each build an object; the thread entering second sees the first
                // one's instance and reuses it.
                if (instance == null) {
                    instance = new UserHttp();
                }
            }
        }

        // Runs on every call, not only the first, so calling registerInstance again hands the same
        // object to HttpManager.Infozr.setUserHttp again.
        HttpManager.Infozr.setUserHttp(instance);
    }

    /**
     * 获取店铺流水数据
     *
     * @param token
     * @param callBack
     */
    public void getMyshopRecord(String token, ResultCallback callBack) {
        // Every request method follows this pattern: a new RequestParams for the base address plus
        // one path constant, a fresh HashMap of form fields, then the inherited post with the
        // caller's callback. Nothing is stored on the instance, so concurrent calls share no data.
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETMYSHOPRECORD);
        // Keys are the field names each endpoint reads; values go in unchanged, and HashMap
        // accepts null, so a null argument is stored as a null value rather than dropped.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The outcome is delivered through callBack, not returned; this method returns as soon as
        // post returns.
        post(requestParams, map, callBack);
    }

    /**
     * 设置默认地址
     *
     * @param token
     * @param addressId
     * @param callBack
     */
    public void setDefaultAddress(String token, String addressId, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_SETDEFAULTADDRESS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Only token and addressId are sent; addressId names which stored address is affected.
        map.put("addressId", addressId);
        post(requestParams, map, callBack);
    }

    /**
     * 设置默认的银行卡
     *
     * @param token
     * @param id
     * @param callBack
     */
    public void setDefaultBankCard(String token, String id, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_SETDEFAULTBANKCARD);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Card operations use the key id, while address operations use addressId; each key must
        // match what its endpoint reads.
        map.put("id", id);
        post(requestParams, map, callBack);
    }

    /**
     * 删除银行卡
     *
     * @param token
     * @param id
     * @param callBack
     */
    public void deleteBankCard(String token, String id, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_DELETEBANKCARD);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Same two fields as setDefaultBankCard; only the path differs.
        map.put("id", id);
        post(requestParams, map, callBack);
    }

    /**
     * 编辑银行卡
     *
     * @param token
     * @param id
     * @param cardNum
     * @param cardName
     * @param idCard
     * @param mobile
     * @param bankName
     * @param callBack
     */
    public void editBankCard(String token, String id, String cardNum, String cardName,
                             String idCard, String mobile, String bankName, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_EDITBANKCARD);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Apart from id, the keys are the same six as addBankCard, so a field added to one builder
        // is not picked up by the other.
        map.put("id", id);
        map.put("cardNum", cardNum);
        map.put("cardName", cardName);
        map.put("idCard", idCard);
        map.put("mobile", mobile);
        map.put("bankName", bankName);
        post(requestParams, map, callBack);
    }
    /**
     * 添加银行卡
     *
     * @param token
     * @param cardNum
     * @param cardName
     * @param idCard
     * @param mobile
     * @param bankName
     * @param callBack
     */
    public void addBankCard(String token, String cardNum, String cardName,
                            String idCard, String mobile, String bankName, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_ADDBANKCARD);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("cardNum", cardNum);
        map.put("cardName", cardName);
        map.put("idCard", idCard);
        map.put("mobile", mobile);
        map.put("bankName", bankName);
        post(requestParams, map, callBack);
    }

    /**
     * 获取本人的银行卡
     *
     * @param token
     * @param callBack
     */
    public void getBankCard(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETBANKCARD);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 微信支付
     *
     * @param token
     * @param mobile
     * @param amount
     * @param callBack
     */
    public void weixinPay(String token, String mobile, String amount, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_WEIXINPAY);
        Map<String, String> map = new HashMap<>();
        // mobile and amount are passed as strings with no formatting or validation here, so a
        // value such as "10.50" reaches the server exactly as the caller wrote it.
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("amount", amount);
        post(requestParams, map, callBack);
    }

    /**
     * 微信支付
     *
     * @param token
     * @param mobile
     * @param amount
     * @param callBack
     */
    public void weixinPay2(String token, String mobile, String amount, ResultCallback callBack) {
        // Same three fields as weixinPay; only METHOD_WEIXINPAY2 differs.
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_WEIXINPAY2);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("amount", amount);
        post(requestParams, map, callBack);
    }

    /**
     * 关于App更新
     *
     * @param code
     * @param callBack
     */
    public void updateVesion(String code, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_UPDATE_VESION);
        Map<String, String> map = new HashMap<>();
        // No token is sent. Together with login, register, send, passwordReset and openShop, this
        // is one of six methods whose map carries no token.
        map.put("code", code);
        post(requestParams, map, callBack);
    }

    /**
     * 支付宝支付
     *
     * @param token
     * @param mobile
     * @param amount
     * @param callBack
     */
    public void aliPay(String token, String mobile, String amount, ResultCallback callBack) {
        // The fields mirror weixinPay exactly: token, mobile and amount.
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_ALIPAY);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("amount", amount);
        post(requestParams, map, callBack);
    }

    /**
     * 支付宝支付
     *
     * @param token
     * @param mobile
     * @param amount
     * @param callBack
     */
    public void aliPay2(String token, String mobile, String amount, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_ALIPAY2);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("amount", amount);
        post(requestParams, map, callBack);
    }

    /**
     * 获取提现记录
     *
     * @param token
     * @param callBack
     */
    public void getMake(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETMAKE);
        Map<String, String> map = new HashMap<>();
        // getMake and getForMake each send just the token and differ only by path.
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 会员付款
     *
     * @param token
     * @param mobile
     * @param payAmount
     * @param payPassword
     * @param callBack
     */
    public void payment2(String token, String mobile, String payAmount, String payPassword, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_PAYMENT2);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("payAmount", payAmount);
        // payPassword is placed in the form map as the caller passed it; nothing here hashes or
        // checks it.
        map.put("payPassword", payPassword);
        post(requestParams, map, callBack);
    }

    /**
     * 会员付款
     *
     * @param token
     * @param mobile
     * @param payAmount
     * @param payPassword
     * @param callBack
     */
    public void payment(String token, String mobile, String payAmount, String payPassword, ResultCallback callBack) {
        // payment differs from payment2 only by path constant.
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_PAYMENT);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("payAmount", payAmount);
        map.put("payPassword", payPassword);
        post(requestParams, map, callBack);
    }

    /**
     * 修改支付密码
     *
     * @param token
     * @param payPassword
     * @param repPayPassword
     * @param callBack
     */
    public void modifyPayPassword(String token, String payPassword, String repPayPassword, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_MODIFYPAYPASSWORD);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("payPassword", payPassword);
        // Both the new pay password and its repeat are sent; this method does not compare them, so
        // a mismatch is not caught before posting.
        map.put("repPayPassword", repPayPassword);
        post(requestParams, map, callBack);
    }

    /**
     * 查看收款记录
     *
     * @param token
     * @param callBack
     */
    public void cklsList(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_CKLSLIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 查看提现记录
     *
     * @param token
     * @param callBack
     */
    public void getForMake(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETFORMAKE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 申请开户
     *
     * @param token
     * @param callBack
     */
    public void applyForMake(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_APPLYFORMAKE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 获取申请提现的记录
     *
     * @param token
     * @param callBack
     */
    public void sqtxList(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_SQTXLIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 申请提现
     *
     * @param token
     * @param money
     * @param callBack
     */
    public void sqtx(String token, String money, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_SQTX);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // money is forwarded as a string with no range or format check here; "0" or "-5" would be
        // posted unchanged.
        map.put("money", money);
        post(requestParams, map, callBack);
    }

    /**
     * 分红积分
     *
     * @param token
     * @param callBack
     */
    public void fhzsList(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_FHZSLIST);
        Map<String, String> map = new HashMap<>();
        // fhzsList, myEarnings, getMyReferral, getShopUser, getNormalUser, getCollectList,
        // cklsList, sqtxList and applyForMake all send only the token and differ only in path.
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 我的收益
     *
     * @param token
     * @param callBack
     */
    public void myEarnings(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_MYEARNINGS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 我的推荐
     *
     * @param token
     * @param callBack
     */
    public void getMyReferral(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETMYREFERRAL);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 获取店铺用户信息
     *
     * @param token
     * @param callBack
     */
    public void getShopUser(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETSHOPUSER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 获取普通用户信息
     *
     * @param token
     * @param callBack
     */
    public void getNormalUser(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETNORMALUSER);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 修改用户信息
     *
     * @param token
     * @param nickname
     * @param sex
     * @param callBack
     */
    public void modifyProfile(String token, String nickname, String sex, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_MODIFYPROFILE);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // TextUtils.isEmpty is true for null and for "", so a blank nickname leaves the key out
        // entirely rather than sending an empty value. With nickname "" and sex "1", the map holds
        // only token and sex.
        if (!TextUtils.isEmpty(nickname)) {
            map.put("nickname", nickname);
        }
        // The same rule applies to sex; if both are empty, only the token is posted.
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        post(requestParams, map, callBack);
    }

    /**
     * 获取收藏列表
     *
     * @param token
     * @param callBack
     */
    public void getCollectList(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETCOLLECTLIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 修改用户头像
     *
     * @param token
     * @param imageFile
     */
    public void uploadPhoto(String token, File imageFile, Callback.CommonCallback callBack) {
        // Unlike the other methods, this one checks connectivity itself and calls xUtils directly
        // instead of the inherited post.
        if (!NetWorkUtils.isConnect(YsContext.getInstance().getApplication())) {
            // When offline, the loading dialog is dismissed and nothing else happens: callBack
            // receives no call, so a caller waiting on it gets neither success nor error.
            LoadingDialog.dismissProgressDialog();
        } else {
            String url = "http://api.shop.example/api/index.php/" + METHOD_UPLOADPHOTO;
            RequestParams params = new RequestParams(url);
            // Multipart encoding lets the file travel as a body part rather than as a URL-encoded
            // field.
            params.setMultipart(true);
            // The part name is image and the content type is image/jpg, set this way regardless of
            // the file's real format.
            params.addBodyParameter("image", imageFile, "image/jpg", null);
            // The token goes in the XX-Token header, not in a form field as in the other methods.
            params.setHeader("XX-Token", token);
            // The device type header is the fixed string "test" on every upload.
            params.setHeader("XX-Device-Type", "test");
            // x.http().post reports straight to callBack, a raw xUtils Callback.CommonCallback
            // rather than a ResultCallback.
            x.http().post(params, callBack);
        }
    }

    /**
     * 申请开户
     *
     * @param companyName
     * @param linkName
     * @param tel
     * @param provice
     * @param city
     * @param region
     * @param detailAddress
     * @param legalPerson
     * @param idCardUrl
     * @param idCardUrl2
     * @param companyLicenseCode
     * @param companyLicenseUrl
     * @param userName
     * @param shopName
     * @param callBack
     */
    public void openShop(String companyName, String linkName, String tel, String provice, String city, String region,
                         String detailAddress, String legalPerson, String idCardUrl, String idCardUrl2, String companyLicenseCode,
                         String companyLicenseUrl, String userName, String shopName, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_OPENSHOP);
        Map<String, String> map = new HashMap<>();
        // No token is put in this map, so the request carries only the fourteen shop and company
        // fields.
        map.put("companyName", companyName);
        map.put("linkName", linkName);
        map.put("tel", tel);
        // The key here is provice, while addAddress and editAddress use province; each key is what
        // its own endpoint reads, so renaming either changes the field the server receives.
        map.put("provice", provice);
        map.put("city", city);
        map.put("region", region);
        map.put("detailAddress", detailAddress);
        map.put("legalPerson", legalPerson);
        // idCardUrl, idCardUrl2 and companyLicenseUrl are sent only as strings; this method
        // uploads no files itself.
        map.put("idCardUrl", idCardUrl);
        map.put("idCardUrl2", idCardUrl2);
        map.put("companyLicenseCode", companyLicenseCode);
        map.put("companyLicenseUrl", companyLicenseUrl);
        map.put("userName", userName);
        map.put("shopName", shopName);
        post(requestParams, map, callBack);
    }

    /**
     * 获取默认地址
     *
     * @param token
     * @param callBack
     */
    public void getOneAddress(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETONEADDRESS);
        Map<String, String> map = new HashMap<>();
        // Only the token is sent; no addressId is included, unlike deleteAddress and
        // setDefaultAddress.
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 添加地址
     *
     * @param token
     * @param linkName
     * @param tel
     * @param province
     * @param city
     * @param region
     * @param detailAddress
     * @param callBack
     */
    public void addAddress(String token, String linkName, String tel, String province,
                           String city, String region, String detailAddress, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_ADDADDRESS);
        Map<String, String> map = new HashMap<>();
        // addAddress sends no addressId; editAddress sends these same seven keys plus addressId.
        map.put("token", token);
        map.put("linkName", linkName);
        map.put("tel", tel);
        map.put("province", province);
        map.put("city", city);
        map.put("region", region);
        map.put("detailAddress", detailAddress);
        post(requestParams, map, callBack);
    }

    /**
     * 编辑地址
     *
     * @param token
     * @param addressId
     * @param linkName
     * @param tel
     * @param province
     * @param city
     * @param region
     * @param detailAddress
     * @param callBack
     */
    public void editAddress(String token, String addressId, String linkName, String tel, String province,
                            String city, String region, String detailAddress, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_EDITADDRESS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // addressId is the only key that addAddress does not also send.
        map.put("addressId", addressId);
        map.put("linkName", linkName);
        map.put("tel", tel);
        map.put("province", province);
        map.put("city", city);
        map.put("region", region);
        map.put("detailAddress", detailAddress);
        post(requestParams, map, callBack);
    }

    /**
     * 获取地址列表
     *
     * @param token
     * @param callBack
     */
    public void getAddressList(String token, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_GETADDRESSLIST);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        post(requestParams, map, callBack);
    }

    /**
     * 删除地址
     *
     * @param token
     * @param addressId
     */
    public void deleteAddress(String token, String addressId, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_DELETEADDRESS);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("addressId", addressId);
        post(requestParams, map, callBack);
    }

    /**
     * 获取当前用户信息
     */
    public void userInfo(String token, String user_nickname, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_USERINFO);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // user_nickname is put in the map even when null or empty, unlike modifyProfile, which
        // drops empty values.
        map.put("user_nickname", user_nickname);
        post(requestParams, map, callBack);
    }

    /**
     * 重置密码
     */
    public void passwordReset(String username, String password, String code, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_PASSWORDRESET);
        Map<String, String> map = new HashMap<>();
        // No token is sent: the account is named by username and accompanied by code.
        map.put("username", username);
        map.put("password", password);
        map.put("code", code);
        post(requestParams, map, callBack);

    }

    /**
     * 发送验证码
     */
    public void send(String username, String type, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_SEND);
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        // type is forwarded as given; its value is not checked here.
        map.put("type", type);
        post(requestParams, map, callBack);
    }

    /**
     * 修改手机账号密码
     *
     * @param token
     * @param old_password
     * @param password
     * @param confirm_password
     */
    public void changePassword(String token, String old_password, String password, String confirm_password, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_CHANGEPASSWORD);
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The old password, new password and confirmation go as three separate fields; password
        // and confirm_password are not compared before posting.
        map.put("old_password", old_password);
        map.put("password", password);
        map.put("confirm_password", confirm_password);
        post(requestParams, map, callBack);
    }

    /**
     * 用户注册
     */
    public void register(String username, String password, String code, String referenceMobile, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_REGISTER);
        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("code", code);
        // referenceMobile is always added, even when empty or null; the HashMap keeps whatever
        // value is passed.
        map.put("referenceMobile", referenceMobile);
        post(requestParams, map, callBack);
    }

    /**
     * 用户登录
     *
     * @param username
     * @param password
     */
    public void login(String username, String password, ResultCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_LOGIN);
        Map<String, String> map = new HashMap<>();
        // Only username and password are sent; the token used by the other methods is neither read
        // nor stored here.
        map.put("username", username);
        map.put("password", password);
        post(requestParams, map, callBack);
    }

    /**
     * 安全退出
     */
    public void logout(String token, Callback.CommonCallback callBack) {
        RequestParams requestParams = new RequestParams("http://api.shop.example/api/index.php/" + METHOD_LOGOUT);
        Map<String, String> map = new HashMap<>();
        // logout hands post an xUtils Callback.CommonCallback instead of a ResultCallback, so the
        // caller deals with the raw xUtils callback methods.
        map.put("token", token);
        post(requestParams, map, callBack);
    }

}
