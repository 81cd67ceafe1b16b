/*
 * Holds relative server endpoint paths as string constants, each written as Controller/action with
 * no leading or trailing slash and each followed by a short note on what the endpoint serves. The
 * class has no methods or state, so callers read the fields directly. The first path segment
 * groups the endpoints by server area, such as AppCart, AppUser, AppApi, AppGoods, order, user,
 * shop, ShopApi and Region. Some areas appear with different letter case, and every string must be
 * kept exactly as written.
 */
package com.ys.yb.common.constant;

/**
 * Every field is a public static final String set from a literal, so it is a compile-time constant
 * that javac copies into each class reading it; an edited path takes effect there only after those
 * classes are recompiled.
 */
public class Contans {

	public static final String APPCART_UNDER_LINE_TO_ORDER = "AppCart/under_line_to_order";  //线下订单结算
	public static final String APPOTHER_SEND_SHIPPING = "Appother/send_shipping"; //商家发货
	public static final String APPOTHER_ORDER_SHIPPING = "Appother/order_shipping"; //有多少订单待发货

	public static final String APPUSER_USEROFFLINEORDER = "AppUser/userofflineorder"; //请求线下的订单列表接口

	public static final String APPUSER_ADD_ADDRESS = "AppUser/add_address"; //添加收件地址

	public static final String APPUSER_EDIT_ADDRESS = "AppUser/edit_address"; //编辑收件地址

	public static final String APPUSER_GOODS_COLLECT = "AppUser/goods_collect"; //商品收藏的列表接口[POST]

	public static final String APPUSER_ADDRESS_LIST = "AppUser/address_list"; //收件地址的列表接口

	public static final String APPUSER_DEL_GOODS_COLLECT = "AppUser/del_goods_collect"; //收藏商品删除接口[POST]

	public static final String APPUSER_DEL_ADDRESS = "AppUser/del_address";// 收件地址的删除接口

	public static final String APPUSER_SET_DEFAULT = "AppUser/set_default";// 默认收件

	public static final String APPUSER_VISIT_LOG = "AppUser/visit_log";//足迹接口

	public static final String APPUSER_GETSIGN = "AppUser/getSign";//签到接口[POST]

	public static final String APPUSER_COLLECT_GOODS = "AppUser/collect_goods";//收藏商品接口

	public static final String APPUSER_SETTLEMENTLIST = "AppUser/settlementlist";//结算记录接口[POST]

	public static final String APPUSER_GETMYREFERRAL = "AppUser/getMyReferral";  //我的推荐人列表接口

	public static final String APPUSER_GETRED = "AppUser/getRed"; //签发小红包

	public static final String APPUSER_BANKSHOW = "AppUser/BankShow";//返回银行卡显示的信息

	public static final String APPUSER_ADDBANKCARD = "AppUser/addBankCard";//绑定银行卡

	public static final String APPUSER_REDLIST = "AppUser/redlist";//红包接口
	public static final String APPUSER_TXLIST = "AppUser/txlist";//提现记录列表
	public static final String APPUSER_GETORDERRED = "AppUser/getOrderRed";//生成大红包

	public static final String APPUSER_GETSIGNBIGRED = "AppUser/getSignBigRed";//一键领取大红包


	/**
	 * The name is written in mixed case, unlike most constants here, but the value starts with the
	 * same AppApi prefix as the APPAPI_ constants further down.
	 */
	public static final String AppApi_RegGoodList = "AppApi/RegGoodList"; //可以注册的商品列表


	/**
	 * The same getMake action also appears in NetContants.METHOD_GETMAKE, reached through
	 * user/user instead of AppUser.
	 */
	public static final String APPUSER_GETMAKE = "AppUser/getMake";//判断是否已经申请推广员


	public static final String APPUSER_DO_REG_GOODS = "AppUser/do_reg_goods";//通过任务兑换商品
	public static final String ShopApi_ShopShiping = "ShopApi/ShopShiping";//返回给公司留的信息

	public static final String AppUser_link_shop_add = "AppUser/link_shop_add";//新联盟商家注册以及申请[POST]


	/**
	 * Carries the same note as APPGOODS_GOODSINFO below, but the action segment differs
	 * (killgoodsInfo versus goodsInfo), so the two reach separate endpoints.
	 */
	public static final String APPGOODS_KILLGOODSINFO = "AppGoods/killgoodsInfo";  //商品详情接口
	public static final String APPGOODS_GOODSINFO = "AppGoods/goodsInfo";  //商品详情接口
	public static final String ORDER_ORDER_DETAIL = "order/order_detail";  //订单详情接口
	public static final String APPCART_AJAXADDCART = "AppCart/ajaxAddCart";  //商品购物车加入接口
	public static final String ORDER_CANCEL_ORDER = "order/cancel_order"; //订单取消接口
	public static final String ORDER_DEL_ORDER = "order/del_order"; //订单删除接口
	public static final String ORDER_ORDER_LIST = "order/order_list";  //订单列表接口
	public static final String APPPAYMENT_GETCODE = "AppPayment/getCode";//调用支付

	/**
	 * This and API_UPLOADIMAGE are both noted as image upload yet hold different paths, one under
	 * Uploadify and one under lower-case api.
	 */
	public static final String UPLOADIFY_IMAGEUP = "Uploadify/imageUp"; //上传图片
	public static final String API_UPLOADIMAGE = "api/uploadImage"; //上传图片接口
	public static final String APPCART_CHANGENUM = "AppCart/changeNum"; //改变购物车商品数量
	public static final String APPCART_CHANGEALLSELE = "AppCart/changeallsele"; //改变购物车商品是否全选
	public static final String APPCART_CHANGESHOPSELE = "AppCart/changeshopsele"; //改变购物车商家中的商品是否全选
	public static final String APPCART_CHANGESELE = "AppCart/changesele"; //单个商品是否选中
	public static final String APPCART_DELETE = "AppCart/delete"; //删除购物车商品
	public static final String APPCART_INDEX = "AppCart/index"; //购物车列表
	public static final String APPCART_CART3 = "AppCart/cart3"; //加入购物车
	/**
	 * The HOME_ in the name has no counterpart in the value, which starts at AppCart like the
	 * other cart paths.
	 */
	public static final String HOME_APPCART_CART2 = "AppCart/cart2"; //结算订单
	public static final String REGION_ASSIGN_LIST = "Region/assign_list"; //地址的递归调用(三级联动)
	public static final String REGION_FIRST_LIST = "Region/first_list";   //一级地址的三级联动
	public static final String REGION_FIRST_LEVEL_DATA = "Region/first_level_data";//第一级地址修改
	public static final String REGION_SECOND_LIST = "Region/second_list";  //地址的二级联动
	public static final String REGION_SETON = "Region/seton";  //地址的二级联动设置

	public static final String REGION_SECOND = "Region/second";  //地址的二级联动接口

	public static final String ORDER_OFFLINEORDER = "order/offlineorder"; //扫码支付的记录
	public static final String ORDER_ORDER_CONFIRM = "order/order_confirm";  //结算订单数据

	public static final String USER_APPLYFORMAKER = "user/applyformaker";  //申请成为联盟商家
	public static final String ORDER_APPLYMONEY = "order/applymoney"; //申请提现换成的微信号
	/**
	 * The value's action segment is bindcard.
	 */
	public static final String ORDER_BINDBANKCARD = "order/bindcard"; //绑定银行卡
	/**
	 * Only two segments, shop/getShopStatus, while NetContants.GETSHOPSTATUS reaches an action of
	 * the same name under user/shop.
	 */
	public static final String SHOP_GETSHOPSTATUS = "shop/getShopStatus"; //获取店铺开店状态
	public static final String SHOP_OPENSHOP = "shop/openshop"; //开店
	public static final String SHOP_SHOPCATEGORY = "shop/shopCategory"; //店铺分类
	public static final String USER_TXLOG = "user/txlog"; //提现申请的记录
	public static final String USER_DO_LOGIN = "user/do_login"; //登陆的网络请求

	public static final String USER_REG = "user/reg"; //注册
	public static final String SHOPAPI_SHOPMESS = "ShopApi/ShopMess";  //商家联盟的信息
	public static final String SHOPAPI_UPDATESHOPADDRESS = "ShopApi/UpdateShopaddress";  //修改联盟商家地址以及用户的默认地址的修改
	public static final String USER_INCOMELOG = "user/incomelog"; //用户的收入记录

	public static final String USER_LOGOUT = "user/logout"; // 登出

	public static final String USER_INDEXLOG = "user/indexlog"; //首页信息
	public static final String USER_FORGOT = "user/forgot"; //找回密码
	public static final String USER_PASSWORD = "user/password";//修改密码
	public static final String USER_PROFIT = "user/profit";//用户收益的列表
	public static final String USER_INFO = "user/info"; //个人资料的基本信息
	
	
	/**
	 * Starts with capital-U User, while every other user path in this class uses lower-case user.
	 */
	public static final String USER_SIGN = "User/sign"; //用户签到


	public static final String APPAPI_GETNEARSHOPLIST = "AppApi/getNearShopList";// 获取附近的商家

	public static final String APPAPI_GETREDSHOPLIST = "AppApi/getRedShopList";//红包商家列表

	public static final String APPAPI_GETSHOPDETAIL = "AppApi/getShopDetail";//商家详情

	public static final String APPAPI_GETAREALIST = "AppApi/getAreaList";//区域

	public static final String APPAPI_AREACOMMIT = "AppApi/areacommit";//提交区域订单

	/**
	 * The action segment is appindexnew.
	 */
	public static final String APPAPI_APPINDEX = "AppApi/appindexnew";//首页

	public static final String APPAPI_POINTS_INDEX = "AppApi/points_index";//消费券兑商品

	public static final String APPAPI_GET_CATEGORY_TREE = "AppApi/get_category_tree";//获取商品的分类二级那个栏目的数据

	/**
	 * The value ends in goodsList.
	 */
	public static final String APPGOODS_GOODSLIS = "AppGoods/goodsList";//商品列表

	public static final String APPGOODS_AREAGOODSLIST = "AppGoods/areagoodsList";//区域商店推荐商品

	public static final String APPAPI_ONLINE_FHZSLIST = "AppApi/online_fhzsList";//已绑定店铺的所属商家

	public static final String APPAPI_RROMGOODLIST = "AppApi/RromGoodList"; //套餐列表

	public static final String APPAPI_SEND_VALIDATE_CODE = "AppApi/send_validate_code";//生成验证码

}
