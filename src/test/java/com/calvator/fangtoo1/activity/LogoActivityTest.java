package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calvator.fangtoo1.OldApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    /** Job 1: with no stored login the start opens the login screen; with one it logs in by itself. */
    @Test
    public void startLogsInWithTheStoredLogin() throws Exception {
        OldRoutes.addBroker("logo01", "secret1", "王经纪", "13800000001", true);
        assertEquals(LoginActivity.class, OldApp.start().getClass());

        assertEquals(HomeActivity.class, OldApp.logIn("logo01", "secret1").getClass());
        Activity again = OldApp.start();
        assertEquals(HomeActivity.class, again.getClass());
        assertTrue(AppRunner.texts(again).contains("王经纪"));

        // Another login elsewhere replaces the token: the stored one no longer logs in.
        OldRoutes.broker("logo01").token = "other";
        assertEquals(LoginActivity.class, OldApp.start().getClass());
    }

    /** Started with the exit flag, the start only closes: no login screen opens again. */
    @Test
    public void exitFlagOnlyCloses() throws Exception {
        AppRunner.prepare();
        Intent exit = new Intent(RuntimeEnvironment.getApplication(), LogoActivity.class).putExtra("flag", LogoActivity.EXIT);
        Activity logo = AppRunner.launch(LogoActivity.class, exit);
        AppRunner.settle(1500);
        assertTrue(logo.isFinishing());
        assertNull(AppRunner.follow());
    }
}
