package com.ys.yb.server;

import java.util.HashMap;
import java.util.Map;

/**
 * One server endpoint: answers a request with the JSON text the app reads. The route table maps
 * a route key ("AppApi/appindexnew", or "GET user/info" for one method only) to its endpoint;
 * each module's register() fills it.
 */
public interface Api {

    String handle(Req r) throws Exception;

    Map<String, Api> ROUTES = new HashMap<>();

    static void on(String key, Api api) {
        ROUTES.put(key, api);
    }

    /** An endpoint that needs a logged-in user: without one it answers "-100" ("10001" on the xUtils stack). */
    static void user(String key, Api api) {
        on(key, r -> r.user() != null ? api.handle(r) : r.old ? Json.relogin() : Json.notLogged());
    }

    static Api find(String method, String key) {
        Api api = ROUTES.get(method + " " + key);
        return api != null ? api : ROUTES.get(key);
    }
}
