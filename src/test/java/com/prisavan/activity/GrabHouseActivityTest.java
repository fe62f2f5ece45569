/*
 * Checks grabbing an owner's rental listing and releasing it. The listing appears under the second
 * filter column with its rent, and a row tap makes the account its holder. The has-grabbed list
 * shows the owner's phone, and a tap there starts a screen carrying that phone. The shared release
 * helper then clears the holder.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.GrabRoutes;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class GrabHouseActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @Test
    public void grabRentalHouseThenCallOwnerAndRelease() throws Exception {
        long house = GrabRoutes.addOwnerHouse(1, "房东丙", "18900000001", "翠苑一区", 2, 75.0, 3500.0);
        AccountRoutes.createAccount("grabh_a", "pass1234", "褚四", "13300000002", "hangzhou");
        Activity main = Journey.logIn("grabh_a", "pass1234");
        main.findViewById(R.id.ll_grabhouse).performClick();
        GrabHouseActivity grab = (GrabHouseActivity) AppRunner.follow();
        // The 500 settle lets the screen finish opening before the filter column is tapped.
        AppRunner.settle(500);
        grab.findViewById(R.id.filtergrab_house_column_2).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> AppRunner.texts(grab).contains("翠苑一区")));
        // The rent passed as 3500.0 is shown as its double text followed by a per-month suffix.
        assertTrue(AppRunner.texts(grab).contains("3500.0元/月"));

        // The first data row is at the header count, since header views take the lower positions.
        grab.listView.performItemClick(null, grab.listView.getHeaderViewsCount(), 0);
        assertTrue(AppRunner.settleUntil(5000, () -> "grabh_a".equals(GrabRoutes.holder(house))));
        assertTrue(AppRunner.settleUntil(5000, () -> "抢到房源：翠苑一区".equals(ShadowToast.getTextOfLatestToast())));

        grab.findViewById(R.id.tv_has_grab_house).performClick();
        HasGrabHouseActivity has = (HasGrabHouseActivity) AppRunner.follow();
        AppRunner.settle(500);
        // The same second filter column must be chosen on the has-grabbed screen before the
        // listing shows.
        has.findViewById(R.id.filter_has_grab_column_2).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> AppRunner.texts(has).contains("18900000001")));
        int row = has.listViewRaw.getHeaderViewsCount();
        has.listViewRaw.performItemClick(null, row, 0);
        Intent chat = Shadows.shadowOf(has).getNextStartedActivity();
        // The owner's phone registered above must travel in the outerphone extra.
        assertEquals("18900000001", chat.getStringExtra("outerphone"));

        assertTrue(GrabCustomerActivityTest.release(has, has.listViewRaw, row));
        assertTrue(AppRunner.settleUntil(5000, () -> GrabRoutes.holder(house) == null));
    }
}
