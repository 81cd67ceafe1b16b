package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.ys.yb.server.Store.d;
import static com.ys.yb.server.Store.s;

/** Endpoints: nearby shops, city list, shops of a city, shop detail. */
final class Near {

    static final int SIZE = 10;

    static void register() {
        Api.on("AppApi/getAreaList", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : Store.list("areas", null, null)) {
                a.add(Json.obj("name", s(c, "name"), "code", s(c, "code")));
            }
            return Json.ok(a);
        });
        // Open shops of categoryNearId (any when empty) whose name holds keywords, ordered by order: 0 综合 (top
        // shops first, then by distance), 1 好评率 (stars, then distance), else 地理位置 (distance from
        // longitude/latitude); page of SIZE.
        Api.on("AppApi/getNearShopList", r -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject o : Store.list("shops", "status", "1")) {
                if ((r.p("categoryNearId").isEmpty() || s(o, "category_near_id").equals(r.p("categoryNearId")))
                        && s(o, "shop_name").contains(r.p("keywords"))) {
                    shops.add(o);
                }
            }
            Comparator<JsonObject> near = byDistance(num(r.p("longitude")), num(r.p("latitude")));
            if (r.p("order").equals("0")) {
                near = Comparator.comparing((JsonObject o) -> !s(o, "is_top").equals("1")).thenComparing(near);
            } else if (r.p("order").equals("1")) {
                near = Comparator.comparing((JsonObject o) -> -d(o, "star")).thenComparing(near);
            }
            shops.sort(near);
            return answer(shops, r.page(), SIZE);
        });
        // code: a city of the area list; all its open shops in one page (the app's page is not read), nearest to the
        // city's centre first.
        Api.on("AppApi/areacommit", r -> {
            JsonObject area = Store.find("areas", "code", r.p("code"));
            if (area == null) {
                return Json.fail("该城市暂未开通");
            }
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject o : Store.list("shops", "city_code", r.p("code"))) {
                if (s(o, "status").equals("1")) {
                    shops.add(o);
                }
            }
            shops.sort(byDistance(d(area, "longitude"), d(area, "latitude")));
            return answer(shops, 1, Math.max(1, shops.size()));
        });
        Api.on("AppApi/getShopDetail", r -> {
            JsonObject shop = Store.shop(r.p("shopid"));
            return shop == null || !s(shop, "status").equals("1") ? Json.fail("店铺不存在") : Json.ok(view(shop));
        });
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Nearest first, by km. */
    static Comparator<JsonObject> byDistance(double lon, double lat) {
        return Comparator.comparingDouble(o -> km(o, lon, lat));
    }

    /** Great-circle distance in km from lon/lat to the shop's coordinates. */
    static double km(JsonObject o, double lon, double lat) {
        double a = Math.toRadians(lat), b = Math.toRadians(d(o, "latitude"));
        double h = Math.pow(Math.sin((b - a) / 2), 2)
                + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(d(o, "longitude") - lon) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** data.shop {data: page p, last_page}, data.topshop (the featured ones), data.ad (banners of these shops). */
    static String answer(List<JsonObject> shops, int p, int size) {
        List<JsonObject> rows = new ArrayList<>();
        JsonArray top = new JsonArray();
        JsonArray ads = new JsonArray();
        for (JsonObject o : shops) {
            rows.add(view(o));
            if (s(o, "is_top").equals("1")) {
                top.add(view(o));
            }
            for (JsonObject ad : Store.list("near_ads", "shop_id", s(o, "id"))) {
                ads.add(ad);
            }
        }
        return Json.ok(Json.obj("shop", Json.obj("data", Json.slice(rows, p, size), "last_page", Json.pages(rows.size(), size)),
                "topshop", top, "ad", ads));
    }

    /** A shop as Shop reads it; user_mobile is the owner's phone (the payee). */
    static JsonObject view(JsonObject o) {
        JsonObject v = Json.obj("user_mobile", s(Store.user(s(o, "uid")), "mobile"));
        for (String f : new String[]{"id", "shop_name", "image_url", "image_url_thumb", "detail_address", "business_hours",
                "consume_amount", "star", "tel", "longitude", "latitude"}) {
            v.addProperty(f, s(o, f));
        }
        return v;
    }
}
