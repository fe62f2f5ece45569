/*
 * Checks the start screen in four situations. A cold start loads the logo, obtains a client id and
 * opens login. Stored credentials lead to MainActivity. A special flag in the intent only closes
 * it. A launch while MainActivity is already running closes it without starting anything.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;
import com.prisavan.fangtoo_new.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @Test
    public void firstLaunchGetsClientIdAndOpensLogin() throws Exception {
        Activity logo = AppRunner.launch(LogoActivity.class, null);
        ImageView image = (ImageView) logo.findViewById(R.id.iv_logo);
        // The logo drawable must be set within 3000, and the screen must close within 8000 before
        // login follows.
        assertTrue(AppRunner.settleUntil(3000, () -> image.getDrawable() != null));
        assertTrue(AppRunner.settleUntil(8000, logo::isFinishing));
        assertEquals(LoginActivity.class, AppRunner.follow().getClass());
        // A non-empty client id in the chat_message preferences shows the id was stored during the
        // start.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("chat_message", Context.MODE_PRIVATE)
                .getString("client_id", "").isEmpty());
    }

    @Test
    public void savedLoginLogsInAgainToMain() throws Exception {
        AccountRoutes.createAccount("logo_auto", "secret88", "赵六", "13900000002", "hangzhou");
        // Account and password are stored before the run, as a previous login would leave them.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                .putString("account", "logo_auto").putString("pwd", "secret88").commit();
        Activity main = Journey.logIn("logo_auto", "secret88");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("赵六", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void exitFlagOnlyCloses() throws Exception {
        // The flag value is used as given; with it the screen must finish within 1500 without
        // starting another.
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class).putExtra("flag", 5876867);
        Activity logo = AppRunner.launch(LogoActivity.class, exit);
        AppRunner.settle(1500);
        assertTrue(logo.isFinishing());
        // follow returning null means no next activity was started.
        assertNull(AppRunner.follow());
    }

    @Test
    public void launchWhileRunningBringsAppToFront() throws Exception {
        AccountRoutes.createAccount("logo_front", "secret88", "钱七", "13900000003", "hangzhou");
        Activity main = Journey.logIn("logo_front", "secret88");
        // A second start-screen launch over a live MainActivity must close itself and leave
        // MainActivity running.
        Activity logo = AppRunner.launch(LogoActivity.class, null);
        AppRunner.settle(1500);
        assertTrue(logo.isFinishing());
        assertNull(AppRunner.follow());
        assertFalse(main.isFinishing());
    }
}
