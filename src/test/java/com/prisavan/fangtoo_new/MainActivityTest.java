/*
 * Tests the main tab screen after login: switching from the home tab to the customers tab,
 * recreating the activity while the customers tab is open, and a pending update found at start.
 * The pending update is held statically by the update agent, so tearDown clears it to keep it out
 * of other tests.
 */
package com.prisavan.fangtoo_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.calvator.fangtoo1.R;
import com.prisavan.activity.UpdateActivity;
import com.prisavan.fragment.TabCustomer;
import com.prisavan.fragment.TabHome;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @After
    public void tearDown() {
        UmengUpdateAgent.setPendingUpdate(null);
    }

    @Test
    public void tabsSwitchBetweenHomeAndCustomers() throws Exception {
        AccountRoutes.createAccount("main_tabs", "pass1234", "孙八", "13700000001", "hangzhou");
        FragmentActivity main = (FragmentActivity) Journey.logIn("main_tabs", "pass1234");
        // At first the home tab is the fragment in main_content. Once customers is chosen, home is
        // hidden rather than removed, and the customers fragment is visible.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(home instanceof TabHome);
        main.findViewById(R.id.main_tab_customer).performClick();
        AppRunner.settle(300);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_content);
        assertTrue(String.valueOf(shown), shown instanceof TabCustomer && shown.isVisible());
        assertTrue(home.isHidden());
    }

    /** A restart on the customers tab reuses the restored tabs: only the customers tab shows. */
    @Test
    public void restartKeepsOneTabShown() throws Exception {
        AccountRoutes.createAccount("main_restart", "pass1234", "吴十", "13700000003", "hangzhou");
        FragmentActivity main = (FragmentActivity) Journey.logIn("main_restart", "pass1234");
        main.findViewById(R.id.main_tab_customer).performClick();
        AppRunner.settle(300);
        // recreate hands saved state to a new instance. The test then expects exactly one visible
        // child of main_content, so restored tabs and newly added tabs must not both show.
        FragmentActivity again = (FragmentActivity) AppRunner.controllerOf(main).recreate().get();
        AppRunner.settle(300);
        android.view.ViewGroup content = again.findViewById(R.id.main_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == android.view.View.VISIBLE) shown++;
        }
        assertEquals(1, shown);
        // The customers fragment is looked up by its tag, customer.
        Fragment customers = again.getSupportFragmentManager().findFragmentByTag("customer");
        assertTrue(customers instanceof TabCustomer && customers.isVisible());
    }

    @Test
    public void updateCheckFillsStaticsAndOpensUpdateScreen() throws Exception {
        UpdateResponse update = new UpdateResponse();
        update.version = "2.0.1";
        // With the update set before login, the start-up check sees version 2.0.1. MainActivity
        // then keeps it in its statics and starts UpdateActivity with UpdateType 0.
        UmengUpdateAgent.setPendingUpdate(update);
        AccountRoutes.createAccount("main_update", "pass1234", "周九", "13700000002", "hangzhou");
        Activity main = Journey.logIn("main_update", "pass1234");
        AppRunner.settle(300);
        assertTrue(MainActivity.updateAvailable);
        assertEquals("2.0.1", MainActivity.updateResponse.version);
        android.content.Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("UpdateType", -1));
    }
}
