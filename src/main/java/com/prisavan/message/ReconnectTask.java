/*
 * Tries to reconnect to the message server with the settings held in static MessageDispatcher
 * fields. It always clears the stopped flag first, then connects only when a signalr manager
 * exists, no connectionId is held, and cityDomain, clientId and context are all set. Each such
 * attempt increments reconnectAttempts before connect is called.
 */
package com.prisavan.message;

import android.util.Log;

final class ReconnectTask implements Runnable {

	@Override
	public void run() {

		MessageDispatcher.stopped = false;
		// The manager and context are logged as null checks, so true means that field is null.
		Log.d("MessageDispatcher", "重连任务开始...mSinarlManager:" + (MessageDispatcher.signalrManager == null) + " conectionId:"
				+ MessageDispatcher.connectionId + " mCityDomain:" + MessageDispatcher.cityDomain + " mClientId:" + MessageDispatcher.clientId + " mContext:"
				+ (MessageDispatcher.context == null) + " autoReconnectTimes:" + MessageDispatcher.reconnectAttempts);

		if (MessageDispatcher.signalrManager != null && (MessageDispatcher.connectionId == null || "".equals(MessageDispatcher.connectionId))
				&& MessageDispatcher.cityDomain != null && !"".equals(MessageDispatcher.cityDomain)
				&& MessageDispatcher.clientId != null && !"".equals(MessageDispatcher.clientId)
				&& MessageDispatcher.context != null) {
			// 建立SignalR连接
			Log.d("MessageDispatcher", "重新连接消息服务器");
			MessageDispatcher.reconnectAttempts++;
			MessageDispatcher.signalrManager.connect(MessageDispatcher.cityDomain, MessageDispatcher.clientId, MessageDispatcher.version,
					MessageDispatcher.userId, MessageDispatcher.userType, MessageDispatcher.userName);
		}
	}
}
