package com.ys.yb.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

/** Answers in the app's two envelopes and small builders for them. */
public final class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    /** OkGo envelope: {"status":..,"msg":..,"data":..}. */
    public static String status(String status, String msg, Object data) {
        return obj("status", status, "msg", msg, "data", data).toString();
    }

    public static String ok(Object data) {
        return status("1", "操作成功", data);
    }

    public static String ok(String msg, Object data) {
        return status("1", msg, data);
    }

    public static String fail(String msg) {
        return status("0", msg, "");
    }

    public static String notLogged() {
        return status("-100", "请先登录", "");
    }

    /** xUtils envelope (and user/public/login, user/shop/getShopStatus): {"code":..,"msg":..,"data":..}. */
    public static String code(String code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data).toString();
    }

    public static String relogin() {
        return code("10001", "请重新登录", "");
    }

    public static JsonElement tree(Object o) {
        if (o instanceof JsonElement) {
            return (JsonElement) o;
        }
        return o == null ? JsonNull.INSTANCE : GSON.toJsonTree(o);
    }

    /** An object from key/value pairs: obj("id", "1", "list", array). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], tree(kv[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** Page p (1-based) of size items. */
    public static JsonArray slice(List<? extends JsonElement> all, int p, int size) {
        int from = Math.min(all.size(), (p - 1) * size);
        return arr(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }
}
