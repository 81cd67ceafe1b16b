/*
 * Tests resetting a password with an SMS code. setUp requests a code for the seeded phone and
 * waits until Store holds it, then types the new password. Each test then fills the confirmation
 * and code fields and commits. The server's user/forgot endpoint refuses a wrong code with
 * "验证码错误", and refuses passwords that differ.
 */
package com.ys.yb.user;

import android.widget.EditText;

import com.ys.yb.R;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.RetrievePasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    private RetrievePasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = Robolectric.buildActivity(RetrievePasswordActivity.class).setup().get();
        type(R.id.phone_nunber, "13800000001");
        // The code request must reach the server before the wait, since Store.code stays null
        // until it does.
        activity.findViewById(R.id.verifyCode_btn).performClick();
        TestServer.waitFor(() -> Store.code("13800000001") != null);
        type(R.id.password, "abcdef");
    }

    @Test
    public void theSmsCodeSetsANewPassword() throws Exception {
        type(R.id.repassword, "abcdef");
        // The code is read from Store, where the server's send_validate_code keeps it for this
        // phone.
        type(R.id.verifyCode_et, Store.code("13800000001"));
        activity.findViewById(R.id.btn_commit).performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals("abcdef", Store.s(Store.userByMobile("13800000001"), "password"));
    }

    @Test
    public void mismatchedPasswordsAndAWrongCodeChangeNothing() throws Exception {
        type(R.id.repassword, "abcdeg");
        type(R.id.verifyCode_et, "000000");
        activity.findViewById(R.id.btn_commit).performClick();
        // The mismatch is refused with a toast.
        TestServer.waitFor(() -> "请输入6-16位确认密码".equals(ShadowToast.getTextOfLatestToast()));

        type(R.id.repassword, "abcdef");
        activity.findViewById(R.id.btn_commit).performClick();
        // The refusal still reaches the app's success callback, which logs under this tag, so the
        // test waits for that log rather than for the screen to finish.
        TestServer.waitFor(() -> !ShadowLog.getLogsForTag("忘记密码onSuccess").isEmpty());
        assertFalse(activity.isFinishing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The seed's "123456" stays because of the refused code.
        assertEquals("123456", Store.s(Store.userByMobile("13800000001"), "password"));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
