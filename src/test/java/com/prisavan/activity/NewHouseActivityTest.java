/*
 * Robolectric tests of the new-house list NewHouseActivity and its publish and edit form
 * NewPublishActivity, run against stub routes. Each test creates an account, seeds houses through
 * NewHouseRoutes, logs in with Journey, then opens the list with openList. Rows are located by
 * adapter index through row and menuItem, and child screens never return on their own: each test
 * hands their result back with callOnActivityResult, using request code 1 on the list and codes 1
 * to 3 on the form. Server state is checked through NewHouseRoutes and HouseRoutes.
 */
package com.prisavan.activity;

import static com.prisavan.activity.SecondPublishActivityTest.choose;
import static com.prisavan.activity.SecondPublishActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.HouseRoutes;
import stub.server.Journey;
import stub.server.NewHouseRoutes;

@RunWith(RobolectricTestRunner.class)
public class NewHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Logs in and opens the new-house list, as the host does, once its first page has loaded. */
    private static NewHouseActivity openList(String account) throws Exception {
        Journey.logIn(account, "pass1234");
        NewHouseActivity list = AppRunner.launch(NewHouseActivity.class, null);
        // The first page has loaded once loadingView is no longer visible; the wait times out
        // after 8000 ms.
        assertTrue(AppRunner.settleUntil(8000, () -> list.loadingView.getVisibility() != View.VISIBLE));
        return list;
    }

    /**
     * getChildAt counts only laid-out children, so the adapter index is shifted by the header
     * count and then by the first visible position; with one header and the list scrolled to the
     * top, index 0 maps to child 1. An index that is not on screen gives null.
     */
    private static View row(NewHouseActivity list, int index) {
        int position = list.listView.getHeaderViewsCount() + index;
        return list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
    }

    @Test
    public void listShowsHousesAndTakesOneOffline() throws Exception {
        AccountRoutes.createAccount("nh_list", "pass1234", "王五", "13800000011", "hangzhou");
        // addHouse returns the new house's id, which is later used to read its status.
        long older = NewHouseRoutes.addHouse("nh_list", "滨江新盘三房", "滨江花园", 2.5, 89, 3);
        long newer = NewHouseRoutes.addHouse("nh_list", "城西新盘两房", "城西公寓", 1.8, 70, 2);
        NewHouseActivity list = openList("nh_list");
        assertTrue(AppRunner.settleUntil(3000, () -> AppRunner.texts(list).containsAll(
                java.util.Arrays.asList("城西新盘两房", "滨江新盘三房", "3室"))));

        // Newest first: tick the first row, then 下架 on the toolbar that appears.
        ((CheckBox) row(list, 0).findViewById(R.id.filterResult_listItem_checked)).performClick();
        // Ticking any row shows the online toolbar that holds the 下架 button.
        assertEquals(View.VISIBLE, list.onlineToolbar.getVisibility());
        list.findViewById(R.id.btn_offline).performClick();
        // Status 2 is what the server records after 下架; the older house stays at 0, proving only
        // the ticked row was sent.
        assertTrue(AppRunner.settleUntil(8000, () -> NewHouseRoutes.status(newer) == 2));
        assertTrue(AppRunner.settleUntil(8000, () -> !AppRunner.texts(list).contains("城西新盘两房")));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, NewHouseRoutes.status(older));

        // The 已下架 tab lists it.
        list.findViewById(R.id.filterResult_column_2).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> AppRunner.texts(list).contains("城西新盘两房")));
    }

    @Test
    public void scheduledRefreshShowsInPopupAndCancels() throws Exception {
        AccountRoutes.createAccount("nh_sub", "pass1234", "周九", "13800000015", "hangzhou");
        long id = NewHouseRoutes.addHouse("nh_sub", "预约新盘", "钱塘府", 2.0, 80, 2);
        NewHouseActivity list = openList("nh_sub");
        // Waits until the first row has been laid out so its checkbox can be clicked.
        assertTrue(AppRunner.settleUntil(3000, () -> row(list, 0) != null));

        // Tick the row, 预约刷新: schedule three days at one time.
        ((CheckBox) row(list, 0).findViewById(R.id.filterResult_listItem_checked)).performClick();
        list.findViewById(R.id.btn_yrefresh).performClick();
        SubscribeRefreshActivity schedule = (SubscribeRefreshActivity) AppRunner.follow();
        // Three days chosen and one time added through the picker give three schedule entries, one
        // per day.
        schedule.findViewById(R.id.tv_refresh_three).performClick();
        confirm(schedule, R.id.btn_subrefresh_add, R.id.btn_subref_sure);
        schedule.findViewById(R.id.tv_subref_save).performClick();
        assertTrue(AppRunner.settleUntil(8000, schedule::isFinishing));
        assertEquals(3, HouseRoutes.schedule(id).size());

        // Back on the list the row shows its 预约 button, whose popup lists the times and cancels them.
        shadowOf(list).callOnActivityResult(1, shadowOf(schedule).getResultCode(), shadowOf(schedule).getResultIntent());
        AppRunner.settle(300);
        View subref = row(list, 0).findViewById(R.id.btn_subref);
        assertEquals(View.VISIBLE, subref.getVisibility());
        subref.performClick();
        // The popup loads the times asynchronously; the wait ends once the grid's adapter holds
        // all three.
        assertTrue(AppRunner.settleUntil(8000, () -> list.subrefTimeGrid.getAdapter() != null
                && list.subrefTimeGrid.getAdapter().getCount() == 3));
        assertEquals("已预约 3 个刷新时间", list.subrefTitle.getText().toString());
        assertTrue(list.subrefPopup.isShowing());

        list.subrefPopup.getContentView().findViewById(R.id.btn_cancel_subref).performClick();
        // Cancelling must both clear the whole schedule on the server and close the popup.
        assertTrue(AppRunner.settleUntil(8000, () -> HouseRoutes.schedule(id).isEmpty()));
        assertTrue(AppRunner.settleUntil(8000, () -> !list.subrefPopup.isShowing()));
        assertEquals("已取消预约", ShadowToast.getTextOfLatestToast());
    }

    /** Taps a row that opens a child screen (request code) and hands back what that screen returns. */
    private static void answer(Activity form, int row, int requestCode, Intent result) {
        form.findViewById(row).performClick();
        shadowOf(form).callOnActivityResult(requestCode, Activity.RESULT_OK, result);
    }

    @Test
    public void publishNewHouseShowsItInTheList() throws Exception {
        AccountRoutes.createAccount("nh_pub", "pass1234", "赵六", "13800000012", "hangzhou");
        NewHouseActivity list = openList("nh_pub");
        list.findViewById(R.id.ibtn_publish_add).performClick();
        Activity form = AppRunner.follow();
        assertEquals(NewPublishActivity.class, form.getClass());

        // Saving an empty form stops at the first check, the missing new-house type.
        form.findViewById(R.id.tv_new_publish_save).performClick();
        assertEquals("请选择新房类型", ShadowToast.getTextOfLatestToast());

        answer(form, R.id.tv_new_community, 1, new Intent().putExtra("villageid", "301").putExtra("villagename", "阳光新城"));
        choose(form, R.id.tv_newhouse_type, 0);                      // 期房
        ((EditText) form.findViewById(R.id.et_new_price)).setText("2.6");
        ((EditText) form.findViewById(R.id.et_new_area)).setText("96");
        // confirm opens a picker and taps its confirm button, accepting its preset value.
        confirm(form, R.id.tv_new_room_type, R.id.btn_publish_sure);
        choose(form, R.id.tv_new_house_type, 0);
        choose(form, R.id.tv_new_renovation, 3);
        choose(form, R.id.tv_new_orientation, 1);
        confirm(form, R.id.tv_new_year, R.id.btn_selectyear_sure);
        confirm(form, R.id.tv_new_floor, R.id.btn_floor_sure);
        answer(form, R.id.rl_new_publishhousetitle, 2, new Intent().putExtra("title", "阳光新城精装三房"));
        answer(form, R.id.rl_new_description, 3, new Intent().putExtra("description", "南北通透，近地铁"));

        // With everything but a delivery date filled, save still fails, because type choice 0 (期房)
        // requires that date.
        form.findViewById(R.id.tv_new_publish_save).performClick();
        assertEquals("期房请选择交房日期", ShadowToast.getTextOfLatestToast());
        confirm(form, R.id.tv_others_date, R.id.btn_others_sure);
        form.findViewById(R.id.tv_new_publish_save).performClick();
        // The form finishing is the sign that the server accepted the save.
        assertTrue(AppRunner.settleUntil(8000, form::isFinishing));

        assertEquals(1, HouseRoutes.idsOf("nh_pub", "new").size());
        Map<String, Object> saved = HouseRoutes.saved(HouseRoutes.idsOf("nh_pub", "new").get(0));
        assertEquals("阳光新城精装三房", saved.get("Title"));
        assertEquals("南北通透，近地铁", saved.get("Remark"));
        // Type choice 0 is stored as 1, and renovation choice 3 as 121.
        assertEquals(1, ((Number) saved.get("NewHouseType")).intValue());
        assertEquals(121, ((Number) saved.get("Decoration")).intValue());
        // The delivery date is sent as a yyyy-MM-dd string.
        assertTrue(String.valueOf(saved.get("DeliveryDate")).matches("\\d{4}-\\d{2}-\\d{2}"));

        shadowOf(list).callOnActivityResult(1, shadowOf(form).getResultCode(),
                shadowOf(form).getResultIntent());
        assertTrue(AppRunner.settleUntil(8000, () -> AppRunner.texts(list).contains("阳光新城精装三房")));
    }

    /** The menu item the long-press menu gives for a row. */
    private static RoboMenuItem menuItem(NewHouseActivity list, int id, int index) {
        // Same index shift as row; both the position and the id of the menu info are the adapter
        // position including headers, and the anonymous subclass supplies that info to
        // onContextItemSelected.
        int position = list.listView.getHeaderViewsCount() + index;
        View row = list.listView.getChildAt(position - list.listView.getFirstVisiblePosition());
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, position, position);
            }
        };
    }

    @Test
    public void editFromMenuLoadsHouseAndUpdatesRow() throws Exception {
        AccountRoutes.createAccount("nh_edit", "pass1234", "钱七", "13800000013", "hangzhou");
        long id = NewHouseRoutes.addHouse("nh_edit", "湖滨新盘", "湖滨一号", 3.2, 120, 4);
        NewHouseActivity list = openList("nh_edit");

        // Menu item id 1 on the first row opens the edit form for that house.
        list.onContextItemSelected(menuItem(list, 1, 0));
        Activity form = AppRunner.follow();
        assertEquals(NewPublishActivity.class, form.getClass());
        // The form fetches the house asynchronously; it is ready once the title field shows the
        // seeded title.
        assertTrue(AppRunner.settleUntil(8000, () -> "湖滨新盘".equals(
                ((android.widget.TextView) form.findViewById(R.id.new_housetitle_info)).getText().toString())));
        assertEquals("3.2", ((EditText) form.findViewById(R.id.et_new_price)).getText().toString());
        assertEquals("精装", ((android.widget.TextView) form.findViewById(R.id.tv_new_renovation)).getText().toString());

        answer(form, R.id.rl_new_publishhousetitle, 2, new Intent().putExtra("title", "湖滨新盘降价"));
        form.findViewById(R.id.tv_new_publish_save).performClick();
        assertTrue(AppRunner.settleUntil(8000, form::isFinishing));
        assertEquals("湖滨新盘降价", HouseRoutes.saved(id).get("Title"));
        // Still one new house for the account: editing updates the record in place instead of
        // adding one.
        assertEquals(1, HouseRoutes.idsOf("nh_edit", "new").size());

        // The edit screen now reports back to the list, which replaces the row.
        shadowOf(list).callOnActivityResult(1, shadowOf(form).getResultCode(),
                shadowOf(form).getResultIntent());
        AppRunner.settle(300);
        assertTrue(AppRunner.texts(list).contains("湖滨新盘降价"));
    }

    @Test
    public void expiredSessionSendsTheListToLogin() throws Exception {
        AccountRoutes.createAccount("nh_gone", "pass1234", "孙八", "13800000014", "hangzhou");
        NewHouseRoutes.addHouse("nh_gone", "过期新盘", "某小区", 1.0, 50, 1);
        Journey.logIn("nh_gone", "pass1234");
        // Ending the sessions after logging in leaves the stored login stale, so the list's first
        // request meets an expired session; the toast and the jump to LoginActivity are the
        // expected handling.
        AccountRoutes.endSessions("nh_gone");
        NewHouseActivity list = AppRunner.launch(NewHouseActivity.class, null);
        assertTrue(AppRunner.settleUntil(8000, () -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(LoginActivity.class, AppRunner.follow().getClass());
    }
}
