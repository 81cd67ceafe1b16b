package com.ys.yb.testing;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.ys.yb.common.httputils.NetWorkHttp;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.server.ShopServer;
import com.ys.yb.server.Store;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the shop server replacement (stubs/server), a logged-in seed user, waiting on the main looper. */
public final class TestServer {

    /** For @BeforeClass: starts the server (once per JVM) and reloads its seed state. */
    public static void start() throws Exception {
        ShopServer.start();
        ShopServer.reset();
    }

    /**
     * Logs the seed user with this phone in and stores the session as the login screen does
     * (SPUtil Token, Last_login_tiem, User, Signature); answers the user as login answers it.
     */
    public static JsonObject login(String mobile) {
        JsonObject u = Store.login(Store.userByMobile(mobile));
        SPUtil.putString(SPUtil.Token, Store.s(u, "token"));
        SPUtil.putString(SPUtil.Last_login_tiem, Store.s(u, "last_login"));
        SPUtil.putString(SPUtil.User, u.toString());
        SPUtil.putString(SPUtil.Signature, Store.s(u, "level_name"));
        return u;
    }

    /**
     * Runs the main looper until the condition holds, then a little longer so that an answer already on its
     * way (the server may change its state before the app reads the reply) reaches the app; fails after about 10 s.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                for (int j = 0; j < 5; j++) {
                    Thread.sleep(10);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met within 10 s");
    }

    /** Posts the fields (name, value, ...) to the API as the app does, as the stored session; answers the reply's status. */
    public static String post(String path, String... kv) throws Exception {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        String[] body = new String[1];
        NetWorkHttp.getPostReqest(RuntimeEnvironment.getApplication(), path, m).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> r) {
                body[0] = r.body();
            }
        });
        waitFor(() -> body[0] != null);
        return new JSONObject(body[0]).getString("status");
    }

    /** Pulls the list up from its end inside its refresh layout: the next page. */
    public static void pullUp(ListView list) {
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View refresh = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }
}
