package com.ys.yb.server;

/** Endpoints: opening a shop, shop info, shop orders, delivery, the merchant form, uploads. */
final class Merchant {

    static void register() {
        // multipart: savepath (the kind, e.g. head_pic, shop), file; answers data.url, the stored path.
        Api.on("Uploadify/imageUp", r -> {
            Req.Upload f = r.files.get("file");
            if (f == null || f.data.length == 0) {
                return Json.fail("请选择上传的图片");
            }
            return Json.ok("上传成功", Json.obj("url", Store.saveUpload(r.p("savepath").isEmpty() ? "image" : r.p("savepath"), f)));
        });
    }
}
