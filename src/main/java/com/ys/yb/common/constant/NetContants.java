/*
 * Holds a second set of server endpoint paths as string constants, each in three segments of the
 * form module/controller/action, such as home/index/..., home/Newtest/... or user/cart/.... None
 * has a leading or trailing slash. Several actions come in numbered variants (pay2 and pay3,
 * wxpay, wxpay2 and wxpay3, payment, payment2 and payment3), and each variant is a distinct path
 * with its own constant. The class has only fields and no behaviour.
 */
package com.ys.yb.common.constant;

/**
 * All members are public static final String literals and thus compile-time constants copied into
 * the classes that use them, so a changed path reaches those classes only after they are
 * recompiled.
 */
public class NetContants {
    public static final String METHOD_GETNEARSHOP = "home/index/getNearShop";
    public static final String GETAREALIST = "home/Newtest/getAreaList";
    /**
     * METHOD_GETNEARSHOP above uses home/index, while this constant uses home/Newtest, so the two
     * name separate near-shop routes.
     */
    public static final String METHOD_NEWGETNEARSHOP = "home/Newtest/getNearShopList";
    public static final String LINKSHOPADD = "home/Newtest/link_shop_add";
    /**
     * Written with lower-case newtest, unlike the home/Newtest prefix on its neighbours.
     */
    public static final String AREACOMMIT = "home/newtest/areacommit";
    public static final String METHOD_INDEX = "home/Newtest/index";

    /**
     * A user-module path, separate from the home/newtest/areacommit held by AREACOMMIT above.
     */
    public static final String USERAREACOMMIT = "user/userarea/commit";  //用户申请推广区域

    public static final String METHOD_OPENSHOP = "home/index/openShop";
    public static final String METHOD_GETCATEGORY = "home/index/getCategory";
    public static final String METHOD_GETCATEGORYNEAR = "home/index/getCategoryNear";
    public static final String METHOD_GETGOODSLIST = "home/index/getGoodsList";
    /**
     * The only path here that begins with Api; its last two segments match
     * Contans.APPGOODS_GOODSINFO.
     */
    public static final String METHOD_GETGOODSDETAIL = "Api/AppGoods/goodsInfo";//商品详情
    public static final String METHOD_GETSHOPDETAIL = "home/index/getShopDetail";  //店铺详情
    /**
     * One of three WeChat pay paths, with controller segments wxpay, wxpay2 and wxpay3, all ending
     * in the action wxpay.
     */
    public static final String METHOD_WEIXINPAY = "home/wxpay/wxpay";//微信支付
    public static final String METHOD_ADDCART = "user/cart/addCart";//添加购物车
    public static final String METHOD_GETCOLLECTLIST = "user/collect/getCollectList"; //用户收藏列表
    public static final String METHOD_ADDCOLLECT = "user/collect/addCollect";//添加收藏列表
    public static final String METHOD_CARTLIST = "user/cart/cartList";//购物车列表

    public static final String METHOD_GETADDRESSLIST = "user/address/getAddressList";  //地址列表
    public static final String METHOD_ADDADDRESS = "user/address/addAddress";  //添加收货地址

    public static final String METHOD_DELETEADDRESS = "user/address/deleteAddress";  //删除地址
    public static final String METHOD_SETDEFAULTADDRESS = "user/address/setDefaultAddress"; //设置默认地址
    public static final String METHOD_MODIFYPROFILE = "user/profile/modifyProfile"; //修改个人资料昵称


    public static final String METHOD_MODIFYGOODSAMOUNT = "user/cart/modifyGoodsAmount"; //修改购物车中商品数量


    public static final String METHOD_GETONEADDRESS = "user/address/getOneAddress"; //获取一条地址信息
    public static final String METHOD_EDITADDRESS = "user/address/editAddress";   //修改地址

    public static final String METHOD_CREATEORDER = "user/order/createOrder"; //提交订单


    public static final String METHOD_GETORDERLIST = "user/order/getOrderList"; //我的商城订单

    public static final String METHOD_GETORDERDETAIL = "user/order/getOrderDetail"; //订单详情

    public static final String METHOD_GETORDERINFO = "user/order/getOrderInfo"; //订单信息

    /**
     * METHOD_ALIPAY and METHOD_ALIPAY2 share the aliPay action and differ only in the controller,
     * pay2 versus pay3.
     */
    public static final String METHOD_ALIPAY = "home/pay2/aliPay"; //支付宝支付

    public static final String METHOD_ALIPAY2 = "home/pay3/aliPay"; //需要支付的支付宝接口


    public static final String METHOD_WEIXINPAY2 = "home/wxpay3/wxpay"; //需要支付的微信接口

    /**
     * The controller is capital-P Profile here and in METHOD_USERINFO, but lower-case profile in
     * METHOD_MODIFYPROFILE, METHOD_MODIFYPAYPASSWORD and METHOD_UPLOADPHOTO.
     */
    public static final String METHOD_CHANGEPASSWORD = "user/Profile/changePassword"; //修改密码

    public static final String METHOD_PASSWORDRESET = "user/public/passwordReset"; //重置密码

    public static final String METHOD_WXPAY = "home/wxpay2/wxpay"; //微信支付接口调用

    public static final String METHOD_DELETECART = "user/cart/deleteCart"; //删除购物车中的商品

    public static final String METHOD_ORDERPAY = "user/order/orderPay";  //订单支付

    /**
     * payment, payment2 and payment3 are three separate actions under user/user, though
     * METHOD_PAYMENT and METHOD_PAYMENT3 carry the same note.
     */
    public static final String METHOD_PAYMENT2 = "user/user/payment2";  //平台支付接口

    public static final String METHOD_REGISTER = "user/public/register";  //注册用户

    public static final String METHOD_LOGIN = "user/public/login";//登陆接口

    public static final String METHOD_LOGOUT = "user/public/logout";//登出接口
    /**
     * Both the name and the value spell Vesion.
     */
    public static final String METHOD_UPDATE_VESION = "home/index/updateVesion";//app版本更新接口

    public static final String METHOD_SEND = "user/VerificationCode/send"; //通过手机发送验证码

    public static final String METHOD_FHZSLIST = "user/user/fhzsList"; //分红展示

    public static final String METHOD_MODIFYPAYPASSWORD = "user/profile/modifyPayPassword"; //修改支付密码

    public static final String METHOD_DELETECOLLECT = "user/collect/deleteCollect";//删除商品收藏

    public static final String METHOD_GETSHOPUSER = "user/user/getShopUser";//获取商家用户


    public static final String METHOD_GETFORMAKE = "user/user/getForMake";//申请为闪购界面

    public static final String METHOD_PAYMENT3 = "user/user/payment3";//线下订单结算使用


    public static final String METHOD_READ = "home/Slides/read"; //轮播

    public static final String METHOD_UPLOADIMAGE = "home/index/uploadImage"; //上传图片的地址


    public static final String METHOD_MYEARNINGS = "user/user/myEarnings";  //我的收益的列表

    public static final String METHOD_UPLOADPHOTO = "user/profile/uploadPhoto"; //上传图片


    public static final String METHOD_SQTXLIST = "user/user/sqtxList";  //申请提现的列表

    public static final String METHOD_GETNORMALUSER = "user/user/getNormalUser";  //通过手机号码获取可以划转的

    public static final String METHOD_PAYMENT = "user/user/payment";  //线下订单结算使用

    public static final String METHOD_SQTX = "user/user/sqtx";//申请提现

    public static final String METHOD_USERINFO = "user/Profile/userInfo";  //获取用户的刷新资料

    public static final String METHOD_CKLSLIST = "user/user/cklsList";  //取款流水

    public static final String METHOD_GETMYREFERRAL = "user/user/getMyReferral";  //花对应用户的推广关系

    public static final String METHOD_DELETEBANKCARD = "user/user/deleteBankCard"; //删除银行卡的信息

    public static final String METHOD_EDITBANKCARD = "user/user/editBankCard";  //编辑银行卡

    public static final String METHOD_ADDBANKCARD = "user/user/addBankCard"; //添加银行卡

    public static final String METHOD_SETDEFAULTBANKCARD = "user/user/setDefaultBankCard";  //设置默认的银行卡

    public static final String METHOD_GETBANKCARD = "user/user/getBankCard"; //获取银行卡

    public static final String METHOD_GETMYSHOPRECORD = "user/user/getMyshopRecord";//申请成为联盟商家的记录


    /**
     * Lacks the METHOD_ prefix, and its value puts getShopStatus under user/shop rather than the
     * bare shop prefix of Contans.SHOP_GETSHOPSTATUS.
     */
    public static final String GETSHOPSTATUS = "user/shop/getShopStatus";  //获取店铺开店状态


    /**
     * Shares its note with METHOD_GETMAKE below, but applyForMake and getMake are different
     * actions.
     */
    public static final String METHOD_APPLYFORMAKE = "user/user/applyForMake"; //申请推广员


    public static final String METHOD_GETMAKE = "user/user/getMake"; //申请推广员


}
