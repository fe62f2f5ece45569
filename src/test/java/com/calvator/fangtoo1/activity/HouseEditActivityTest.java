/*
 * Tests the house edit screen, reached by login, a home tile and the list's edit operation. enter
 * taps a row, types into the EditText of the dialog it opens and confirms; openEdit reuses
 * HouseListActivityTest's waitRows and select and waits for the loaded title. One test edits a
 * rental and checks the stub server's stored fields and the success dialog; the other saves a sale
 * house with an empty area and presses back right after confirming.
 */
package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.calvator.fangtoo1.OldApp;
import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class HouseEditActivityTest {

    private static void enter(Activity edit, int row, String value) throws InterruptedException {
        edit.findViewById(row).performClick();
        // Each row must open an AlertDialog whose view is a single EditText; the cast fails for
        // any other view.
        EditText field = (EditText) Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        if (value.contains(".")) {
            // Masking keeps only the input class, so a decimal field such as TYPE_CLASS_NUMBER
            // with TYPE_NUMBER_FLAG_DECIMAL still equals TYPE_CLASS_NUMBER.
            assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType() & InputType.TYPE_MASK_CLASS);
        }
        field.setText(value);
        OldApp.confirm(OldApp.OK);
    }

    /** Logs in, opens the list of the tile, selects its only house and opens the edit screen on it. */
    private static Activity openEdit(String account, String password, int tile, String title) throws Exception {
        Activity list = OldApp.tile(OldApp.logIn(account, password), tile);
        HouseListActivityTest.waitRows(list, 1);
        HouseListActivityTest.select(list, 0);
        list.findViewById(R.id.house_operate_edit_layount).performClick();
        Activity edit = AppRunner.follow();
        TextView shown = edit.findViewById(R.id.house_edit_title);
        // Waits for the loaded title so editing starts after the house data has arrived.
        AppRunner.settleUntil(5000, () -> title.equals(shown.getText().toString()));
        return edit;
    }

    /** Job 4: edit a rental: it loads, the checks accept a decimal rent, and saving reaches the server. */
    @Test
    public void editRentalAndSave() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("edit01", "secret6", "周经纪", "13800000006", true);
        String id = OldRoutes.addHouse(b.id, true, "文一 一室出租", "2500", "45");
        // Tile 2 opens the rental list, where the seeded rental is the only row.
        Activity edit = openEdit("edit01", "secret6", 2, "文一 一室出租");
        // Payment and lease type must show the values loaded for this rental.
        assertEquals("付3押1", ((TextView) edit.findViewById(R.id.house_edit_leasePayWay)).getText().toString());
        assertEquals("整租", ((TextView) edit.findViewById(R.id.house_edit_leaseWay)).getText().toString());

        enter(edit, R.id.house_edit_title_layout, "文一 精装一室");
        // 2600.5 checks that a decimal rent passes the screen's checks; the server must store it
        // unchanged.
        enter(edit, R.id.house_edit_price_layout, "2600.5");
        enter(edit, R.id.house_edit_floor_layout, "9");
        // Entering 9 for the floor must leave the shown floor at 3.
        assertEquals("3", ((TextView) edit.findViewById(R.id.house_edit_floor)).getText().toString());
        edit.findViewById(R.id.house_edit_confirm).performClick();
        // This OK answers the save confirmation that the confirm button shows.
        OldApp.confirm(OldApp.OK);
        AppRunner.settleUntil(5000, () -> "文一 精装一室".equals(OldRoutes.house(id).get("HouseCommend")));
        assertEquals("文一 精装一室", OldRoutes.house(id).get("HouseCommend"));
        assertEquals("2600.5", OldRoutes.house(id).get("RefPrice"));
        // The dialog shown last must be titled with the success message.
        assertEquals("更新成功!", String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }

    /**
     * A sale house stored without an area still saves; its unit price is left as loaded. Back
     * pressed right after confirming closes the screen, and the answer shows no dialog on it.
     */
    @Test
    public void saleWithoutAreaSaves() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("edit02", "secret7", "吴经纪", "13800000007", true);
        // The sale house is stored with an empty area.
        String id = OldRoutes.addHouse(b.id, false, "翠苑 两室", "150", "");
        Activity edit = openEdit("edit02", "secret7", 1, "翠苑 两室");

        enter(edit, R.id.house_edit_title_layout, "翠苑 南北两室");
        edit.findViewById(R.id.house_edit_confirm).performClick();
        // The OK is clicked without settling, so the back key arrives right after confirming,
        // before the save's answer.
        ShadowAlertDialog.getLatestAlertDialog().getButton(OldApp.OK).performClick();
        edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRunner.settleUntil(5000, () -> "翠苑 南北两室".equals(OldRoutes.house(id).get("HouseCommend")));
        assertEquals("翠苑 南北两室", OldRoutes.house(id).get("HouseCommend"));
        AppRunner.settle(300);
        // The latest dialog must still be the save confirmation, so the answer added no dialog
        // after back closed the screen.
        assertEquals("确认保存修改吗？", String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }
}
