/*
 * Drives the address list screen and its add/edit screen under Robolectric against an in-process
 * test server, reading the server's Store tables directly to check what each click saved. The
 * first test takes one account through the validation toasts, an add, an edit, moving the default
 * flag, a delete, and finally the list opened in pick mode, checking the result it returns. The
 * second test checks that moving the province or city wheel refills the wheels below it. Setup
 * starts the server and logs in before each test, so every screen built afterwards talks to it as
 * that user.
 */
package com.ys.yb.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.thirdpart.lib.wheelview.WheelView;
import com.ys.yb.user.activity.AddAndEditAddressActivity;
import com.ys.yb.user.activity.AddressManagerActivity;
import com.ys.yb.user.model.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // Logs in as the account whose single address, id 1, the list shows first; the new address
        // added below becomes id 2.
        TestServer.login("13800000001");
    }

    /**
     * Content view of the most recently shown popup window, here the area picker; call it only
     * after the click that opens the picker.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks submit, then drains the main looper so a toast posted from the click has been shown
     * before the latest toast is compared; used only for failures that leave the screen open.
     */
    private static void commit(Activity a, String toast) {
        a.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Joins the is_default flags of addresses 1 and 2, so "10" means only 1 is default and "01"
     * only 2; once address 2 is deleted the test expects "1", so the missing row contributes
     * nothing.
     */
    private static String defaults() {
        return Store.s(Store.find("addresses", "address_id", "1"), "is_default") + Store.s(Store.find("addresses", "address_id", "2"), "is_default");
    }

    @Test
    public void addsEditsSetsDefaultDeletesAndPicks() throws Exception {
        Store.find("addresses", "address_id", "1").remove("is_default"); // no flag: taken as the default
        AddressManagerActivity m = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.data_list);
        // The list loads asynchronously, so the test waits for the row instead of reading the
        // adapter straight away.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        // Clicks the default toggle on the only row while its flag is absent; the next line writes
        // the flag back in the store so defaults() later starts from "10".
        list.getAdapter().getView(0, null, list).findViewById(R.id.status).performClick();
        Store.find("addresses", "address_id", "1").addProperty("is_default", "1");

        m.findViewById(R.id.btn_add).performClick();
        // The starting intent is kept so a result can be delivered for it once the editor has
        // finished.
        Intent add = shadowOf(m).getNextStartedActivity();
        AddAndEditAddressActivity e = Robolectric.buildActivity(AddAndEditAddressActivity.class, add).setup().get();
        // Each commit fills one more field than the last, checking the order of the checks:
        // consignee, phone, area, then detailed address.
        commit(e, "收货人名称不能为空");
        ((EditText) e.findViewById(R.id.linkName)).setText("小红");
        commit(e, "手机号不能为空");
        ((EditText) e.findViewById(R.id.tel)).setText("13900000000");
        commit(e, "区域不能为空");
        e.findViewById(R.id.area).performClick();
        // Confirming without moving any wheel keeps the first entry of each, which the saved row
        // below shows as the first province, city and district.
        popup().findViewById(R.id.btn_myinfo_sure).performClick();
        commit(e, "详细地址不能为空");
        ((EditText) e.findViewById(R.id.detailAddress)).setText("越秀路1号");
        // Plain click rather than commit(): a valid form finishes the editor instead of showing a
        // toast.
        e.findViewById(R.id.btn_commit).performClick();
        TestServer.waitFor(e::isFinishing);
        assertEquals("小红/广东省/广州市/越秀区/越秀路1号", Store.s(Store.find("addresses", "address_id", "2"), "consignee") + "/"
                + Store.s(Store.find("addresses", "address_id", "2"), "province_show") + "/" + Store.s(Store.find("addresses", "address_id", "2"), "city_show")
                + "/" + Store.s(Store.find("addresses", "address_id", "2"), "region_show") + "/" + Store.s(Store.find("addresses", "address_id", "2"), "address"));
        // Writes code values into the saved row's province and city; the edit step below then
        // expects the same shown names to survive a save.
        Store.find("addresses", "address_id", "2").addProperty("province", "440000"); // area codes, not names
        Store.find("addresses", "address_id", "2").addProperty("city", "440100");
        // Delivering even a cancelled result makes the list reload, which is what the wait for two
        // rows depends on.
        shadowOf(m).receiveResult(add, Activity.RESULT_CANCELED, null);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);

        list.getAdapter().getView(1, null, list).findViewById(R.id.edit).performClick();
        e = Robolectric.buildActivity(AddAndEditAddressActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        // Opened from a row's edit button, the editor shows the edit title instead of the add
        // title.
        assertEquals("编辑地址", text(e, R.id.title));
        ((EditText) e.findViewById(R.id.linkName)).setText("小红2");
        e.findViewById(R.id.btn_commit).performClick();
        TestServer.waitFor(e::isFinishing);
        // Only the name was changed, so the shown province and city must come through the save
        // unchanged.
        assertEquals("小红2/广东省/广州市", Store.s(Store.find("addresses", "address_id", "2"), "consignee") + "/" + Store.s(Store.find("addresses", "address_id", "2"), "province_show")
                + "/" + Store.s(Store.find("addresses", "address_id", "2"), "city_show"));

        // one default at a time; deleting the default makes another the default
        assertEquals("10", defaults());
        // Tapping the status of row 2 moves the flag: the store goes from "10" to "01" and the
        // adapter's item is refreshed to match.
        list.getAdapter().getView(1, null, list).findViewById(R.id.status).performClick();
        TestServer.waitFor(() -> "01".equals(defaults()));
        TestServer.waitFor(() -> "1".equals(((Address) list.getAdapter().getItem(1)).getIs_default()));
        // Deletes address 2, the current default; address 1 must then carry the flag again.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("1", defaults());

        // The "from" extra naming the order preview screen puts the list into pick mode.
        AddressManagerActivity pick = Robolectric.buildActivity(AddressManagerActivity.class,
                new Intent().putExtra("from", "PreviewOrderActivity")).setup().get();
        ListView picks = (ListView) pick.findViewById(R.id.data_list);
        TestServer.waitFor(() -> picks.getAdapter().getCount() == 1);
        assertEquals(View.GONE, picks.getAdapter().getView(0, null, picks).findViewById(R.id.rl).getVisibility()); // no actions when picking
        // Picking a row finishes the screen with result code 222 and the chosen Address,
        // serialized under "data".
        picks.performItemClick(null, 0, 0);
        assertEquals(222, shadowOf(pick).getResultCode());
        assertEquals("1", ((Address) shadowOf(pick).getResultIntent().getSerializableExtra("data")).getAddress_id());
        assertTrue(pick.isFinishing());
    }

    @Test
    public void pickingAProvinceOrCityRefillsTheWheelsBelowIt() {
        // Built with no intent extras, the editor is in add mode with an empty area.
        AddAndEditAddressActivity e = Robolectric.buildActivity(AddAndEditAddressActivity.class).setup().get();
        e.findViewById(R.id.area).performClick();
        ((WheelView) popup().findViewById(R.id.wv_address_province)).setCurrentItem(1);
        popup().findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("浙江省    杭州市    上城区", text(e, R.id.area_tv));

        // Reopening keeps the chosen province; moving the city to index 1 and the district to
        // index 2 changes only those two names.
        e.findViewById(R.id.area).performClick();
        ((WheelView) popup().findViewById(R.id.wv_address_city)).setCurrentItem(1);
        ((WheelView) popup().findViewById(R.id.wv_address_area)).setCurrentItem(2);
        popup().findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("浙江省    宁波市    鄞州区", text(e, R.id.area_tv));

        e.findViewById(R.id.area).performClick();
        ((WheelView) popup().findViewById(R.id.wv_address_province)).setCurrentItem(3);
        popup().findViewById(R.id.btn_myinfo_sure).performClick();
        assertEquals("四川省    成都市    锦江区", text(e, R.id.area_tv));
    }
}
