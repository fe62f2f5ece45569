/*
 * Drives the profile screen reached by tapping the home tab's top bar; openMine registers and logs
 * in an account and waits for the profile to show. The tests cover the profile fields, the about
 * and update entries and the push switch. They also cover logout and relogin with the chat
 * connection following along, an offered update through the update screen, an expired session sent
 * back to login, and the feedback form's checks and the fields it sends. The static update flag
 * and pending update are reset wherever a test sets them.
 */
package com.prisavan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvator.fangtoo1.R;
import com.prisavan.fangtoo_new.MainActivity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.ChatRoutes;
import stub.server.Journey;
import stub.server.MeRoutes;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Logs in from the launcher and taps the home tab's top bar; waits for the profile. */
    static MineActivity openMine(String account, String name, String phone) throws Exception {
        AccountRoutes.createAccount(account, "pass1234", name, phone, "hangzhou");
        Activity main = Journey.logIn(account, "pass1234");
        // The latest toast serves as the failure message, so a refused login shows why.
        assertEquals(ShadowToast.getTextOfLatestToast(), MainActivity.class, main.getClass());
        main.findViewById(R.id.home_top).performClick();
        MineActivity mine = (MineActivity) AppRunner.follow();
        // Waits up to 5000 for the profile's scroll view to turn visible before any field is read.
        assertTrue(AppRunner.settleUntil(5000, () -> mine.infoScrollView.getVisibility() == View.VISIBLE));
        return mine;
    }

    @Test
    public void profileAboutUpdateAndLogout() throws Exception {
        MineActivity mine = openMine("me_a", "赵六", "13700000001");
        assertEquals("赵六", mine.nameView.getText().toString());
        assertEquals("13700000001", mine.telView.getText().toString());

        // The static flag is forced off so the update tap takes the up-to-date path whatever an
        // earlier test left.
        MainActivity.updateAvailable = false;
        mine.findViewById(R.id.rl_update).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // The version text read here must reappear on the about screen.
        String version = ((TextView) mine.findViewById(R.id.tv_version)).getText().toString();
        mine.findViewById(R.id.rl_aboutus).performClick();
        AboutActivity about = (AboutActivity) AppRunner.follow();
        assertTrue(AppRunner.texts(about).contains(version));
        about.finish();

        // Tapping the switch must store true; the read defaults to false, so a missing key fails.
        mine.findViewById(R.id.view_switch).performClick();
        assertTrue(mine.getSharedPreferences("showPush", Context.MODE_PRIVATE).getBoolean("showPush", false));

        // The chat link must be up before logout so the check afterwards shows a real change.
        assertTrue(ChatRoutes.connected("me_a"));
        mine.findViewById(R.id.tv_mine_exit).performClick();
        assertTrue(AppRunner.settleUntil(5000, mine::isFinishing));
        Activity login = AppRunner.follow();
        assertEquals(LoginActivity.class, login.getClass());
        // The saved password must read back empty; with the empty default, a removed key also
        // passes.
        assertEquals("", mine.getSharedPreferences("login", Context.MODE_PRIVATE).getString("pwd", ""));
        assertTrue(AppRunner.settleUntil(5000, () -> !ChatRoutes.connected("me_a")));

        // Leaving and returning to the login screen must neither start a screen nor reconnect
        // chat.
        AppRunner.leaveAndComeBack(AppRunner.controllerOf(login));
        AppRunner.settle(1000);
        assertNull(AppRunner.follow());
        assertFalse(ChatRoutes.connected("me_a"));

        // Logging in again on the same login screen must restore the chat connection.
        assertEquals(MainActivity.class, Journey.logInOn(login, "me_a", "pass1234").getClass());
        assertTrue(AppRunner.settleUntil(5000, () -> ChatRoutes.connected("me_a")));
    }

    @Test
    public void newVersionOpensUpdateDialog() throws Exception {
        UpdateResponse response = new UpdateResponse();
        response.version = "2.0";
        // 2097152 is 2 × 1024 × 1024, which the content check below expects to read as 2.00M.
        response.target_size = "2097152";
        response.updateLog = "修复问题";
        // The pending update is static state, so it is cleared in finally to keep later tests from
        // seeing it.
        UmengUpdateAgent.setPendingUpdate(response);
        try {
            AccountRoutes.createAccount("me_d", "pass1234", "李五", "13700000004", "hangzhou");
            Activity main = Journey.logIn("me_d", "pass1234");
            // After login the update screen is expected to have opened by itself within the 500
            // settle, with its ignore option shown.
            AppRunner.settle(500);
            UpdateActivity offered = (UpdateActivity) AppRunner.follow();
            assertEquals(View.VISIBLE, offered.findViewById(R.id.ll_ignore).getVisibility());
            offered.findViewById(R.id.umeng_update_id_cancel).performClick();
            main.findViewById(R.id.home_top).performClick();
            MineActivity mine = (MineActivity) AppRunner.follow();
            assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_update).getVisibility());
            mine.findViewById(R.id.rl_update).performClick();
            UpdateActivity update = (UpdateActivity) AppRunner.follow();
            String content = ((TextView) update.findViewById(R.id.umeng_update_content)).getText().toString();
            assertTrue(content, content.startsWith("最新版本:2.0\n最新版本大小:2.00M"));
            // Opened from the profile, the same screen hides the ignore option.
            assertEquals(View.GONE, update.findViewById(R.id.ll_ignore).getVisibility());
            update.findViewById(R.id.umeng_update_id_cancel).performClick();
            assertTrue(update.isFinishing());
        } finally {
            // Both static values are reset even when an assertion fails, since they persist beyond
            // this test.
            UmengUpdateAgent.setPendingUpdate(null);
            MainActivity.updateAvailable = false;
        }
    }

    @Test
    public void expiredSessionShowsReloadThenGoesToLogin() throws Exception {
        MineActivity mine = openMine("me_b", "周九", "13700000002");
        // With the account's sessions ended, the reload request is expected to come back as
        // expired.
        AccountRoutes.endSessions("me_b");
        mine.findViewById(R.id.reloadBtn).performClick();
        assertTrue(AppRunner.settleUntil(5000, mine::isFinishing));
        // Only the first five characters are compared, so any text after the expiry message is
        // allowed.
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast().substring(0, 5));
        assertEquals(LoginActivity.class, AppRunner.follow().getClass());
    }

    @Test
    public void feedbackIsCheckedThenSent() throws Exception {
        MineActivity mine = openMine("me_c", "吴十", "13700000003");
        mine.findViewById(R.id.rl_feedback).performClick();
        FeedBackActivity feedback = (FeedBackActivity) AppRunner.follow();
        feedback.findViewById(R.id.btn_feedbackcommit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        TextView content = feedback.findViewById(R.id.et_feedback);
        // new char[501] holds 501 zero chars and replace turns each into the same character,
        // giving 501, one past the 500 limit.
        content.setText(new String(new char[501]).replace('\0', '好'));
        feedback.findViewById(R.id.btn_feedbackcommit).performClick();
        assertEquals("反馈内容不能超过500字", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        content.setText("希望增加地图找房");
        feedback.findViewById(R.id.btn_feedbackcommit).performClick();
        assertTrue(AppRunner.settleUntil(5000, feedback::isFinishing));
        // The last recorded feedback is this one; Name and Tel must come from the account, since
        // only the content was typed.
        Map<String, String> sent = MeRoutes.FEEDBACK.get(MeRoutes.FEEDBACK.size() - 1);
        assertEquals("希望增加地图找房", sent.get("Content"));
        assertEquals("吴十", sent.get("Name"));
        assertEquals("13700000003", sent.get("Tel"));
    }
}
