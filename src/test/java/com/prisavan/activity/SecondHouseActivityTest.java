package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("Title", title);
        h.put("BuildingId", 7);
        h.put("BuildingName", "翠苑小区");
        h.put("Price", price);
        h.put("BldgArea", 89);
        h.put("RoomCount", 3);
        h.put("HollCount", 2);
        return HouseRoutes.addHouse(account, "trade", h);
    }

    /** The row of the list that shows this title, or null. */
    static View row(SecondHouseActivity sh, String title) {
        for (int i = 0; i < sh.listView.getChildCount(); i++) {
            View row = sh.listView.getChildAt(i);
            TextView t = row.findViewById(R.id.filterResult_listItem_titleTxt);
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
        assertTrue(AppRunner.texts(sh).toString(), AppRunner.texts(sh).contains("320万"));

        row(sh, "南北通透三房").findViewById(R.id.filterResult_listItem_checked).performClick();
        assertEquals(View.VISIBLE, sh.onlineToolbar.getVisibility());
        sh.findViewById(R.id.btn_offline).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "地铁口两房") != null && row(sh, "南北通透三房") == null));
        assertEquals(2, HouseRoutes.house(first).get("Status"));
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());

        sh.findViewById(R.id.filterResult_column_2).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> row(sh, "南北通透三房") != null));
        row(sh, "南北通透三房").findViewById(R.id.btn_upline).performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> sh.emptyView.isShown()));
        assertEquals(0, HouseRoutes.house(first).get("Status"));
    }
}
