/*
 * A Robolectric test of the fixings picker opened from the rental publish form. The test selects
 * all fixings, unchecks one row and confirms. It then passes the picker's result back to the form.
 * The form must show the chosen names and hold a matching JSON array.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AppRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseFixingsActivityTest {

    /**
     * Each test starts from AppRunner.prepare, run before it.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @Test
    public void pickedFixingsComeBackAsNamesOnThePublishForm() throws Exception {
        // The form is reached from the rental list built by RentalPublishActivityTest.listOf for
        // account "rent_pick".
        RentalActivity ra = RentalPublishActivityTest.listOf("rent_pick", null);
        ra.findViewById(R.id.ibtn_publish_add).performClick();
        RentalPublishActivity p = (RentalPublishActivity) AppRunner.follow();
        p.findViewById(R.id.tv_rental_fixings).performClick();
        ChooseFixingsActivity f = (ChooseFixingsActivity) AppRunner.follow();
        AppRunner.settle(200);

        f.findViewById(R.id.tv_fixings_select_all).performClick();
        AppRunner.settle(200);
        ListView list = f.findViewById(R.id.lv_fixings);
        list.getChildAt(1).findViewById(R.id.cb_fixings).performClick(); // 床
        // Unchecking any row after select-all turns the label back to "全选".
        assertEquals("全选", ((TextView) f.findViewById(R.id.tv_fixings_select_all)).getText().toString());
        f.findViewById(R.id.tv_fixings_sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());

        // Robolectric does not deliver the picker's result by itself, so it is passed to the form
        // here.
        shadowOf(p).receiveResult(f.getIntent(), Activity.RESULT_OK, shadowOf(f).getResultIntent());
        String shown = p.fixingsView.getText().toString();
        // Each name is followed by one space, including the last. The 17 names shown match the 17
        // entries in fixingsJson.
        assertEquals("厨房 家具 有线电视 宽带网 电话 热水器 电视机 空调 洗衣机 冰箱 煤气 暖气 汽车库 独立卫生间 公用卫生间 独立厨房 阳台 ", shown);
        assertEquals(17, p.fixingsJson.length());
    }
}
