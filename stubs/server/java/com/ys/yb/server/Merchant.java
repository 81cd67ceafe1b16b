package com.ys.yb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.ys.yb.server.Store.d;
import static com.ys.yb.server.Store.money;
import static com.ys.yb.server.Store.s;

/**
 * Endpoints: opening a shop, shop info, shop orders, delivery, the merchant form, uploads.
 * A user's shop: table "shops" by uid, status "0" under review, "1" open (user/shop/getShopStatus: OldApi).
 * Of a pay-a-shop (offline) order the platform keeps fee(o), the shop gets the rest of its goods_price; of a goods order
 * each shop gets its part's goods price less the fee, and its shipping (Payment).
 * Orders a shop deleted name it in shop_deleted.
 * Merchant applications (招商入驻): table "link_shops", the form's fields as sent.
 */
final class Merchant {

    private static final double FEE = 0.1;

    static void register() {
        // multipart: savepath (the kind, e.g. head_pic, shop), file; answers data.url, the stored path.
        Api.on("Uploadify/imageUp", r -> {
            Req.Upload f = r.files.get("file");
            if (f == null || f.data.length == 0) {
                return Json.fail("请选择上传的图片");
            }
            return Json.ok("上传成功", Json.obj("url", Store.saveUpload(r.p("savepath").isEmpty() ? "image" : r.p("savepath"), f)));
        });
        // status "1" with data.status 1 open / 0 under review; "-1" with data.status -1: no shop, may apply.
        Api.user("shop/getShopStatus", r -> {
            JsonObject shop = Store.find("shops", "uid", s(r.user(), "user_id"));
            return shop == null ? Json.status("-1", "未发现店铺", Json.obj("status", -1)) : Json.ok(Json.obj("status", (int) d(shop, "status")));
        });
        // The form (region names, uploaded paths, image_url a comma list): the user's shop, under review.
        Api.user("shop/openshop", r -> {
            String uid = s(r.user(), "user_id");
            if (Store.find("shops", "uid", uid) != null) {
                return Json.fail("您已申请过店铺");
            }
            Store.table("shops").add(Json.obj("id", Store.nextId("shops", "id"), "uid", uid, "shop_name", r.p("shopName"),
                    "category_near_id", r.p("categoryNearId"), "tel", r.p("tel"), "provice", r.p("provice"), "city", r.p("city"),
                    "region", r.p("region"), "city_code", s(Store.find("areas", "name", r.p("city")), "code"),
                    "detail_address", r.p("detailAddress"), "longitude", r.p("longitude"), "latitude", r.p("latitude"),
                    "image_url", r.p("image_url"), "image_url_thumb", r.p("image_url").split(",")[0], "status", "0",
                    "company_name", r.p("companyName"), "link_name", r.p("linkName"), "legal_person", r.p("legalPerson"),
                    "company_license_code", r.p("companyLicenseCode"), "company_license_url", r.p("companyLicenseUrl"),
                    "id_card_url", r.p("idCardUrl"), "id_card_url2", r.p("idCardUrl2"), "addtime", String.valueOf(Store.now())));
            return Json.ok("开店申请提交成功", "");
        });
        // The open shop as ShopInfo reads it: username (the owner's phone), category_name, bankcard.
        Api.user("ShopApi/ShopMess", r -> {
            JsonObject shop = shop(r);
            if (shop == null) {
                return Json.fail("您的店铺尚未开通");
            }
            JsonObject o = shop.deepCopy();
            JsonObject card = Store.find("bank_cards", "user_id", s(r.user(), "user_id"));
            o.addProperty("username", s(r.user(), "mobile"));
            o.addProperty("category_name", s(Store.find("shop_categories", "id", s(shop, "category_near_id")), "category_name"));
            o.add("bankcard", card == null ? null : Json.obj("card_num", s(card, "bank_card_num"),
                    "card_name", s(card, "bank_card_name"), "bank_name", s(card, "bank_name")));
            return Json.ok(o);
        });
        // detail_address, tel, longitude, latitude, image_url_thumb: each one sent replaces the shop's.
        Api.user("ShopApi/UpdateShopaddress", r -> {
            JsonObject shop = shop(r);
            if (shop == null) {
                return Json.fail("您的店铺尚未开通");
            }
            for (String f : new String[]{"detail_address", "tel", "longitude", "latitude", "image_url_thumb"}) {
                if (!r.p(f).isEmpty()) {
                    shop.addProperty(f, r.p(f));
                }
            }
            return Json.ok("店铺信息修改成功", "");
        });
        // The shop's paid offline orders, newest first: money = the shop's share.
        Api.user("AppUser/settlementlist", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : orders(r)) {
                if (s(o, "pay_status").equals("1")) {
                    out.add(Json.obj("order_sn", s(o, "order_sn"), "money", money(d(o, "goods_price") - fee(o)),
                            "add_time_show", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) d(o, "pay_time") * 1000))));
                }
            }
            return page(r, out);
        });
        // The shop's pay-a-shop orders, newest first: business = the shop's share, platform = the fee.
        Api.user("order/offlineorder", r -> {
            List<JsonElement> out = new ArrayList<>();
            for (JsonObject o : orders(r)) {
                out.add(Json.obj("user", Json.obj("mobile", s(Store.user(s(o, "user_id")), "mobile")), "order_sn", s(o, "order_sn"),
                        "order_amount", s(o, "order_amount"), "business", money(d(o, "goods_price") - fee(o)), "platform", money(fee(o)),
                        "pay_code", s(o, "pay_code").replace("appWeixinPay", "weixin").replace("alipayapp", "alipay"),
                        "pay_status", s(o, "pay_status").equals("1") ? "已支付" : "未支付", "pay_time", s(o, "pay_time")));
            }
            return page(r, out);
        });
        // order_id, shipping_name, invoice_no: the shop ships its part of a paid order, once; the order is shipped
        // when every shop has shipped.
        Api.user("ShopApi/ShopShiping", r -> {
            JsonObject o = Store.find("orders", "order_id", r.p("order_id"));
            JsonObject shop = shop(r);
            if (o == null || shop == null || !Orders.shops(o).contains(s(shop, "id"))) {
                return Json.fail("该订单不属于您的店铺");
            }
            if (!s(o, "pay_status").equals("1") || !s(Orders.part(o, s(shop, "id")), "shipping_status").equals("0")
                    || !s(o, "order_status").equals("0")) {
                return Json.fail("该订单不能发货");
            }
            if (r.p("shipping_name").isEmpty() || r.p("invoice_no").isEmpty()) {
                return Json.fail("请填写快递名称和单号");
            }
            boolean all = true;
            for (String id : Orders.shops(o)) {
                all &= id.equals(s(shop, "id")) || s(Orders.part(o, id), "shipping_status").equals("1");
            }
            List<JsonObject> shipped = new ArrayList<>(Collections.singletonList(o));
            for (JsonElement e : o.getAsJsonArray("goods_list")) {
                if (s(e.getAsJsonObject(), "shop_id").equals(s(shop, "id"))) {
                    shipped.add(e.getAsJsonObject());
                }
            }
            for (JsonObject x : shipped) {
                x.addProperty("shipping_name", r.p("shipping_name"));
                x.addProperty("shipping_code", r.p("invoice_no"));
                x.addProperty("shipping_time", String.valueOf(Store.now()));
            }
            o.addProperty("shipping_status", all ? "1" : "0");
            return Json.ok("发货成功", "");
        });
        // With id (ShopOrderFragment): the shop drops its cancelled or completed order from its list; else the buyer's (Orders).
        Api buyer = Api.ROUTES.get("order/del_order");
        Api.user("order/del_order", r -> {
            if (r.p("id").isEmpty()) {
                return buyer.handle(r);
            }
            JsonObject o = Store.find("orders", "order_id", r.p("id"));
            JsonObject shop = shop(r);
            if (o == null || shop == null || !Orders.shops(o).contains(s(shop, "id")) || !s(o, "order_status").matches("[34]")) {
                return Json.fail("该订单不能删除");
            }
            o.addProperty("shop_deleted", (s(o, "shop_deleted").isEmpty() ? "" : s(o, "shop_deleted") + ",") + s(shop, "id"));
            return Json.ok("订单已删除", "");
        });
        // The 招商入驻 form as sent (image fields: upload paths), kept for review.
        Api.user("AppUser/link_shop_add", r -> {
            JsonObject a = new JsonObject();
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                a.addProperty(e.getKey(), e.getValue());
            }
            a.addProperty("id", Store.nextId("link_shops", "id"));
            a.addProperty("user_id", s(r.user(), "user_id"));
            a.addProperty("status", "0");
            a.addProperty("add_time", String.valueOf(Store.now()));
            Store.table("link_shops").add(a);
            return Json.ok("资料提交成功，等待审核", "");
        });
    }

    /** The user's open shop, or null. */
    private static JsonObject shop(Req r) {
        JsonObject shop = Store.find("shops", "uid", s(r.user(), "user_id"));
        return s(shop, "status").equals("1") ? shop : null;
    }

    /** The offline orders of the user's open shop, newest first. */
    private static List<JsonObject> orders(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Store.list("orders", "shop_id", s(shop(r), "id"))) {
            if (shop(r) != null && s(o, "offline").equals("1")) {
                out.add(0, o);
            }
        }
        return out;
    }

    static double fee(JsonObject o) {
        return Math.round(d(o, "goods_price") * FEE * 100) / 100.0;
    }

    /** data.order_list = page p, data.page.totalPages. */
    private static String page(Req r, List<JsonElement> items) {
        return Json.ok(Json.obj("order_list", Json.slice(items, r.page(), 10), "page", Json.obj("totalPages", Json.pages(items.size(), 10))));
    }
}
