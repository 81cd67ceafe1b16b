/*
 * Sends requests through HttpManager to TestServer and swaps server routes with Api.on to see what
 * arrives. The openShop test wraps the real handler, so the shop is still stored. It checks the
 * reply code and the stored shop name. It also checks that "sign" is the MD5 of the other
 * parameters, joined in key order. The payment test replaces both payment routes with stubs that
 * record the payPassword each one receives. Both tests put the routes table back in a finally
 * block, so later tests see the normal routes.
 */
package com.ys.yb.common.http;

import com.google.gson.JsonObject;
import com.ys.yb.server.Api;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

/** The xUtils stack (Http.post over https to Http.URL) sends the map's parameters signed by MD5.md5Params. */
@RunWith(RobolectricTestRunner.class)
public class HttpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void openShopReachesTheServerWithItsParamsAndSign() throws Exception {
        String token = Store.s(TestServer.login("13800000001"), "token");
        // A TreeMap keeps the keys sorted, which is the order the expected sign is built over
        // below.
        final Map<String, String> got = new TreeMap<>();
        final Api real = Api.ROUTES.get("home/index/openShop");
        // The wrapper records the parameters and then delegates to the saved real handler, so the
        // request still creates the shop.
        Api.on("home/index/openShop", r -> {
            got.putAll(r.params);
            return real.handle(r);
        });
        // The one-element array lets the anonymous callback hand the reply back to the test, which
        // polls it with waitFor.
        final JSONObject[] answer = new JSONObject[1];
        try {
            HttpManager.ShopHttp().openShop(token, "青禾商贸", "张三", "13800000001", "浙江省", "杭州市", "西湖区",
                    "文三路1号", "张三", "shop/a.png", "shop/b.png", "L001", "shop/c.png", "13800000001", "青禾小店",
                    "1", "", "", "shop/d.png", new ResultCallback(null) {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            answer[0] = obj;
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
            TestServer.waitFor(() -> answer[0] != null);
        } finally {
            // The real handler is restored even when the request or the wait throws, because
            // Api.ROUTES is shared with other tests.
            Api.on("home/index/openShop", real);
        }
        assertEquals("200", answer[0].getString("code"));
        JsonObject shop = Store.find("shops", "uid", Store.s(Store.userByMobile("13800000001"), "user_id"));
        assertEquals("青禾小店", Store.s(shop, "shop_name"));
        // The sign is taken out first because it is not part of the text it signs, which leaves 17
        // parameters.
        String sign = got.remove("sign");
        assertEquals(17, got.size());
        String plain = got.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, md5) reads the digest as a positive number, so no minus sign appears.
        // %032x pads with leading zeros, so a digest whose first byte is 0x0a prints as "0a…", not
        // "a…".
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign);
    }

    @Test
    public void bothMemberPaymentsSendThePayPassword() throws Exception {
        // The map is synchronized because the stubs write from the server side while the test
        // reads it. A TreeMap gives the fixed key order that the toString comparison relies on.
        final Map<String, String> got = Collections.synchronizedMap(new TreeMap<>());
        for (String route : new String[]{"user/user/payment", "user/user/payment2"}) {
            Api.on(route, r -> {
                // The loop variable is a fresh effectively-final value each iteration, so each
                // stub records under its own route.
                got.put(route, r.p("payPassword"));
                return "{\"code\":\"200\",\"msg\":\"\"}";
            });
        }
        ResultCallback callback = new ResultCallback(null) {
            @Override
            public void onSuccess(JSONObject obj) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        };
        try {
            HttpManager.UserHttp().payment("t", "13800000003", "30", "123456", callback);
            HttpManager.UserHttp().payment2("t", "13800000003", "30", "654321", callback);
            TestServer.waitFor(() -> got.size() == 2);
        } finally {
            // No real handlers were saved for these routes, so the stubs are removed outright
            // instead of restored.
            Api.ROUTES.remove("user/user/payment");
            Api.ROUTES.remove("user/user/payment2");
        }
        assertEquals("{user/user/payment=123456, user/user/payment2=654321}", got.toString());
    }
}
