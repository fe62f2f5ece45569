/*
 * Tests that the home conversation list follows what the stub chat server holds. In the first test
 * the customer sends two messages before the broker logs in. The list must show a single row with
 * the count and the latest text, and the unread mark must be visible. Deleting that row through
 * the context menu must mark every server-side message read and hide the list. In the second test
 * the customer writes right after a new push client id is broadcast. The message must appear with
 * a count of 1.
 */
package com.prisavan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvator.fangtoo1.R;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.ChatRoutes;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class MessageDispatcherTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /**
     * Walks the server's copy of the conversation and returns false at the first unread message.
     * An empty conversation counts as all read.
     */
    private static boolean allRead(String account, String customer) {
        for (ChatRoutes.Msg m : ChatRoutes.conversation(account, customer)) {
            if (!m.read) return false;
        }
        return true;
    }

    /** Job 5: messages sent while the broker was away show as unread on the home tab; deleting the conversation marks them read. */
    @Test
    public void unreadConversationIsShownAndDeleted() throws Exception {
        AccountRoutes.createAccount("home_a", "pass1234", "何经纪", "13800000041", "hangzhou");
        ChatRoutes.customer("7001", "何先生", "13900000041");
        ChatRoutes.customerSends("7001", "home_a", 1, "第一条");
        ChatRoutes.customerSends("7001", "home_a", 1, "还有房吗");
        Activity main = Journey.logIn("home_a", "pass1234");
        ListView list = main.findViewById(android.R.id.list);
        // The adapter can still be null while the list loads, so it is checked first. Both
        // messages come from one customer, so they form one row whose text is the count, 2, plus
        // the latest message.
        assertTrue(AppRunner.settleUntil(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && AppRunner.texts(main).contains("[2条] 还有房吗")));
        // Builds the first row fresh from the adapter to inspect its unread mark. The same view is
        // then the target in the context-menu info.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());

        // The menu info names position 0 with id 0, as a long press on the first row would, so the
        // activity's delete handler acts on that row.
        RoboMenuItem delete = new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
            }
        };
        // For FEATURE_CONTEXT_MENU, Activity.onMenuItemSelected passes the item to
        // onContextItemSelected, as a real long-press menu would.
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, delete);
        assertTrue(AppRunner.settleUntil(8000, () -> allRead("home_a", "7001")));
        // With its only conversation gone, the list must be GONE and the customer's name must no
        // longer be on screen.
        assertTrue(AppRunner.settleUntil(3000, () -> list.getVisibility() == View.GONE && !AppRunner.texts(main).contains("何先生")));
    }

    /**
     * Job 5: what the customer writes right after login, while the hub connection is replaced (a
     * new push client id arrives), shows once.
     */
    @Test
    public void messageWhileHubConnectionIsReplacedIsNotLost() throws Exception {
        AccountRoutes.createAccount("home_b", "pass1234", "蒋经纪", "13800000042", "hangzhou");
        ChatRoutes.customer("7002", "蒋先生", "13900000042");
        Activity main = Journey.logIn("home_b", "pass1234");
        assertTrue(AppRunner.settleUntil(10000, () -> ChatRoutes.connected("home_b")));
        Intent intent = new Intent(PushManager.ACTION).setPackage(main.getPackageName());
        // These are the same extras PushReceiverTest puts in a Bundle, set here directly on the
        // intent.
        intent.putExtra("action", 10002).putExtra("clientid", "cid7002new");
        main.sendBroadcast(intent);
        // Sent straight after the broadcast with no settling in between, so the message arrives
        // while the connection is being replaced.
        ChatRoutes.customerSends("7002", "home_b", 1, "刚登录就来");
        // "[1条]" means the message is counted once: it is neither lost nor delivered twice.
        assertTrue(AppRunner.settleUntil(15000, () -> AppRunner.texts(main).contains("[1条] 刚登录就来")));
    }
}
