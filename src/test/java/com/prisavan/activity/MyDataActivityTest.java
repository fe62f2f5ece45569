/*
 * Exercises the profile screen's certificate uploads end to end under Robolectric, driving
 * MyDataActivity from the mine screen and checking what the stub server records through MeRoutes.
 * Gallery and camera results are fed back by hand through ShadowActivity or a direct
 * onActivityResult call, after the test writes a real image file where the screen will read it.
 * The stub's certificate map is keyed by upload type ("1" for the ID card, "0" for the head photo)
 * and holds a positive number per upload; the crop case shows it is the size of the file sent.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.calvator.fangtoo1.R;
import com.prisavan.imageshow.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stub.server.AppRunner;
import stub.server.MeRoutes;

@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one starts from AppRunner's prepared state.
        AppRunner.prepare();
    }

    @Test
    public void pickIdCardFromGalleryUploadsAndShowsIt() throws Exception {
        MineActivity mine = MineActivityTest.openMine("data_a", "郑一", "13500000001");
        mine.findViewById(R.id.rl_mineinfo).performClick();
        MyDataActivity data = (MyDataActivity) AppRunner.follow();
        // The screen counts as loaded once its scroll view is visible; the upload buttons are
        // pressed only after that.
        assertTrue(AppRunner.settleUntil(5000, () -> data.scrollView.getVisibility() == View.VISIBLE));

        // A decodable 300x200 PNG in the cache dir stands in for the gallery photo, so the screen
        // has a real file behind the returned Uri.
        File photo = new File(data.getCacheDir(), "idcard.png");
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        data.findViewById(R.id.ibtn_idupload).performClick();
        // The upload button only opens a popup; its Photo item is what starts the gallery pick
        // asserted below.
        data.popupWindow.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        ShadowActivity shadow = Shadows.shadowOf(data);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands the gallery pick its answer: RESULT_OK with the file Uri as data, the same shape a
        // gallery app returns.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The upload has finished once idImageUrl is set and non-empty; the server must then hold
        // a positive entry under type "1".
        assertTrue(AppRunner.settleUntil(8000, () -> data.idImageUrl != null && !data.idImageUrl.isEmpty()));
        assertTrue(MeRoutes.certificates("data_a").get("1") > 0);
        data.findViewById(R.id.iv_idzp).performClick();
        Intent shown = shadow.getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), shown.getComponent().getClassName());
        // Tapping the ID image must open the pager with exactly one URL, the one just uploaded.
        assertArrayEquals(new String[] { data.idImageUrl }, shown.getStringArrayExtra("image_urls"));

        // The head photo (type 0) is cropped first: nothing is sent until the crop comes back,
        // not even the last upload's file again.
        data.findViewById(R.id.ibtn_zyupload).performClick();
        data.popupWindow.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        pick = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // A short settle gives any early upload time to happen, so the following assertion really
        // proves nothing was sent before the crop.
        AppRunner.settle(500);
        assertFalse(MeRoutes.certificates("data_a").containsKey("0"));
        byte[] cropped = new byte[2345];
        try (FileOutputStream out = new FileOutputStream(new File(data.photoDir, "myphoto.jpg"))) {
            out.write(cropped);
        }
        // The crop returns no data Intent; the screen must pick the file up from photoDir on its
        // own.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(AppRunner.settleUntil(8000, () -> MeRoutes.certificates("data_a").containsKey("0")));
        // 2345 matches the cropped file's length, showing the cropped file, not the picked PNG,
        // was uploaded as type "0".
        assertEquals(2345, (int) MeRoutes.certificates("data_a").get("0"));
    }

    /** A camera photo still uploads when the screen was rebuilt while the camera was open. */
    @Test
    public void cameraPhotoUploadsAfterTheScreenIsRebuilt() throws Exception {
        MineActivity mine = MineActivityTest.openMine("data_b", "郑二", "13500000002");
        mine.findViewById(R.id.rl_mineinfo).performClick();
        MyDataActivity data = (MyDataActivity) AppRunner.follow();
        assertTrue(AppRunner.settleUntil(5000, () -> data.scrollView.getVisibility() == View.VISIBLE));
        data.findViewById(R.id.ibtn_idupload).performClick();
        // The camera item starts a capture for result; its request code is kept to replay against
        // the rebuilt screen.
        data.popupWindow.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult capture = Shadows.shadowOf(data).getNextStartedActivityForResult();
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Writes the image to the exact photoDir/photoFileName the screen chose before starting
        // the camera, as a camera app would.
        try (FileOutputStream out = new FileOutputStream(new File(data.photoDir, data.photoFileName))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // recreate() yields a new instance; the result goes to it, so the upload can only succeed
        // if the target file and certificate slot survive the rebuild.
        MyDataActivity again = (MyDataActivity) AppRunner.controllerOf(data).recreate().get();
        again.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        assertTrue(AppRunner.settleUntil(8000, () -> MeRoutes.certificates("data_b").containsKey("1")));
    }
}
