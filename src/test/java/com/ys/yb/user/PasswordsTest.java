/*
 * Tests the password menu and the two screens it opens, one for the login password and one for the
 * pay password, against TestServer's Store. Each test logs in as the seeded account 13800000001
 * (user "1", with login and pay passwords "123456"). It opens a screen from the menu's row through
 * open(), which fills the form and commits it. It then waits for a toast or for the screen to
 * finish, and reads the stored user back to see whether the password changed.
 */
package com.ys.yb.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.LoginActivity;
import com.ys.yb.user.activity.ModifyDengLuPasswordActivity;
import com.ys.yb.user.activity.ModifyZhiFuPasswordActivity;
import com.ys.yb.user.activity.MyPasswordManagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** MyPasswordManagerActivity and the login and pay password screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class PasswordsTest {

    /**
     * Rebuilt before each test; open() clicks its rows and reads the intents it starts.
     */
    private MyPasswordManagerActivity menu;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The login has to come before the menu is built, so the screens it opens carry a session
        // token.
        TestServer.login("13800000001");
        menu = Robolectric.buildActivity(MyPasswordManagerActivity.class).setup().get();
    }

    @Test
    public void changesTheLoginPassword() throws Exception {
        // "123456" is the seeded login password, which the server's user/password endpoint checks
        // against old_password.
        Activity a = open(R.id.denglu_layout, ModifyDengLuPasswordActivity.class, "123456", "654321", "654321");
        TestServer.waitFor(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", Store.s(Store.user("1"), "password"));
    }

    @Test
    public void changesThePayPassword() throws Exception {
        // The pay screen has no old-password field, so old is null and open() skips it.
        Activity a = open(R.id.zhifu_layout, ModifyZhiFuPasswordActivity.class, null, "111111", "111111");
        TestServer.waitFor(a::isFinishing);
        assertEquals("111111", Store.s(Store.user("1"), "paypwd"));
    }

    @Test
    public void wrongOldPasswordAndMismatchesAreRefused() throws Exception {
        Activity a = open(R.id.denglu_layout, ModifyDengLuPasswordActivity.class, "000000", "654321", "654321");
        // The server answers "原密码错误" when old_password differs from the stored password.
        TestServer.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.old_password, "123456");
        // With the right old password but a confirmation that differs from "654321", the screen
        // refuses and does not finish.
        type(a, R.id.repassword, "654320");
        a.findViewById(R.id.btn_commit).performClick();
        TestServer.waitFor(() -> "请输入6-16位新的确认密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        open(R.id.zhifu_layout, ModifyZhiFuPasswordActivity.class, null, "111111", "111112");
        TestServer.waitFor(() -> "2次密码输入不一致".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal may touch the store, so both passwords stay at the seed's "123456".
        assertEquals("123456", Store.s(Store.user("1"), "password"));
        assertEquals("123456", Store.s(Store.user("1"), "paypwd"));
    }

    @Test
    public void anEndedSessionIsAnsweredAsLoggedOut() throws Exception {
        // Dropping the app's saved token from Store makes every Api.user endpoint answer as not
        // logged in.
        Store.logout(SPUtil.getString(SPUtil.Token));
        open(R.id.denglu_layout, ModifyDengLuPasswordActivity.class, "123456", "654321", "654321");
        TestServer.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        Activity zhifu = open(R.id.zhifu_layout, ModifyZhiFuPasswordActivity.class, null, "111111", "111111");
        // The pay screen reacts to the logged-out answer by starting LoginActivity rather than by
        // showing a toast.
        TestServer.waitFor(() -> shadowOf(zhifu).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(zhifu).getNextStartedActivity().getComponent().getClassName());
        assertEquals("123456", Store.s(Store.user("1"), "paypwd"));
    }

    /** Opens a row of the menu, fills the form and commits it. */
    private Activity open(int row, Class<? extends Activity> screen, String old, String password, String repassword) {
        menu.findViewById(row).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only the screen this click
        // opened.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(screen, intent).setup().get();
        if (old != null) {
            type(a, R.id.old_password, old);
        }
        type(a, R.id.password, password);
        type(a, R.id.repassword, repassword);
        a.findViewById(R.id.btn_commit).performClick();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
