/*
 * Exercises login from a logged-out start against an in-process test server. The first test enters
 * through the main screen's My tab, requests a code, reads the issued code back from the store,
 * logs in, and checks the stored token and that the still-open tab switches to the account. The
 * second test checks the refusals in order: empty fields, a malformed phone that gets no code, and
 * a wrong code that leaves the screen open and saves no token.
 */
package com.ys.yb.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.yb.R;
import com.ys.yb.common.utils.SPUtil;
import com.ys.yb.main.activity.MainActivity;
import com.ys.yb.server.Store;
import com.ys.yb.testing.TestServer;
import com.ys.yb.user.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // No login, so the main screen and the login screen start with no token.
        TestServer.start();
    }

    @Test
    public void loggedOutMyTabOpensLoginAndACodeLogsIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_fivebg).performClick();
        // While logged out, the favourites entry on the fifth tab starts login instead of the
        // list.
        main.findViewById(R.id.my_shou_chang).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.phone_nunber)).setText("13900000009");
        TextView getCode = (TextView) login.findViewById(R.id.verifyCode_btn);
        getCode.performClick();
        // The countdown text appears only after the code request has come back, so the code is in
        // the store when the wait ends.
        TestServer.waitFor(() -> getCode.getText().toString().equals("60秒后重发"));
        ((EditText) login.findViewById(R.id.verifyCode_et)).setText(Store.code("13900000009"));
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(login::isFinishing);
        // The saved token must resolve on the server to the phone just used, and the signature
        // must be cached as well.
        assertEquals("13900000009", Store.s(Store.userByToken(SPUtil.getString(SPUtil.Token)), "mobile"));
        assertEquals("普通会员", SPUtil.getString(SPUtil.Signature));

        // refreshMyFragment: the tab shows the new account (no nickname: its phone)
        TextView name = (TextView) main.findViewById(R.id.name);
        TestServer.waitFor(() -> name.getText().toString().equals("13900000009"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_layout).getVisibility());
    }

    @Test
    public void emptyFieldsBadPhoneAndWrongCodeAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) login.findViewById(R.id.phone_nunber);
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(() -> "请输入帐号密码".equals(ShadowToast.getTextOfLatestToast()));

        // Ten digits fail the phone format check before any request, so no code is issued.
        phone.setText("1380000000");
        login.findViewById(R.id.verifyCode_btn).performClick();
        TestServer.waitFor(() -> "手机号码不能为空并且格式为1** **** ****".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Store.code("1380000000"));

        phone.setText("13800000001");
        login.findViewById(R.id.verifyCode_btn).performClick();
        TestServer.waitFor(() -> Store.code("13800000001") != null);
        ((EditText) login.findViewById(R.id.verifyCode_et)).setText("000000");
        login.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(() -> "密码或验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(SPUtil.getString(SPUtil.Token));
    }
}
