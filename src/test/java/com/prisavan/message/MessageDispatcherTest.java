package com.prisavan.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ContextMenu;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvator.fangtoo1.R;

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
        assertTrue(AppRunner.settleUntil(10000, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1
                && AppRunner.texts(main).contains("[2条] 还有房吗")));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());

        RoboMenuItem delete = new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
            }
        };
        main.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, delete);
        assertTrue(AppRunner.settleUntil(8000, () -> allRead("home_a", "7001")));
        assertTrue(AppRunner.settleUntil(3000, () -> list.getVisibility() == View.GONE && !AppRunner.texts(main).contains("何先生")));
    }
}
