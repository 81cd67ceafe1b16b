/*
 * Covers the income screen and the withdrawal and settlement-account screens it leads to, all run
 * under Robolectric against an in-process test server. Each test logs in its own account: account
 * 1 has a 500.00 balance and no bound settlement account, and account 2 has a 120.00 balance and
 * the older layout of the income screen. The tests fill forms, click, and then check both the
 * toasts and the server's Store rows, so a failing check shows whether a request was never sent or
 * was refused. The My tab's cached settlement accounts are written by cacheAccounts before any
 * screen that reads them is opened.
 */
package com.ys.yb.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.marketingactivities.activity.ABFirstListActivity;
import com.ys.yb.marketingactivities.activity.ABTwoListActivity;
import com.ys.yb.server.Json;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.AccountSettlementActivity;
import com.ys.yb.user.activity.AddBankCardActivity;
import com.ys.yb.user.activity.BankCardManagerActivity;
import com.ys.yb.user.activity.BindingAccountActivity;
import com.ys.yb.user.activity.HistoryFenHongActivity;
import com.ys.yb.user.activity.MyIncomeActivity;
import com.ys.yb.user.activity.MyLiuShuiListActivity;
import com.ys.yb.user.activity.MyTiXianListActivity;
import com.ys.yb.user.activity.TiXianActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ys.yb.server.Store.s;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @Before
    public void setUp() throws Exception {
        // No login here: each test logs in the account it needs, and one test switches accounts
        // partway through.
        TestServer.start();
    }

    @Test
    public void incomeShowsTheSumsAndOpensLedgerDividendsWithdrawAndZones() throws Exception {
        TestServer.login("13800000001");
        MyIncomeActivity a = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // The balance loads asynchronously, so the test waits for the balance text before reading
        // the other sums.
        TestServer.waitFor(() -> text(a, R.id.ye).equals("500.00元"));
        assertEquals("5.00", text(a, R.id.gold_ykc));
        assertEquals("40.00", text(a, R.id.silver_ye));
        assertEquals("0.0125", text(a, R.id.zrsy));
        // This account's income screen keeps ll_02 hidden; the old-version account below shows it.
        assertEquals(View.GONE, a.findViewById(R.id.ll_02).getVisibility());

        // The ledger is a RecyclerView, so rows are bound by hand through row() instead of taken
        // from a list adapter.
        RecyclerView ledger = (RecyclerView) open(a, R.id.liu_shui, MyLiuShuiListActivity.class).findViewById(R.id.recyclerview);
        TestServer.waitFor(() -> ledger.getAdapter().getItemCount() == 8);
        assertEquals("+8.00", text(row(ledger, 0), R.id.money));
        ListView fhzs = (ListView) open(a, R.id.zrsy, HistoryFenHongActivity.class).findViewById(R.id.data_list);
        TestServer.waitFor(() -> fhzs.getCount() == 3);
        assertEquals("0.0125", text(fhzs.getAdapter().getView(0, null, fhzs), R.id.money));

        // Before any account is cached, withdraw opens account binding, and Alipay there opens the
        // settlement form.
        open(open(a, R.id.tixian, BindingAccountActivity.class), R.id.alipay_id, AccountSettlementActivity.class);
        cacheAccounts("1");
        // Once an account is cached, the same click passes the balance text on as the "money"
        // extra instead.
        a.findViewById(R.id.tixian).performClick();
        assertEquals("500.00", shadowOf(a).getNextStartedActivity().getStringExtra("money"));
        a.findViewById(R.id.look_integral_A).performClick();
        assertEquals(ABFirstListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.look_integral_B).performClick();
        assertEquals(ABTwoListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOldVersionAccountShowsItsOwnPartsAndTabs() throws Exception {
        TestServer.login("13800000002");
        MyIncomeActivity a = Robolectric.buildActivity(MyIncomeActivity.class).setup().get();
        // Waits for ll_04, the section shown only for the old-version account, before checking its
        // fields.
        TestServer.waitFor(() -> a.findViewById(R.id.ll_04).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_02).getVisibility());
        assertEquals("1200.00", text(a, R.id.gold_ky_old));
        assertEquals("200.00", text(a, R.id.silver_yxf_old));
        assertEquals("0.0100", text(a, R.id.zrsy_old));
    }

    @Test
    public void withdrawTakesTheAmountAndListsIt() throws Exception {
        TestServer.login("13800000002");
        // Withdrawing 20 from account 2's 120.00 must leave 100.00 in the store once the success
        // toast appears.
        TiXianActivity t = tiXian("2", "20");
        t.findViewById(R.id.tixian).performClick();
        TestServer.waitFor(() -> "申请成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100.00", s(Store.user("2"), "balance_income"));

        ListView list = (ListView) open(t, R.id.tixian_jilu, MyTiXianListActivity.class).findViewById(R.id.data_list);
        TestServer.waitFor(() -> list.getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The new withdrawal is listed with its pending status and the amount taken, 20.00.
        assertEquals("提现  审核中", text(row, R.id.title));
        assertEquals("20.00", text(row, R.id.money));
    }

    @Test
    public void withdrawNeedsTheBalanceAndABoundAccount() throws Exception {
        TestServer.login("13800000002");
        // 120.01 is one cent over account 2's 120.00, so the request is refused.
        tiXian("2", "120.01").findViewById(R.id.tixian).performClick();
        TestServer.waitFor(() -> "提现金额不能大于可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.login("13800000001");
        // 500.00 is exactly account 1's balance, so the refusal comes only from the missing
        // settlement account.
        tiXian("1", "500.00").findViewById(R.id.tixian).performClick();
        TestServer.waitFor(() -> "请先绑定结算帐号".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal may change a balance.
        assertEquals("120.00", s(Store.user("2"), "balance_income"));
        assertEquals("500.00", s(Store.user("1"), "balance_income"));
    }

    @Test
    public void bindsAlipayAndBankCardAndEditsTheListedCard() throws Exception {
        TestServer.login("13800000002");
        // Caching account 2's existing accounts makes the settlement form show the stored Alipay
        // account as its hint.
        cacheAccounts("2");
        BindingAccountActivity b = Robolectric.buildActivity(BindingAccountActivity.class).setup().get();
        Activity ali = open(b, R.id.alipay_id, AccountSettlementActivity.class);
        assertEquals("wang@alipay.example", ((TextView) ali.findViewById(R.id.et_01)).getHint().toString());
        fill(ali, new int[]{R.id.et_01, R.id.et_02, R.id.et_03}, "wang2@alipay.example", "王二", "13900000000");
        ali.findViewById(R.id.commit).performClick();
        TestServer.waitFor(ali::isFinishing);
        assertEquals("wang2@alipay.example", s(Store.find("ali_cards", "user_id", "2"), "card_num"));

        Activity add = open(b, R.id.bank_id, AddBankCardActivity.class);
        // The card number's leading digits decide the bank name filled in before submit.
        fillCard(add, "6222021234567890123", "33010619900101123X");
        assertEquals("中国工商银行", text(add, R.id.bankName));
        add.findViewById(R.id.btn_commit).performClick();
        TestServer.waitFor(add::isFinishing);
        assertEquals("中国工商银行", s(Store.find("bank_cards", "user_id", "2"), "bank_name"));

        BankCardManagerActivity m = Robolectric.buildActivity(BankCardManagerActivity.class).setup().get();
        ListView cards = (ListView) m.findViewById(R.id.listview);
        TestServer.waitFor(() -> cards.getCount() == 1);
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, edit.findViewById(R.id.delete).getVisibility()); // no call deletes a card
        edit.findViewById(R.id.edit).performClick();
        // Edit reopens the add-card screen with the saved card, shown by the ID number it comes
        // back with.
        Activity again = Robolectric.buildActivity(AddBankCardActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        assertEquals("33010619900101123X", text(again, R.id.idCard));
    }

    @Test
    public void bankCardNeedsAValidIdNumberAndAKnownIssuer() throws Exception {
        TestServer.login("13800000001");
        AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // A number whose issuer is not recognised leaves the bank name empty, which the form
        // refuses first.
        fillCard(add, "6299991234567890", "33010619900101123X");
        add.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("银行名称不能为空", ShadowToast.getTextOfLatestToast());
        // too short, no such date (check digit right), wrong check digit
        for (String id : new String[]{"33010619900101123", "330106199002301239", "330106199001011234"}) {
            // Resetting makes the assertion see the toast from this attempt, not an earlier one.
            ShadowToast.reset();
            fillCard(add, "6228481234567890", id);
            add.findViewById(R.id.btn_commit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A known prefix fills in the bank name, so the ID number check is what refuses each
            // attempt.
            assertEquals("中国农业银行", text(add, R.id.bankName));
            assertEquals(id, "身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused attempts may save a card for user 1.
        assertNull(Store.find("bank_cards", "user_id", "1"));
    }

    /** The settlement accounts as the My tab caches them (AppUser/BankShow's data). */
    private static void cacheAccounts(String user) {
        // Stores both rows as one JSON string under the settlement key, as they come from the
        // store for that user.
        SPUtil.putString(SPUtil.AccountSettlement, Json.obj("userAliCard", Store.find("ali_cards", "user_id", user),
                "userBankCard", Store.find("bank_cards", "user_id", user)).toString());
    }

    /** The withdraw screen as MyIncomeActivity starts it, the amount typed. */
    private static TiXianActivity tiXian(String user, String amount) {
        // The "money" extra is read from the store balance, so the limit the screen checks matches
        // the server.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TiXianActivity.class).putExtra("money", s(Store.user(user), "balance_income"));
        TiXianActivity t = Robolectric.buildActivity(TiXianActivity.class, i).setup().get();
        ((TextView) t.findViewById(R.id.input_money)).setText(amount);
        return t;
    }

    private static void fillCard(Activity a, String card, String id) {
        // Fills the four card fields in form order, with a fixed name and phone.
        fill(a, new int[]{R.id.cardNum, R.id.cardName, R.id.idCard, R.id.mobile}, card, "王二", id, "13900000000");
    }

    /**
     * Pairs ids and values by index, so values needs at least as many entries as ids.
     */
    private static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((TextView) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    /** Clicks the view and starts the screen it opens. */
    private static Activity open(Activity a, int id, Class<? extends Activity> screen) {
        a.findViewById(id).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // Checks the target class before building it, so a click that opens the wrong screen fails
        // here.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter ad = rv.getAdapter();
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, 0);
        ad.bindViewHolder(h, position);
        return h.itemView;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
