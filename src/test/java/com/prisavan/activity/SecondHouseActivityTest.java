/*
 * Tests the sale-house list of a logged-in broker against the stub server: taking a house offline
 * and back online, scheduling refreshes and cancelling them, a manual refresh and its record
 * screen, paging by pulling up, and an expired session. Static helpers store a house for an
 * account, find a list row by its title, log in and open the list, and pick a long-press menu
 * entry; the publish and search tests reuse them. Because loads finish later, tests wait with
 * settleUntil before reading rows.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.HouseRoutes;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class SecondHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Stores a sale house for the account, as its app would have saved it. */
    static long addHouse(String account, String title, double price) {
        // Building 7 with its name, area 89 and a 3/2 room layout are the same for every house
        // this helper stores; only title and price vary.
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("Title", title);
        h.put("BuildingId", 7);
        h.put("BuildingName", "翠苑小区");
        h.put("Price", price);
        h.put("BldgArea", 89);
        h.put("RoomCount", 3);
        h.put("HollCount", 2);
        // The returned id is what tests later use to read back the house's Status or its refresh
        // schedule from the stub.
        return HouseRoutes.addHouse(account, "trade", h);
    }

    /** The row of the list that shows this title, or null. */
    static View row(SecondHouseActivity sh, String title) {
        return row(sh.listView, title);
    }

    /** The row of a house list (sale or rental) that shows this title, or null. */
    static View row(android.view.ViewGroup list, String title) {
        // Only rows currently built as children of the list are searched, so a title outside the
        // visible window is reported as null even if the adapter holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView t = row.findViewById(R.id.filterResult_listItem_titleTxt);
            // Rows without the title view are skipped instead of failing.
            if (t != null && title.equals(t.getText().toString())) return row;
        }
        return null;
    }

    /** Logs the account in and starts the list as the host does. */
    static SecondHouseActivity listOf(String account) throws Exception {
        Journey.logIn(account, "pass1234");
        return AppRunner.launch(SecondHouseActivity.class, null);
    }

    @Test
    public void listShowsSaleHousesAndTakesOneOfflineAndBackOnline() throws Exception {
        AccountRoutes.createAccount("sh_list", "pass1234", "张三", "13800000021", "hangzhou");
        long first = addHouse("sh_list", "南北通透三房", 320);
        addHouse("sh_list", "地铁口两房", 180);
        SecondHouseActivity sh = listOf("sh_list");
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "南北通透三房") != null));
        // Price 320 is shown as the text 320万.
        assertTrue(AppRunner.texts(sh).toString(), AppRunner.texts(sh).contains("320万"));

        // Checking a row's box brings up the online toolbar, whose offline button then acts on the
        // checked house.
        row(sh, "南北通透三房").findViewById(R.id.filterResult_listItem_checked).performClick();
        assertEquals(View.VISIBLE, sh.onlineToolbar.getVisibility());
        sh.findViewById(R.id.btn_offline).performClick();
        // After going offline the row leaves this list while the other house stays, and the stub
        // then holds Status 2 for it.
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "地铁口两房") != null && row(sh, "南北通透三房") == null));
        assertEquals(2, HouseRoutes.house(first).get("Status"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());

        // The second filter column lists offline houses, whose rows carry an upline button. After
        // the only house goes back online that list is empty, and the stub status is 0 again.
        sh.findViewById(R.id.filterResult_column_2).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "南北通透三房") != null));
        row(sh, "南北通透三房").findViewById(R.id.btn_upline).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> sh.emptyView.isShown()));
        assertEquals(0, HouseRoutes.house(first).get("Status"));
    }

    /** Picks a long-press menu entry (by id) for the row that shows this title. */
    static void menu(SecondHouseActivity sh, String title, int id) {
        View row = row(sh, title);
        // The long-click listener is called directly to record the pressed row. Then a menu item
        // is built whose menu info points at the same row and position, the way
        // onContextItemSelected receives it from a context menu.
        int position = sh.listView.getPositionForView(row);
        sh.listView.getOnItemLongClickListener().onItemLongClick(sh.listView, row, position, 0);
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, 0);
        sh.onContextItemSelected(new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
    }

    @Test
    public void scheduledRefreshIsStoredAndMarksTheRow() throws Exception {
        AccountRoutes.createAccount("sh_sub", "pass1234", "李四", "13800000022", "hangzhou");
        long id = addHouse("sh_sub", "学区房两房", 260);
        SecondHouseActivity sh = listOf("sh_sub");
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "学区房两房") != null));
        row(sh, "学区房两房").findViewById(R.id.filterResult_listItem_checked).performClick();
        // With one house checked, the scheduled-refresh button opens SubscribeRefreshActivity,
        // which reports one house selected.
        sh.findViewById(R.id.btn_yrefresh).performClick();
        SubscribeRefreshActivity s = (SubscribeRefreshActivity) AppRunner.follow();
        assertTrue(AppRunner.texts(s).toString(), AppRunner.texts(s).contains("已选择房源：1套"));

        // The three option is chosen and one time slot is added, giving one grid entry; after
        // saving, the stub is expected to hold 3 schedule entries for the house.
        s.findViewById(R.id.tv_refresh_three).performClick();
        s.findViewById(R.id.btn_subrefresh_add).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        time.findViewById(R.id.btn_subref_sure).performClick();
        assertEquals(1, s.gridItems.size());
        s.findViewById(R.id.tv_subref_save).performClick();
        assertTrue(AppRunner.settleUntil(5000, s::isFinishing));
        assertEquals(3, HouseRoutes.schedule(id).size());

        // The result is passed back by hand, and once the list has it the row shows its
        // scheduled-refresh badge.
        shadowOf(sh).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        AppRunner.settle(200);
        View subref = row(sh, "学区房两房").findViewById(R.id.btn_subref);
        assertEquals(View.VISIBLE, subref.getVisibility());
        subref.performClick();
        // Tapping the badge opens a popup whose time grid lists the 3 stored times. Its cancel
        // button empties the stub schedule and hides the badge again.
        assertTrue(AppRunner.settleUntil(5000, () -> sh.subrefTimeGrid.getAdapter() != null
                && sh.subrefTimeGrid.getAdapter().getCount() == 3));
        sh.subrefPopup.getContentView().findViewById(R.id.btn_cancel_subref).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "学区房两房") != null
                && row(sh, "学区房两房").findViewById(R.id.btn_subref).getVisibility() == View.GONE));
        assertTrue(HouseRoutes.schedule(id).isEmpty());
    }

    @Test
    public void refreshRecordsShowTheRefreshOfTheHouse() throws Exception {
        AccountRoutes.createAccount("sh_rec", "pass1234", "王五", "13800000023", "hangzhou");
        addHouse("sh_rec", "精装一房", 120);
        SecondHouseActivity sh = listOf("sh_rec");
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "精装一房") != null));
        // A manual refresh changes the button label to 已刷新 and toasts success.
        row(sh, "精装一房").findViewById(R.id.btn_refresh).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "精装一房") != null && "已刷新".equals(
                ((TextView) row(sh, "精装一房").findViewById(R.id.btn_refresh)).getText().toString())));
        assertEquals("刷新成功", ShadowToast.getTextOfLatestToast());

        // Menu entry 3 opens RefreshRecordActivity, which lists the one manual refresh under
        // building name and title.
        menu(sh, "精装一房", 3);
        RefreshRecordActivity r = (RefreshRecordActivity) AppRunner.follow();
        assertTrue(AppRunner.settleUntil(5000, () -> r.listView.isShown()));
        assertTrue(AppRunner.texts(r).toString(), AppRunner.texts(r).contains("共刷新 1 次"));
        assertTrue(AppRunner.texts(r).contains("翠苑小区 精装一房"));
        assertTrue(AppRunner.texts(r).contains("手动刷新"));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilTheLastOne() throws Exception {
        AccountRoutes.createAccount("sh_page", "pass1234", "周九", "13800000024", "hangzhou");
        // 21 houses titled 房源1 to 房源21, priced 101 to 121, are one more than the first page
        // carries.
        for (int i = 1; i <= 21; i++) addHouse("sh_page", "房源" + i, 100 + i);
        SecondHouseActivity sh = listOf("sh_page");
        // The first page carries 20 houses. One pull-up adds the last house for 21, and a second
        // pull-up adds none and toasts that there is no more.
        assertTrue(AppRunner.settleUntil(5000, () -> sh.houseList.size() == 20));
        HouseListRefreshListener pull = new HouseListRefreshListener(sh);
        pull.onPullUpToRefresh(sh.pullListView);
        assertTrue(AppRunner.settleUntil(5000, () -> sh.houseList.size() == 21));
        pull.onPullUpToRefresh(sh.pullListView);
        // A fixed settle is used instead of a condition, because the expected outcome is that
        // nothing changes.
        AppRunner.settle(300);
        assertEquals(21, sh.houseList.size());
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExpiredSessionSendsTheBrokerToTheLoginScreen() throws Exception {
        AccountRoutes.createAccount("sh_gone", "pass1234", "吴十", "13800000025", "hangzhou");
        Journey.logIn("sh_gone", "pass1234");
        // Sessions are ended after login, so the list's first request meets an expired session;
        // the list toasts and starts LoginActivity.
        AccountRoutes.endSessions("sh_gone");
        SecondHouseActivity sh = AppRunner.launch(SecondHouseActivity.class, null);
        assertTrue(AppRunner.settleUntil(5000, () -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(sh).getNextStartedActivity().getComponent().getClassName());
    }
}
