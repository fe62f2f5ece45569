/*
 * Checks grabbing a customer request and letting it go. Two requests are registered, and the
 * second only appears under the second filter column. The account grabs the first from the list,
 * the server records it as holder and the counter shows one. The has-grabbed screen then opens a
 * chat carrying the request's details, and the release helper returns the request to no holder.
 * release is also used by GrabHouseActivityTest.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.GrabRoutes;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class GrabCustomerActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Long-presses the row and picks context item 0 (release), as the menu would. */
    static boolean release(Activity activity, ListView list, int position) {
        // The long-click listener must return false, leaving the event unconsumed so the list
        // would go on to its context menu; the test then plays the menu's part.
        AdapterView.OnItemLongClickListener longClick = list.getOnItemLongClickListener();
        assertFalse(longClick.onItemLongClick(list, null, position, position));
        // The target view is null and the row id is set equal to the position; the activity
        // receives this info through the overridden getMenuInfo.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, position);
        // The activity's own return value is passed back, so callers can assert the selection was
        // handled.
        return activity.onContextItemSelected(new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    @Test
    public void grabCustomerThenChatAndRelease() throws Exception {
        // The returned id lets the test ask GrabRoutes who holds this request; 150.0 among the
        // price arguments reappears below as the chat's lowPrice.
        long buyer = GrabRoutes.addCustomerRequest(0, "客户甲", "18800000001", "西湖区", "文三路", 2, 60.0, 90.0, 150.0, 220.0);
        // This request differs in its first argument and is only expected after the second filter
        // column is tapped.
        GrabRoutes.addCustomerRequest(1, "租客乙", "18800000002", "拱墅区", "湖墅", 1, 30.0, 50.0, 2000.0, 3000.0);
        AccountRoutes.createAccount("grab_a", "pass1234", "陈三", "13300000001", "hangzhou");
        Activity main = Journey.logIn("grab_a", "pass1234");
        main.findViewById(R.id.ll_grabcustomer).performClick();
        GrabCustomerActivity grab = (GrabCustomerActivity) AppRunner.follow();
        assertTrue(AppRunner.settleUntil(5000, () -> AppRunner.texts(grab).contains("客户甲")));

        // Row positions count header views, so the first data row sits at the header count.
        int first = grab.listView.getHeaderViewsCount();
        grab.listView.performItemClick(null, first, 0);
        assertTrue(AppRunner.settleUntil(5000, () -> "grab_a".equals(GrabRoutes.holder(buyer))));
        assertTrue(AppRunner.settleUntil(5000, () -> "抢到客户：客户甲".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRunner.settleUntil(5000, () -> grab.hasGrabText.getText().toString().equals("已抢(1)")));
        // Once grabbed, the request must no longer be listed on this screen.
        assertFalse(AppRunner.texts(grab).contains("客户甲"));

        grab.findViewById(R.id.filtergrab_column_2).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> AppRunner.texts(grab).contains("租客乙")));

        grab.findViewById(R.id.tv_has_grab).performClick();
        HasGrabCustomerActivity has = (HasGrabCustomerActivity) AppRunner.follow();
        assertTrue(AppRunner.settleUntil(5000, () -> AppRunner.texts(has).contains("18800000001")));
        int row = has.listViewRaw.getHeaderViewsCount();
        has.listViewRaw.performItemClick(null, row, 0);
        // The started intent is taken from the shadow's queue so its target and extras can be
        // checked.
        Intent chat = Shadows.shadowOf(has).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("客户甲", chat.getStringExtra("utitle"));
        // 150.0 is the third price value passed when the request was added.
        assertEquals(150.0, chat.getDoubleExtra("lowPrice", 0), 0.001);

        // Releases the same row that was just tapped; both the server holder and the local list
        // must then clear.
        assertTrue(release(has, has.listViewRaw, row));
        assertTrue(AppRunner.settleUntil(5000, () -> GrabRoutes.holder(buyer) == null));
        assertTrue(AppRunner.settleUntil(5000, () -> has.customerList.isEmpty()));
        assertNull(GrabRoutes.holder(buyer));
    }
}
