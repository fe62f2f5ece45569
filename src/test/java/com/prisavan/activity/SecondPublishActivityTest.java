/*
 * Tests the sale publish form: creating a house with its field checks, editing a house from the
 * list menu, uploading camera photos, and taking a floor plan stored under another account.
 * Helpers pick an item of a single-choice dialog, confirm a wheel dialog with the values it shows,
 * and hand a child screen's result back, since child screens are only recorded as started intents.
 * Results then flow back to the list with receiveResult, and the list is read again.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.calvator.fangtoo1.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.HouseRoutes;

@RunWith(RobolectricTestRunner.class)
public class SecondPublishActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Picks the item of the single-choice list that the field opens. */
    static void choose(Activity a, int field, int item) {
        a.findViewById(field).performClick();
        // This reads the latest alert dialog, so it relies on the field click opening that dialog
        // just before.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Confirms the wheel dialog that the field opens, with the values it shows. */
    static void confirm(Activity a, int field, int sure) {
        a.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // sure is the id of the dialog's confirm button, which differs per field.
        d.findViewById(sure).performClick();
    }

    /** Hands the child screen that the activity started last the result it would give. */
    static void answer(Activity a, Intent result) {
        // Each call consumes the next recorded start-for-result, so calls must follow the click
        // that started the child, in the same order.
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
    }

    /** An account with an empty sale list, logged in, list open. */
    static SecondHouseActivity emptyList(String account) throws Exception {
        AccountRoutes.createAccount(account, "pass1234", "赵六", "13800000031", "hangzhou");
        SecondHouseActivity sh = SecondHouseActivityTest.listOf(account);
        // Waiting for the empty view makes each test start with no houses shown.
        assertTrue(AppRunner.settleUntil(5000, () -> sh.emptyView.isShown()));
        return sh;
    }

    @Test
    public void publishChecksTheFormThenSavesAndTheListShowsTheHouse() throws Exception {
        SecondHouseActivity sh = emptyList("sp_pub");
        sh.findViewById(R.id.ibtn_publish_add).performClick();
        SecondPublishActivity p = (SecondPublishActivity) AppRunner.follow();
        // Saving an empty form is refused first with the price message. Later, with every field
        // but the floor filled, it stops at the floor message, so the checks run one at a time and
        // the floor is required.
        p.findViewById(R.id.tv_publish_save).performClick();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());

        p.priceInput.setText("268");
        p.areaInput.setText("89");
        p.findViewById(R.id.tv_community).performClick();
        // The village id arrives as a string extra, the same way the search screen returns it.
        answer(p, new Intent().putExtra("villageid", "7").putExtra("villagename", "翠苑小区"));
        p.findViewById(R.id.tv_room_type).performClick();
        // Wheel position 2 gives 3 rooms but 2 halls in the label checked below, so the room wheel
        // starts at one and the hall wheel at zero.
        Dialog rooms = ShadowDialog.getLatestDialog();
        ((com.prisavan.view.WheelView) rooms.findViewById(R.id.wv_type_room)).setCurrentItem(2);
        ((com.prisavan.view.WheelView) rooms.findViewById(R.id.wv_type_holl)).setCurrentItem(2);
        rooms.findViewById(R.id.btn_publish_sure).performClick();
        // Item indexes 0, 3 and 7 of the house type, renovation and orientation lists; the stored
        // DeckId and OrientationId checked below follow from the last two.
        choose(p, R.id.tv_house_type, 0);
        choose(p, R.id.tv_renovation, 3);
        choose(p, R.id.tv_orientation, 7);
        confirm(p, R.id.tv_year, R.id.btn_selectyear_sure);
        p.findViewById(R.id.tv_publish_save).performClick();
        assertEquals("请选择总楼层", ShadowToast.getTextOfLatestToast());
        confirm(p, R.id.tv_floor, R.id.btn_floor_sure);
        p.findViewById(R.id.rl_publishhousetitle).performClick();
        answer(p, new Intent().putExtra("title", "翠苑南北三房"));
        p.findViewById(R.id.rl_description).performClick();
        answer(p, new Intent().putExtra("description", "南北通透，近地铁"));
        // Kitchen, bath and balcony stay at 1 because only the room and hall wheels were turned.
        assertEquals("3室2厅1厨1卫1阳台", p.roomTypeView.getText().toString());
        p.findViewById(R.id.tv_publish_save).performClick();
        assertTrue(AppRunner.settleUntil(5000, p::isFinishing));

        // The publish result goes back to the list by hand, after which the new row and its 268万
        // price appear.
        shadowOf(sh).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        AppRunner.settle(300);
        assertNotNull(SecondHouseActivityTest.row(sh, "翠苑南北三房"));
        assertTrue(AppRunner.texts(sh).toString(), AppRunner.texts(sh).contains("268万"));
        // Saved numbers come back as doubles, such as 121.0 and 3.0, so they are compared as
        // doubles.
        Map<String, Object> saved = HouseRoutes.saved(HouseRoutes.idsOf("sp_pub", "trade").get(0));
        assertEquals("翠苑小区", saved.get("BuildingName"));
        assertEquals(121.0, saved.get("DeckId"));
        assertEquals(126.0, saved.get("OrientationId"));
        assertEquals("南北通透，近地铁", saved.get("Remark"));
        assertEquals(3.0, saved.get("RoomCount"));
    }

    @Test
    public void editFromTheMenuLoadsTheHouseAndTheListShowsTheChange() throws Exception {
        AccountRoutes.createAccount("sp_edit", "pass1234", "钱七", "13800000032", "hangzhou");
        long id = SecondHouseActivityTest.addHouse("sp_edit", "湖景大三房", 500);
        SecondHouseActivity sh = SecondHouseActivityTest.listOf("sp_edit");
        assertTrue(AppRunner.settleUntil(5000, () -> SecondHouseActivityTest.row(sh, "湖景大三房") != null));
        // Menu entry 1 opens the form for that house. The scroll view only shows once the house
        // has loaded, and then the title and price are filled in.
        SecondHouseActivityTest.menu(sh, "湖景大三房", 1);
        SecondPublishActivity p = (SecondPublishActivity) AppRunner.follow();
        assertTrue(AppRunner.settleUntil(5000, () -> p.scrollView.isShown()));
        assertEquals("湖景大三房", p.titleInfoView.getText().toString());
        assertEquals("500", p.priceInput.getText().toString());

        // Every choice field is set again before saving, and the price changes from 500 to 460.
        // The stub then reads 460.0, and the list row reads 460万.
        p.priceInput.setText("460");
        choose(p, R.id.tv_house_type, 2);
        choose(p, R.id.tv_renovation, 1);
        choose(p, R.id.tv_orientation, 1);
        confirm(p, R.id.tv_room_type, R.id.btn_publish_sure);
        confirm(p, R.id.tv_year, R.id.btn_selectyear_sure);
        confirm(p, R.id.tv_floor, R.id.btn_floor_sure);
        p.findViewById(R.id.rl_description).performClick();
        answer(p, new Intent().putExtra("description", "临湖"));
        p.findViewById(R.id.tv_publish_save).performClick();
        assertTrue(AppRunner.settleUntil(5000, p::isFinishing));
        assertEquals(460.0, HouseRoutes.saved(id).get("Price"));

        shadowOf(sh).receiveResult(p.getIntent(), shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        AppRunner.settle(300);
        assertTrue(AppRunner.texts(sh).toString(), AppRunner.texts(sh).contains("460万"));
    }

    /** Takes a photo with the camera the upload screen opened, as the camera app would. */
    static void takePhoto(UploadHousePictureActivity u) throws Exception {
        // Cell 0 of the photo grid opens the picker popup, whose camera entry starts the camera
        // for a result.
        u.grapeGridview.performItemClick(u.grapeGridview.getChildAt(0), 0, 0);
        u.popupWindow.getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(u).getNextStartedActivityForResult().intent;
        // The photo is written at photoPath plus filename before the result arrives, because the
        // camera result carries no intent and the screen reads the file from there.
        File photo = new File(u.photoPath, u.filename);
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] { (byte) 0xff, (byte) 0xd8, 1, 2, 3 });
        }
        shadowOf(u).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(AppRunner.settleUntil(5000, () -> u.uploadFileFinished));
    }

    @Test
    public void twoCameraPhotosAreUploadedOnceEachAndReturnedOnce() throws Exception {
        SecondHouseActivity sh = emptyList("sp_pic");
        sh.findViewById(R.id.ibtn_publish_add).performClick();
        SecondPublishActivity p = (SecondPublishActivity) AppRunner.follow();
        p.findViewById(R.id.rl_uploadimage).performClick();
        UploadHousePictureActivity u = (UploadHousePictureActivity) AppRunner.follow();
        AppRunner.settle(200);
        // The album route is opened and then left with its back button, which must finish the
        // album screen.
        u.grapeGridview.performItemClick(u.grapeGridview.getChildAt(0), 0, 0);
        u.popupWindow.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        LocalAlbumDetail album = (LocalAlbumDetail) AppRunner.follow();
        assertTrue(AppRunner.settleUntil(5000, () -> album.gridView.getAdapter() != null));
        album.findViewById(R.id.album_back).performClick();
        assertTrue(album.isFinishing());
        // Two camera photos raise the stub's picture count by exactly 2, one upload each, and
        // list1 then holds 3 entries.
        int before = HouseRoutes.pictureCount();
        takePhoto(u);
        // The flag is cleared between photos so the second wait cannot pass on the value left by
        // the first upload.
        u.uploadFileFinished = false;
        takePhoto(u);
        assertEquals(before + 2, HouseRoutes.pictureCount());
        assertEquals(3, u.list1.size());

        u.findViewById(R.id.tv_image_save).performClick();
        assertTrue(u.isFinishing());
        Intent result = shadowOf(u).getResultIntent();
        // The save result carries the two images as a JSON array and a main picture path starting
        // with /houseimg/m_. The form then holds both images.
        JSONArray houseImgs = new JSONArray(result.getStringExtra("houseimgs"));
        assertEquals(2, houseImgs.length());
        assertTrue(result.getStringExtra("mainpics").startsWith("/houseimg/m_"));
        shadowOf(p).receiveResult(u.getIntent(), Activity.RESULT_OK, result);
        assertEquals(2, p.houseImgs.length());
    }

    @Test
    public void aFloorPlanFromTheLibraryIsDownloadedAndUploaded() throws Exception {
        // sp_lib_a owns a one-room house with a floor plan picture in the stub; the assertions
        // below expect the library opened by the other account to offer this one plan, with room
        // count 1.
        AccountRoutes.createAccount("sp_lib_a", "pass1234", "孙八", "13800000033", "hangzhou");
        Map<String, Object> plan = new java.util.LinkedHashMap<>();
        plan.put("Path", "/houseimg/");
        plan.put("FileName", HouseRoutes.addPicture(new byte[] { (byte) 0xff, (byte) 0xd8, 9, 9 }));
        Map<String, Object> house = new java.util.LinkedHashMap<>();
        house.put("Title", "一房一厅");
        house.put("RoomCount", 1);
        house.put("HollCount", 1);
        house.put("KitchenCount", 1);
        house.put("LooCount", 1);
        house.put("TerraceCount", 1);
        house.put("TypeImgs", java.util.Collections.singletonList(plan));
        HouseRoutes.addHouse("sp_lib_a", "trade", house);

        SecondHouseActivity sh = emptyList("sp_lib_b");
        sh.findViewById(R.id.ibtn_publish_add).performClick();
        SecondPublishActivity p = (SecondPublishActivity) AppRunner.follow();
        // The room type is confirmed before opening uploads, and the library screen then shows
        // room count 1.
        confirm(p, R.id.tv_room_type, R.id.btn_publish_sure);
        p.findViewById(R.id.rl_uploadimage).performClick();
        UploadHousePictureActivity u = (UploadHousePictureActivity) AppRunner.follow();
        AppRunner.settle(200);
        // Cell 0 of the second grid opens the popup whose choose entry leads to
        // ChooseRoomTypeActivity.
        u.gridview1.performItemClick(u.gridview1.getChildAt(0), 0, 0);
        u.popupWindow.getContentView().findViewById(R.id.item_popupwindows_choose).performClick();
        ChooseRoomTypeActivity c = (ChooseRoomTypeActivity) AppRunner.follow();
        assertTrue(AppRunner.settleUntil(5000, () -> c.roomTypes.size() == 1));
        assertEquals("1", c.roomCountText.getText().toString());
        AppRunner.settle(200);
        c.roomTypeGrid.performItemClick(c.roomTypeGrid.getChildAt(0), 0, 0);
        assertTrue(c.isFinishing());

        int before = HouseRoutes.pictureCount();
        // Handing the chosen plan back makes the upload screen upload it: one new picture in the
        // stub, and a second list2 entry that carries a ResId.
        shadowOf(u).receiveResult(c.getIntent(), Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertTrue(AppRunner.settleUntil(5000, () -> u.uploadFileFinished));
        assertEquals(before + 1, HouseRoutes.pictureCount());
        assertEquals(2, u.list2.size());
        assertNotNull(((Map) u.list2.get(1)).get("ResId"));
    }
}
