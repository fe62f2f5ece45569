/*
 * Robolectric tests of the rental publish and edit form RentalPublishActivity, reached from the
 * RentalActivity list and checked against what HouseRoutes recorded. listOf seeds an account, with
 * one lease or none, logs in and waits for the list; edit opens a row's form through the
 * long-press menu and waits for the fetched data. Form fields are driven with answer, choose and
 * confirm from SecondPublishActivityTest, and results go back to the list by hand with
 * receiveResult.
 */
package com.prisavan.activity;

import static com.prisavan.activity.SecondPublishActivityTest.answer;
import static com.prisavan.activity.SecondPublishActivityTest.choose;
import static com.prisavan.activity.SecondPublishActivityTest.confirm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.HouseRoutes;
import stub.server.Journey;
import stub.server.LeaseRoutes;

@RunWith(RobolectricTestRunner.class)
public class RentalPublishActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Opens the edit screen of a row through its long-press menu ("编辑"). */
    static RentalPublishActivity edit(RentalActivity ra, String title) throws Exception {
        View row = RentalActivityTest.row(ra, title);
        // Menu info carries the row's adapter position from getPositionForView and an id of 0;
        // item id 1 is the edit entry.
        int position = ra.listViewRefreshable.getPositionForView(row);
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row, position, 0);
        ra.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        RentalPublishActivity p = (RentalPublishActivity) AppRunner.follow();
        // The form fetches the lease asynchronously and counts as ready once its scroll view is
        // shown.
        assertTrue(AppRunner.settleUntil(5000, () -> p.scrollView.isShown()));
        return p;
    }

    static RentalActivity listOf(String account, String title) throws Exception {
        AccountRoutes.createAccount(account, "pass1234", "赵六", "13800000012", "hangzhou");
        // With a null title no lease is seeded, so the wait below is for the empty view instead of
        // a row.
        if (title != null) LeaseRoutes.addLease(account, title, "西湖花园", 2500, 0);
        Journey.logIn(account, "pass1234");
        RentalActivity ra = AppRunner.launch(RentalActivity.class, null);
        assertTrue(AppRunner.settleUntil(5000, () -> title == null ? ra.emptyView.isShown()
                : RentalActivityTest.row(ra, title) != null));
        return ra;
    }

    @Test
    public void publishSavesRentalAndListShowsIt() throws Exception {
        RentalActivity ra = listOf("rent_pub", null);
        ra.findViewById(R.id.ibtn_publish_add).performClick();
        RentalPublishActivity p = (RentalPublishActivity) AppRunner.follow();
        p.findViewById(R.id.tv_rental_new_publish_save).performClick();
        // Saving with nothing filled stops first at the missing price.
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());

        p.priceEdit.setText("3200");
        p.areaEdit.setText("75");
        p.findViewById(R.id.tv_rental_community).performClick();
        // Here answer takes no row: it answers whichever child screen the preceding click started.
        answer(p, new Intent().putExtra("villageid", "7").putExtra("villagename", "翠苑小区"));
        choose(p, R.id.tv_rental_house_type, 1);
        confirm(p, R.id.tv_pay_type, R.id.btn_payway_sure);
        confirm(p, R.id.tv_rental_room_type, R.id.btn_publish_sure);
        choose(p, R.id.tv_rentalhouse_type, 0);
        choose(p, R.id.tv_rental_renovation, 3);
        choose(p, R.id.tv_rental_orientation, 7);
        confirm(p, R.id.tv_rental_year, R.id.btn_selectyear_sure);
        confirm(p, R.id.tv_rental_floor, R.id.btn_floor_sure);
        p.findViewById(R.id.rl_rental_publishhousetitle).performClick();
        answer(p, new Intent().putExtra("title", "翠苑合租主卧"));
        p.findViewById(R.id.rl_rental_description).performClick();
        answer(p, new Intent().putExtra("description", "主卧朝南，拎包入住"));
        p.findViewById(R.id.tv_rental_new_publish_save).performClick();
        assertTrue(AppRunner.settleUntil(5000, p::isFinishing));

        // Passing the list's own start Intent lets Robolectric match the result to the list's
        // pending request.
        shadowOf(ra).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        AppRunner.settle(300);
        assertNotNull(RentalActivityTest.row(ra, "翠苑合租主卧"));
        assertTrue(AppRunner.texts(ra).contains("3200元/月"));
        List<Long> ids = HouseRoutes.idsOf("rent_pub", "lease");
        Map<String, Object> saved = HouseRoutes.saved(ids.get(0));
        assertEquals("翠苑小区", saved.get("BuildingName"));
        // House type choice 1 is saved as RentType 111, compared as the Double 111.0.
        assertEquals(111.0, saved.get("RentType"));
    }

    @Test
    public void editKeepsFixingsWhenPickerIsLeftWithoutChoosing() throws Exception {
        RentalActivity ra = listOf("rent_fix", "带家电两房");
        RentalPublishActivity p = edit(ra, "带家电两房");
        // The seeded lease opens with two fixings, shown as labels, each followed by a space.
        assertEquals("厨房 空调 ", p.fixingsView.getText().toString());
        p.findViewById(R.id.tv_rental_fixings).performClick();
        Intent picker = shadowOf(p).getNextStartedActivityForResult().intent;
        // Leaving the picker with RESULT_CANCELED and no data must keep the fixings already
        // loaded.
        shadowOf(p).receiveResult(picker, Activity.RESULT_CANCELED, null);
        p.findViewById(R.id.tv_rental_new_publish_save).performClick();
        assertTrue(AppRunner.settleUntil(5000, p::isFinishing));
        long id = HouseRoutes.idsOf("rent_fix", "lease").get(0);
        // The saved list still holds the same two fixing ids as the seeded lease.
        assertEquals("[309.0, 317.0]", String.valueOf(HouseRoutes.saved(id).get("Fixings")));
    }

    @Test
    public void saveKeepsTheChosenSharedRentMode() throws Exception {
        RentalActivity ra = listOf("rent_mode", "合租次卧");
        RentalPublishActivity p = edit(ra, "合租次卧");
        choose(p, R.id.tv_rental_house_type, 1);
        p.findViewById(R.id.tv_rental_new_publish_save).performClick();
        // After save the rent-mode label still reads 合租, the label for choice 1, and the server
        // gets the same 111 as in the publish test.
        assertEquals("合租", p.rentTypeView.getText().toString());
        assertTrue(AppRunner.settleUntil(5000, p::isFinishing));
        assertEquals(111.0, HouseRoutes.saved(HouseRoutes.idsOf("rent_mode", "lease").get(0)).get("RentType"));
    }
}
