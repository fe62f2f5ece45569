// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). initialize() hands the app a client id
// the way the push service does: a broadcast to the receivers the manifest registers for
// "com.igexin.sdk.action.<app id>", with bundle "action" 10002 and "clientid".
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushManager {

	/** The action the manifest's push receivers listen for (its app id is the manifest's placeholder). */
	public static final String ACTION = "com.igexin.sdk.action.YOUR_APP_ID";

	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	/** The client id of this install: made once, then kept. */
	public String getClientid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("push_standin", Context.MODE_PRIVATE);
		String cid = sp.getString("clientid", null);
		if (cid == null) {
			cid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("clientid", cid).commit();
		}
		return cid;
	}

	public void initialize(final Context context) {
		final String cid = getClientid(context);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Intent intent = new Intent(ACTION);
				intent.setPackage(context.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putInt("action", 10002);
				bundle.putString("clientid", cid);
				intent.putExtras(bundle);
				context.sendBroadcast(intent);
			}
		});
	}

	/** Receipt for a pass-through message: the stand-in has no service to tell, and accepts it. */
	public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
		return true;
	}

	/** Tags for this client: the stand-in has no service to tell; 0 means accepted. */
	public int setTag(Context context, Tag[] tags) {
		return 0;
	}
}
