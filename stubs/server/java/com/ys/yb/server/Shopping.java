package com.ys.yb.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.ys.yb.server.Store.s;

/** Endpoints: product detail, cart, order preview and submit, addresses, favourites, visit log. */
final class Shopping {

    static void register() {
    }

    /** The spec entry's text, "颜色:黑色 内存:64G", from the goods' filter_spec; "" without a spec. */
    static String specName(JsonObject g, JsonObject spec) {
        StringBuilder b = new StringBuilder();
        if (spec != null && g.has("filter_spec")) {
            for (String id : s(spec, "key").split("_")) {
                for (JsonElement f : g.getAsJsonArray("filter_spec")) {
                    for (JsonElement i : f.getAsJsonObject().getAsJsonArray("item")) {
                        if (s(i.getAsJsonObject(), "item_id").equals(id)) {
                            b.append(b.length() > 0 ? " " : "").append(s(f.getAsJsonObject(), "name")).append(":").append(s(i.getAsJsonObject(), "item"));
                        }
                    }
                }
            }
        }
        return b.toString();
    }
}
