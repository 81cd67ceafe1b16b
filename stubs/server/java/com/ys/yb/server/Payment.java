/*
 * Checks that the order is the caller's, new and unpaid, then splits its amount over the three
 * COMMITS fields, each bounded by the matching BALANCES entry. A "balance" code must cover the
 * whole amount; it debits each spent balance, logs it, marks the order paid and credits each
 * shop's owner with goods price minus Merchant.fee plus shipping. Otherwise only the online
 * remainder is signed and returned, and pay_code is set while pay_status stays "0". An offline
 * order can consume an open red packet worth less than the amount, and once paid yields one type-1
 * packet from the shop's red_money.
 */
package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static com.ys.yb.server.Store.d;
import static com.ys.yb.server.Store.money;
import static com.ys.yb.server.Store.s;

/**
 * Endpoints: paying orders (AppPayment/getCode), offline orders to shops, order red packets.
 * Balance pays at once from the user's balances; Alipay and WeChat get an order string / prepay fields
 * for the rest and the order stays unpaid under that pay_code (no gateway reports back to this server).
 */
final class Payment {

    private static final String[] COMMITS = {"commit_ye_amount", "commit_silver_amount", "commit_pointsAmount"};
    private static final String[] BALANCES = {"balance_income", "balance_integral", "balance_user_integral"};
    private static final String[] NAMES = {"余额", "银元宝", "积分"};
    /** income_logs types of the spent money and silver. */
    private static final String[] LOGS = {"income", "silver", null};
    private static final String WX_APP = "WX_APP_ID_PLACEHOLDER", KEY = "SERVER_PAY_KEY";
    /** Share of an offline payment that its shop's red packet pool gives back. */
    private static final double RED_RATE = 0.05;

    static void register() {
        // order_id, pay_code, commit_*: balance pays when the commits make the order amount; else the rest goes online.
        Api.user("AppPayment/getCode", r -> {
            JsonObject u = r.user(), o = Store.find("orders", "order_id", r.p("order_id"));
            if (o == null || !s(o, "user_id").equals(s(u, "user_id")) || !s(o, "order_status").equals("0")) {
                return Json.fail("订单不存在");
            }
            if (s(o, "pay_status").equals("1")) {
                return Json.fail("订单已支付");
            }
            double[] part = new double[3];
            double rest = d(o, "order_amount");
            String name = "";
            for (int i = 0; i < 3; i++) {
                part[i] = Near.num(r.p(COMMITS[i]));
                if (part[i] < 0 || part[i] > d(u, BALANCES[i]) + 0.005) {
                    return Json.fail(NAMES[i] + "不足");
                }
                rest -= part[i];
                name += part[i] > 0 ? (name.isEmpty() ? "" : "+") + NAMES[i] : "";
            }
            String code = r.p("pay_code"), now = String.valueOf(Store.now());
            if (code.equals("balance")) {
                if (Math.abs(rest) >= 0.005) {
                    return Json.fail("支付金额与订单金额不符");
                }
                for (int i = 0; i < 3; i++) {
                    if (part[i] > 0) {
                        u.addProperty(BALANCES[i], money(d(u, BALANCES[i]) - part[i]));
                        log(u, LOGS[i], "订单支付", -part[i]);
                    }
                }
                o.addProperty("pay_status", "1");
                o.addProperty("pay_code", code);
                o.addProperty("pay_name", name + "支付");
                o.addProperty("pay_time", now);
                // Each shop of the order gets its part's share (Merchant).
                for (String shopId : Orders.shops(o)) {
                    JsonObject owner = Store.user(s(Store.shop(shopId), "uid")), share = Orders.part(o, shopId);
                    double got = d(share, "goods_price") - Merchant.fee(share) + d(share, "shipping_price");
                    owner.addProperty("balance_business", money(d(owner, "balance_business") + got));
                    owner.addProperty("total_business", money(d(owner, "total_business") + got));
                    log(owner, "business", s(o, "offline").equals("1") ? "线下收款" : "订单收款", got);
                }
                return Json.ok("支付成功", "");
            }
            if (!code.matches("alipayapp|appWeixinPay") || rest < 0.005) {
                return Json.fail("请选择支付方式");
            }
            o.addProperty("pay_code", code);
            String sn = s(o, "order_sn");
            if (code.equals("alipayapp")) {
                String info = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + sn + "\",\"total_amount\":\"" + money(rest)
                        + "\",\"subject\":\"订单" + sn + "\"}&charset=utf-8&method=alipay.trade.app.pay&timestamp=" + now + "&version=1.0";
                return Json.ok(info + "&sign=" + sign(info));
            }
            JsonObject pay = Json.obj("appid", WX_APP, "noncestr", sign(sn + now).substring(0, 16), "package", "Sign=WXPay",
                    "partnerid", "1900000109", "prepayid", "wx" + now + sn, "timestamp", now);
            StringBuilder b = new StringBuilder();
            for (String k : pay.keySet()) {
                b.append(b.length() > 0 ? "&" : "").append(k).append('=').append(s(pay, k));
            }
            pay.addProperty("sign", sign(b.toString()));
            return pay.toString();
        });
        // amount, shop_user_mobile (the shop owner's phone), red_id (optional, less than the amount): an unpaid offline order.
        Api.user("AppCart/under_line_to_order", r -> {
            JsonObject u = r.user(), owner = Store.userByMobile(r.p("shop_user_mobile"));
            JsonObject shop = owner == null ? null : Store.find("shops", "uid", s(owner, "user_id"));
            double amount = Near.num(r.p("amount"));
            if (shop == null || !s(shop, "status").equals("1")) {
                return Json.fail("商家不存在");
            }
            if (!(amount > 0)) {
                return Json.fail("请输入支付金额");
            }
            JsonObject red = r.p("red_id").isEmpty() ? null : Store.find("red_packets", "id", r.p("red_id"));
            if (!r.p("red_id").isEmpty() && (red == null || !s(red, "user_id").equals(s(u, "user_id"))
                    || !s(red, "commit_status").equals("0") || d(red, "end_time") < Store.now() || d(red, "commit_money") >= amount)) {
                return Json.fail("红包不可用");
            }
            JsonObject o = Orders.create(u, s(shop, "id"), new JsonArray(), amount, 0, d(red, "commit_money"), null, "0", "0", true);
            o.addProperty("red_id", r.p("red_id"));
            if (red != null) {
                red.addProperty("commit_status", "1");
                red.addProperty("commit_order_id", s(o, "order_id"));
                red.addProperty("commit_time", String.valueOf(Store.now()));
            }
            return Json.ok(Json.obj("order_id", s(o, "order_id"), "pay_amount", Json.obj("user_among_arr", Json.obj("ye", s(u, "balance_income")))));
        });
        // order_id: once per paid offline order, a packet (type 1) of RED_RATE of the amount from the shop's pool; data: the amount.
        Api.user("AppUser/getOrderRed", r -> {
            JsonObject u = r.user(), o = Store.find("orders", "order_id", r.p("order_id"));
            if (o == null || !s(o, "user_id").equals(s(u, "user_id")) || !s(o, "offline").equals("1") || !s(o, "pay_status").equals("1")) {
                return Json.fail("订单不存在");
            }
            for (JsonObject p : Store.list("red_packets", "order_id", s(o, "order_id"))) {
                if (s(p, "type").equals("1")) {
                    return Json.fail("该订单已领过红包");
                }
            }
            JsonObject shop = Store.shop(s(o, "shop_id"));
            double v = Math.min(d(shop, "red_money"), Math.round(d(o, "order_amount") * RED_RATE * 100) / 100.0);
            if (v < 0.01) {
                return Json.fail("商家红包已发完");
            }
            shop.addProperty("red_money", money(d(shop, "red_money") - v));
            return Json.ok("恭喜获得红包", Marketing.grant(u, "1", v, s(shop, "id"), s(o, "order_id")));
        });
    }

    private static void log(JsonObject u, String type, String desc, double v) {
        if (type != null) {
            Store.table("income_logs").add(Json.obj("id", Store.nextId("income_logs", "id"), "user_id", s(u, "user_id"),
                    "type", type, "desc", desc, "money", money(v), "add_time", String.valueOf(Store.now())));
        }
    }

    /** The server's signature of a payment request: MD5 of the text and the server's key, upper case. */
    private static String sign(String text) throws Exception {
        byte[] h = MessageDigest.getInstance("MD5").digest((text + "&key=" + KEY).getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, h));
    }
}
