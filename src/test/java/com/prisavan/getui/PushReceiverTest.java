/*
 * Checks how the app handles a new push client id. After login the test waits until the stub chat
 * server reports the account as connected. It then broadcasts a push-service intent carrying a new
 * client id to the app's own package. The test expects the server to bind that id to the account
 * and the account to be connected again. It also expects the id to be saved as "client_id" in the
 * "chat_message" preferences.
 */
package com.prisavan.getui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.AccountRoutes;
import stub.server.AppRunner;
import stub.server.ChatRoutes;
import stub.server.Journey;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    @Before
    public void setUp() throws Exception {
        AppRunner.prepare();
    }

    /** Job 6: the push service hands over a new client id; the message core binds it and connects. */
    @Test
    public void newClientIdIsBoundAndConnects() throws Exception {
        AccountRoutes.createAccount("push_a", "pass1234", "冯经纪", "13800000031", "hangzhou");
        Journey.logIn("push_a", "pass1234");
        assertTrue(AppRunner.settleUntil(10000, () -> ChatRoutes.connected("push_a")));

        Intent intent = new Intent(PushManager.ACTION);
        // Setting the package limits delivery to receivers inside the app under test.
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Bundle bundle = new Bundle();
        bundle.putInt("action", 10002);
        bundle.putString("clientid", "newcid20261216");
        intent.putExtras(bundle);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // First waits until the server ties the new id to push_a, then waits until push_a is
        // connected again over the rebound id.
        assertTrue(AppRunner.settleUntil(10000, () -> "push_a".equals(ChatRoutes.boundAccount("newcid20261216"))));
        assertTrue(AppRunner.settleUntil(10000, () -> ChatRoutes.connected("push_a")));
        // The default "" makes a missing key fail this equality check instead of returning null.
        assertEquals("newcid20261216", RuntimeEnvironment.getApplication()
                .getSharedPreferences("chat_message", 0).getString("client_id", ""));
    }
}
