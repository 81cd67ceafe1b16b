/*
 * Drives the open-shop flow through the UI under Robolectric against the in-process test server,
 * then checks the rows the server stored. Each test reloads the seed state, logs in 13800000001,
 * builds the main screen and opens its fifth tab until the open-shop row is visible. The first
 * test walks the form's checks in order, fills the fields and both pickers, passes a device fix
 * through the map screen and the geocoder shadow, uploads four photos, and submits twice: first
 * refused because a row exists, then accepted. The second test checks the row's toasts for a
 * pending and an open shop, and what ShopMess answers for each shop status.
 */
package com.ys.yb.shop;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ys.yb.BaseApplication;
import com.ys.yb.R;
import com.ys.yb.common.activity.BaiduMapActivity;
import com.ys.yb.common.uploadfile.UploadActivity;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.server.Store;
import com.ys.yb.shop.activity.OpenShopActivity;
import com.ys.yb.testing.TestServer;
import com.ys.yb.thirdpart.lib.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * StreetGeocoder replaces Geocoder for every test in this class, so each reverse lookup answers
 * one address built from the queried point.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OpenShopTest.StreetGeocoder.class)
public class OpenShopTest {

    /** The device's geocoder: a point's address names its coordinates. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Returns a single address whatever maxResults asks for. Its first line embeds the
         * coordinates, so the stored detail_address can be matched exactly against the stored
         * latitude and longitude.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address a = new Address(Locale.CHINA);
            a.setLocality("杭州市");
            // The coordinates use Java's double-to-string form: for 30.29, 120.12 the line is
            // 文三路30.29,120.12.
            a.setAddressLine(0, "文三路" + latitude + "," + longitude);
            return Collections.singletonList(a);
        }
    }

    /**
     * Later steps cast this to BaseApplication to reach its location manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Reloading the seed state keeps shops added or changed by one test out of the next.
        TestServer.start();
        // The session is stored before MainActivity is built, so the screen loads as this user.
        TestServer.login("13800000001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_fivebg).performClick();
        TestServer.waitFor(() -> main.findViewById(R.id.open_shop).getVisibility() == View.VISIBLE);
    }

    /**
     * Polls the main looper until the activity has started another one, and returns that intent.
     * getNextStartedActivity consumes it, so the one-element array carries it out of the lambda.
     */
    private static Intent next(Activity a) throws InterruptedException {
        Intent[] i = new Intent[1];
        TestServer.waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    /**
     * Waits until the latest toast has exactly this text. An earlier toast with the same text that
     * is still the latest satisfies it at once.
     */
    private static void toast(String text) throws InterruptedException {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Finds only fields declared on the object's own class. A superclass field throws
     * NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Sends one touch per x,y pair: the first pair is ACTION_DOWN, the last ACTION_UP, and any
     * between are ACTION_MOVE. For 10,10,40,60,40,60 that is DOWN at (10,10), MOVE to (40,60), UP
     * at (40,60). A single pair gives only DOWN, and an odd count of values throws.
     */
    private static void drag(View v, float... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            v.onTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2
                    ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
    }

    /** Picks a photo in the upload screen the form opened for 555 and hands its reply back. */
    private void upload(OpenShopActivity form, int slot) throws Exception {
        // Clicking a photo slot must start the upload screen for a result, with request code 555.
        form.findViewById(slot).performClick();
        IntentForResult toUpload = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(555, toUpload.requestCode);
        // Robolectric does not launch started activities itself, so the upload screen is built
        // from the form's intent.
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, toUpload.intent).setup().get();
        upload.findViewById(R.id.photo_album).performClick();
        // Writes a real 40x30 PNG so the picked path points to an existing image. Every slot
        // overwrites the same file.
        File photo = new File(app.getCacheDir(), "shop.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the album picker with the file path in the data string list.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        // Once the upload screen finishes, its result code and intent are passed back to the form
        // as the reply to request 555.
        TestServer.waitFor(upload::isFinishing);
        shadowOf(form).receiveResult(toUpload.intent, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
    }

    @Test
    public void theFormMakesAPendingShopForTheUser() throws Exception {
        // The user has no shop yet, so the row opens the form.
        main.findViewById(R.id.open_shop).performClick();
        OpenShopActivity form = Robolectric.buildActivity(OpenShopActivity.class, next(main)).setup().get();
        // The form's web view loads this agreement page.
        assertEquals("http://www.mall.example/index.php/mobile/Article/detail/article_id/28.html?app=1",
                shadowOf((WebView) form.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The user-name field is prefilled with the logged-in phone.
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.userName)).getText().toString());

        // the code's checks, in order, before anything is sent
        form.findViewById(R.id.btn_next).performClick();
        // The first check is the agreement box. Nothing further is validated until it is ticked.
        toast("是否同意协议?");
        ((CheckBox) form.findViewById(R.id.is_check)).setChecked(true);
        form.findViewById(R.id.btn_next).performClick();
        toast("主体名称不能为空");
        ((EditText) form.findViewById(R.id.companyName)).setText("西湖茶社");
        ((EditText) form.findViewById(R.id.linkName)).setText("小明");
        ((EditText) form.findViewById(R.id.tel)).setText("0571-86000000");
        form.findViewById(R.id.btn_next).performClick();
        toast("商家分类不能为空");

        // The first entry in the category popup sets the category text.
        form.findViewById(R.id.category).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.one).performClick();
        assertEquals("美食", ((TextView) form.findViewById(R.id.category)).getText().toString());
        // Chooses the second province on the region wheel and confirms it. The stored row at the
        // end shows the province, city, region and city code that this choice produced.
        form.findViewById(R.id.area).performClick();
        View regions = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) regions.findViewById(R.id.wv_address_province)).setCurrentItem(1);
        regions.findViewById(R.id.btn_myinfo_sure).performClick();
        ((EditText) form.findViewById(R.id.legalPerson)).setText("王小明");
        ((EditText) form.findViewById(R.id.companyLicenseCode)).setText("91330100MA0000009X");

        // the position: the device's fix, dragged on the map, named by the geocoder
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // A fake last-known GPS fix at 30.28, 120.13 is the position the location manager picks
        // up.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(120.13);
        here.setLatitude(30.28);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ((BaseApplication) app).getLocationClientManager().starBaiduLocation();
        BDLocation[] fix = new BDLocation[1];
        // Waits until the app's location manager reports a fix at exactly this latitude, so the
        // position is set before the map screen opens.
        TestServer.waitFor(() -> (fix[0] = ((BaseApplication) app).getLocationClientManager().getmBdLocation()) != null && fix[0].getLatitude() == 30.28);
        form.findViewById(R.id.location).performClick();
        IntentForResult toMap = shadowOf(form).getNextStartedActivityForResult();
        // The location button opens the map screen for a result, with request code 333.
        assertEquals(333, toMap.requestCode);
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, toMap.intent).setup().get();
        // Drags the map 30 px right and 50 px down. The final asserts check that the stored point
        // ended up north-west of the device fix.
        drag(map.findViewById(R.id.bmapView), 10, 10, 40, 60, 40, 60);
        // Polls the map's private address field until the lookup has filled it. Any reflection
        // failure counts as not yet filled.
        TestServer.waitFor(() -> { try { return field(map, "address") != null; } catch (Exception e) { return false; } });
        map.findViewById(R.id.btn_commit).performClick();
        // Hands the map's committed result back to the form as the reply to request 333.
        shadowOf(form).receiveResult(toMap.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        // The four slots match the four *_url columns checked at the end.
        for (int slot : new int[]{R.id.idCardUrl, R.id.idCardUrl2, R.id.companyLicenseUrl, R.id.image_url}) {
            upload(form, slot);
        }
        // a rejected application keeps the form for another try
        JsonObject other = new JsonParser().parse("{\"id\":\"9\",\"uid\":\"1\",\"status\":\"0\"}").getAsJsonObject();
        // A row for uid 1 makes the server refuse the submission with a toast, while the form
        // stays open. Once the row is removed, the same filled form is accepted.
        Store.table("shops").add(other);
        form.findViewById(R.id.btn_next).performClick();
        toast("您已申请过店铺");
        assertFalse(form.isFinishing());
        Store.table("shops").remove(other);
        form.findViewById(R.id.btn_next).performClick();
        // A successful submit finishes the form; its toast is checked after that.
        TestServer.waitFor(form::isFinishing);
        toast("开店申请提交成功");

        // uid 1 is the logged-in user, as the refused submission above shows.
        JsonObject shop = Store.find("shops", "uid", "1");
        // A new shop is stored with status 0, the pending state the second test's toast reports.
        assertEquals("0", Store.s(shop, "status"));
        // Category 1 comes from the first popup entry. The province, city, region and city code
        // come from the wheel's second province.
        assertEquals("西湖茶社 1 浙江省 杭州市 上城区 330100", String.join(" ", Store.s(shop, "shop_name"),
                Store.s(shop, "category_near_id"), Store.s(shop, "provice"), Store.s(shop, "city"), Store.s(shop, "region"), Store.s(shop, "city_code")));
        double lat = Store.d(shop, "latitude"), lng = Store.d(shop, "longitude");
        assertTrue(lat > 30.28 && lng < 120.13);
        // The address is the shadow geocoder's line for the stored point, so the form sent the
        // geocoded name of the dragged position.
        assertEquals("文三路" + lat + "," + lng, Store.s(shop, "detail_address"));
        for (String f : new String[]{"id_card_url", "id_card_url2", "company_license_url", "image_url"}) {
            // Each photo is stored under the server's upload path, not the local cache path.
            assertTrue(Store.s(shop, f).startsWith("/public/upload/shop/"));
        }
    }

    @Test
    public void theShopStatusGatesTheShopRowAndTheMerchantCentre() throws Exception {
        // A pending shop, status 0, for the logged-in uid 1.
        Store.table("shops").add(new JsonParser().parse("{\"id\":\"9\",\"uid\":\"1\",\"status\":\"0\"}"));
        main.findViewById(R.id.open_shop).performClick();
        toast("正在审核，请耐心等待!");
        // Setting status 1 switches the row to the already-a-merchant toast.
        Store.shop("9").addProperty("status", "1");
        main.findViewById(R.id.open_shop).performClick();
        toast("您已经是云朵商家了");
        // Neither click started an activity; the row only toasts.
        assertNull(shadowOf(main).getNextStartedActivity());

        // the merchant centre's data only for an open shop
        TestServer.login("13800000003");
        // 13800000003 owns seed shop 1, which is open, so ShopMess answers status 1. After that
        // shop's status is set to 0, it answers 0.
        assertEquals("1", TestServer.post("ShopApi/ShopMess"));
        Store.shop("1").addProperty("status", "0");
        assertEquals("0", TestServer.post("ShopApi/ShopMess"));
    }
}
