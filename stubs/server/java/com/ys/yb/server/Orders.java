package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.ys.yb.server.Store.s;

/*
 * Order record, table "orders" (every value a string, named as order_list/order_detail read them):
 * order_id, order_sn, user_id (buyer), shop_id (the first line's shop), add_time (unix s);
 * goods_list [{rec_id, order_id, goods_id, goods_name, goods_num, goods_price, item_id, spec_key, spec_key_name,
 *   image_url (absolute), is_points ("1": a points-zone goods, goods pay_status 2), shop_name, shop_id,
 *   shipping_price (the goods'), and once its shop shipped it shipping_name, shipping_code, shipping_time}] (Orders.row);
 * an order may hold several shops' lines: each shop sees its own part (Orders.part) and ships it;
 * goods_price (sum of rows), shipping_price, order_prom_amount, order_amount (= goods + shipping - prom, what is paid);
 * pay_type: the goods' pay_status ("0", "1" cash only, "2" points zone) = cart3's pay.status; is_ab "0"/"1";
 * pay_status "0" unpaid / "1" paid; pay_code "" until paid or paying online is tried (balance | alipayapp | appWeixinPay), pay_name, pay_time ("0");
 * shipping_status "0" / "1" shipped (by every shop); shipping_name, shipping_code (the invoice no.), shipping_time ("0" until
 *   shipped; the latest shipment);
 * order_status "0" new, "3" cancelled, "4" completed (the buyer confirmed receipt at confirm_time, else "0");
 * consignee, mobile, province_show, city_show, region_show, address (copied from the address);
 * offline "1" for a pay-a-shop order (no goods, no address), else "0"; deleted "1" once the buyer deleted it;
 * shop_deleted: the ids of the shops that dropped it, comma separated (Merchant); parent_popcode (the 联商 code typed at submit). Other modules may add fields they need (e.g. red_id).
 * Rules: cancel while unpaid and new (stock goes back); confirm when paid and shipped; delete when cancelled or completed.
 */

/** Endpoints: order lists, order detail, cancel/delete/confirm, logistics, offline order lists. */
final class Orders {

    static void register() {
        // Filters pay_status, shipping_status, order_status; shop_id (the user's shop) lists the shop's orders.
        Api.user("order/order_list", r -> {
            JsonObject u = r.user();
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : Store.list("orders", "offline", "0")) {
                boolean mine = r.p("shop_id").isEmpty() ? s(o, "user_id").equals(s(u, "user_id")) && s(o, "deleted").equals("0")
                        : shops(o).contains(r.p("shop_id")) && s(Store.shop(r.p("shop_id")), "uid").equals(s(u, "user_id"))
                        && !Arrays.asList(s(o, "shop_deleted").split(",")).contains(r.p("shop_id"));
                o = r.p("shop_id").isEmpty() ? o : part(o, r.p("shop_id"));
                boolean match = true;
                for (String f : new String[]{"pay_status", "shipping_status", "order_status"}) {
                    match &= r.p(f).isEmpty() || r.p(f).equals(s(o, f));
                }
                if (mine && match) {
                    out.add(o);
                }
            }
            Collections.reverse(out);
            return Json.obj("status", "1", "msg", "", "0", Json.obj("order_list", Json.slice(out, r.page(), 10),
                    "pagecount", Json.pages(out.size(), 10), "profit", Json.obj("balance_income", s(u, "balance_income"),
                            "balance_integral", s(u, "balance_integral"), "balance_user_integral", s(u, "balance_user_integral")))).toString();
        });
        Api.user("order/order_detail", r -> {
            JsonObject o = order(r, r.p("id"), true);
            if (o != null && !s(o, "user_id").equals(s(r.user(), "user_id"))) {
                o = part(o, s(Store.find("shops", "uid", s(r.user(), "user_id")), "id"));
            }
            return o == null ? Json.fail("订单不存在") : Json.obj("status", "1", "msg", "", "0", Json.obj("order_info", o)).toString();
        });
        Api.user("order/cancel_order", r -> {
            JsonObject o = order(r, r.p("order_id"), false);
            if (o == null || !s(o, "pay_status").equals("0") || !s(o, "order_status").equals("0")) {
                return Json.fail("该订单不能取消");
            }
            o.addProperty("order_status", "3");
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                JsonObject g = Store.goods(s(e.getAsJsonObject(), "goods_id"));
                Shopping.stock(g, new Shopping.Line(g, s(e.getAsJsonObject(), "item_id"), "0").spec, (int) Store.d(e.getAsJsonObject(), "goods_num"));
            }
            return Json.ok("订单已取消", "");
        });
        Api.user("order/del_order", r -> {
            JsonObject o = order(r, r.p("order_id"), false);
            if (o == null || !s(o, "order_status").matches("[34]")) {
                return Json.fail("该订单不能删除");
            }
            o.addProperty("deleted", "1");
            return Json.ok("订单已删除", "");
        });
        Api.user("order/order_confirm", r -> {
            JsonObject o = order(r, r.p("order_id"), false);
            if (o == null || !s(o, "pay_status").equals("1") || !s(o, "shipping_status").equals("1") || !s(o, "order_status").equals("0")) {
                return Json.fail("该订单不能确认收货");
            }
            o.addProperty("order_status", "4");
            o.addProperty("confirm_time", String.valueOf(Store.now()));
            return Json.ok("已确认收货", "");
        });
        // The shop's delivery as ShopApi/ShopShiping recorded it; its id is the order's.
        Api.user("Appother/order_shipping", r -> {
            JsonObject o = order(r, r.p("order_id"), true);
            if (o == null || !s(o, "shipping_status").equals("1")) {
                return Json.fail("订单尚未发货");
            }
            JsonArray a = new JsonArray();
            a.add(Json.obj("id", s(o, "order_id"), "invoice_no", s(o, "shipping_code"), "shipping_name", s(o, "shipping_name")));
            return Json.ok(a);
        });
        // Tracking lines (newest first) from the server's record: the shop's shipping, the buyer's receipt.
        Api.user("Appother/send_shipping", r -> {
            JsonObject o = order(r, r.p("id"), true);
            if (o == null || !s(o, "shipping_status").equals("1") || !s(o, "shipping_code").equals(r.p("no"))) {
                return Json.fail("没有物流信息");
            }
            JsonArray list = new JsonArray();
            if (!s(o, "confirm_time").matches("|0")) {
                list.add(Json.obj("status", "已签收，感谢使用" + s(o, "shipping_name"), "time", time(s(o, "confirm_time"))));
            }
            list.add(Json.obj("status", "商家已发货，" + s(o, "shipping_name") + " 运单号：" + s(o, "shipping_code"), "time", time(s(o, "shipping_time"))));
            return Json.obj("status", "1", "msg", "", "result", Json.obj("number", s(o, "shipping_code"), "list", list)).toString();
        });
        Api.user("AppUser/userofflineorder", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : Store.list("orders", "offline", "1")) {
                if (s(o, "user_id").equals(s(r.user(), "user_id"))) {
                    out.add(Json.obj("order_id", s(o, "order_id"), "shop_name", s(Store.shop(s(o, "shop_id")), "shop_name"),
                            "order_amount", s(o, "order_amount"), "order_sn", s(o, "order_sn"), "pay_code", s(o, "pay_code"),
                            "pay_status", s(o, "pay_status").equals("1") ? "已支付" : "未支付", "pay_time", s(o, "pay_time")));
                }
            }
            Collections.reverse(out);
            return Json.ok(Json.obj("order_list", Json.slice(out, r.page(), 10), "page", Json.obj("totalPages", Json.pages(out.size(), 10))));
        });
    }

    /** The order with this id if the user bought it (or, when shop, owns one of its shops); null otherwise. */
    private static JsonObject order(Req r, String id, boolean shop) {
        JsonObject o = Store.find("orders", "order_id", id);
        String uid = s(r.user(), "user_id");
        JsonObject own = Store.find("shops", "uid", uid);
        return o != null && (s(o, "user_id").equals(uid) || shop && own != null && shops(o).contains(s(own, "id"))) ? o : null;
    }

    /** The ids of the shops whose lines the order holds, its shop_id first (a pay-a-shop order: that one). */
    static List<String> shops(JsonObject o) {
        List<String> out = new ArrayList<>(Collections.singletonList(s(o, "shop_id")));
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            String id = s(e.getAsJsonObject(), "shop_id");
            if (!id.isEmpty() && !out.contains(id)) {
                out.add(id);
            }
        }
        return out;
    }

    /**
     * The order as one of its shops sees it: the order itself when it is that shop's alone, else a copy with the
     * shop's lines, their goods price, shipping and amount, and the shop's own shipment.
     */
    static JsonObject part(JsonObject o, String shopId) {
        if (shops(o).size() == 1) {
            return o;
        }
        JsonObject p = o.deepCopy();
        JsonArray rows = new JsonArray();
        double goods = 0, shipping = 0;
        JsonObject shipment = Json.obj("shipping_status", "0", "shipping_name", "", "shipping_code", "", "shipping_time", "0");
        for (JsonElement e : o.getAsJsonArray("goods_list")) {
            JsonObject row = e.getAsJsonObject();
            if (s(row, "shop_id").equals(shopId)) {
                rows.add(row);
                goods += Store.d(row, "goods_price") * Store.d(row, "goods_num");
                shipping += Store.d(row, "shipping_price");
                if (!s(row, "shipping_code").isEmpty()) {
                    shipment = Json.obj("shipping_status", "1", "shipping_name", s(row, "shipping_name"),
                            "shipping_code", s(row, "shipping_code"), "shipping_time", s(row, "shipping_time"));
                }
            }
        }
        for (String f : shipment.keySet()) {
            p.add(f, shipment.get(f));
        }
        p.add("goods_list", rows);
        p.addProperty("goods_price", Store.money(goods));
        p.addProperty("shipping_price", Store.money(shipping));
        p.addProperty("order_amount", Store.money(goods + shipping));
        return p;
    }

    private static String time(String unix) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(unix) * 1000));
    }

    /** A goods row of an order: num of goods g at price (spec: the spec_goods_price entry or null). */
    static JsonObject row(JsonObject g, JsonObject spec, int num, double price) {
        return Json.obj("rec_id", "", "order_id", "", "goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"),
                "goods_num", String.valueOf(num), "goods_price", Store.money(price), "item_id", s(spec, "item_id"),
                "spec_key", s(spec, "key"), "spec_key_name", Shopping.specName(g, spec),
                "image_url", Store.img(s(g, "original_img")), "is_points", s(g, "pay_status").equals("2") ? "1" : "0",
                "shop_name", s(Store.shop(s(g, "shop_id")), "shop_name"), "shop_id", s(g, "shop_id"),
                "shipping_price", s(g, "shipping_price"));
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
                "order_status", "0", "confirm_time", "0", "consignee", s(address, "consignee"), "mobile", s(address, "mobile"),
                "province_show", s(address, "province_show"), "city_show", s(address, "city_show"),
                "region_show", s(address, "region_show"), "address", s(address, "address"),
                "offline", offline ? "1" : "0", "deleted", "0");
        Store.table("orders").add(o);
        return o;
    }
}
