/*
 * Covers the description and title editors opened from the second-hand publish form, which comes
 * from SecondPublishActivityTest.emptyList. Each editor checks the text's length and shows a toast
 * when it fails. Robolectric does not route results between activities here, so each result intent
 * is handed back with receiveResult to check that the value lands on the form.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.AppRunner;
import stub.server.HouseRoutes;

@RunWith(RobolectricTestRunner.class)
public class HouseDescriptionActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    @Test
    public void aTemplateFillsTheDescriptionThatGoesBackToTheForm() throws Exception {
        // A template is registered under trade with a title and a body; the body is what the
        // description should become.
        HouseRoutes.addTemplate("trade", "学区房", "对口名校，满五唯一，随时看房。");
        SecondHouseActivity sh = SecondPublishActivityTest.emptyList("hd_tpl");
        sh.findViewById(R.id.ibtn_publish_add).performClick();
        SecondPublishActivity p = (SecondPublishActivity) AppRunner.follow();
        p.findViewById(R.id.rl_description).performClick();
        HouseDescriptionActivity d = (HouseDescriptionActivity) AppRunner.follow();
        // One character is under the two-character minimum, so save shows a toast instead of
        // closing.
        d.descriptionView.setText("好");
        d.findViewById(R.id.tv_description_save).performClick();
        assertEquals("描述至少2个字", ShadowToast.getTextOfLatestToast());

        d.findViewById(R.id.tv_choose_tem).performClick();
        HouseDescriptionTemplateActivity t = (HouseDescriptionTemplateActivity) AppRunner.follow();
        // The adapter is assigned once templates load; the extra 200 settle lets the rows render
        // before texts are read.
        assertTrue(AppRunner.settleUntil(5000, () -> t.adapter != null));
        AppRunner.settle(200);
        assertTrue(AppRunner.texts(t).toString(), AppRunner.texts(t).contains("学区房"));
        int position = t.innerListView.getHeaderViewsCount();
        // The real child view at that position is passed, and the chooser must then finish.
        t.innerListView.performItemClick(t.innerListView.getChildAt(position), position, 0);
        assertTrue(AppRunner.settleUntil(5000, t::isFinishing));

        // receiveResult matches the chooser's own intent to the pending request and delivers its
        // result intent to the description editor as onActivityResult would.
        shadowOf(d).receiveResult(t.getIntent(), Activity.RESULT_OK, shadowOf(t).getResultIntent());
        assertEquals("对口名校，满五唯一，随时看房。", d.descriptionView.getText().toString());
        d.findViewById(R.id.tv_description_save).performClick();
        // The saved description goes back to the form the same way and must end up in its
        // description field.
        shadowOf(p).receiveResult(d.getIntent(), Activity.RESULT_OK, shadowOf(d).getResultIntent());
        assertEquals("对口名校，满五唯一，随时看房。", p.description);
    }

    @Test
    public void aTitleOutsideTwoToThirtySixCharactersIsRefused() throws Exception {
        SecondHouseActivity sh = SecondPublishActivityTest.emptyList("hd_title");
        sh.findViewById(R.id.ibtn_publish_add).performClick();
        SecondPublishActivity p = (SecondPublishActivity) AppRunner.follow();
        p.findViewById(R.id.rl_publishhousetitle).performClick();
        HouseTitleActivity t = (HouseTitleActivity) AppRunner.follow();
        // Three runs of ten characters plus seven make 37, one past the 36 limit.
        t.titleInput.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七");
        t.findViewById(R.id.btn_save).performClick();
        assertEquals("标题不能超过36个字", ShadowToast.getTextOfLatestToast());
        t.titleInput.setText("翠苑三房");
        t.findViewById(R.id.btn_save).performClick();
        // The four-character title is within range, so its result is delivered to the form and
        // shown in the title row.
        shadowOf(p).receiveResult(t.getIntent(), Activity.RESULT_OK, shadowOf(t).getResultIntent());
        assertEquals("翠苑三房", p.titleInfoView.getText().toString());
    }
}
