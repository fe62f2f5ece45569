/*
 * Tests the house list screen. rows counts adapter entries minus footers, select clicks an item to
 * pick it for the operation panel, and operate taps an operation, confirms it and waits for the
 * expected row count. The first test walks a sale house through the three tabs and the server
 * states; the second pages a long rental list and checks that taking one house offline drops its
 * row without a reload.
 */
package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.calvator.fangtoo1.OldApp;
import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class HouseListActivityTest {

    static int rows(Activity list) {
        ListView lv = list.findViewById(R.id.filterResult_context);
        // -1 means no adapter is set yet, distinct from an empty list's 0; footer views are left
        // out of the count.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getFooterViewsCount();
    }

    static void waitRows(Activity list, int n) throws InterruptedException {
        AppRunner.settleUntil(5000, () -> rows(list) == n);
        // The extra settle after the count is reached lets a late reload show before the assert
        // checks the count again.
        AppRunner.settle(200);
        assertEquals(n, rows(list));
    }

    static void select(Activity list, int position) throws InterruptedException {
        ListView lv = list.findViewById(R.id.filterResult_context);
        // Clicking an item picks that house for the panel's operations; HouseEditActivityTest uses
        // this helper too.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        AppRunner.settle(100);
    }

    /** Taps an operation of the panel, confirms it and waits for the list to show n rows again. */
    static void operate(Activity list, int button, int rowsAfter) throws InterruptedException {
        list.findViewById(button).performClick();
        OldApp.confirm(OldApp.OK);
        waitRows(list, rowsAfter);
    }

    /**
     * The house's _state field on the stub server, compared below as 1, 2 and 3.
     */
    static Object state(String id) {
        return OldRoutes.house(id).get("_state");
    }

    /** Job 4: the three tabs of my sale houses; refresh, take offline, put online, delete, restore, history. */
    @Test
    public void saleHousesGoThroughTheirStates() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("list01", "secret5", "孙经纪", "13800000005", true);
        String id = OldRoutes.addHouse(b.id, false, "翠苑 两室朝南", "150", "90");
        OldRoutes.addHouse(b.id, true, "文一 一室出租", "2500", "45");
        Activity list = OldApp.tile(OldApp.logIn("list01", "secret5"), 1);
        assertEquals(HouseListActivity.class, list.getClass());
        waitRows(list, 1);
        assertTrue(AppRunner.texts(list).contains("翠苑 两室朝南"));
        assertTrue(AppRunner.texts(list).contains("150万"));

        select(list, 0);
        // A refresh keeps the row; the server must record one refresh and the toast report one
        // success and no failure.
        operate(list, R.id.house_operate_refresh_layount, 1);
        assertEquals(1, OldRoutes.refreshes(id).size());
        assertEquals("刷新成功（1），刷新失败（0）", ShadowToast.getTextOfLatestToast());

        select(list, 0);
        list.findViewById(R.id.house_operate_getTimes_layount).performClick();
        Activity history = AppRunner.follow();
        AppRunner.settleUntil(5000, () -> AppRunner.texts(history).contains("1"));
        assertEquals(HouseRefreshTimesActivity.class, history.getClass());
        assertTrue(AppRunner.texts(history).contains("翠苑 两室朝南"));

        // On the first tab the offline button moves the house out (state 2); on the second tab the
        // same button id must put it back (state 1).
        operate(list, R.id.house_operate_offline_layount, 0);
        assertEquals(2, state(id));
        list.findViewById(R.id.filterResult_column_2).performClick();
        waitRows(list, 1);
        select(list, 0);
        operate(list, R.id.house_operate_offline_layount, 0);
        assertEquals(1, state(id));

        list.findViewById(R.id.filterResult_column_1).performClick();
        waitRows(list, 1);
        select(list, 0);
        // Deleting gives state 3; on the third tab the offline button id must restore it to state
        // 1.
        operate(list, R.id.house_operate_delete_layount, 0);
        assertEquals(3, state(id));
        list.findViewById(R.id.filterResult_column_3).performClick();
        waitRows(list, 1);
        select(list, 0);
        operate(list, R.id.house_operate_offline_layount, 0);
        assertEquals(1, state(id));
    }

    /** Job 4: a long list loads its next page when its last row shows; taking one offline then drops just that row. */
    @Test
    public void longListPagesAndDropsRowsLocally() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("list02", "secret11", "卫经纪", "13800000011", true);
        for (int i = 1; i <= 12; i++) OldRoutes.addHouse(b.id, true, "文三 出租" + i, "2000", "50");
        Activity list = OldApp.tile(OldApp.logIn("list02", "secret11"), 2);
        // Of the 12 rentals, only the first 10 must load at first.
        waitRows(list, 10);
        ListView lv = list.findViewById(R.id.filterResult_context);
        // Building the view for row 9, the last of the ten loaded, must fetch the next page,
        // giving all 12 rows.
        lv.getAdapter().getView(9, null, lv);
        waitRows(list, 12);

        select(list, 0);
        list.findViewById(R.id.house_operate_offline_layount).performClick();
        OldApp.confirm(OldApp.OK);
        // Checked right after confirming with no wait: the row must be gone at once, and after the
        // settle the count must still be 11, so no reload brought it back.
        assertEquals(11, rows(list));
        AppRunner.settle(1000);
        assertEquals(11, rows(list));
        assertEquals("下架成功（1），下架失败（0）", ShadowToast.getTextOfLatestToast());
    }
}
