package com.ys.yb.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.ys.yb.server.Store.s;

/**
 * Endpoints: the xUtils stack's calls (/api/index.php/), in the code envelope, plus
 * user/shop/getShopStatus. Image paths are answered relative to the app's /upload/ base.
 */
final class OldApi {

    static void register() {
        // token; a member (user_type 1) applies to become a 创客: the application is kept, once.
        Api.user("user/user/applyForMake", r -> {
            JsonObject u = r.user();
            if (!s(u, "user_type").equals("1")) {
                return Json.code("0", "只有会员才能申请成为创客", "");
            }
            if (Store.find("make_applies", "user_id", s(u, "user_id")) != null) {
                return Json.code("0", "您已提交过申请", "");
            }
            Store.table("make_applies").add(Json.obj("user_id", s(u, "user_id"), "status", "0", "add_time", String.valueOf(Store.now())));
            return Json.code("200", "申请已提交", "");
        });
        // The top two levels of the category tree: [ProType {id, category_name, image_url, twoCategory}].
        Api.on("home/index/getCategory", r -> Json.code("200", "", types("0", true)));
        // multipart: type (the kind, e.g. shop), image; answers data.imageUrl.
        Api.user("home/index/uploadImage", r -> {
            Req.Upload f = r.files.get("image");
            if (f == null || f.data.length == 0) {
                return Json.code("0", "请选择上传的图片", "");
            }
            return Json.code("200", "上传成功", Json.obj("imageUrl", rel(Store.saveUpload(r.p("type").isEmpty() ? "image" : r.p("type"), f))));
        });
        // The shop form (region names, uploaded paths, categoryNearId ...): a shop under review (status 0).
        Api.user("home/index/openShop", r -> {
            String uid = s(r.user(), "user_id");
            if (Store.find("shops", "uid", uid) != null) {
                return Json.code("0", "您已申请过店铺", "");
            }
            Store.table("shops").add(Json.obj("id", Store.nextId("shops", "id"), "uid", uid, "shop_name", r.p("shopName"),
                    "category_near_id", r.p("categoryNearId"), "tel", r.p("tel"), "provice", r.p("provice"),
                    "city", r.p("city"), "region", r.p("region"), "detail_address", r.p("detailAddress"),
                    "longitude", r.p("longitude"), "latitude", r.p("latitude"), "image_url", up(r.p("image_url")),
                    "image_url_thumb", up(r.p("image_url")), "status", "0", "company_name", r.p("companyName"),
                    "link_name", r.p("linkName"), "legal_person", r.p("legalPerson"),
                    "company_license_code", r.p("companyLicenseCode"), "company_license_url", up(r.p("companyLicenseUrl")),
                    "id_card_url", up(r.p("idCardUrl")), "id_card_url2", up(r.p("idCardUrl2")),
                    "addtime", String.valueOf(Store.now())));
            return Json.code("200", "开店申请提交成功", "");
        });
        // The user's shop: data.status 0 under review, 1 open; none: "未发现店铺".
        Api.on("user/shop/getShopStatus", r -> {
            if (r.user() == null) {
                return Json.relogin();
            }
            JsonObject shop = Store.find("shops", "uid", s(r.user(), "user_id"));
            return shop == null ? Json.code("0", "未发现店铺", "") : Json.code("200", "", Json.obj("status", (int) Store.d(shop, "status")));
        });
        // token, payPassword, repPayPassword: sets the user's pay password.
        Api.user("user/profile/modifyPayPassword", r -> {
            if (r.p("payPassword").length() != 6 || !r.p("payPassword").equals(r.p("repPayPassword"))) {
                return Json.code("0", "请输入两次相同的6位支付密码", "");
            }
            r.user().addProperty("paypwd", r.p("payPassword"));
            return Json.code("200", "支付密码修改成功", "");
        });
    }

    private static JsonArray types(String pid, boolean two) {
        JsonArray a = new JsonArray();
        for (JsonObject c : Store.list("categories", "pid", pid)) {
            JsonObject t = Json.obj("id", s(c, "id"), "category_name", s(c, "name"), "image_url", rel(s(c, "image")));
            if (two) {
                t.add("twoCategory", types(s(c, "id"), false));
            }
            a.add(t);
        }
        return a;
    }

    /** A stored path (/public/upload/shop/x.png) as the app's upload-relative one (shop/x.png), and back. */
    private static String rel(String path) {
        return path.replaceFirst("^/public/upload/", "");
    }

    private static String up(String rel) {
        return rel.isEmpty() ? "" : "/public/upload/" + rel;
    }
}
