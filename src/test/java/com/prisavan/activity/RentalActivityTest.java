/*
 * Robolectric tests of the rental list RentalActivity against the LeaseRoutes stub: taking a lease
 * offline and back online across the two status tabs, and which schedule buttons a selection
 * offers. Rows are found by their title text, through the static row helper that delegates to
 * SecondHouseActivityTest.row.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.Journey;
import stub.server.LeaseRoutes;

@RunWith(RobolectricTestRunner.class)
public class RentalActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** The row of the list that shows this title, or null. */
    static View row(RentalActivity ra, String title) {
        return SecondHouseActivityTest.row(ra.listViewRefreshable, title);
    }

    @Test
    public void listShowsRentalsAndTakesOneOfflineAndBackOnline() throws Exception {
        AccountRoutes.createAccount("rent_list", "pass1234", "王五", "13800000011", "hangzhou");
        String first = LeaseRoutes.addLease("rent_list", "精装两房", "西湖花园", 2500, 0);
        LeaseRoutes.addLease("rent_list", "近地铁一房", "城西公寓", 1800, 0);
        Journey.logIn("rent_list", "pass1234");
        RentalActivity ra = AppRunner.launch(RentalActivity.class, null);
        assertTrue(AppRunner.settleUntil(5000, () -> row(ra, "精装两房") != null));
        // The message argument prints every text on screen if the price label is missing.
        assertTrue(AppRunner.texts(ra).toString(), AppRunner.texts(ra).contains("2500元/月"));

        row(ra, "精装两房").findViewById(R.id.filterResult_listItem_checked).performClick();
        assertEquals(View.VISIBLE, ra.toolbarOnline.getVisibility());
        ra.findViewById(R.id.btn_offline).performClick();
        // After 下架 the ticked lease leaves the online list while the other one stays.
        assertTrue(AppRunner.settleUntil(5000, () -> row(ra, "近地铁一房") != null && row(ra, "精装两房") == null));
        // Status 2 marks an offline lease on the server.
        assertEquals(2, LeaseRoutes.status(first));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());

        // The second column switches the list to offline leases, where the row comes back.
        ra.findViewById(R.id.filterResult_column_2).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> row(ra, "精装两房") != null));
        row(ra, "精装两房").findViewById(R.id.btn_upline).performClick();
        // 上线 sets the status back to 0 and empties the offline tab, so its empty view shows.
        assertTrue(AppRunner.settleUntil(5000, () -> LeaseRoutes.status(first) == 0 && ra.emptyView.isShown()));
    }

    /** A rental refreshed by hand has no refresh schedule, so the selection offers one, also after another row is unticked. */
    @Test
    public void selectionOffersAScheduleUnlessOneIsSet() throws Exception {
        AccountRoutes.createAccount("rent_sub", "pass1234", "郑六", "13800000012", "hangzhou");
        LeaseRoutes.addLease("rent_sub", "朝南三房", "东方花园", 3200, 0);
        LeaseRoutes.addLease("rent_sub", "北苑一房", "北苑", 1500, 0);
        Journey.logIn("rent_sub", "pass1234");
        RentalActivity ra = AppRunner.launch(RentalActivity.class, null);
        assertTrue(AppRunner.settleUntil(5000, () -> row(ra, "朝南三房") != null));
        // A manual refresh turns the row's button label into 已刷新.
        row(ra, "朝南三房").findViewById(R.id.btn_refresh).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> row(ra, "朝南三房") != null && "已刷新".equals(
                ((TextView) row(ra, "朝南三房").findViewById(R.id.btn_refresh)).getText().toString())));

        // Ticks the refreshed row, then ticks and unticks the second one, so the selection ends
        // with only the refreshed lease.
        row(ra, "朝南三房").findViewById(R.id.filterResult_listItem_checked).performClick();
        row(ra, "北苑一房").findViewById(R.id.filterResult_listItem_checked).performClick();
        row(ra, "北苑一房").findViewById(R.id.filterResult_listItem_checked).performClick();
        // With no schedule on that lease, the subscribe button shows and cancel stays hidden.
        assertEquals(View.VISIBLE, ra.subscribeBtn.getVisibility());
        assertEquals(View.GONE, ra.cancelSubBtn.getVisibility());
    }
}
