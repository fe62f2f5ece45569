package com.prisavan.signalr;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.github.signalr4j.client.Action;
import com.github.signalr4j.client.ConnectionState;
import com.github.signalr4j.client.ErrorCallback;
import com.github.signalr4j.client.NullLogger;
import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.hubs.HubProxy;
import com.github.signalr4j.client.hubs.SubscriptionHandler1;
import com.github.signalr4j.client.transport.LongPollingTransport;
import com.prisavan.message.model.SendResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The connection to the message hub (classic SignalR over long polling). Every event is handed to
 * the listener on the main thread; events of a connection that has been replaced or closed are
 * dropped, except a received message, which the hub counts as handed over.
 */
public class SignarlManager {

	/**
	 * Connection and message events of the hub.
	 */
	public interface OnMessageEventListener {
		void onConnected(String connectionId);

		void onDisConnected();

		void onMsgSendFailed(long localId, Object outerId);

		void onMsgSendSuccess(long localId, Object outerId, boolean done, boolean isOnline, long msgId, long previousId);

		void onRecived(String json);

		void onReconnecting();
	}

	static final String HUB_URL = "https://api.example/";
	static final String HUB_NAME = "messageHub";

	private final OnMessageEventListener listener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private HubConnection connection;
	private HubProxy proxy;

	public SignarlManager(OnMessageEventListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens a new hub connection for this broker, dropping any earlier one.
	 */
	public synchronized void connect(String cityDomain, String clientId, String version, long userId, int userType,
			String userName) {
		close(false);
		String query = "city=" + encode(cityDomain) + "&clientId=" + encode(clientId) + "&version=" + encode(version)
				+ "&userId=" + userId + "&userType=" + userType + "&userName=" + encode(userName);
		final HubConnection conn = new HubConnection(HUB_URL, query, true, new NullLogger());
		HubProxy hub = conn.createHubProxy(HUB_NAME);
		hub.on("receive", new SubscriptionHandler1<String>() {
			@Override
			public void run(final String json) {
				// 收到的消息总交给监听者，连接刚被替换也不丢
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onRecived(json);
					}
				});
			}
		}, String.class);
		conn.reconnecting(new Runnable() {
			public void run() {
				post(conn, new Runnable() {
					public void run() {
						listener.onReconnecting();
					}
				});
			}
		});
		conn.reconnected(new Runnable() {
			public void run() {
				connected(conn);
			}
		});
		conn.closed(new Runnable() {
			public void run() {
				closed(conn);
			}
		});
		connection = conn;
		proxy = hub;
		Log.d("SignarlManager", "连接消息服务器 " + HUB_URL);
		conn.start(new LongPollingTransport(new NullLogger())).done(new Action<Void>() {
			public void run(Void obj) {
				connected(conn);
			}
		}).onError(new ErrorCallback() {
			public void onError(Throwable error) {
				Log.e("SignarlManager", "连接出错:" + error);
				closed(conn);
			}
		});
	}

	/**
	 * Closes the connection; the listener hears onDisConnected once.
	 */
	public synchronized void disconnect() {
		close(true);
	}

	/**
	 * Sends a text, face or location message over the hub. The result comes back through
	 * onMsgSendSuccess or onMsgSendFailed with the local id.
	 */
	public synchronized void sendMessage(final long localId, final String outerId, int msgType, String msg) {
		final HubConnection conn = connection;
		if (conn == null || conn.getState() != ConnectionState.Connected) {
			mainHandler.post(new Runnable() {
				public void run() {
					listener.onMsgSendFailed(localId, outerId);
				}
			});
			return;
		}
		proxy.invoke(SendResult.class, "Send", outerId, msgType, msg).done(new Action<SendResult>() {
			public void run(final SendResult result) {
				mainHandler.post(new Runnable() {
					public void run() {
						if (result != null && result.getErrorCode() == 0) {
							listener.onMsgSendSuccess(localId, outerId, true, result.isOnline(), result.getMsgId(),
									result.getPreviousId());
						} else {
							listener.onMsgSendFailed(localId, outerId);
						}
					}
				});
			}
		}).onError(new ErrorCallback() {
			public void onError(Throwable error) {
				Log.e("SignarlManager", "发送出错:" + error);
				mainHandler.post(new Runnable() {
					public void run() {
						listener.onMsgSendFailed(localId, outerId);
					}
				});
			}
		});
	}

	/**
	 * Tells the hub that this client is still here.
	 */
	public synchronized void sendHeartbeat() {
		if (connection != null && connection.getState() == ConnectionState.Connected) {
			proxy.invoke("Heartbeat");
		}
	}

	private synchronized void connected(final HubConnection conn) {
		final String id = conn.getConnectionId();
		post(conn, new Runnable() {
			public void run() {
				listener.onConnected(id);
			}
		});
	}

	private synchronized void closed(HubConnection conn) {
		if (conn == connection) {
			close(true);
		}
	}

	private void close(boolean report) {
		final HubConnection conn = connection;
		connection = null;
		proxy = null;
		if (conn == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				conn.stop();
			}
		}).start();
		if (report) {
			mainHandler.post(new Runnable() {
				public void run() {
					listener.onDisConnected();
				}
			});
		}
	}

	/** Hands an event of conn to the listener unless conn has been replaced meanwhile. */
	private void post(final HubConnection conn, final Runnable event) {
		mainHandler.post(new Runnable() {
			public void run() {
				boolean current;
				synchronized (SignarlManager.this) {
					current = conn == connection;
				}
				if (current) {
					event.run();
				}
			}
		});
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
