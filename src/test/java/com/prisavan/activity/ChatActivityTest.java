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

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Logs in, lets the customer write first and opens the conversation from the home tab. */
    private static Activity openChatFromHome(String account, String customer, String name, String first)
            throws Exception {
        AccountRoutes.createAccount(account, "pass1234", "赵经纪", "13800000011", "hangzhou");
        ChatRoutes.customer(customer, name, "13900000001");
        Activity main = Journey.logIn(account, "pass1234");
        assertTrue("hub connected", AppRunner.settleUntil(10000, () -> ChatRoutes.connected(account)));
        ChatRoutes.customerSends(customer, account, 1, first);
        ListView conversations = main.findViewById(android.R.id.list);
        assertTrue(AppRunner.settleUntil(8000, () -> conversations.getAdapter() != null
                && conversations.getAdapter().getCount() > 0));
        conversations.performItemClick(conversations.getAdapter().getView(0, null, conversations), 0, 0);
        Activity chat = AppRunner.follow();
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(AppRunner.settleUntil(8000, () -> AppRunner.texts(chat).contains(first)));
        return chat;
    }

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
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_a", "5001", 1) != null));
        assertEquals("明天下午可以看", brokerMessage("chat_a", "5001", 1).content);

        ChatRoutes.customerSends("5001", "chat_a", 1, "好的，几点？");
        assertTrue(AppRunner.settleUntil(8000, () -> AppRunner.texts(chat).contains("好的，几点？")));
        List<String> texts = AppRunner.texts(chat);
        assertTrue(texts.toString(), texts.indexOf("明天下午可以看") < texts.indexOf("好的，几点？"));
    }

    /** Job 2: my introduction goes out as the server builds it and the chat shows it. */
    @Test
    public void sendMyIntroduction() throws Exception {
        Activity chat = openChatFromHome("chat_b", "5002", "孙先生", "请介绍一下");
        chat.findViewById(R.id.btn_my_info).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_b", "5002", 10) != null));
        assertTrue(brokerMessage("chat_b", "5002", 10).content.contains("13800000011"));
        assertTrue(AppRunner.settleUntil(5000, () -> AppRunner.texts(chat).toString().contains("经纪人赵经纪")));
    }

    /** Job 3: a voice message is downloaded and shows its length. */
    @Test
    public void receiveVoice() throws Exception {
        Activity chat = openChatFromHome("chat_c", "5003", "周女士", "在吗");
        String url = FileRoutes.store("hello.amr", "#!AMR\n".getBytes(StandardCharsets.ISO_8859_1));
        ChatRoutes.customerSends("5003", "chat_c", 4, "{\"Duration\":3,\"Url\":\"" + url + "\"}");
        assertTrue(AppRunner.settleUntil(8000, () -> AppRunner.texts(chat).contains("3\"")));
    }

    /** Job 4: following the customer from the chat, then remarking him on his card. */
    @Test
    public void followCustomerAndRemark() throws Exception {
        Activity chat = openChatFromHome("chat_d", "5004", "吴先生", "这套还在吗");
        chat.findViewById(R.id.view_show_customerinfo).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> ChatRoutes.follow("chat_d", "5004") != null));

        chat.findViewById(R.id.view_show_customerinfo).performClick();
        PopupWindow card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(card);
        card.getContentView().findViewById(R.id.btn_remark).performClick();
        Activity remark = AppRunner.follow();
        assertEquals(CustomerRemarkActivity.class, remark.getClass());
        ((EditText) remark.findViewById(R.id.et_remark_content)).setText("预算300万");
        remark.findViewById(R.id.btn_save_remark).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> "预算300万".equals(ChatRoutes.follow("chat_d", "5004")[1])));
        assertTrue(remark.isFinishing());
    }

    /** A message that failed while the hub was down is sent again by tapping its status icon. */
    @Test
    public void failedMessageIsSentAgain() throws Exception {
        Activity chat = openChatFromHome("chat_e", "5005", "郑先生", "你好");
        com.prisavan.message.MessageDispatcher.disconnect();
        AppRunner.settle(300);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("稍等");
        chat.findViewById(R.id.btn_send).performClick();
        AppRunner.settle(300);
        ChatActivity activity = (ChatActivity) chat;
        int last = activity.messages.size() - 1;
        assertTrue(!activity.messages.get(last).isSent());
        assertTrue(brokerMessage("chat_e", "5005", 1) == null);

        chat.findViewById(R.id.tv_recon).performClick();
        assertTrue(AppRunner.settleUntil(10000, () -> ChatRoutes.connected("chat_e")));
        AppRunner.settle(500);
        ListView list = activity.messageList.getRefreshableView();
        View row = activity.chatMsgAdapter.getView(last, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.msg_status).getVisibility());
        row.findViewById(R.id.msg_status).performClick();
        assertTrue(AppRunner.settleUntil(8000, () -> brokerMessage("chat_e", "5005", 1) != null));
        assertTrue(activity.messages.get(last).isSent());
    }
}
