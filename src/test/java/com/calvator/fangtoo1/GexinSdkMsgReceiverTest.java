/*
 * Checks the push receiver end to end under Robolectric. After a login through the start screens,
 * the client id the push SDK reports must be the one the app stored; a pass-through message for
 * the broker must raise the unread badge on the home screen while it is in front. Once the home
 * screen is stopped and the process reported as cached, a second message must instead post one
 * notification with a content intent. Server data comes from OldRoutes, and AppRunner's settle
 * calls let the app's work run.
 */
package com.calvator.fangtoo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.calvator.fangtoo1.activity.DialogListActivity;
import com.calvator.fangtoo1.activity.HomeActivity;
import com.calvator.fangtoo1.activity.MessageAddActivity;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import stub.server.AppRunner;
import stub.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class GexinSdkMsgReceiverTest {

    /** A new process: no screen of an earlier test in this JVM counts as in front. */
    @Before
    public void freshProcess() {
        HomeActivity.isForeground = false;
        DialogListActivity.isForeground = false;
        MessageAddActivity.isForeground = false;
    }

    /**
     * Builds the broadcast the receiver reads: an action code and a UTF-8 JSON payload with the
     * broker id, an app type, and the dialog and message ids, taken from ids[0] and ids[1] as
     * returned by sendToBroker.
     */
    private static void push(long broker, long[] ids) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 10001);
        bundle.putByteArray("payload", ("{\"UserId\":" + broker + ",\"UserAppType\":3,\"DialogId\":" + ids[0]
                + ",\"MessageId\":" + ids[1] + "}").getBytes(StandardCharsets.UTF_8));
        // onReceive is called directly and synchronously on the application context, not delivered
        // through a broadcast.
        new GexinSdkMsgReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(PushManager.ACTION).putExtras(bundle));
    }

    /**
     * Reads the count on the third home tile (index 2); a badge that is not visible reads as "",
     * so no unread and an empty text compare the same.
     */
    private static String badge(HomeActivity home) {
        GridView grid = home.findViewById(R.id.home_contentGridview);
        TextView num = grid.getAdapter().getView(2, null, grid).findViewById(R.id.homeGridviewItem_num);
        return num.getVisibility() == android.view.View.VISIBLE ? num.getText().toString() : "";
    }

    /** Job 7: the client id is stored; a pass-through message updates the screen in front, or else becomes a notification. */
    @Test
    public void passThroughMessageReachesTheFrontScreenOrTheStatusBar() throws Exception {
        OldRoutes.Broker b = OldRoutes.addBroker("push01", "secret9", "冯经纪", "13800000009", true);
        android.app.Activity login = OldApp.start();
        ((android.widget.EditText) login.findViewById(R.id.login_usernameEdit)).setText("push01");
        ((android.widget.EditText) login.findViewById(R.id.login_secretEdit)).setText("secret9");
        login.findViewById(R.id.login_submitBtn).performClick();
        // Lets the app run until the login screen is finishing, or the limit passes.
        AppRunner.settleUntil(10000, login::isFinishing);
        KplusApplication app = KplusApplication.getInstance();
        // The client id from PushManager must match the value stored under
        // Constants.DB_KEY_CLIENTID in the app's database cache.
        assertEquals(PushManager.getInstance().getClientid(app), app.dbCache.getValue(Constants.DB_KEY_CLIENTID));

        // The home screen the login opens, run here so that it can be stopped below.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup();
        // The badge must start empty, so the later "1" can only come from the push.
        AppRunner.settle(1000);
        assertEquals("", badge(home.get()));
        // A message is added on the stub server and pushed while HomeActivity is resumed; the
        // badge must then update to 1.
        push(b.id, OldRoutes.sendToBroker(9003, 2, b.id, 1, "", "买家", "在吗"));
        AppRunner.settleUntil(5000, () -> "1".equals(badge(home.get())));
        assertEquals("1", badge(home.get()));

        // Stopping home and reporting the only running process as IMPORTANCE_CACHED makes the app
        // look like it is in the background to ActivityManager, so the second push must take the
        // notification path.
        home.pause().stop();
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        push(b.id, OldRoutes.sendToBroker(9003, 2, b.id, 1, "", "买家", "还在吗"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted, and it must carry a contentIntent to act on
        // when tapped.
        assertEquals(1, Shadows.shadowOf(nm).size());
        assertNotNull(Shadows.shadowOf(nm).getAllNotifications().get(0).contentIntent);
    }
}
