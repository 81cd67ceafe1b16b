/*
 * Tests PayActivity, where the logged-in user 1 pays the shop owner 13800000003, against
 * TestServer's Store. Any of three scan buttons opens the screen from a scanned phone number.
 * payByBalance then makes the offline order and pays it from the balance, and the tests check the
 * order row and both users' balances. A picked red packet comes off the amount sent for payment,
 * and a used packet cannot make a second order. The amount field's input rules are driven through
 * an InputConnection, as a keyboard would type.
 */
package com.ys.yb.user;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ys.yb.BaseApplication;
import com.ys.yb.LocationClientManager;
import com.ys.yb.R;
import com.ys.yb.common.activity.CaptureActivity;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.main.fragment.NearFragmentTest;
import com.ys.yb.order.PayOrderActivityTest;
import com.ys.yb.server.Api;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.PayActivity;
import com.ys.yb.user.model.RedPocketModel;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The geocoder shadow from NearFragmentTest applies to every test in this class; the scan test
 * waits for the city it yields.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NearFragmentTest.HangzhouGeocoder.class)
public class PayActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("13800000001");
    }

    /** Scans with the button (request 99) and answers the scanner with text; the screen this opens. */
    private static Intent scan(Activity main, View button, String text) {
        button.performClick();
        // The scan button must open CaptureActivity; consuming that intent here means the call
        // after receiveResult returns only what the scan result opened, or null when it opened
        // nothing.
        Intent s = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), s.getComponent().getClassName());
        shadowOf(main).receiveResult(s, Activity.RESULT_OK, new Intent().putExtra("RESULT", text));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Makes the offline order of the screen's amount, then pays it from the balance; the result screen's intent. */
    private static Intent payByBalance(PayActivity a) throws Exception {
        TextView zhifu = a.findViewById(R.id.zhifu);
        // The first click makes the order; the button then reads "确认支付", and the second click,
        // with pay_check01 ticked, pays from the balance.
        zhifu.performClick();
        TestServer.waitFor(() -> "确认支付".equals(zhifu.getText().toString()));
        ((CheckBox) a.findViewById(R.id.pay_check01)).setChecked(true);
        zhifu.performClick();
        return PayOrderActivityTest.next(a);
    }

    private static String money(String userId, String field) {
        return Store.s(Store.user(userId), field);
    }

    @Test
    public void scanningAShopOwnersPhonePaysTheShop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granting these permissions and seeding a GPS fix lets the location client start without
        // any prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        LocationClientManager location = ((BaseApplication) app).getLocationClientManager();
        location.starBaiduLocation();
        TestServer.waitFor(() -> location.getCity().equals("杭州市")); // the nearby tab's buttons need a city
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_threebg).performClick();
        // The fragment at index 2, added by the tab click, holds the third scan button.
        View near = main.getSupportFragmentManager().getFragments().get(2).getView();
        // Ten digits is not a phone number, so no screen opens and scan returns null.
        assertNull(scan(main, main.findViewById(R.id.saoyisao), "1380000000")); // not a phone number
        Intent pay = null;
        // All three buttons must yield the same PayActivity intent; the last one is kept to build
        // the screen.
        for (View button : new View[]{main.findViewById(R.id.saoyisao), main.findViewById(R.id.index_scan), near.findViewById(R.id.scan)}) {
            pay = scan(main, button, "13800000003");
            assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
            assertEquals("13800000003/shop_scan_pay", pay.getStringExtra("phone_number") + "/" + pay.getStringExtra("shop_pay_type"));
        }
        PayActivity a = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
        ((EditText) a.findViewById(R.id.input_money)).setText("30");
        Intent result = payByBalance(a);
        // The typed "30" comes back as "30.0".
        assertEquals("onSuccess/30.0", result.getStringExtra("payStatus") + "/" + result.getStringExtra("order_amount"));
        JsonObject o = Store.find("orders", "order_id", SPUtil.getString(SPUtil.OrderId));
        assertEquals("1/1/1", Store.s(o, "offline") + "/" + Store.s(o, "shop_id") + "/" + Store.s(o, "pay_status"));
        // User 1 starts both tests at 500.00, so 500.00 - 30 = 470.00.
        assertEquals("470.00/827.00", money("1", "balance_income") + "/" + money("3", "balance_business")); // the owner gets it less the fee
    }

    @Test
    public void aRedPacketIsTakenOffTheAmountOnce() throws Exception {
        // A shop-detail payment carries its amount in the intent instead of having it typed.
        Intent shop = new Intent().putExtra("phone_number", "13800000003").putExtra("shop_pay_type", "shop_detail_pay").putExtra("order_amount", "12.3");
        // The Store's red packet row 1 is read into the same model the list screen returns, under
        // result code 111.
        RedPocketModel five = new Gson().fromJson(Store.find("red_packets", "id", "1"), RedPocketModel.class);
        PayActivity[] a = new PayActivity[2];
        for (int i = 0; i < 2; i++) {
            // Both screens take the same packet before either pays, so the second one tries to
            // reuse a packet that the first has spent.
            a[i] = Robolectric.buildActivity(PayActivity.class, shop).setup().get();
            a[i].findViewById(R.id.red_pocket_rl).performClick();
            shadowOf(a[i]).receiveResult(shadowOf(a[i]).getNextStartedActivity(), 111, new Intent().putExtra("data", five));
        }
        Map<String, String> sent = new HashMap<>();
        // ROUTES is a static map shared by every test in the JVM; the wrapper records the
        // request's params, and the finally block restores the real endpoint even when payment
        // fails.
        Api real = Api.ROUTES.get("AppPayment/getCode");
        Api.on("AppPayment/getCode", r -> {
            sent.putAll(r.params);
            return real.handle(r);
        });
        Intent result;
        try {
            result = payByBalance(a[0]);
        } finally {
            Api.on("AppPayment/getCode", real);
        }
        // The intent keeps the full 12.3, while the balance part sent is 12.30 - 5.00 = 7.30.
        assertEquals("onSuccess/12.3/7.30", result.getStringExtra("payStatus") + "/" + result.getStringExtra("order_amount") + "/" + sent.get("commit_ye_amount"));
        JsonObject o = Store.find("orders", "order_id", SPUtil.getString(SPUtil.OrderId));
        // The stored order holds the reduced amount, and the packet is marked used and tied to
        // that order's id.
        assertEquals("7.30/1/" + Store.s(o, "order_id"), Store.s(o, "order_amount") + "/" + Store.s(Store.find("red_packets", "id", "1"), "commit_status")
                + "/" + Store.s(Store.find("red_packets", "id", "1"), "commit_order_id"));
        // 500.00 - 7.30 = 492.70.
        assertEquals("492.70/811.07", money("1", "balance_income") + "/" + money("3", "balance_business"));

        // the used packet makes no second order
        a[1].findViewById(R.id.zhifu).performClick();
        // The second success log comes from a[1]'s attempt, which reaches the app's success
        // callback.
        TestServer.waitFor(() -> ShadowLog.getLogsForTag("生成线下订单onSuccess").size() == 2);
        // The button still reads "生成订单", so a[1] never moved on to payment.
        assertEquals("生成订单", ((TextView) a[1].findViewById(R.id.zhifu)).getText().toString());
    }

    @Test
    public void theAmountTakesAPointOnceAfterADigitAndTypingReplacesASelection() {
        Intent scan = new Intent().putExtra("phone_number", "13800000003").putExtra("shop_pay_type", "shop_scan_pay");
        EditText input = Robolectric.buildActivity(PayActivity.class, scan).setup().get().findViewById(R.id.input_money);
        InputConnection ic = input.onCreateInputConnection(new EditorInfo());
        ic.setComposingText(".", 1); // a keyboard's composing text is no String
        // A point before any digit is refused, so the field stays empty.
        ic.finishComposingText();
        ic.commitText("1", 1);
        ic.setComposingText(".", 1);
        // After the digit "1" the point is taken, giving "1.".
        ic.finishComposingText();
        ic.commitText("5", 1);
        ic.setComposingText(".", 1);
        // A second point is refused, leaving "1.5".
        ic.finishComposingText();
        assertEquals("1.5", input.getText().toString());
        input.selectAll();
        // Typing over the full selection replaces it instead of appending.
        ic.commitText("8", 1);
        assertEquals("8", input.getText().toString());
    }
}
