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

    private static PopupWindow longPressFirstCustomer(ExpandableListView list) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Job 4: on the customers tab a followed customer is starred, unstarred and unfollowed. */
    @Test
    public void starUnstarAndUnfollow() throws Exception {
        AccountRoutes.createAccount("cust_a", "pass1234", "钱经纪", "13800000021", "hangzhou");
        ChatRoutes.customer("6001", "陈先生", "13900000021");
        ChatRoutes.addFollow("cust_a", "6001");
        Activity main = Journey.logIn("cust_a", "pass1234");
        main.findViewById(R.id.main_tab_customer).performClick();
        AppRunner.settle(300);
        ExpandableListView list = main.findViewById(android.R.id.list);
        assertTrue(AppRunner.settleUntil(8000, () -> list.getExpandableListAdapter() != null
                && list.getExpandableListAdapter().getGroupCount() > 0));
        assertTrue(AppRunner.settleUntil(3000, () -> AppRunner.texts(main).contains("陈先生")));

        longPressFirstCustomer(list).getContentView().findViewById(R.id.btn_star).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> "true".equals(ChatRoutes.follow("cust_a", "6001")[3])));

        PopupWindow menu = longPressFirstCustomer(list);
        assertEquals("取消星标", ((android.widget.TextView) menu.getContentView().findViewById(R.id.tv_star)).getText().toString());
        menu.getContentView().findViewById(R.id.btn_star).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> "false".equals(ChatRoutes.follow("cust_a", "6001")[3])));

        longPressFirstCustomer(list).getContentView().findViewById(R.id.btn_delete).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> ChatRoutes.follow("cust_a", "6001") == null));
        assertTrue(AppRunner.settleUntil(3000, () -> !AppRunner.texts(main).contains("陈先生")));
    }
}
