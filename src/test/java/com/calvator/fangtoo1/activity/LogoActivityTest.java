package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calvator.fangtoo1.OldApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
