/*
 * Two home-screen tests on stub server data. The first logs in a broker with one house and one
 * message and checks the broker card, the remaining publish and daily refresh counts, the unread
 * count on the third tile and the profile screen opened from the card. The second uses a broker
 * created with false as last argument: home must open RegistReviewActivity on its own, and picking
 * a picture there must upload it and change the row's label.
 */
package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.calvator.fangtoo1.OldApp;
import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Job 3: the broker card, the remaining counts, the unread badge and the profile page. */
    @Test
    public void homeShowsTheBrokerAndHisCounts() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("home01", "secret3", "赵经纪", "13800000003", true);
        OldRoutes.addHouse(b.id, false, "翠苑 两室", "150", "90");
        OldRoutes.sendToBroker(9001, 2, b.id, 1, "", "买家", "有房吗");

        Activity home = OldApp.logIn("home01", "secret3");
        assertEquals(HomeActivity.class, home.getClass());
        // Waits until the message text or a "1" appears, as a sign that loaded data has reached
        // the screen.
        AppRunner.settleUntil(5000, () -> AppRunner.texts(home).contains("有房吗") || AppRunner.texts(home).contains("1"));
        assertTrue(AppRunner.texts(home).contains("赵经纪"));
        assertTrue(AppRunner.texts(home).contains("电话：13800000003"));
        assertTrue(AppRunner.texts(home).contains("剩余发布量：19"));
        assertTrue(AppRunner.texts(home).contains("当日剩余刷新量：10"));
        android.widget.GridView grid = home.findViewById(R.id.home_contentGridview);
        // The third tile (index 2) carries the unread count, here the one seeded message.
        TextView badge = grid.getAdapter().getView(2, null, grid).findViewById(R.id.homeGridviewItem_num);
        assertEquals("1", badge.getText().toString());

        home.findViewById(R.id.brokerDetail_infoLayout).performClick();
        Activity info = AppRunner.follow();
        assertEquals(UserInfoActivity.class, info.getClass());
        assertTrue(AppRunner.texts(info).contains("房途地产"));
    }

    /** Job 3: without documents the home screen sends the broker to upload them; each upload reaches the server. */
    @Test
    public void missingDocumentsAreUploaded() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("home02", "secret4", "钱经纪", "13800000004", false);
        OldApp.logIn("home02", "secret4");
        // No screen is followed right after login; home must first start the review screen itself,
        // so the app is given time before following.
        AppRunner.settle(1500);
        Activity review = AppRunner.follow();
        assertEquals(RegistReviewActivity.class, review.getClass());

        review.findViewById(R.id.regist_review_layout1).performClick();
        // Picking item 0 of the dialog must start an activity for a result, captured next as
        // chooser.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(review).getNextStartedActivityForResult();
        assertNotNull(chooser);
        // A real 40x30 PNG is written to the cache directory so the screen has an image to read
        // from the returned Uri.
        File photo = new File(review.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri to review, as the picker's answer to the captured
        // request.
        Shadows.shadowOf(review).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The stub broker records uploads by field name; the test waits for the one named Photo.
        AppRunner.settleUntil(5000, () -> b.photos.containsKey("Photo"));
        assertTrue(b.photos.containsKey("Photo"));
        TextView label = review.findViewById(R.id.regist_review_layout1_text);
        AppRunner.settleUntil(5000, () -> "图片已上传审核".equals(label.getText().toString()));
        assertEquals("图片已上传审核", label.getText().toString());
    }
}
