package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static com.ys.yb.server.Store.d;
import static com.ys.yb.server.Store.money;
import static com.ys.yb.server.Store.s;

/**
 * Endpoints: income, withdrawals, settlement accounts, bank cards, A/B zones.
 * Income records (income_logs): user_id, type (income, gold, silver, space_first, space_second), desc,
 * money (signed), add_time. A/B zone slots (regions): id, zone (1 A, 2 B), user_id, order_sn, father_sn
 * (the order it joins under), pid (its parent slot, "0" while unplaced).
 */
final class Income {

    static void register() {
        Api.user("GET user/profit", r -> {
            JsonObject u = r.user();
            String id = s(u, "user_id");
            JsonObject now = Json.obj("balance_income", s(u, "balance_income"), "balance_integral", s(u, "balance_integral"),
                    "balance_user_integral", s(u, "balance_user_integral"), "balance_gold", s(u, "balance_gold"),
                    "frozen_gold", s(u, "frozen_gold"), "raise_gold", money(sum(id, "gold", -1, false)),
                    "yesterday_income", money(sum(id, "gold", 1, true)), "balance_silver", s(u, "balance_integral"),
                    "raise_silver", money(sum(id, "silver", -1, false)), "yesterday_silver", money(sum(id, "silver", 1, true)),
                    "total_silver", money(sum(id, "silver", 1, false)), "total_business", s(u, "total_business"),
                    "balance_business", s(u, "balance_business"),
                    "raise_business", money(d(u, "total_business") - d(u, "balance_business")));
            List<JsonObject> fhzs = newest("fhzs", null, null);
            // An old-version account (the user's old_account: gold_*, silver_*, zrsy its last dividend) shows its own parts.
            JsonObject old = u.has("old_account") ? u.getAsJsonObject("old_account") : null;
            JsonObject index = Json.obj("offline", fhzs.isEmpty() ? "0" : s(fhzs.get(0), "fhzs"), "old", old == null ? "0" : s(old, "zrsy"));
            return Json.ok(Json.obj("new", now, "total", now, "old", old == null ? new JsonObject() : old, "index", index,
                    "is_old", old == null ? 0 : 1));
        });
        Api.user("user/incomelog", r -> {
            List<JsonObject> all = newest("income_logs", "user_id", s(r.user(), "user_id"));
            JsonArray items = new JsonArray();
            for (JsonElement e : Json.slice(all, r.page(), 10)) {
                double v = d(e.getAsJsonObject(), "money");
                items.add(Json.obj("desc", s(e.getAsJsonObject(), "desc"), "money", (v > 0 ? "+" : "") + money(v),
                        "add_time_show", show(e.getAsJsonObject())));
            }
            return Json.ok(Json.obj("data", items, "current_page", r.page(), "last_page", Json.pages(all.size(), 10)));
        });
        Api.on("GET AppApi/online_fhzsList", r -> {
            JsonArray items = new JsonArray();
            for (JsonObject f : newest("fhzs", null, null)) {
                items.add(Json.obj("fhzs", s(f, "fhzs"), "add_time_show", show(f)));
            }
            return Json.ok(items);
        });
        // amount: within the balance; needs a bound settlement account; taken from the balance at once.
        Api.user("order/applymoney", r -> {
            JsonObject u = r.user();
            String id = s(u, "user_id");
            double amount;
            try {
                amount = Double.parseDouble(r.p("amount"));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (!(amount > 0)) {
                return Json.fail("请输入提现金额");
            }
            if (amount > d(u, "balance_income")) {
                return Json.fail("提现金额不能大于可提现余额");
            }
            if (Store.find("ali_cards", "user_id", id) == null && Store.find("bank_cards", "user_id", id) == null) {
                return Json.fail("请先绑定结算帐号");
            }
            u.addProperty("balance_income", money(d(u, "balance_income") - amount));
            Store.table("withdrawals").add(Json.obj("id", Store.nextId("withdrawals", "id"), "user_id", id,
                    "money", money(amount), "status", "审核中", "add_time", String.valueOf(Store.now())));
            Store.table("income_logs").add(Json.obj("id", Store.nextId("income_logs", "id"), "user_id", id,
                    "type", "income", "desc", "提现", "money", money(-amount), "add_time", String.valueOf(Store.now())));
            return Json.ok("申请成功", "");
        });
        Api.user("AppUser/txlist", r -> {
            List<JsonObject> all = newest("withdrawals", "user_id", s(r.user(), "user_id"));
            JsonArray items = new JsonArray();
            for (JsonElement e : Json.slice(all, r.page(), 10)) {
                items.add(Json.obj("status", s(e.getAsJsonObject(), "status"), "money", s(e.getAsJsonObject(), "money"),
                        "add_time_show", show(e.getAsJsonObject())));
            }
            return Json.ok(Json.obj("order_list", items, "page", Json.obj("totalPages", Json.pages(all.size(), 10))));
        });
        Api.user("order/bindcard", r -> {
            JsonObject c = card("ali_cards", r);
            c.addProperty("card_num", r.p("card_num"));
            c.addProperty("user_name", r.p("user_name"));
            c.addProperty("mobile", r.p("mobile"));
            return Json.ok("绑定成功", "");
        });
        Api.user("AppUser/addBankCard", r -> {
            JsonObject c = card("bank_cards", r);
            c.addProperty("bank_card_num", r.p("cardNum"));
            c.addProperty("bank_card_name", r.p("cardName"));
            c.addProperty("bank_name", r.p("bankName"));
            c.addProperty("id_card", r.p("idCard"));
            c.addProperty("mobile", r.p("mobile"));
            return Json.ok("银行卡绑定成功", "");
        });
        Api.user("GET Region/first_list", r -> Json.ok(Json.arr(entries(r, "1"))));
        Api.user("GET Region/second_list", r -> Json.ok(Json.arr(entries(r, "2"))));
        Api.user("Region/first_level_data", r -> {
            JsonObject root = root(r, "1");
            return root == null ? Json.fail("订单不存在") : Json.ok(Json.obj("second", tree(root),
                    "profit", reward(r, "first")));
        });
        // Candidates: this order's unplaced A zone entries.
        Api.user("Region/assign_list", r -> {
            JsonObject root = root(r, "1");
            JsonArray items = new JsonArray();
            for (JsonObject e : Store.list("regions", "pid", "0")) {
                if (root != null && s(e, "zone").equals("1") && s(e, "father_sn").equals(s(root, "order_sn"))) {
                    items.add(e);
                }
            }
            return Json.ok(items);
        });
        // rid: an unplaced candidate of the user's order; pid: a second-level slot under that order with a free place.
        Api.user("Region/seton", r -> {
            JsonObject c = Store.find("regions", "id", r.p("rid"));
            JsonObject p = Store.find("regions", "id", r.p("pid"));
            JsonObject root = p == null ? null : Store.find("regions", "id", s(p, "pid"));
            if (c == null || root == null || !s(c, "pid").equals("0") || !s(c, "zone").equals("1")
                    || !s(root, "user_id").equals(s(r.user(), "user_id"))
                    || !s(c, "father_sn").equals(s(root, "order_sn"))) {
                return Json.fail("指派对象不可用");
            }
            if (Store.list("regions", "pid", s(p, "id")).size() >= 3) {
                return Json.fail("该位置已满");
            }
            c.addProperty("pid", s(p, "id"));
            c.addProperty("ppid", s(root, "id"));
            return Json.ok("指派成功", "");
        });
        // next: how many entries have joined below the order, level by level.
        Api.user("Region/second", r -> {
            JsonObject root = root(r, "2");
            return root == null ? Json.fail("订单不存在") : Json.ok(Json.obj("first", Json.obj("second", tree(root)),
                    "profit", reward(r, "second"), "next", below(s(root, "id"))));
        });
    }

    /** The table's rows (all or field = value), newest first. */
    private static List<JsonObject> newest(String table, String field, String value) {
        List<JsonObject> l = Store.list(table, field, value);
        l.sort(Comparator.<JsonObject>comparingDouble(o -> d(o, "add_time")).thenComparingDouble(o -> d(o, "id")).reversed());
        return l;
    }

    private static String show(JsonObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) d(o, "add_time") * 1000));
    }

    /**
     * The user's income records of a type summed: sign 1 the gains, -1 the takings (as a positive amount),
     * 0 both; yesterday: only those of yesterday.
     */
    private static double sum(String user, String type, int sign, boolean yesterday) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000;
        double sum = 0;
        for (JsonObject o : Store.list("income_logs", "user_id", user)) {
            double v = d(o, "money");
            long t = (long) d(o, "add_time");
            if (s(o, "type").equals(type) && v * sign >= 0 && (!yesterday || t >= today - 86400 && t < today)) {
                sum += sign == 0 ? v : Math.abs(v);
            }
        }
        return sum;
    }

    /** The user's row in a settlement table, made when absent. */
    private static JsonObject card(String table, Req r) {
        JsonObject c = Store.find(table, "user_id", s(r.user(), "user_id"));
        if (c == null) {
            c = Json.obj("user_id", s(r.user(), "user_id"));
            Store.table(table).add(c);
        }
        return c;
    }

    private static List<JsonObject> entries(Req r, String zone) {
        List<JsonObject> l = Store.list("regions", "user_id", s(r.user(), "user_id"));
        l.removeIf(e -> !s(e, "zone").equals(zone));
        return l;
    }

    /** The user's entry of the zone with the request's order_sn, or null. */
    private static JsonObject root(Req r, String zone) {
        for (JsonObject e : entries(r, zone)) {
            if (s(e, "order_sn").equals(r.p("order_sn"))) {
                return e;
            }
        }
        return null;
    }

    /** The entry's second level, each with its third level. */
    private static JsonArray tree(JsonObject root) {
        JsonArray second = new JsonArray();
        for (JsonObject e : Store.list("regions", "pid", s(root, "id"))) {
            JsonObject o = e.deepCopy();
            o.add("third", Json.arr(Store.list("regions", "pid", s(e, "id"))));
            second.add(o);
        }
        return second;
    }

    private static int below(String id) {
        int n = 0;
        for (JsonObject e : Store.list("regions", "pid", id)) {
            n += 1 + below(s(e, "id"));
        }
        return n;
    }

    /** The zone's rewards from the income records (type space_first / space_second): what is left and all earned. */
    private static JsonObject reward(Req r, String zone) {
        String id = s(r.user(), "user_id");
        return Json.obj("balance_space_" + zone + "_reward", money(sum(id, "space_" + zone, 0, false)),
                "total_space_" + zone + "_reward", money(sum(id, "space_" + zone, 1, false)));
    }
}
