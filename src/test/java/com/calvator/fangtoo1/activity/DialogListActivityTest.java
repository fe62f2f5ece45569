/*
 * Drives the conversation screens through login and the messages tile: the list must show the
 * seeded conversation, opening it must show the newest page of history, a refresh must load the
 * older message, a reply must reach the stub server, and deleting from the long-press menu must
 * remove the row. rowTexts and collect read what rows show by building each row's view from the
 * adapter and gathering every TextView's text.
 */
package com.calvator.fangtoo1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.calvator.fangtoo1.OldApp;
import com.calvator.fangtoo1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class DialogListActivityTest {

    /** The texts of a list's rows, through its adapter. */
    static List<String> rowTexts(ListView lv) {
        List<String> out = new ArrayList<>();
        android.widget.ListAdapter a = lv.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Rows whose item is null are skipped, so only rows with data are read.
            if (a.getItem(i) == null) continue;
            // Each row is built fresh from the adapter rather than read from on-screen children,
            // so rows outside the visible area still count.
            android.view.View row = a.getView(i, null, lv);
            collect(row, out);
        }
        return out;
    }

    /**
     * Walks the view tree depth first, adding the text of every TextView it meets.
     */
    private static void collect(android.view.View v, List<String> out) {
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Job 5: the conversation list, a chat with its history and a reply, then deleting the conversation. */
    @Test
    public void openChatReplyAndDelete() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("chat01", "secret7", "吴经纪", "13800000007", true);
        String house = OldRoutes.addHouse(b.id, false, "古荡 三室", "300", "120");
        // Twelve messages, 第1条 to 第12条, so the history spans more than one page.
        for (int i = 1; i <= 12; i++) {
            OldRoutes.sendToBroker(9002, 2, b.id, 2, house, "买家郑先生", "第" + i + "条");
        }
        Activity dialogs = OldApp.tile(OldApp.logIn("chat01", "secret7"), 3);
        ListView lv = dialogs.findViewById(R.id.message_list_contentLv);
        AppRunner.settleUntil(5000, () -> rowTexts(lv).contains("买家郑先生"));
        assertTrue(rowTexts(lv).contains("买家郑先生"));
        // The row must also show 12, the number of messages sent.
        assertTrue(rowTexts(lv).contains("12"));

        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        MessageAddActivity chat = (MessageAddActivity) AppRunner.follow();
        ListView messages = chat.findViewById(R.id.message_add_contentLayout);
        AppRunner.settleUntil(5000, () -> rowTexts(messages).contains("第12条"));
        // The first page must hold 第3条 through 第12条, the newest ten, and leave out 第2条.
        assertTrue(rowTexts(messages).contains("第3条"));
        assertFalse(rowTexts(messages).contains("第2条"));
        AppRunner.settleUntil(3000, () -> AppRunner.texts(chat).contains("古荡 三室"));
        assertTrue(AppRunner.texts(chat).contains("300万"));

        // onRefresh is the pull-down callback; here it must load the oldest message, 第1条.
        chat.onRefresh();
        AppRunner.settleUntil(5000, () -> rowTexts(messages).contains("第1条"));
        assertTrue(rowTexts(messages).contains("第1条"));

        ((EditText) chat.findViewById(R.id.message_add_textEdit)).setText("您好，房子还在");
        chat.findViewById(R.id.message_add_textSendBtn).performClick();
        AppRunner.settleUntil(5000, () -> rowTexts(messages).contains("您好，房子还在"));
        // The chat's dialogId extra names the conversation on the stub server, where the reply
        // must be stored.
        long dialogId = chat.getIntent().getLongExtra("dialogId", 0);
        assertTrue(OldRoutes.texts(dialogId).contains("您好，房子还在"));

        // The long-click listener is called directly for row 0; item 0 of the dialog it shows must
        // delete the conversation, seen from the 删除成功 toast.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(0, null, lv), 0, 0);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        AppRunner.settleUntil(5000, () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // A further settle lets the list reload after the toast before the row is checked.
        AppRunner.settle(500);
        assertFalse(rowTexts(lv).contains("买家郑先生"));
    }
}
