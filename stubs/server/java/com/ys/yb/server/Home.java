package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ys.yb.server.Store.s;

/** Endpoints: the start and the catalogue (home, categories, goods lists, points zone, help-give, flash sales, update check). */
final class Home {

    private static final int SIZE = 10;

    static void register() {
        // The whole body is read by Gson as IndexData; ads with pid 0 are the banner, pid 1..5 the five ad blocks.
        Api.on("AppApi/appindexnew", r -> {
            JsonArray banner = new JsonArray();
            List<JsonArray> blocks = new ArrayList<>();
            for (JsonObject ad : Store.list("ads", null, null)) {
                int pid = Integer.parseInt(s(ad, "pid"));
                while (blocks.size() < pid) {
                    blocks.add(new JsonArray());
                }
                (pid == 0 ? banner : blocks.get(pid - 1)).add(ad(ad));
            }
            List<JsonObject> goods = Store.list("goods", "is_on_sale", "1");
            goods.sort((a, b) -> Double.compare(Store.d(b, "sales_sum"), Store.d(a, "sales_sum")));
            JsonArray likes = new JsonArray();
            for (JsonObject g : goods.subList(0, Math.min(10, goods.size()))) {
                likes.add(card(g));
            }
            JsonArray articles = new JsonArray();
            for (JsonObject a : Store.list("articles", null, null)) {
                articles.add(Json.obj("article_id", s(a, "article_id"), "title", s(a, "title")));
            }
            int red = 0;
            for (JsonObject shop : Store.list("shops", "status", "1")) {
                red = Store.d(shop, "red_money") > 0 ? 1 : red;
            }
            return Json.obj("status", "1", "msg", "", "is_red", red, "ad_banner", banner, "ad_list", blocks,
                    "goods_list", likes, "article", articles, "index_list", Store.db.get("notice")).toString();
        });
        // Request: code = the app's version code. Answers the newest version (code envelope, as UpdateApp reads
        // it); the app offers it when data.version_code is higher than its own.
        Api.on("home/index/updateVesion", r -> Json.code("200", "", Store.db.get("app_version")));
        // Read whole by Gson: data = top levels, each with data = its groups, each with data = its third levels.
        Api.on("AppApi/get_category_tree", r -> Json.ok(children("0")));
        // keywords in the name, id = a category of any level, sort click_count (most first) or shop_price (cheapest first).
        Api.on("AppGoods/goodsList", r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : onSale(null, null)) {
                if (s(g, "goods_name").contains(r.p("keywords")) && (r.p("id").isEmpty() || inCategory(s(g, "cat_id"), r.p("id")))) {
                    goods.add(g);
                }
            }
            Comparator<JsonObject> c = Comparator.comparingDouble(g -> Store.d(g, "shop_price"));
            goods.sort(r.p("sort").equals("shop_price") ? c : Comparator.comparingDouble(g -> -Store.d(g, "click_count")));
            return page(r, goods);
        });
        // The points zone: goods paid in points (pay_status 2).
        Api.on("AppApi/points_index", r -> page(r, onSale("pay_status", "2")));
        // id = the ad_id heading a home ad block; its goods list it in their zones.
        Api.on("AppGoods/areagoodsList", r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : onSale(null, null)) {
                if (g.has("zones") && g.getAsJsonArray("zones").contains(new JsonPrimitive(r.p("id")))) {
                    goods.add(g);
                }
            }
            return page(r, goods);
        });
        // 帮帮送: data = page p of the goods marked is_reg.
        Api.on("AppApi/RegGoodList", r -> Json.ok(Json.slice(cards(onSale("is_reg", "1")), r.page(), SIZE)));
        // Flash sales running now and still to come, from each goods' flash_sale; ended ones are left out.
        Api.on("GET AppGoods/killgoodsList", r -> {
            JsonArray now = new JsonArray(), next = new JsonArray();
            for (JsonObject g : onSale(null, null)) {
                JsonObject f = g.getAsJsonObject("flash_sale");
                if (f != null && Store.d(f, "end_time") >= Store.now()) {
                    (Store.d(f, "start_time") <= Store.now() ? now : next).add(Json.obj("goods_id", s(g, "goods_id"),
                            "goods_name", s(g, "goods_name"), "price", s(f, "price"), "start_time", (long) Store.d(f, "start_time"),
                            "end_time", (long) Store.d(f, "end_time"), "goods_array",
                            Json.obj("original_img", Store.img(s(g, "original_img")), "shop_price", s(g, "shop_price"))));
                }
            }
            return Json.ok("", Json.obj("now", now, "next", next));
        });
        // The goods detail (AppGoods/goodsInfo) with goods.prom_message = the flash sale's start_time, end_time, price.
        Api.on("AppGoods/killgoodsInfo", r -> {
            JsonObject g = Store.goods(r.p("id"));
            if (g == null || !g.has("flash_sale")) {
                return Json.fail("该商品没有抢购活动");
            }
            JsonObject info = new JsonParser().parse(Api.find("POST", "AppGoods/goodsInfo").handle(r)).getAsJsonObject();
            if (s(info, "status").equals("1")) {
                info.getAsJsonObject("data").getAsJsonObject("goods").add("prom_message", g.get("flash_sale"));
            }
            return info.toString();
        });
    }

    private static JsonArray children(String pid) {
        JsonArray a = new JsonArray();
        for (JsonObject c : Store.list("categories", "pid", pid)) {
            a.add(Json.obj("id", s(c, "id"), "name", s(c, "name"), "image", s(c, "image"), "data", children(s(c, "id"))));
        }
        return a;
    }

    /** Whether category cat is id or lies below it. */
    private static boolean inCategory(String cat, String id) {
        for (JsonObject c = Store.find("categories", "id", cat); c != null; c = Store.find("categories", "id", s(c, "pid"))) {
            if (s(c, "id").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** Goods on sale whose field equals value (all on sale when field is null). */
    private static List<JsonObject> onSale(String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : Store.list("goods", "is_on_sale", "1")) {
            if (field == null || s(g, field).equals(value)) {
                out.add(g);
            }
        }
        return out;
    }

    private static List<JsonObject> cards(List<JsonObject> goods) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : goods) {
            JsonObject c = card(g);
            c.addProperty("sales_sum", s(g, "sales_sum"));
            out.add(c);
        }
        return out;
    }

    /** data.goods_list = page p of the goods as cards, data.page.totalPages. */
    private static String page(Req r, List<JsonObject> goods) {
        return Json.ok(Json.obj("goods_list", Json.slice(cards(goods), r.page(), SIZE), "page", Json.obj("totalPages", Json.pages(goods.size(), SIZE))));
    }

    /** An ad as AdModel reads it; its goods' name and price, goods_id "0" when that goods is off sale. */
    static JsonObject ad(JsonObject ad) {
        String goodsId = s(ad, "goods_id");
        JsonObject g = Store.goods(goodsId);
        if (g != null && !s(g, "is_on_sale").equals("1")) {
            goodsId = "0";
        }
        return Json.obj("ad_id", s(ad, "ad_id"), "ad_name", s(ad, "ad_name"), "ad_code", s(ad, "ad_code"),
                "ad_link", s(ad, "ad_link"), "status", s(ad, "status"), "goods_id", goodsId,
                "goods_name", s(g, "goods_name"), "price", s(g, "shop_price"),
                "buy_class", s(g, "pay_status").equals("1") ? "1" : "0");
    }

    /** A goods card (IndexGoosItem): goods_id, goods_name, original_img (absolute), shop_price. */
    static JsonObject card(JsonObject g) {
        return Json.obj("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"),
                "original_img", Store.img(s(g, "original_img")), "shop_price", s(g, "shop_price"));
    }
}
