/*
 * Robolectric tests of the chat screen, run against the stub account, chat and file routes. Most
 * tests create an account and a customer, log in and wait for the hub connection. The customer
 * writes first so that the home list has a conversation to open. Each test then checks what the
 * broker sent through brokerMessage, which finds a message by type. These tests use types 1 for
 * text, 3 for picture, 4 for voice, 5 for house, 10 for introduction and 11 for location. Screens
 * that return a result, such as the house picker and the locating screen, have that result passed
 * back with receiveResult.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calvator.fangtoo1.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.util.List;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.ChatRoutes;
import stub.server.FileRoutes;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * Each test starts from AppRunner.prepare, run before it.
     */
    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Logs in, lets the customer write first and opens the conversation from the home tab. */
    private static Activity openChatFromHome(String account, String customer, String name, String first)
            throws Exception {
        // Every test account gets the same phone. The introduction test later looks for that phone
        // in the sent content.
        AccountRoutes.createAccount(account, "pass1234", "赵经纪", "13800000011", "hangzhou");
        ChatRoutes.customer(customer, name, "13900000001");
        return logInAndOpenChat(account, customer, first);
    }

    private static Activity logInAndOpenChat(String account, String customer, String first) throws Exception {
        Activity main = Journey.logIn(account, "pass1234");
        // The customer writes only after the hub reports this account as connected.
        assertTrue("hub connected", AppRunner.settleUntil(10000, () -> ChatRoutes.connected(account)));
        ChatRoutes.customerSends(customer, account, 1, first);
        ListView conversations = main.findViewById(android.R.id.list);
        // The first conversation row is clicked only once the home list has an adapter with at
        // least one row.
        assertTrue(AppRunner.settleUntil(8000, () -> conversations.getAdapter() != null
                && conversations.getAdapter().getCount() > 0));
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        Activity chat = AppRunner.follow();
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(AppRunner.settleUntil(8000, () -> AppRunner.texts(chat).contains(first)));
        return chat;
    }

    /**
     * Returns the first message the broker sent to this customer with the given type, or null if
     * there is none. Tests poll until the result is not null.
     */
    private static ChatRoutes.Msg brokerMessage(String account, String customer, int msgType) {
        for (ChatRoutes.Msg m : ChatRoutes.conversation(account, customer)) {
            if (m.fromBroker && m.msgType == msgType) return m;
        }
        return null;
    }

    /** Job 1 and 2: the conversation opens with the peer's name and history, a text goes out, live ones come in. */
    @Test
    public void openChatAnswerAndReceiveLive() throws Exception {
        Activity chat = openChatFromHome("chat_a", "5001", "王先生", "你好，想看房");
        assertTrue(AppRunner.texts(chat).contains("王先生"));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天下午可以看");
        chat.findViewById(R.id.btn_send).performClick();
        // The sent text is stored on the server as a broker message of type 1.
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_a", "5001", 1) != null));
        assertEquals("明天下午可以看", brokerMessage("chat_a", "5001", 1).content);

        ChatRoutes.customerSends("5001", "chat_a", 1, "好的，几点？");
        assertTrue(AppRunner.settleUntil(8000, () -> AppRunner.texts(chat).contains("好的，几点？")));
        List<String> texts = AppRunner.texts(chat);
        // The sent reply must come before the customer's answer in the screen's text order.
        assertTrue(texts.toString(), texts.indexOf("明天下午可以看") < texts.indexOf("好的，几点？"));
    }

    /**
     * Matches the text against each message subtitle in the activity's list and returns false when
     * nothing matches.
     */
    private static boolean shows(ChatActivity chat, String text) {
        for (com.prisavan.message.ChatMessage m : chat.messages) {
            if (text.equals(m.getSubtitle())) return true;
        }
        return false;
    }

    /** Job 1: the newest page of history comes first, pulling the list down brings the older messages. */
    @Test
    public void olderMessagesByPullingDown() throws Exception {
        AccountRoutes.createAccount("chat_i", "pass1234", "赵经纪", "13800000011", "hangzhou");
        ChatRoutes.customer("5009", "韩先生", "13900000009");
        // The 24 old messages are stamped one second apart, starting a minute ago, so they all
        // come before "新消息".
        long start = System.currentTimeMillis() - 60000;
        for (int i = 1; i <= 24; i++) {
            // each message its own second, as messages typed by a person have: the app stores times to the second
            ChatRoutes.customerSends("5009", "chat_i", 1, "旧消息" + i).time.setTime(start + i * 1000L);
        }
        Activity chat = logInAndOpenChat("chat_i", "5009", "新消息");
        ChatActivity activity = (ChatActivity) chat;
        // On opening, the newest old message shows while the oldest does not, so only part of the
        // history is loaded.
        assertTrue(AppRunner.settleUntil(5000, () -> shows(activity, "旧消息24")));
        assertTrue(!shows(activity, "旧消息1"));
        AppRunner.settle(600);
        // The pull-down is simulated by calling the refresh listener on the message list. The
        // oldest message must then appear.
        new ChatRefreshListener(activity).onRefresh(activity.messageList); // the list pulled down
        assertTrue(AppRunner.settleUntil(8000, () -> shows(activity, "旧消息1")));
    }

    /** Job 2: an emoji from the panel, then my introduction as the server builds it. */
    @Test
    public void sendEmojiAndMyIntroduction() throws Exception {
        Activity chat = openChatFromHome("chat_b", "5002", "孙先生", "请介绍一下");
        chat.findViewById(R.id.iv_emoticons_normal).performClick();
        AppRunner.settle(300);
        // Clicking item 1 in the grid on the first emoticon page must send the code "[f002t]" as a
        // text.
        android.widget.GridView grid = ((android.support.v4.view.ViewPager) chat.findViewById(R.id.vPager))
                .getChildAt(0).findViewById(R.id.gridview);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        chat.findViewById(R.id.btn_send).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_b", "5002", 1) != null));
        assertEquals("[f002t]", brokerMessage("chat_b", "5002", 1).content);

        // The introduction goes out as type 10, contains the account's phone, and shows in the
        // chat as "经纪人赵经纪".
        chat.findViewById(R.id.btn_my_info).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_b", "5002", 10) != null));
        assertTrue(brokerMessage("chat_b", "5002", 10).content.contains("13800000011"));
        assertTrue(AppRunner.settleUntil(5000, () -> AppRunner.texts(chat).toString().contains("经纪人赵经纪")));
    }

    /** Job 2: one of my houses is picked in the house list and sent. */
    @Test
    public void sendMyHouse() throws Exception {
        Activity chat = openChatFromHome("chat_f", "5006", "林女士", "有三室的吗");
        // The house is stored on the server under the account with the "trade" kind. Its fields
        // are keyed as the server expects.
        java.util.Map<String, Object> house = new java.util.HashMap<>();
        house.put("BuildingName", "翠苑小区");
        house.put("RoomCount", 3);
        house.put("HollCount", 2);
        house.put("BldgArea", 89);
        house.put("Price", 280);
        stub.server.HouseRoutes.addHouse("chat_f", "trade", house);
        chat.findViewById(R.id.btn_my_house).performClick();
        Activity pick = AppRunner.follow();
        assertEquals(SendHouseActivity.class, pick.getClass());
        ListView houses = ((SendHouseActivity) pick).houseList.getRefreshableView();
        // The picker's row is built only after the one house has loaded. Checking its box and
        // confirming must finish the picker.
        assertTrue(AppRunner.settleUntil(8000, () -> ((SendHouseActivity) pick).houses.size() == 1));
        View row = ((SendHouseActivity) pick).houseAdapter.getView(0, null, houses);
        row.findViewById(R.id.cb_house).performClick();
        pick.findViewById(R.id.btn_confirm).performClick();
        assertTrue(pick.isFinishing());
        // Robolectric does not deliver the picker's result by itself. receiveResult passes its
        // result code and intent to the chat.
        Shadows.shadowOf(chat).receiveResult(new android.content.Intent(chat, SendHouseActivity.class),
                Shadows.shadowOf(pick).getResultCode(), Shadows.shadowOf(pick).getResultIntent());
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_f", "5006", 5) != null));
        assertTrue(brokerMessage("chat_f", "5006", 5).content.contains("翠苑小区"));
        assertTrue(AppRunner.settleUntil(3000, () -> AppRunner.texts(chat).contains("翠苑小区")));
    }

    /** Job 2: my location, found by the locating screen, goes out and shows in the chat. */
    @Test
    public void sendMyLocation() throws Exception {
        Activity chat = openChatFromHome("chat_g", "5007", "高先生", "房子在哪");
        // A last known GPS fix is set before the locating screen opens, so that screen can find a
        // location.
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        Shadows.shadowOf((android.location.LocationManager) chat.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        chat.findViewById(R.id.btn_take_location).performClick();
        Activity locate = AppRunner.follow();
        assertEquals(SendMyLocationActivity.class, locate.getClass());
        assertTrue(AppRunner.settleUntil(5000, () -> ((SendMyLocationActivity) locate).locationFound));
        locate.findViewById(R.id.btn_send_location).performClick();
        assertTrue(locate.isFinishing());
        Shadows.shadowOf(chat).receiveResult(new android.content.Intent(chat, SendMyLocationActivity.class),
                Shadows.shadowOf(locate).getResultCode(), Shadows.shadowOf(locate).getResultIntent());
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_g", "5007", 11) != null));
        // The location is sent as type 11, and its content contains the longitude that was set.
        assertTrue(brokerMessage("chat_g", "5007", 11).content.contains("120.15"));
    }

    /** Presses the record button for a recording that plays for the given time and lets go. */
    private static void record(ChatActivity chat, int millis) throws Exception {
        // The recording's media info is registered after the press, under the file name the chat
        // holds at that point. It is given the requested length so ShadowMediaPlayer reports that
        // duration.
        View button = chat.findViewById(R.id.recorder_button);
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(ChatActivity.recordTempDir + chat.recordFileName),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(millis, 0));
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        AppRunner.settle(1200);
    }

    /** Job 2: a voice message under a second is refused, a longer one goes out with its length. */
    @Test
    public void sendVoice() throws Exception {
        ChatActivity chat = (ChatActivity) openChatFromHome("chat_j", "5010", "曹先生", "方便说话吗");
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        // The 600 ms recording is too short, so no type 4 message reaches the server.
        record(chat, 600);
        assertTrue(brokerMessage("chat_j", "5010", 4) == null);
        record(chat, 2500);
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_j", "5010", 4) != null));
        // For the 2500 ms recording, the Duration field in the content is checked to start with 2.
        assertTrue(brokerMessage("chat_j", "5010", 4).content.contains("\"Duration\":2"));
    }

    /** Job 2: a photo from the camera is uploaded and turns to sent. */
    @Test
    public void sendPhoto() throws Exception {
        Activity chat = openChatFromHome("chat_h", "5008", "谢女士", "有照片吗");
        // External storage is reported as mounted before the photo option is used.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        chat.findViewById(R.id.btn_take_picture).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_take_photo).performClick();
        android.content.Intent camera = null;
        // All activities started for a result are drained, and the image-capture one is kept.
        for (org.robolectric.shadows.ShadowActivity.IntentForResult i;
                (i = Shadows.shadowOf(chat).getNextStartedActivityForResult()) != null; ) {
            if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(i.intent.getAction())) camera = i.intent;
        }
        assertNotNull(camera);
        // A 64 by 48 JPEG is written to the capture's output path, as the camera would, before
        // RESULT_OK is delivered.
        android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(output.getPath())) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, new android.content.Intent());
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_h", "5008", 3) != null));
        // The picture goes out as type 3. The Url in its JSON must point to a non-empty stored
        // file.
        String url = new org.json.JSONObject(brokerMessage("chat_h", "5008", 3).content).getString("Url");
        assertTrue(FileRoutes.get(url).data.length > 0);
        ChatActivity activity = (ChatActivity) chat;
        assertTrue(activity.messages.get(activity.messages.size() - 1).isSent());
    }

    /** Job 3: a voice message is downloaded and shows its length; a picture opens large when tapped. */
    @Test
    public void receiveVoiceAndPicture() throws Exception {
        Activity chat = openChatFromHome("chat_c", "5003", "周女士", "在吗");
        String url = FileRoutes.store("hello.amr", "#!AMR\n".getBytes(StandardCharsets.ISO_8859_1));
        ChatRoutes.customerSends("5003", "chat_c", 4, "{\"Duration\":3,\"Url\":\"" + url + "\"}");
        // A stored voice clip sent as type 4 with Duration 3 must show in the chat as 3".
        assertTrue(AppRunner.settleUntil(8000, () -> AppRunner.texts(chat).contains("3\"")));

        String picture = FileRoutes.store("room.png", new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // The picture message carries width, height and the stored file's path as JSON.
        ChatRoutes.customerSends("5003", "chat_c", 3, "{\"width\":40,\"height\":30,\"Url\":\"" + picture + "\"}");
        ListView list = ((ChatActivity) chat).messageList.getRefreshableView();
        assertTrue(AppRunner.settleUntil(8000, () -> imagePosition(list) >= 0));
        int at = imagePosition(list);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Activity pager = AppRunner.follow();
        assertEquals(com.prisavan.imageshow.ImagePagerActivity.class, pager.getClass());
        // The large-image screen gets the stored path behind the app's API host.
        assertEquals("http://api.estate.example" + picture, pager.getIntent().getStringArrayExtra("image_urls")[0]);
    }

    /**
     * Returns the index of the first image message, or -1 when there is none. The null check in
     * the loop condition also returns -1 before the adapter exists.
     */
    private static int imagePosition(ListView list) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof com.prisavan.message.ChatMessage
                    && ((com.prisavan.message.ChatMessage) item).getType() == com.prisavan.message.MessageType.Image) {
                return i;
            }
        }
        return -1;
    }

    /** Job 4: following the customer from the chat, then remarking him on his card. */
    @Test
    public void followCustomerAndRemark() throws Exception {
        Activity chat = openChatFromHome("chat_d", "5004", "吴先生", "这套还在吗");
        // The first tap loads the customer's info. It also creates the follow on the server.
        chat.findViewById(R.id.view_show_customerinfo).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> ((ChatActivity) chat).customerInfo != null));
        assertTrue(ChatRoutes.follow("chat_d", "5004") != null);

        // The second tap opens the customer card as a popup, and its remark button opens the
        // remark screen.
        chat.findViewById(R.id.view_show_customerinfo).performClick();
        PopupWindow card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(card);
        card.getContentView().findViewById(R.id.btn_remark).performClick();
        Activity remark = AppRunner.follow();
        assertEquals(CustomerRemarkActivity.class, remark.getClass());
        ((EditText) remark.findViewById(R.id.et_remark_content)).setText("预算300万");
        remark.findViewById(R.id.btn_save_remark).performClick();
        assertTrue(AppRunner.settleUntil(8000, remark::isFinishing));
        // Element 1 of the follow returned by the server holds the saved remark.
        assertEquals("预算300万", ChatRoutes.follow("chat_d", "5004")[1]);
    }

    /** A message that failed while the hub was down is sent again by tapping its status icon. */
    @Test
    public void failedMessageIsSentAgain() throws Exception {
        Activity chat = openChatFromHome("chat_e", "5005", "郑先生", "你好");
        // Disconnecting the hub first makes the next text fail to send.
        com.prisavan.message.MessageDispatcher.disconnect();
        AppRunner.settle(300);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("稍等");
        chat.findViewById(R.id.btn_send).performClick();
        AppRunner.settle(300);
        ChatActivity activity = (ChatActivity) chat;
        int last = activity.messages.size() - 1;
        // The failed text stays unsent in the list and never reaches the server.
        assertTrue(!activity.messages.get(last).isSent());
        assertTrue(brokerMessage("chat_e", "5005", 1) == null);

        // This view reconnects the hub, and the test waits for the server to see the account
        // again.
        chat.findViewById(R.id.tv_recon).performClick();
        assertTrue(AppRunner.settleUntil(10000, () -> ChatRoutes.connected("chat_e")));
        AppRunner.settle(500);
        ListView list = activity.messageList.getRefreshableView();
        View row = activity.chatMsgAdapter.getView(last, null, list);
        // The failed row shows its status icon. Tapping the icon sends the text again and marks it
        // sent.
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
        row.findViewById(R.id.msg_status).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_e", "5005", 1) != null));
        assertTrue(activity.messages.get(last).isSent());
    }
}
