package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ys.yb.server.Store.d;
import static com.ys.yb.server.Store.s;

/**
 * Endpoints: product detail, cart, order preview and submit, addresses, favourites, visit log.
 * Tables: cart {id, user_id, goods_id, item_id, goods_num, selected}, collects {collect_id, user_id, goods_id},
 * visits {user_id, goods_id, visit_time}, addresses (as Address reads them, plus user_id).
 */
final class Shopping {

    static void register() {
        Api.on("AppGoods/goodsInfo", r -> {
            JsonObject g = Store.goods(r.p("id"));
            if (g == null || !s(g, "is_on_sale").equals("1")) {
                return Json.fail("商品不存在或已下架");
            }
            JsonObject u = r.user();
            String collect = "0";
            if (u != null) {
                collect = collectOf(u, s(g, "goods_id")) != null ? "1" : "0";
                JsonArray visits = Store.table("visits");
                for (JsonObject v : Store.list("visits", "user_id", s(u, "user_id"))) {
                    if (s(v, "goods_id").equals(s(g, "goods_id"))) {
                        visits.remove(v);
                    }
                }
                visits.add(Json.obj("user_id", s(u, "user_id"), "goods_id", s(g, "goods_id"), "visit_time", String.valueOf(Store.now())));
            }
            JsonObject goods = Home.card(g);
            goods.addProperty("store_count", s(g, "store_count"));
            goods.addProperty("sales_sum", s(g, "sales_sum"));
            goods.addProperty("shop_name", s(Store.shop(s(g, "shop_id")), "shop_name"));
            goods.addProperty("is_collect", collect);
            JsonArray prom = new JsonArray();
            for (String t : strings(g, "promotions")) {
                prom.add(Json.obj("content", t));
            }
            return Json.ok(Json.obj("goods", goods, "pay", Json.obj("status", s(g, "pay_status"), "ab", s(g, "is_ab")),
                    "shipping_price", s(g, "shipping_price"), "goods_images_list", images(g, "images"),
                    "goods_content_arr", images(g, "content"),
                    "prom", Json.obj("prom_type", "0", "server_current_time", String.valueOf(Store.now()), "data", prom),
                    "filter_spec", list(g, "filter_spec"), "spec_goods_price", list(g, "spec_goods_price")));
        });

        // Logged out answers "-1": the only status this caller sends to login.
        Api.on("AppCart/ajaxAddCart", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return Json.status("-1", "请先登录", "");
            }
            Line l = new Line(Store.goods(r.p("goods_id")), r.p("item_id"), r.p("goods_num"));
            JsonObject row = null;
            for (JsonObject c : Store.list("cart", "user_id", s(u, "user_id"))) {
                if (s(c, "goods_id").equals(r.p("goods_id")) && s(c, "item_id").equals(s(l.spec, "item_id"))) {
                    row = c;
                }
            }
            String err = l.check(row == null ? 0 : (int) d(row, "goods_num"));
            if (err != null) {
                return Json.fail(err);
            }
            if (row == null) {
                Store.table("cart").add(Json.obj("id", Store.nextId("cart", "id"), "user_id", s(u, "user_id"),
                        "goods_id", s(l.g, "goods_id"), "item_id", s(l.spec, "item_id"), "goods_num", String.valueOf(l.num), "selected", "1"));
            } else {
                row.addProperty("goods_num", String.valueOf(l.num + (int) d(row, "goods_num")));
            }
            return Json.ok("加入成功", "");
        });
        // data: {num (rows), list [{shop_id, shop_name, cart_list [CartGoods]}]}
        Api.user("AppCart/index", r -> {
            List<Line> lines = new ArrayList<>();
            for (JsonObject c : Store.list("cart", "user_id", s(r.user(), "user_id"))) {
                lines.add(new Line(c));
            }
            JsonObject m = model(lines, null);
            return Json.ok(Json.obj("num", lines.size(), "list", m.get("cartList")));
        });
        Api.user("AppCart/changeNum", r -> {
            JsonObject c = cartRow(r, r.p("id"));
            if (c == null) {
                return Json.fail("购物车商品不存在");
            }
            Line l = new Line(Store.goods(s(c, "goods_id")), s(c, "item_id"), r.p("goods_num"));
            String err = l.check(0);
            if (err != null) {
                return Json.fail(err);
            }
            c.addProperty("goods_num", String.valueOf(l.num));
            return Json.ok("");
        });
        Api.user("AppCart/changesele", r -> select(r, "id", r.p("id")));
        Api.user("AppCart/changeshopsele", r -> select(r, "shop_id", r.p("shop_id")));
        Api.user("AppCart/changeallsele", r -> select(r, null, null));
        Api.user("AppCart/delete", r -> {
            for (String id : r.p("cart_ids").split(",")) {
                Store.table("cart").remove(cartRow(r, id));
            }
            return Json.ok("删除成功", "");
        });
        // type 1: the rows of cart_id; type 2 (buy now): goods_id, goods_num, item_id. Answers OrderModel.
        Api.user("AppCart/cart2", r -> {
            List<Line> lines = lines(r, r.p("cart_id").split(","));
            String err = check(lines);
            if (err != null) {
                return Json.fail(err);
            }
            JsonObject a = null;
            for (JsonObject o : Store.list("addresses", "user_id", s(r.user(), "user_id"))) {
                a = a == null || s(o, "is_default").equals("1") && !s(a, "is_default").equals("1") ? o : a;
            }
            return Json.ok(model(lines, a));
        });
        // Previews (or with act=submit_order makes) the order of the selected cart rows, or of the buy-now goods.
        Api.user("AppCart/cart3", r -> {
            JsonObject u = r.user();
            List<Line> lines = lines(r, null);
            JsonObject a = Store.find("addresses", "address_id", r.p("address_id"));
            String err = a == null || !s(a, "user_id").equals(s(u, "user_id")) ? "请选择收货地址" : check(lines);
            if (err != null) {
                return Json.fail(err);
            }
            double goodsPrice = 0, shipping = 0;
            String isAb = "0";
            for (Line l : lines) {
                goodsPrice += l.price() * l.num;
                shipping += d(l.g, "shipping_price");
                isAb = s(l.g, "is_ab").equals("1") ? "1" : isAb;
            }
            String payType = s(lines.get(0).g, "pay_status");
            if (!r.p("act").equals("submit_order")) {
                return Json.ok(Json.obj("goods_price", Store.money(goodsPrice), "shipping_price", Store.money(shipping),
                        "order_prom_amount", Store.money(0), "order_amount", Store.money(goodsPrice + shipping),
                        "pay", Json.obj("is_ab", Integer.parseInt(isAb), "status", Integer.parseInt(payType))));
            }
            JsonArray rows = new JsonArray();
            for (Line l : lines) {
                rows.add(Orders.row(l.g, l.spec, l.num, l.price()));
                stock(l.g, l.spec, -l.num);
                Store.table("cart").remove(l.row);
            }
            JsonObject o = Orders.create(u, s(lines.get(0).g, "shop_id"), rows, goodsPrice, shipping, 0, a, payType, isAb, false);
            o.addProperty("parent_popcode", r.p("parent_popcode"));
            String amount = s(o, "order_amount");
            return Json.ok("提交成功", Json.obj("order_id", s(o, "order_id"), "other", Json.obj(
                    "commit_ye_amount", payType.equals("2") ? "0" : amount, "commit_silver_amouunt", "0",
                    "commit_pointsAmount", payType.equals("2") ? amount : "0", "order_amount", amount,
                    "user_among_arr", Json.obj("balance_user_integral", s(u, "balance_user_integral"),
                            "silver_ye", s(u, "balance_integral"), "ye", s(u, "balance_income")))));
        });

        Api.user("AppUser/address_list", r -> Json.ok(Json.arr(Store.list("addresses", "user_id", s(r.user(), "user_id")))));
        Api.user("AppUser/add_address", r -> {
            String uid = s(r.user(), "user_id");
            JsonObject a = Json.obj("address_id", Store.nextId("addresses", "address_id"), "user_id", uid,
                    "is_default", Store.list("addresses", "user_id", uid).isEmpty() ? "1" : "0");
            Store.table("addresses").add(fill(a, r));
            return Json.ok("添加成功", a);
        });
        Api.user("AppUser/edit_address", r -> {
            JsonObject a = address(r);
            return a == null ? Json.fail("地址不存在") : Json.ok("修改成功", fill(a, r));
        });
        Api.user("AppUser/del_address", r -> {
            JsonObject a = address(r);
            if (a == null) {
                return Json.fail("地址不存在");
            }
            Store.table("addresses").remove(a);
            List<JsonObject> rest = Store.list("addresses", "user_id", s(a, "user_id"));
            if (s(a, "is_default").equals("1") && !rest.isEmpty()) {
                rest.get(0).addProperty("is_default", "1");
            }
            return Json.ok("删除成功", "");
        });
        Api.user("AppUser/set_default", r -> {
            JsonObject a = address(r);
            if (a == null) {
                return Json.fail("地址不存在");
            }
            for (JsonObject o : Store.list("addresses", "user_id", s(a, "user_id"))) {
                o.addProperty("is_default", o == a ? "1" : "0");
            }
            return Json.ok("设置成功", "");
        });

        Api.user("AppUser/collect_goods", r -> {
            for (String id : r.p("goods_ids").split(",")) {
                if (Store.goods(id) == null) {
                    return Json.fail("商品不存在");
                }
                if (collectOf(r.user(), id) == null) {
                    // collect ids from 100001 on, apart from goods ids: del_goods_collect's id may be either
                    String cid = String.valueOf(Math.max(100001, Long.parseLong(Store.nextId("collects", "collect_id"))));
                    Store.table("collects").add(Json.obj("collect_id", cid, "user_id", s(r.user(), "user_id"), "goods_id", id));
                }
            }
            return Json.ok("收藏成功", "");
        });
        // id: a collect_id (favourites list) or a goods id (product detail)
        Api.user("AppUser/del_goods_collect", r -> {
            JsonObject c = Store.find("collects", "collect_id", r.p("id"));
            c = c != null && s(c, "user_id").equals(s(r.user(), "user_id")) ? c : collectOf(r.user(), r.p("id"));
            if (c == null) {
                return Json.fail("未收藏该商品");
            }
            Store.table("collects").remove(c);
            return Json.ok("已取消收藏", "");
        });
        Api.user("AppUser/goods_collect", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : Store.list("collects", "user_id", s(r.user(), "user_id"))) {
                JsonObject g = Store.goods(s(c, "goods_id"));
                JsonObject item = Home.card(g);
                item.addProperty("collect_id", s(c, "collect_id"));
                item.addProperty("is_on_sale", s(g, "is_on_sale"));
                out.add(item);
            }
            return Json.ok(Json.obj("result", out));
        });
        Api.user("AppUser/visit_log", r -> {
            JsonArray newest = new JsonArray();
            List<JsonObject> visits = Store.list("visits", "user_id", s(r.user(), "user_id"));
            for (int i = visits.size() - 1; i >= 0; i--) {
                newest.add(Home.card(Store.goods(s(visits.get(i), "goods_id"))));
            }
            return Json.ok(Json.obj("visit_log", newest));
        });
    }

    /** A goods (with its spec entry) and a quantity: a cart row or the buy-now item. */
    static final class Line {
        final JsonObject g, spec;
        JsonObject row;
        int num;

        Line(JsonObject g, String itemId, String num) {
            this.g = g;
            JsonObject sp = null;
            for (JsonElement e : list(g, "spec_goods_price")) {
                sp = s(e.getAsJsonObject(), "item_id").equals(itemId) ? e.getAsJsonObject() : sp;
            }
            spec = sp;
            try {
                this.num = Integer.parseInt(num.trim());
            } catch (NumberFormatException e) {
                this.num = 0;
            }
        }

        Line(JsonObject row) {
            this(Store.goods(s(row, "goods_id")), s(row, "item_id"), s(row, "goods_num"));
            this.row = row;
        }

        /** The running flash sale's price (as AppGoods/killgoodsInfo shows it), else the spec's or the goods' price. */
        double price() {
            JsonObject f = g.getAsJsonObject("flash_sale");
            if (f != null && d(f, "start_time") <= Store.now() && Store.now() <= d(f, "end_time")) {
                return d(f, "price");
            }
            return d(spec != null ? spec : g, spec != null ? "price" : "shop_price");
        }

        /** Why num more (besides already in the cart) cannot be bought, or null. */
        String check(int already) {
            if (g == null || !s(g, "is_on_sale").equals("1")) {
                return "商品不存在或已下架";
            }
            if (list(g, "spec_goods_price").size() > 0 && spec == null) {
                return "请选择商品规格";
            }
            if (num < 1) {
                return "购买数量至少为1";
            }
            return num + already > d(spec != null ? spec : g, "store_count") ? s(g, "goods_name") + " 库存不足" : null;
        }
    }

    /** Adds delta to the stock of the goods and of its spec entry. */
    static void stock(JsonObject g, JsonObject spec, int delta) {
        for (JsonObject o : Arrays.asList(g, spec)) {
            if (o != null) {
                o.addProperty("store_count", String.valueOf((long) d(o, "store_count") + delta));
            }
        }
    }

    /** The buy-now item (action buy_now), else the user's cart rows with these ids (null: the selected rows). */
    private static List<Line> lines(Req r, String[] ids) {
        List<Line> out = new ArrayList<>();
        if (r.p("action").equals("buy_now")) {
            out.add(new Line(Store.goods(r.p("goods_id")), r.p("item_id"), r.p("goods_num")));
            return out;
        }
        for (JsonObject c : Store.list("cart", "user_id", s(r.user(), "user_id"))) {
            if (ids == null ? s(c, "selected").equals("1") : Arrays.asList(ids).contains(s(c, "id"))) {
                out.add(new Line(c));
            }
        }
        return out;
    }

    /** Why these lines cannot make one order, or null: one order is of one pay kind (its shops each get a block). */
    private static String check(List<Line> lines) {
        if (lines.isEmpty()) {
            return "请选择要结算的商品";
        }
        for (Line l : lines) {
            String err = l.check(0);
            if (err != null) {
                return err;
            }
            if (!s(l.g, "pay_status").equals(s(lines.get(0).g, "pay_status"))) {
                return "不同支付方式的商品请分开结算";
            }
        }
        return null;
    }

    /** OrderModel: cartList grouped by shop (rows as CartGoods), cartGoodsTotalNum, cartPriceInfo, address. */
    private static JsonObject model(List<Line> lines, JsonObject address) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        double total = 0;
        int count = 0;
        for (Line l : lines) {
            String shopId = s(l.g, "shop_id");
            if (!shops.containsKey(shopId)) {
                shops.put(shopId, Json.obj("shop_id", shopId, "shop_name", s(Store.shop(shopId), "shop_name"),
                        "PriceInfo", Json.obj("total_fee", 0), "cart_list", new JsonArray()));
            }
            JsonObject shop = shops.get(shopId);
            shop.getAsJsonObject("PriceInfo").addProperty("total_fee", Store.money(d(shop.getAsJsonObject("PriceInfo"), "total_fee") + l.price() * l.num));
            shop.getAsJsonArray("cart_list").add(Json.obj("id", s(l.row, "id"), "selected", l.row == null ? "1" : s(l.row, "selected"),
                    "goods_id", s(l.g, "goods_id"), "goods_name", s(l.g, "goods_name"), "goods_price", Store.money(l.price()),
                    "goods_num", String.valueOf(l.num), "spec_key_name", specName(l.g, l.spec), "goods", Home.card(l.g)));
            total += l.price() * l.num;
            count += l.num;
        }
        return Json.obj("cartGoodsTotalNum", count, "cartList", Json.arr(new ArrayList<>(shops.values())),
                "cartPriceInfo", Json.obj("total_fee", Store.money(total)), "address", address);
    }

    private static String select(Req r, String field, String value) {
        for (JsonObject c : Store.list("cart", "user_id", s(r.user(), "user_id"))) {
            if (field == null || field.equals("id") && s(c, "id").equals(value)
                    || field.equals("shop_id") && s(Store.goods(s(c, "goods_id")), "shop_id").equals(value)) {
                c.addProperty("selected", r.p("selected").equals("1") ? "1" : "0");
            }
        }
        return Json.ok("");
    }

    private static JsonObject cartRow(Req r, String id) {
        JsonObject c = Store.find("cart", "id", id);
        return c != null && s(c, "user_id").equals(s(r.user(), "user_id")) ? c : null;
    }

    private static JsonObject address(Req r) {
        JsonObject a = Store.find("addresses", "address_id", r.p("id"));
        return a != null && s(a, "user_id").equals(s(r.user(), "user_id")) ? a : null;
    }

    /** Copies the form into the address; province and city keep the names too. */
    private static JsonObject fill(JsonObject a, Req r) {
        for (String f : new String[]{"consignee", "mobile", "province_show", "city_show", "region_show", "address"}) {
            a.addProperty(f, r.p(f));
        }
        a.addProperty("province", r.p("province_show"));
        a.addProperty("city", r.p("city_show"));
        return a;
    }

    private static JsonObject collectOf(JsonObject u, String goodsId) {
        for (JsonObject c : Store.list("collects", "user_id", s(u, "user_id"))) {
            if (s(c, "goods_id").equals(goodsId)) {
                return c;
            }
        }
        return null;
    }

    private static JsonArray list(JsonObject g, String field) {
        return g != null && g.has(field) ? g.getAsJsonArray(field) : new JsonArray();
    }

    private static List<String> strings(JsonObject g, String field) {
        List<String> out = new ArrayList<>();
        list(g, field).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static JsonArray images(JsonObject g, String field) {
        JsonArray out = new JsonArray();
        for (String p : strings(g, field)) {
            out.add(Json.obj("image_url", Store.img(p)));
        }
        return out;
    }

    /** The spec entry's text, "颜色:黑色 内存:64G", from the goods' filter_spec; "" without a spec. */
    static String specName(JsonObject g, JsonObject spec) {
        StringBuilder b = new StringBuilder();
        if (spec != null) {
            for (String id : s(spec, "key").split("_")) {
                for (JsonElement f : list(g, "filter_spec")) {
                    for (JsonElement i : f.getAsJsonObject().getAsJsonArray("item")) {
                        if (s(i.getAsJsonObject(), "item_id").equals(id)) {
                            b.append(b.length() > 0 ? " " : "").append(s(f.getAsJsonObject(), "name")).append(":").append(s(i.getAsJsonObject(), "item"));
                        }
                    }
                }
            }
        }
        return b.toString();
    }
}
