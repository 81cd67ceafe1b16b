package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.ys.yb.server.Store.s;

/** Endpoints: the start and the catalogue (home, categories, goods lists, points zone, help-give, update check). */
final class Home {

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
