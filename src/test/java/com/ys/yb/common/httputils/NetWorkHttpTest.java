/*
 * Sends the home-page request through the OkGo stack to TestServer and parses the body into
 * IndexData, the same way the home screen does. The expected first goods is computed separately
 * from the Store. It is the on-sale goods with the largest sales_sum.
 */
package com.ys.yb.common.httputils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.main.model.IndexData;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Comparator;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** The OkGo stack reaches the server replacement, which answers from its seed state. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkHttpTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void homeRequestGetsTheSeedsBestSellerFirst() throws Exception {
        // The callback writes the body into this holder, and waitFor polls it until a reply has
        // arrived.
        final String[] body = new String[1];
        NetWorkHttp.getPostReqest(RuntimeEnvironment.getApplication(), "AppApi/appindexnew", new HashMap<String, String>())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        body[0] = response.body();
                    }
                });
        TestServer.waitFor(() -> body[0] != null);
        IndexData data = new Gson().fromJson(body[0], IndexData.class); // as IndexFragment reads it
        assertEquals("1", data.getStatus());
        // get() throws if the seed has no goods on sale, which fails the test instead of comparing
        // against nothing.
        JsonObject best = Store.list("goods", "is_on_sale", "1").stream()
                .max(Comparator.comparingDouble(g -> Store.d(g, "sales_sum"))).get();
        assertEquals(Store.s(best, "goods_name"), data.getGoods_list().get(0).getGoods_name());
    }
}
