/*
 * Tests the service-board screen reached from the mine page. Two boards are added through the
 * board picker, one is removed after confirming, and saving stores the rest in the stub and shows
 * it on the mine page. Each child activity is launched from the intent its parent recorded, and
 * its result is passed back with receiveResult.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import stub.server.AppRunner;
import stub.server.MeRoutes;

@RunWith(RobolectricTestRunner.class)
public class VillageShopActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Opens the board picker from the shop screen, taps the board at that row, hands its result back. */
    static void addBoard(VillageShopActivity shop, int row) throws Exception {
        shop.findViewById(R.id.ibtn_shop_add).performClick();
        ShadowActivity shopShadow = Shadows.shadowOf(shop);
        ShadowActivity.IntentForResult started = shopShadow.getNextStartedActivityForResult();
        // The picker is launched with the recorded intent so it sees the same extras the shop
        // screen sent.
        ServiceBoardsActivity picker = AppRunner.launch(ServiceBoardsActivity.class, started.intent);
        ListView boards = picker.subBoardList;
        assertTrue(AppRunner.settleUntil(5000, () -> boards.getAdapter() != null && boards.getAdapter().getCount() > row));
        // A null view is passed, with the row number used as both position and id; the picker is
        // then expected to finish with the chosen board.
        boards.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        ShadowActivity pickerShadow = Shadows.shadowOf(picker);
        shopShadow.receiveResult(started.intent, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
    }

    @Test
    public void chooseRemoveAndSaveServiceBoards() throws Exception {
        MineActivity mine = MineActivityTest.openMine("shop_a", "冯二", "13400000001");
        mine.findViewById(R.id.rl_district).performClick();
        ShadowActivity mineShadow = Shadows.shadowOf(mine);
        ShadowActivity.IntentForResult started = mineShadow.getNextStartedActivityForResult();
        VillageShopActivity shop = AppRunner.launch(VillageShopActivity.class, started.intent);

        addBoard(shop, 0);
        addBoard(shop, 1);
        assertEquals(2, shop.boards.size());
        ListView list = shop.findViewById(R.id.lv_myshop);
        // Tapping the first chosen board asks for confirmation, and the positive button removes
        // it, leaving one board.
        list.performItemClick(null, 0, 0);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(100);
        assertEquals(1, shop.boards.size());

        shop.findViewById(R.id.ib_villshop_save).performClick();
        assertTrue(AppRunner.settleUntil(5000, shop::isFinishing));
        // Only the board from picker row 1 remains, and the mine label shows it followed by a
        // space.
        assertEquals(Arrays.asList("黄龙"), MeRoutes.serviceBoards("shop_a"));
        ShadowActivity shopShadow = Shadows.shadowOf(shop);
        mineShadow.receiveResult(started.intent, shopShadow.getResultCode(), shopShadow.getResultIntent());
        assertEquals("黄龙 ", mine.districtLabel.getText().toString());
    }
}
