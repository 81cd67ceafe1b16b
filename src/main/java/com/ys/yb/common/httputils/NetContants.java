/*
 * Holds the relative request paths of the app's server API as string constants, one per operation,
 * for the HTTP layer to send requests to. Paths under user/ cover account, cart, collection,
 * address, bank card, order and payment operations. Paths under home/ cover catalogue, shop, area,
 * upload and pay-gateway operations. None has a leading slash or a host, so each must be joined to
 * a base address elsewhere. The class holds no state and no methods, and each value is used as
 * written. A path's exact spelling and letter case must therefore be kept when editing; the case
 * varies between entries, such as Profile and profile, or Newtest and newtest.
 */
package com.ys.yb.common.httputils;

/**
 * 存放接口信息的类
 */

public class NetContants {

    /**
     * Login, password reset, register and logout share the user/public/ prefix. The other account
     * calls use user/Profile, user/profile or user/user, with that mixed case.
     */
    public static final String METHOD_LOGIN = "user/public/login";//登录接口
    public static final String METHOD_USERINFO = "user/Profile/userInfo";//用户信息详情
    public static final String METHOD_PASSWORDRESET = "user/public/passwordReset";//用户重置密码
    public static final String METHOD_REGISTER = "user/public/register";//注册接口
    /**
     * The segment updateVesion is spelled as it stands here, and changing the string alone would
     * change the URL that is requested.
     */
    public static final String METHOD_UPDATE_VESION = "home/index/updateVesion";//升级
    public static final String METHOD_GETSHOPUSER = "user/user/getShopUser";//查看招募情况接口
    public static final String METHOD_GETMAKE = "user/user/getMake";//查看展客情况接口
    public static final String METHOD_GETFORMAKE = "user/user/getForMake";//查看被展客情况接口
    /**
     * Unlike the neighbouring paths, which read lists and states, this one submits an application
     * rather than fetching data.
     */
    public static final String METHOD_APPLYFORMAKE = "user/user/applyForMake";//申请展客
    public static final String METHOD_GETMYREFERRAL = "user/user/getMyReferral";//我的招募列表
    public static final String METHOD_GETNORMALUSER = "user/user/getNormalUser";//我的被展客列表
    public static final String METHOD_CKLSLIST = "user/user/cklsList";//展客历史列表
    public static final String METHOD_FHZSLIST = "user/user/fhzsList";
    public static final String METHOD_GETMYSHOPRECORD = "user/user/getMyshopRecord";//店铺访问记录

    /**
     * This home/index lookup sits beside a later home/Newtest group. METHOD_GETNEARSHOP and
     * METHOD_NEWGETNEARSHOP point to different routes, so pick the one the calling screen expects.
     */
    public static final String METHOD_GETCATEGORYNEAR = "home/index/getCategoryNear";//附近推荐分类

    public static final String METHOD_GETGOODSLIST = "home/index/getGoodsList";//商品列表
    /**
     * The cart paths here add, delete and list. METHOD_MODIFYGOODSAMOUNT further down changes a
     * quantity, and all four share the user/cart/ prefix.
     */
    public static final String METHOD_ADDCART = "user/cart/addCart";//添加购物车
    public static final String METHOD_DELETECART = "user/cart/deleteCart";//删除购物车
    public static final String METHOD_CARTLIST = "user/cart/cartList";//购物车列表
    //根据ID获取商品详情接口
    public static final String METHOD_GETGOODSDETAIL = "home/index/getGoodsDetail";
    //添加收藏
    public static final String METHOD_ADDCOLLECT = "user/collect/addCollect";

    //我的收藏
    public static final String METHOD_GETCOLLECTLIST = "user/collect/getCollectList";
    //删除收藏
    public static final String METHOD_DELETECOLLECT = "user/collect/deleteCollect";

    //添加收货地址
    public static final String METHOD_ADDADDRESS = "user/address/addAddress";
    //编辑收货地址
    public static final String METHOD_EDITADDRESS = "user/address/editAddress";
    //获得用户自己的收货地址列表
    public static final String METHOD_GETADDRESSLIST = "user/address/getAddressList";
    //获得用户一个收货地址
    public static final String METHOD_GETONEADDRESS = "user/address/getOneAddress";
    //删除用户自己的收货地址
    public static final String METHOD_DELETEADDRESS = "user/address/deleteAddress";
    //设置默认收货地址
    public static final String METHOD_SETDEFAULTADDRESS = "user/address/setDefaultAddress";

    //获取推送消息
    public static final String METHOD_READ = "home/Slides/read";
    //申请升级店铺
    public static final String METHOD_OPENSHOP = "home/index/openShop";

    //店铺详情
    public static final String METHOD_GETSHOPDETAIL = "home/index/getShopDetail";
    // 提交字段
    public static final String METHOD_MODIFYPROFILE ="user/profile/modifyProfile" ;


    //获取分类信息
    public static final String METHOD_GETCATEGORY = "home/index/getCategory";

    // 上传头像
    public static final String METHOD_UPLOADPHOTO ="user/profile/uploadPhoto" ;

    //用户更改支付密码
    public static final String METHOD_MODIFYPAYPASSWORD = "user/profile/modifyPayPassword";

    //获取短信验证码
    public static final String METHOD_SEND = "user/VerificationCode/send";
    //上传图片
    public static final String METHOD_UPLOADIMAGE = "home/index/uploadImage";
    //查看是否为店铺
    public static final String GETSHOPSTATUS = "user/shop/getShopStatus";
    //用户修改登录密码
    public static final String METHOD_CHANGEPASSWORD = "user/Profile/changePassword";
    // 用户提现记录
    public static final String METHOD_SQTXLIST = "user/user/sqtxList";
    //添加银行卡
    public static final String METHOD_ADDBANKCARD= "user/user/addBankCard";
    //修改银行卡
    public static final String METHOD_EDITBANKCARD= "user/user/editBankCard";
    //删除银行卡
    public static final String METHOD_DELETEBANKCARD= "user/user/deleteBankCard";
    //银行卡列表
    public static final String METHOD_GETBANKCARD= "user/user/getBankCard";
    //设置默认银行卡
    public static final String METHOD_SETDEFAULTBANKCARD = "user/user/setDefaultBankCard";


    //修改商品数量
    public static final String METHOD_MODIFYGOODSAMOUNT = "user/cart/modifyGoodsAmount";
    //生成订单
    public static final String METHOD_CREATEORDER = "user/order/createOrder";
    //支付
    public static final String METHOD_ORDERPAY = "user/order/orderPay";
    //获取订单信息
    public static final String METHOD_GETORDERINFO = "user/order/getOrderInfo";
    //订单列表
    public static final String METHOD_GETORDERLIST = "user/order/getOrderList";
    //订单详情
    public static final String METHOD_GETORDERDETAIL = "user/order/getOrderDetail";


    //付款
    public static final String METHOD_PAYMENT= "user/user/payment";
    //提现
    public static final String METHOD_SQTX= "user/user/sqtx";
    //我的收益
    public static final String METHOD_MYEARNINGS= "user/user/myEarnings";



    //首页展示类目
    public static final String METHOD_GETNEARSHOP = "home/index/getNearShop";


    //地区选择列表 新版 主页----------
    public static final String METHOD_INDEX = "home/Newtest/index";
    //定位地区提交
    public static final String AREACOMMIT = "home/newtest/areacommit";
    //点击定位地址
    public static final String GETAREALIST = "home/Newtest/getAreaList";
    //地区选择列表 新版 主页----------

    //附近商家的列表 新版 附近商家----------
    public static final String METHOD_NEWGETNEARSHOP = "home/Newtest/getNearShopList";
    //商户提交地区---列表
    public static final String USERAREACOMMIT = "user/userarea/commit";
    //附近商家的列表 新版 附近商家----------



    //支付
    //支付宝支付
    public static final String METHOD_ALIPAY= "home/pay2/aliPay";

    //微信支付
    public static final String METHOD_WXPAY= "home/wxpay2/wxpay";

    //支付宝支付
    public static final String METHOD_ALIPAY2= "home/pay3/aliPay";


    //微信支付
    public static final String METHOD_WEIXINPAY= "home/wxpay/wxpay";
    //用户余额支付
    public static final String METHOD_PAYMENT2= "user/user/payment2";//创客支付
    /**
     * Balance payment has three routes: METHOD_PAYMENT, METHOD_PAYMENT2 and METHOD_PAYMENT3.
     * Likewise there are two Alipay routes and three WeChat Pay routes under different home/
     * prefixes. The constant names alone do not tell these apart, so choose by the path string.
     */
    public static final String METHOD_PAYMENT3= "user/user/payment3";//商家支付
  //微信支付
    public static final String METHOD_WEIXINPAY2= "home/wxpay3/wxpay";

    //退出登录
    public static final String METHOD_LOGOUT= "user/public/logout";

}
