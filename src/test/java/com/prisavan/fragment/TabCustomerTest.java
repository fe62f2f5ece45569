/*
 * Tests the customers tab: a followed customer is starred, unstarred and unfollowed through the
 * long-press popup, and the stub server records each change. Helpers find the tab's expandable
 * list by walking the view tree, read the first child of the first group, and long-press it to get
 * the popup window. After the first customer is unfollowed, the other one becomes the first child,
 * so the same helpers reach it.
 */
package com.prisavan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.ChatRoutes;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class TabCustomerTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /**
     * Depth-first walk that returns the first ExpandableListView found under the view, or null if
     * there is none.
     */
    private static ExpandableListView find(android.view.View view) {
        if (view instanceof ExpandableListView) return (ExpandableListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ExpandableListView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static com.prisavan.message.model.AttentionCustom firstCustomer(ExpandableListView list) {
        return (com.prisavan.message.model.AttentionCustom) list.getExpandableListAdapter().getChild(0, 0);
    }

    private static PopupWindow longPressFirstCustomer(ExpandableListView list) {
        // Flat position 1 is the first child of group 0 when that group is expanded, because
        // position 0 is the group header itself.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        // The popup is read from the application shadow's latest popup window, so it must be taken
        // right after the long press.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Job 4: on the customers tab a followed customer is starred, unstarred and unfollowed; one
     * followed days ago (under its letter) leaves the list at once when unfollowed too.
     */
    @Test
    public void starUnstarAndUnfollow() throws Exception {
        AccountRoutes.createAccount("cust_a", "pass1234", "钱经纪", "13800000021", "hangzhou");
        ChatRoutes.customer("6001", "陈先生", "13900000021");
        ChatRoutes.addFollow("cust_a", "6001");
        ChatRoutes.customer("6002", "林女士", "13900000022");
        ChatRoutes.addFollow("cust_a", "6002", 3);
        Activity main = Journey.logIn("cust_a", "pass1234");
        main.findViewById(R.id.main_tab_customer).performClick();
        AppRunner.settle(300);
        ExpandableListView list = find(main.getWindow().getDecorView());
        // The adapter must first report at least one group, and then the first customer's name
        // must appear on screen.
        assertTrue(AppRunner.settleUntil(8000, () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0));
        assertTrue(AppRunner.settleUntil(3000, () -> AppRunner.texts(main).contains("陈先生")));

        longPressFirstCustomer(list).getContentView().findViewById(R.id.btn_star).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> firstCustomer(list).isStar()));
        // Index 3 of the stored follow record holds the star flag as text: true after starring,
        // false after unstarring.
        assertEquals("true", ChatRoutes.follow("cust_a", "6001")[3]);

        PopupWindow menu = longPressFirstCustomer(list);
        // For a starred customer, the popup's star entry offers to remove the star.
        assertEquals("取消星标", ((android.widget.TextView) menu.getContentView().findViewById(R.id.tv_star)).getText().toString());
        menu.getContentView().findViewById(R.id.btn_star).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> !firstCustomer(list).isStar()));
        assertEquals("false", ChatRoutes.follow("cust_a", "6001")[3]);

        longPressFirstCustomer(list).getContentView().findViewById(R.id.btn_delete).performClick();
        // Unfollowing removes the stub record, so the lookup returns null, and then the name
        // leaves the screen.
        assertTrue(AppRunner.settleUntil(8000, () -> ChatRoutes.follow("cust_a", "6001") == null));
        assertTrue(AppRunner.settleUntil(3000, () -> !AppRunner.texts(main).contains("陈先生")));

        // With the first customer gone, the other follow is now child 0 of group 0.
        assertEquals("林女士", firstCustomer(list).getName());
        longPressFirstCustomer(list).getContentView().findViewById(R.id.btn_delete).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> ChatRoutes.follow("cust_a", "6002") == null));
        assertTrue(AppRunner.settleUntil(3000, () -> !AppRunner.texts(main).contains("林女士")));
    }
}
