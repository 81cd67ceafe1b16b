package com.ys.yb.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.ys.yb.server.Store.s;

/**
 * Endpoints: red packets (map packets from the shops' pools red_money, the user's list), daily sign-in
 * (table sign_log, settings "sign") and referrals (users' referrer).
 */
final class Marketing {

    /** What one grab takes from a shop's pool (what is left when less). */
    private static final double GRAB = 5;

    static void register() {
        // longitude, latitude: shops within 20 km whose pool still holds money, nearest first.
        Api.user("AppApi/getRedShopList", r -> {
            double lat = Double.parseDouble(r.p("latitude")), lng = Double.parseDouble(r.p("longitude"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject shop : Store.list("shops", "status", "1")) {
                if (Store.d(shop, "red_money") > 0 && Near.km(shop, lng, lat) < 20) {
                    near.add(Json.obj("id", s(shop, "id"), "shop_name", s(shop, "shop_name"),
                            "longitude", s(shop, "longitude"), "latitude", s(shop, "latitude")));
                }
            }
            near.sort(Near.byDistance(lng, lat));
            return Json.ok(Json.obj("shop", Json.arr(near)));
        });
        // shop_id: takes GRAB from that shop's pool as the user's map packet (type 4), once per shop; data: the amount.
        Api.user("AppUser/getRed", r -> {
            JsonObject u = r.user(), shop = Store.shop(r.p("shop_id"));
            if (shop == null) {
                return Json.fail("商家不存在");
            }
            for (JsonObject p : Store.list("red_packets", "shop_id", s(shop, "id"))) {
                if (s(p, "type").equals("4") && s(p, "user_id").equals(s(u, "user_id"))) {
                    return Json.fail("您已抢过该商家的红包");
                }
            }
            double pool = Store.d(shop, "red_money"), money = Math.min(pool, GRAB);
            if (money <= 0) {
                return Json.fail("该商家的红包已被抢完");
            }
            shop.addProperty("red_money", Store.money(pool - money));
            return Json.ok("抢到红包", grant(u, "4", money, s(shop, "id"), "0"));
        });
        // p: the user's unused, unexpired packets, newest first, 10 a page.
        Api.user("AppUser/redlist", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : Store.list("red_packets", "user_id", s(r.user(), "user_id"))) {
                if (s(p, "commit_status").equals("0") && Store.d(p, "end_time") > Store.now()) {
                    JsonObject o = p.deepCopy();
                    for (String f : new String[]{"add_time", "take_time", "end_time"}) {
                        o.addProperty(f + "_show", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date((long) Store.d(p, f) * 1000)));
                    }
                    mine.add(o);
                }
            }
            mine.sort((a, b) -> Double.compare(Store.d(b, "add_time"), Store.d(a, "add_time")));
            return Json.ok(Json.obj("list", Json.slice(mine, r.page(), 10), "page", Json.obj("totalPages", Json.pages(mine.size(), 10))));
        });
        // serial_today_num: days in a row; today_is_sign: 1 when signed today; balance_red_num: big packets still to draw.
        Api.user("User/sign", r -> {
            List<JsonObject> run = streak(r.user());
            return Json.ok(Json.obj("serial_today_num", String.valueOf(run.size()),
                    "today_is_sign", signedToday(run) ? "1" : "0", "balance_red_num", bigLeft(run)));
        });
        // Signs in once a day: a sign-in packet (type 0) of sign.money; data: the amount.
        Api.user("AppUser/getSign", r -> {
            JsonObject u = r.user();
            if (signedToday(streak(u))) {
                return Json.fail("今天已经签到过了");
            }
            String money = grant(u, "0", Store.d(Store.db.getAsJsonObject("sign"), "money"), "0", "0");
            Store.table("sign_log").add(Json.obj("user_id", s(u, "user_id"), "sign_time", String.valueOf(Store.now()), "money", money));
            return Json.ok("签到成功", money);
        });
        // One draw per 7 days in a row: "1" a packet (type 5) of sign.big_money while sign.big_num lasts, else "-1".
        Api.user("AppUser/getSignBigRed", r -> {
            List<JsonObject> run = streak(r.user());
            if (bigLeft(run) <= 0) {
                return Json.fail("连续签到7天才能抽取大红包");
            }
            JsonObject sign = Store.db.getAsJsonObject("sign");
            int left = (int) Store.d(sign, "big_num");
            for (JsonObject day : run) {
                if (!day.has("big")) {
                    day.addProperty("big", left > 0 ? "1" : "-1");
                    break;
                }
            }
            if (left <= 0) {
                return Json.status("-1", "大红包已被抽完", "");
            }
            sign.addProperty("big_num", String.valueOf(left - 1));
            return Json.ok("恭喜抽中大红包", grant(r.user(), "5", Store.d(sign, "big_money"), "0", "0"));
        });
        // user_type, p: the users the user referred, of that type, 10 a page; success is "0" here.
        Api.user("AppUser/getMake", r -> {
            List<JsonObject> made = new ArrayList<>();
            for (JsonObject m : Store.list("users", "referrer", s(r.user(), "user_id"))) {
                if (s(m, "user_type").equals(r.p("user_type"))) {
                    made.add(person(m));
                }
            }
            return Json.status("0", "", Json.obj("list", Json.slice(made, r.page(), 10), "page", Json.obj("totalPages", Json.pages(made.size(), 10))));
        });
        Api.user("AppUser/getMyReferral", r -> {
            JsonObject referrer = Store.user(s(r.user(), "referrer"));
            return referrer == null ? Json.fail("暂无推荐人") : Json.ok(person(referrer));
        });
    }

    private static JsonObject person(JsonObject u) {
        return Json.obj("user_id", s(u, "user_id"), "nickname", s(u, "nickname"), "mobile", s(u, "mobile"),
                "head_pic", s(u, "head_pic"), "sex", s(u, "sex"), "user_type", s(u, "user_type"));
    }

    /** Gives the user a packet worth money (from shopId's pool, for orderId, or "0"), valid 30 days; answers the amount. */
    static String grant(JsonObject u, String type, double money, String shopId, String orderId) {
        String now = String.valueOf(Store.now()), amount = Store.money(money);
        Store.table("red_packets").add(Json.obj("id", Store.nextId("red_packets", "id"), "user_id", s(u, "user_id"),
                "money", amount, "commit_money", amount, "type", type, "commit_status", "0", "shop_id", shopId,
                "order_id", orderId, "add_time", now, "take_time", now, "end_time", String.valueOf(Store.now() + 30 * 86400)));
        return amount;
    }

    /** The user's sign-ins of the current run of days in a row (ending today, or yesterday), newest first. */
    private static List<JsonObject> streak(JsonObject u) {
        Map<LocalDate, JsonObject> days = new HashMap<>();
        for (JsonObject o : Store.list("sign_log", "user_id", s(u, "user_id"))) {
            days.put(day(o), o);
        }
        LocalDate d = LocalDate.now();
        if (!days.containsKey(d)) {
            d = d.minusDays(1);
        }
        List<JsonObject> run = new ArrayList<>();
        for (; days.containsKey(d); d = d.minusDays(1)) {
            run.add(days.get(d));
        }
        return run;
    }

    private static LocalDate day(JsonObject sign) {
        return Instant.ofEpochSecond((long) Store.d(sign, "sign_time")).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static boolean signedToday(List<JsonObject> run) {
        return !run.isEmpty() && day(run.get(0)).equals(LocalDate.now());
    }

    private static int bigLeft(List<JsonObject> run) {
        int drawn = 0;
        for (JsonObject o : run) {
            drawn += o.has("big") ? 1 : 0;
        }
        return run.size() / 7 - drawn;
    }
}
