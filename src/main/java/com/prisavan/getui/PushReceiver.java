/*
 * Handles broadcasts from the push SDK by switching on the integer "action" extra in the intent.
 * For action 10001 it sends a feedback acknowledgement for the received task and message ids
 * through PushManager and logs whether that worked. For action 10002 it reads the client id and,
 * only when it is alphanumeric and differs from the one stored in the "chat_message" preferences,
 * saves it there and in "token_service". When an earlier id and the stored user details exist, it
 * then reconnects MessageDispatcher with the new id.
 */
package com.prisavan.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.prisavan.message.MessageDispatcher;
import com.prisavan.util.CommonUtil;
import com.igexin.sdk.PushManager;

/**
 * 获取个推GeTui服务器端返回的Cid
 */
public class PushReceiver extends BroadcastReceiver {

	public static StringBuilder logBuffer = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		// 获取透传消息
		Bundle bundle = intent.getExtras();

		Log.d("PushReceiver", "onReceive() action=" + bundle.getInt("action"));

		switch (bundle.getInt("action")) {

		// 获取透传数据
		case 10001:
		
			byte[] payload = bundle.getByteArray("payload");

			// 第三方回执调用接口
			String taskid = bundle.getString("taskid");
			String messageid = bundle.getString("messageid");
			// The result of the acknowledgement only feeds the printed message; a failed feedback
			// does not change what the receiver does next.
			boolean result = PushManager.getInstance().sendFeedbackMessage(
					context, taskid, messageid, 90001);
			System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

			break;

		// 获取ClientID(CID)
		case 10002:
			String cid = bundle.getString("clientid");

			if (CommonUtil.isAlphanumeric(cid)) {
				SharedPreferences sp = context.getSharedPreferences(
						"chat_message", Context.MODE_PRIVATE);
				String sourceName = sp.getString("user_name", "");
				String serverApi = sp.getString("city_domain", "");

				// The stored id defaults to "", so on first install any new id counts as a change.
				String oldCid = sp.getString("client_id", "");
				String sessionId = sp.getString("cookie", "");
				Long friendId = sp.getLong("user_id", 0L);
				int type = sp.getInt("user_type", 0);
				// A repeated broadcast with the same id skips every write and any reconnect and is
				// only logged.
				if (!oldCid.equals(cid)) {
					// Cid发生变化时更新Cid
					SharedPreferences.Editor editor = null;
					editor = sp.edit();
					editor.putString("client_id", cid);
					editor.putBoolean("is_need_bind", true);
					// commit() writes synchronously, so the new id is on disk before the reconnect
					// below reads nothing further from these preferences.
					editor.commit();
					
					// 放到token_service 持久化
					SharedPreferences tokenSP = context.getSharedPreferences("token_service", Context.MODE_PRIVATE);
					SharedPreferences.Editor tokenEditor = tokenSP.edit();
					tokenEditor.putString("cid", cid);
					tokenEditor.commit();

					// The reconnect needs an earlier id, a user name and a domain, so the first id
					// ever received is only stored. For example, with oldCid "" isBlank is true
					// and no connection is made.
					if (!CommonUtil.isBlank(oldCid) && sourceName != null
							&& serverApi != null && !"".equals(sourceName)
							&& !"".equals(serverApi)) {
						// Absent user_id and user_type reach the dispatcher as 0.
						MessageDispatcher.connect(
								context.getApplicationContext(), serverApi,
								cid, Build.VERSION.RELEASE,
								sourceName, friendId, type, sessionId, true);
					}
				}
			}

			Log.d("PushReceiver", "cid:" + cid);

			break;

		default:
			break;
		}
	}
}
