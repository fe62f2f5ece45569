/*
 * A Robolectric test of the user tile. The toggle must show the server's auto-refresh value, and
 * each tap must write the new value back. Logout must clear the broker's client ids and leave no
 * stored login, so the next start opens the login screen.
 */
package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ToggleButton;

import com.calvator.fangtoo1.OldApp;
import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

    /** Job 6: the switch shows the server's automatic refresh and sends its new state; logout unbinds. */
    @Test
    public void switchAutoRefreshAndLogOut() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("user01", "secret8", "郑经纪", "13800000008", true);
        // The value is set before logging in, so the toggle loads it as checked.
        b.autoRefresh = 1;
        Activity user = OldApp.tile(OldApp.logIn("user01", "secret8"), 4);
        assertEquals(UserActivity.class, user.getClass());
        ToggleButton toggle = user.findViewById(R.id.user_autoRefresh_check);
        AppRunner.settleUntil(5000, toggle::isChecked);
        assertTrue(toggle.isChecked());
        // The test waits for a client id first, so the empty list after logout shows that logout
        // removed it.
        AppRunner.settleUntil(3000, () -> !b.clientIds.isEmpty());

        // Each tap must flip the server value, first from 1 to 0 and then back to 1.
        toggle.performClick();
        AppRunner.settleUntil(5000, () -> b.autoRefresh == 0);
        assertEquals(0, b.autoRefresh);
        toggle.performClick();
        AppRunner.settleUntil(5000, () -> b.autoRefresh == 1);
        assertEquals(1, b.autoRefresh);

        user.findViewById(R.id.user_logoutBtn).performClick();
        OldApp.confirm(OldApp.OK);
        assertEquals(LoginActivity.class, AppRunner.follow().getClass());
        AppRunner.settleUntil(5000, b.clientIds::isEmpty);
        assertTrue(b.clientIds.isEmpty());
        // A fresh start lands on login, so the stored login was removed.
        assertEquals(LoginActivity.class, OldApp.start().getClass());
    }
}
