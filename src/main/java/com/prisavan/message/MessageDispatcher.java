package com.prisavan.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.b.a.c_2;
import com.prisavan.message.database.MessageDao;
import com.prisavan.message.helper.ApiClient;
import com.prisavan.message.model.BaseResult;
import com.prisavan.message.model.DescribeSendResult;
import com.prisavan.message.model.MsgList;
import com.prisavan.message.model.SendResult;
import com.prisavan.message.model.SessionInfoResult;
import com.prisavan.message.model.Token;
import com.prisavan.message.model.Unread;
import com.prisavan.message.model.UnreadResult;
import com.prisavan.message.net.FileUploadRunnable;
import com.prisavan.message.net.PostJsonRunnable;
import com.prisavan.signalr.SignarlManager;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.FileUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message core: holds the hub connection and the broker's identity, sends and stores messages,
 * and fetches unread counts, history and session info from the message server. Results come back
 * on handler (MessageDispatcherHandler) and reach the screens as broadcasts.
 */
public class MessageDispatcher {

	static final String API = "https://api.example/api/msg/";
	static final String FILE_HOST = "http://api.estate.example";

	static Context context;
	static SignarlManager signalrManager;
	static Handler handler = new MessageDispatcherHandler(Looper.getMainLooper());
	static Runnable pollTask = new HeartbeatRunnable();
	static boolean started, stopped;
	static String connectionId, cityDomain, clientId, version, userName;
	static long userId;
	static int userType;
	static int reconnectAttempts;
	static ConnectionState2 connectionState = ConnectionState2.Disconnected;
	static UnreadResult unreadResult;
	static final Map<String, Thread> requestThreadsByFrom = new HashMap<String, Thread>();
	static Object worker;
	private static String cookie;
	private static MessageDispatcher instance;

	private MessageDispatcher() {
	}

	public static synchronized MessageDispatcher getInstance(Context ctx) {
		setContext(ctx);
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	private static synchronized void setContext(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext();
		}
	}

	/**
	 * Keeps the broker's identity, opens the hub connection and binds the push client id when it
	 * is new for this broker.
	 */
	public static void connect(Context ctx, String cityDomain, String clientId, String version, String userName,
			long userId, int userType, String cookie, boolean needBind) {
		setContext(ctx);
		MessageDispatcher.cityDomain = cityDomain;
		MessageDispatcher.clientId = clientId;
		MessageDispatcher.version = version;
		MessageDispatcher.userName = userName;
		MessageDispatcher.userId = userId;
		MessageDispatcher.userType = userType;
		if (!CommonUtil.isBlank(cookie)) {
			setCookie(context, cookie);
		}
		if (signalrManager == null) {
			signalrManager = new SignarlManager(new SignalrMessageListener());
		}
		stopped = false;
		connectionId = "";
		connectionState = ConnectionState2.Connecting;
		signalrManager.connect(cityDomain, clientId, version, userId, userType, userName);

		SharedPreferences sp = context.getSharedPreferences("chat_message", Context.MODE_PRIVATE);
		if (needBind || !clientId.equals(sp.getString("last_bind_cid", ""))
				|| userId != sp.getLong("last_bind_userid", -1)) {
			bindClient();
		}
		ScreenStateMonitor.start(context, new ScreenLoginListener());
	}

	/**
	 * Closes the hub connection and stops the heartbeat; any thread may call it.
	 */
	public static void disconnect() {
		stopped = true;
		started = false;
		if (handler != null) {
			handler.removeCallbacks(pollTask);
		}
		if (signalrManager != null) {
			signalrManager.disconnect();
		}
		connectionId = "";
		connectionState = ConnectionState2.Disconnected;
	}

	public static void reconnect(Context ctx) {
		setContext(ctx);
		handler.post(new ReconnectTask());
	}

	public static ConnectionState2 getConnectionState() {
		return connectionState;
	}

	public static String getCookie() {
		if (cookie == null && context != null) {
			cookie = context.getSharedPreferences("chat_message", Context.MODE_PRIVATE).getString("cookie", "");
		}
		return cookie;
	}

	public static void setCookie(Context ctx, String cookie) {
		MessageDispatcher.cookie = cookie;
		SharedPreferences.Editor editor = ctx.getSharedPreferences("chat_message", Context.MODE_PRIVATE).edit();
		editor.putString("cookie", cookie);
		editor.commit();
	}

	/** The owner key of the local rows: the user id, or the client id before login. */
	static String userKey() {
		return userId > 0 ? String.valueOf(userId) : clientId;
	}

	/**
	 * Stores the message, puts its row id into its content and sends it: text, face and location
	 * over the hub, image and voice as uploads, introduction and houses as posts.
	 */
	public void sendMessage(ChatMessage m) {
		MessageDao dao = new MessageDao(context);
		String key = userKey();
		long rowId = dao.insertChatMessage(key, m);
		m.setContent(String.valueOf(rowId));
		dao.saveMessageSummary(0, key, m.getDateTime(), m.getMsg(), m.getOuterId(), m.getOuterType(),
				m.getOuterName(), m.getMsgType().getValue(), false, m.getAvatar(), true, 0);
		context.sendBroadcast(new Intent("com.prisavan.message.Action.MESSAGE_REFRESH"));
		deliver(rowId, m);
	}

	/** Sends a message whose sending failed again, under its own row. */
	public void resendMessage(ChatMessage m) {
		long rowId = Long.valueOf(m.getContent());
		new MessageDao(context).updateChatMessageDone(rowId, true);
		deliver(rowId, m);
	}

	private void deliver(long rowId, ChatMessage m) {
		Bundle bundle = new Bundle();
		bundle.putString("msgid", String.valueOf(rowId));
		bundle.putString("outerid", m.getOuterId());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("To", m.getOuterId());
		params.put("Cid", clientId);
		params.put("City", cityDomain);
		switch (m.getMsgType()) {
		case Image:
		case Voice:
			int what = m.getMsgType() == MessageType.Image ? 5 : 6;
			params.put("Msg", m.getMsg());
			// Files go to the file host, which serves them afterwards.
			new Thread(new FileUploadRunnable(context, m.getFilePath(), handler,
					FILE_HOST + "/api/msg/" + (what == 5 ? "sendimage" : "sendvoice"), "upload", bundle, params,
					what, SendResult.class)).start();
			break;
		case Description:
			new Thread(new PostJsonRunnable(handler, API + "senddescription", params, getCookie(), 8, bundle,
					context, true, DescribeSendResult.class)).start();
			break;
		case House:
			params.put("Msg", m.getMsg());
			new Thread(new PostJsonRunnable(handler, API + "sendhouse", params, getCookie(), 9, bundle, context,
					true, SendResult.class)).start();
			break;
		default:
			if (signalrManager != null) {
				signalrManager.sendMessage(rowId, m.getOuterId(), m.getMsgType().getValue(), m.getMsg());
			} else {
				onSendFailed(rowId, m.getOuterId());
			}
			break;
		}
	}

	/**
	 * Asks for the messages with outerId older than lastMsgId (0: the newest); the party's request
	 * in flight is kept in requestThreadsByFrom.
	 */
	public static void loadMessages(String outerId, String outerName, String outerAvatar, List<Long> ids,
			long lastMsgId, boolean onlyReturnSaved) {
		synchronized (requestThreadsByFrom) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("From", outerId);
			params.put("LastMsgId", lastMsgId);
			params.put("Count", 20);
			if (ids != null && !ids.isEmpty()) {
				params.put("Ids", ids);
			}
			Bundle bundle = new Bundle();
			bundle.putString("uid", outerId);
			bundle.putString("name", outerName);
			bundle.putString("avatar", outerAvatar);
			bundle.putBoolean("onlyreturnsaved", onlyReturnSaved);
			Thread t = new Thread(new PostJsonRunnable(handler, API + "getmessages", params, getCookie(), 1, bundle,
					context, true, MsgList.class));
			requestThreadsByFrom.put(outerId, t);
			t.start();
		}
	}

	public static void fetchSessionInfo(String outerId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("From", outerId);
		Bundle bundle = new Bundle();
		bundle.putString("from", outerId);
		new Thread(new PostJsonRunnable(handler, API + "getsessioninfo", params, getCookie(), 11, bundle, context,
				true, SessionInfoResult.class)).start();
	}

	public static void markMessagesRead(String outerId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("From", outerId);
		new Thread(new PostJsonRunnable(handler, API + "setread", params, getCookie(), 10, context, true,
				BaseResult.class)).start();
	}

	/** Drops the outer's remote unread count. */
	public static void removeUnread(String outerId) {
		if (unreadResult != null && unreadResult.getUnreads() != null) {
			Iterator<Unread> it = unreadResult.getUnreads().iterator();
			while (it.hasNext()) {
				if (outerId.equals(outerIdOf(it.next()))) {
					it.remove();
				}
			}
		}
		new MessageDao(context).updateUnreadCount(userKey(), outerId, 0, false);
	}

	static String outerIdOf(Unread u) {
		return u.getCustId() != null && u.getCustId() > 0 ? String.valueOf(u.getCustId()) : u.getCid();
	}

	/** Fetches the unread counts, first a request token when none is held. */
	static void fetchUnreadCount() {
		if (!hasToken() && fetchToken("REFRESH_UNREAD_MSG")) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("Cid", clientId);
		new Thread(new PostJsonRunnable(handler, API + "getunreads", params, getCookie(), 0, context, true,
				UnreadResult.class)).start();
	}

	/** Binds the push client id to the broker, first a request token when none is held. */
	static void bindClient() {
		if (!hasToken() && fetchToken("BIND_CLIENT_ID")) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("Cid", clientId);
		params.put("UserId", userId);
		params.put("UserType", userType);
		params.put("Platform", "android");
		new Thread(new PostJsonRunnable(handler, API + "bindcid", params, getCookie(), 4, context, true,
				BaseResult.class)).start();
	}

	private static boolean hasToken() {
		SharedPreferences sp = context.getSharedPreferences("token_service", Context.MODE_PRIVATE);
		return !"".equals(sp.getString("token", "")) && sp.getString("cid", "").equals(sp.getString("ocid", ""))
				&& sp.getLong("time", 0) - System.currentTimeMillis() > 3000;
	}

	/**
	 * Fetches a token on a worker; handler case 3 stores it and goes on with plus. False when a
	 * fetch is already running: the caller's request then fetches its own token.
	 */
	private static synchronized boolean fetchToken(final String plus) {
		if (worker != null) {
			return false;
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				String cid = context.getSharedPreferences("token_service", Context.MODE_PRIVATE).getString("cid", "");
				Token tk = ApiClient.fetchToken(cid);
				Message msg = new Message();
				msg.what = 3;
				Bundle data = new Bundle();
				data.putInt("MSG_STATUS", tk == null ? -1 : 0);
				data.putString("MSG_PLUS", plus);
				msg.obj = tk == null ? null : new Gson().toJson(tk);
				msg.setData(data);
				handler.sendMessage(msg);
			}
		});
		worker = t;
		t.start();
		return true;
	}

	/** Stores the unread counts of each party in the summaries and tells the screens. */
	static void processUnreads() {
		MessageDao dao = new MessageDao(context);
		String key = userKey();
		dao.clearUnreadRemote(key);
		if (unreadResult.getUnreads() != null) {
			for (Unread u : unreadResult.getUnreads()) {
				dao.saveMessageSummary(0, key, u.getLastTime(), u.getLastMsg(), outerIdOf(u), 1, u.getCustName(),
						MessageType.Text.getValue(), true, u.getPhoto(), false, u.getCount());
			}
		}
		Intent intent = new Intent("com.prisavan.message.Action.MESSAGE_EVENT");
		intent.putExtra("event", "RECEIVED_UNREADS");
		context.sendBroadcast(intent);
		context.sendBroadcast(new Intent("com.prisavan.message.Action.MESSAGE_REFRESH"));
	}

	/**
	 * Stores a received message (or one of mine from the history) once; image and voice rows get
	 * their file URL from the JSON in the message. Returns the row id, 0 when it was stored before.
	 */
	static long saveIncomingMessage(ChatMessage m) {
		MessageType type = m.getMsgType();
		if (type == MessageType.Image || type == MessageType.Voice) {
			try {
				JSONObject json = new JSONObject(m.getMsg());
				m.setReceiver(json.optString("Url", ""));
				if (type == MessageType.Voice) {
					m.setSubtitle(String.valueOf(json.optInt("Duration", 0)));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		MessageDao dao = new MessageDao(context);
		String key = userKey();
		long id = dao.insertChatMessage(key, m);
		if (id > 0) {
			m.setContent(String.valueOf(id));
			dao.saveMessageSummary(m.getSid(), key, m.getDateTime(), m.getMsg(), m.getOuterId(), m.getOuterType(),
					m.getOuterName(), type == null ? 0 : type.getValue(), m.isIncoming(), m.getAvatar(), true, 0);
			if (type == MessageType.Voice && !"".equals(m.getFileUrl())) {
				downloadVoice(m);
			}
		}
		return id;
	}

	static void onSendSuccess(long localId, String outerId, boolean done, boolean isOnline, long msgId,
			long previousId) {
		new MessageDao(context).updateDoneAndIds(localId, done, msgId, previousId);
		Intent intent = messageEvent("SUCCESS", localId, outerId);
		intent.putExtra("isonline", isOnline);
		context.sendBroadcast(intent);
	}

	static void onSendFailed(long localId, String outerId) {
		new MessageDao(context).updateChatMessageDone(localId, false);
		context.sendBroadcast(messageEvent("FAILED", localId, outerId));
	}

	static void onDownloadFailed(long localId, String outerId) {
		context.sendBroadcast(messageEvent("DOWNLOAD_FAILED", localId, outerId));
	}

	private static Intent messageEvent(String event, long localId, String outerId) {
		Intent intent = new Intent("com.prisavan.message.Action.MESSAGE_EVENT");
		intent.putExtra("event", event);
		intent.putExtra("msgid", localId);
		intent.putExtra("outerid", outerId);
		intent.putExtra("userid", userKey());
		return intent;
	}

	/** Downloads a received voice message into the sound folder; handler case 7 stores the path. */
	public static void downloadVoice(ChatMessage m) {
		String url = m.getFileUrl();
		String dir = FileUtils.getAppDirectory(context) + "/" + userKey() + "/sound/";
		String target = dir + m.getContent() + "_" + new File(url).getName();
		new c_2().a(FILE_HOST + url, target, false, false, new VoiceDownloadCallback(m));
	}

	/**
	 * The length of a recording in whole seconds: 0 when shorter than a second, -1 when it cannot
	 * be read.
	 */
	public static int getVoiceDuration(String path) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			return player.getDuration() / 1000;
		} catch (Exception e) {
			Log.e("MessageDispatcher", "读取语音时长出错:" + e.getMessage());
			return -1;
		} finally {
			player.release();
		}
	}
}
