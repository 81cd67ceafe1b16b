package com.ys.yb.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** One API request: route key, form fields, uploaded files and the caller's token. */
public class Req {

    public static class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    public final String method, key;
    /** true for the xUtils stack's prefix (/api/index.php/). */
    public final boolean old;
    public final Map<String, String> params;
    public final Map<String, Upload> files;
    private final String token;

    Req(String method, String key, boolean old, Map<String, String> params, Map<String, Upload> files, String token) {
        this.method = method;
        this.key = key;
        this.old = old;
        this.params = params;
        this.files = files;
        this.token = token;
    }

    /** A form field, "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** The page asked for ("p" or "page"), 1 when absent. */
    public int page() {
        String v = params.containsKey("p") ? p("p") : p("page");
        try {
            return Math.max(1, Integer.parseInt(v.trim()));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** token header (OkGo), XX-Token header or token field (xUtils). */
    public String token() {
        return token;
    }

    /** The logged-in user of this request, or null. */
    public JsonObject user() {
        return Store.userByToken(token);
    }
}
