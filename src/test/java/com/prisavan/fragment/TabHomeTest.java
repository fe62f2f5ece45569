/*
 * Robolectric tests of the home tab that a broker sees after logging in against the stub server.
 * The first test seeds one customer request and waits for the grab-customer count to appear. It
 * then clicks the top bar and both grab entries in turn, checking which activity each click
 * starts. The second test writes a conversation summary straight into the local message store for
 * the logged-in user. It then sends the refresh broadcast and checks that the list shows exactly
 * that one conversation.
 */
package com.prisavan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;
import com.prisavan.activity.GrabCustomerActivity;
import com.prisavan.activity.GrabHouseActivity;
import com.prisavan.activity.MineActivity;
import com.prisavan.message.database.MessageDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.GrabRoutes;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class TabHomeTest {

    /**
     * Runs before each test. Each test also creates an account under its own name.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /**
     * Robolectric hands out each started intent once, in order, so each click needs exactly one
     * call here. If nothing was started, the null intent makes getComponent throw.
     */
    private static String next(Activity main) {
        return Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void topBarAndGrabEntriesOpenTheirScreens() throws Exception {
        AccountRoutes.createAccount("home_nav", "pass1234", "吴十", "13600000001", "hangzhou");
        GrabRoutes.addCustomerRequest(0, "买家", "13000000000", "西湖区", "文三路", 2, 60, 90, 100, 200);
        Activity main = Journey.logIn("home_nav", "pass1234");
        TextView count = (TextView) main.findViewById(R.id.tv_grab_customer_num);
        // Waits for the count text to be filled in before parsing it, since parseInt on empty text
        // throws NumberFormatException.
        assertTrue(AppRunner.settleUntil(3000, () -> count.getText().length() > 0));
        // The count must include the request added above; the check allows for more than one.
        assertTrue(Integer.parseInt(count.getText().toString()) >= 1);
        // Each click is checked right after it, so the next(main) call for one entry never sees
        // another entry's intent.
        main.findViewById(R.id.home_top).performClick();
        assertEquals(MineActivity.class.getName(), next(main));
        main.findViewById(R.id.ll_grabcustomer).performClick();
        assertEquals(GrabCustomerActivity.class.getName(), next(main));
        main.findViewById(R.id.ll_grabhouse).performClick();
        assertEquals(GrabHouseActivity.class.getName(), next(main));
    }

    @Test
    public void conversationsFromTheStoreAreListed() throws Exception {
        AccountRoutes.createAccount("home_chat", "pass1234", "郑一", "13600000002", "hangzhou");
        Activity main = Journey.logIn("home_chat", "pass1234");
        // The user id saved at login under the "chat_message" preferences, or 0 if none was saved.
        // The summary below is stored under it, as a string, so it belongs to this broker.
        long userId = main.getSharedPreferences("chat_message", Context.MODE_PRIVATE).getLong("user_id", 0);
        new MessageDao(main).saveMessageSummary(0, String.valueOf(userId), "2026-12-16 10:00:00", "你好",
                "c100", 1, "客户甲", 1, true, "", true, 1);
        // The row is written after the screen has loaded, so the test sends the refresh action and
        // lets the looper run before counting rows.
        main.sendBroadcast(new Intent("com.prisavan.message.Action.MESSAGE_REFRESH"));
        AppRunner.settle(300);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // The failure message is the full list of visible texts, so a failing run shows what was
        // on screen.
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).contains("客户甲"));
    }
}
