/*
 * Tests that the app logs in again after returning from the background once the server has ended
 * its sessions. The cookie is read before the sessions are ended. After leaving and coming back,
 * the test waits for a different, non-empty cookie. The first test does this from the Mine screen
 * and then requires exactly one server session for the account. The second does it from the main
 * screen and then opens Mine, expecting the account's name once data loads.
 */
package com.prisavan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calvator.fangtoo1.R;
import com.prisavan.activity.MineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @Test
    public void backFromBackgroundLogsInAgain() throws Exception {
        AccountRoutes.createAccount("relogin", "pass1234", "冯二", "13500000001", "hangzhou");
        Activity main = Journey.logIn("relogin", "pass1234");
        main.findViewById(R.id.home_top).performClick();
        // The intent from the top-bar click is used to build a MineActivity. That activity, not
        // main, is the one sent to the background and brought back.
        Intent mine = Shadows.shadowOf(main).getNextStartedActivity();
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class, mine).setup();
        // Captured before the sessions end, so the wait below can tell when a new cookie replaces
        // it.
        String before = CookieStore.getCookie(main);
        AccountRoutes.endSessions("relogin");

        AppRunner.leaveAndComeBack(controller);

        assertTrue(AppRunner.settleUntil(5000, () -> !before.equals(CookieStore.getCookie(main))));
        assertNotEquals("", CookieStore.getCookie(main));
        // Waits a further second before counting, so a late second login would show. A count of 1
        // means the app logged in again exactly once.
        AppRunner.settle(1000);
        assertEquals(1, AccountRoutes.sessionCount("relogin"));
    }

    @Test
    public void backFromBackgroundOnMainScreenLogsInAgain() throws Exception {
        AccountRoutes.createAccount("relogin_main", "pass1234", "褚三", "13500000002", "hangzhou");
        Activity main = Journey.logIn("relogin_main", "pass1234");
        String before = CookieStore.getCookie(main);
        AccountRoutes.endSessions("relogin_main");

        // Here the main screen itself leaves and comes back.
        ActivityController<? extends Activity> controller = AppRunner.controllerOf(main);
        AppRunner.leaveAndComeBack(controller);

        assertTrue(AppRunner.settleUntil(5000, () -> !before.equals(CookieStore.getCookie(main))));
        main.findViewById(R.id.home_top).performClick();
        // The cast requires the activity reached after the click to be MineActivity.
        MineActivity mine = (MineActivity) AppRunner.follow();
        TextView name = mine.findViewById(R.id.tv_name);
        // The name must equal the one given at createAccount, and the view must be shown, which
        // only passes once the screen loads with the new session.
        assertTrue(AppRunner.settleUntil(5000, () -> name.isShown() && "褚三".equals(name.getText().toString())));
    }
}
