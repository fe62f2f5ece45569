/*
 * Checks the login screen. A good password reaches MainActivity with the account's phone and name
 * on the home tab, and stores the account name and a session cookie in shared preferences. A wrong
 * password stays on the login screen, shows the server's message and enables the button again.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.calvator.fangtoo1.R;
import com.prisavan.fangtoo_new.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @Test
    public void logInOpensMainWithHomeTabFilled() throws Exception {
        AccountRoutes.createAccount("login_ok", "pass1234", "张三", "13800000001", "hangzhou");
        Activity main = Journey.logIn("login_ok", "pass1234");
        assertEquals(MainActivity.class, main.getClass());
        // Waiting for the phone gives the home data time to load before the name is checked.
        assertTrue(AppRunner.settleUntil(5000, () -> AppRunner.texts(main).contains("13800000001")));
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.contains("张三"));
        assertEquals("login_ok", main.getSharedPreferences("login", Context.MODE_PRIVATE).getString("account", ""));
        // Only the cookie's session= prefix is checked, not its value.
        assertTrue(main.getSharedPreferences("cookie", Context.MODE_PRIVATE).getString("fangtoocookie", "").startsWith("session="));
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        AccountRoutes.createAccount("login_bad", "pass1234", "李四", "13800000002", "hangzhou");
        // On failure Journey.logIn hands back the login screen itself, which the class check
        // confirms.
        Activity login = Journey.logIn("login_bad", "wrong999");
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The login button must be usable again for a retry.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }
}
