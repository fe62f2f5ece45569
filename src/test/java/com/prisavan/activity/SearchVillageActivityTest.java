/*
 * Drives the village search screen end to end against the stub server. Three villages are stored,
 * and the search is reached from the publish form of an empty sale list. Typing a prefix narrows
 * the list, and picking a village returns its id and fills the form. A second visit offers the
 * picked name as a history tag that runs the search again.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.AppRunner;
import stub.server.HouseRoutes;

@RunWith(RobolectricTestRunner.class)
public class SearchVillageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @Test
    public void searchAsYouTypeReturnsTheVillageAndRemembersIt() throws Exception {
        // Two of the three names share the prefix typed below, so the list is expected to hold 2
        // entries after typing; the third village stays out.
        HouseRoutes.addVillage(71, "翠苑一区", "文三路");
        HouseRoutes.addVillage(72, "翠苑二区", "文二路");
        HouseRoutes.addVillage(73, "白马公寓", "凤起路");
        SecondHouseActivity sh = SecondPublishActivityTest.emptyList("sv_find");
        sh.findViewById(R.id.ibtn_publish_add).performClick();
        SecondPublishActivity p = (SecondPublishActivity) AppRunner.follow();
        p.findViewById(R.id.tv_community).performClick();
        SearchVillageActivity s = (SearchVillageActivity) AppRunner.follow();

        s.villageName.setText("翠苑");
        assertTrue(AppRunner.settleUntil(5000, () -> s.villageList.isShown()
                && s.villageList.getAdapter().getCount() == 2));
        assertTrue(AppRunner.texts(s).toString(), AppRunner.texts(s).contains("翠苑二区"));
        // Position 1 is the second match, and the assertion below requires it to be village 72.
        s.villageList.performItemClick(s.villageList.getChildAt(1), 1, 1);
        assertTrue(s.isFinishing());
        assertEquals("72", shadowOf(s).getResultIntent().getStringExtra("villageid"));
        // The child's result intent is handed to the publish form with receiveResult, because
        // nothing here carries it between the two activities.
        shadowOf(p).receiveResult(s.getIntent(), Activity.RESULT_OK, shadowOf(s).getResultIntent());
        assertEquals("翠苑二区", p.communityView.getText().toString());
        assertEquals("翠苑二区", p.getSharedPreferences("village", Context.MODE_PRIVATE)
                .getString("villagename", ""));

        // Reopening the search shows the name saved by the first pick as a tag. Tapping it
        // searches the full name, which matches only one village.
        p.findViewById(R.id.tv_community).performClick();
        SearchVillageActivity again = (SearchVillageActivity) AppRunner.follow();
        TextView tag = (TextView) again.history.getChildAt(0);
        assertEquals("翠苑二区", tag.getText().toString());
        tag.performClick();
        assertTrue(AppRunner.settleUntil(5000, () -> again.villageList.isShown()
                && again.villageList.getAdapter().getCount() == 1));
    }
}
