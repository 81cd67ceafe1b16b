package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static com.ys.yb.server.Store.s;

/*
 * Order record, table "orders" (every value a string, named as order_list/order_detail read them):
 * order_id, order_sn, user_id (buyer), shop_id, add_time (unix s);
 * goods_list [{rec_id, order_id, goods_id, goods_name, goods_num, goods_price, item_id, spec_key, spec_key_name,
 *   image_url (absolute), is_points ("1": a points-zone goods, goods pay_status 2), shop_name}] (Orders.row);
 * goods_price (sum of rows), shipping_price, order_prom_amount, order_amount (= goods + shipping - prom, what is paid);
 * pay_type: the goods' pay_status ("0", "1" cash only, "2" points zone) = cart3's pay.status; is_ab "0"/"1";
 * pay_status "0" unpaid / "1" paid; pay_code "" until paid (balance | alipayapp | appWeixinPay), pay_name, pay_time ("0");
 * shipping_status "0" / "1" shipped; shipping_name, shipping_code (the invoice no.), shipping_time ("0" until shipped);
 * order_status "0" new, "2" received (buyer confirmed), "3" cancelled, "4" completed;
 * consignee, mobile, province_show, city_show, region_show, address (copied from the address);
 * offline "1" for a pay-a-shop order (no goods, no address), else "0"; deleted "1" once the buyer deleted it.
 */

/** Endpoints: order lists, order detail, cancel/delete/confirm, logistics, offline order lists. */
final class Orders {

    static void register() {
    }

    /** A goods row of an order: num of goods g at price (spec: the spec_goods_price entry or null). */
    static JsonObject row(JsonObject g, JsonObject spec, int num, double price) {
        return Json.obj("rec_id", "", "order_id", "", "goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"),
                "goods_num", String.valueOf(num), "goods_price", Store.money(price), "item_id", s(spec, "item_id"),
                "spec_key", s(spec, "key"), "spec_key_name", Shopping.specName(g, spec),
                "image_url", Store.img(s(g, "original_img")), "is_points", s(g, "pay_status").equals("2") ? "1" : "0",
                "shop_name", s(Store.shop(s(g, "shop_id")), "shop_name"));
    }

    /** Makes an unpaid order of user at shop and adds it to the table; address null for offline orders. */
    static JsonObject create(JsonObject user, String shopId, JsonArray goods, double goodsPrice, double shipping,
                             double prom, JsonObject address, String payType, String isAb, boolean offline) {
        String id = Store.nextId("orders", "order_id");
        int rec = 0;
        for (int i = 0; i < goods.size(); i++) {
            JsonObject r = goods.get(i).getAsJsonObject();
            r.addProperty("order_id", id);
            r.addProperty("rec_id", id + "0" + (++rec));
        }
        JsonObject o = Json.obj("order_id", id,
                "order_sn", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + id,
                "user_id", s(user, "user_id"), "shop_id", shopId, "add_time", String.valueOf(Store.now()),
                "goods_list", goods, "goods_price", Store.money(goodsPrice), "shipping_price", Store.money(shipping),
                "order_prom_amount", Store.money(prom), "order_amount", Store.money(goodsPrice + shipping - prom),
                "pay_type", payType, "is_ab", isAb, "pay_status", "0", "pay_code", "", "pay_name", "", "pay_time", "0",
                "shipping_status", "0", "shipping_name", "", "shipping_code", "", "shipping_time", "0",
                "order_status", "0", "consignee", s(address, "consignee"), "mobile", s(address, "mobile"),
                "province_show", s(address, "province_show"), "city_show", s(address, "city_show"),
                "region_show", s(address, "region_show"), "address", s(address, "address"),
                "offline", offline ? "1" : "0", "deleted", "0");
        Store.table("orders").add(o);
        return o;
    }
}
