/*
 * Turns broadcast intents into updates of an open chat screen. Per-message events (received,
 * changed, send failed or succeeded, download failed) are acted on only when the intent's userid
 * and outerid match the activity's conversation and msgid is at least 0. They edit the activity's
 * messages list in place and refresh its adapter. Outer-info and unread-detail events need the
 * same match, while connection events only drive the reconnect banner.
 */
package com.prisavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.prisavan.message.ChatMessage;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.MessageType;
import com.prisavan.message.database.MessageDao;
import com.prisavan.message.helper.ToastUtil;
import com.prisavan.util.CommonUtil;
import com.calvator.fangtoo1.R;

class ChatReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	ChatReceiver(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		String event = intent.getStringExtra("event");
		String userid = intent.getStringExtra("userid");
		String outerid = intent.getStringExtra("outerid");
		// A missing msgid reads as -1, which fails the msgId > -1 test below.
		long msgId = intent.getLongExtra("msgid", -1);
		int msgCount = intent.getIntExtra("msgcount", 0);
		// Any intent for this conversation that carries msgid 0 or more enters this branch, so the
		// later event branches run only when msgid is absent or negative.
		if (event != null && userid != null && outerid != null
				&& CommonUtil.isEqualSafe(activity.userId, userid)
				&& CommonUtil.isEqualSafe(activity.outerId, outerid)
				&& msgId > -1) {
			if ("RECEIVED".equals(event)) {
				MessageDao msgdao = new MessageDao(activity);
				ChatMessage msg = msgdao.getChatMessage(msgId);
				// A row the DAO cannot find is ignored; the list, scroll position and read state
				// are then left as they were.
				if(msg!=null){
					activity.messages.add(msg);
					// After the refresh the list scrolls to its last row, count minus one, so the
					// new message is in view.
					activity.chatMsgAdapter
							.notifyDataSetChanged();
					((ListView) activity.messageList
							.getRefreshableView())
							.setSelection(((ListView) activity.messageList
									.getRefreshableView()).getCount() - 1);
					// 设置已读
					msgdao.updateChatMessageDone(msgId, true);
					msgdao.updateUnreadCount(activity.userId,
							activity.outerId, 0, true);
				}

			} else if ("CHANGE".equals(event)) {
				Log.d("ChatActivity","收到消息变化消息");
				// A list entry is matched when its content equals msgid as text: msgid 42 matches
				// content "42". Only the first match is updated because of the break.
				for (ChatMessage cmsg : activity.messages) {
					if (cmsg.getContent() != null
							&& cmsg.getContent().equals(
									String.valueOf(msgId))) {
						MessageDao dao = new MessageDao(activity);
						ChatMessage newmsg = dao.getChatMessage(msgId);
						// If the stored row is gone the loop stops without touching the entry.
						if(newmsg==null) break;
						cmsg.setSubtitle(newmsg.getSubtitle());
						cmsg.setReceiver(newmsg.getReceiver());
						cmsg.setSender(newmsg.getSender());
						Log.d("ChatActivity","改变消息状态");
						activity.chatMsgAdapter.notifyDataSetChanged();
						((ListView) activity.messageList
								.getRefreshableView())
								.setSelection(((ListView) activity.messageList
										.getRefreshableView()).getCount() - 1);
						break;
					}
				}
			} else if ("FAILED".equals(event)) {
				Log.d("ChatActivity","收到消息发送失败消息");
				for (ChatMessage cmsg : activity.messages) {
					if (cmsg.getContent() != null
							&& cmsg.getContent().equals(
									String.valueOf(msgId))) {
						cmsg.setSent(false);
						Log.d("ChatActivity","改变消息状态为失败");
						activity.chatMsgAdapter.notifyDataSetChanged();
						((ListView) activity.messageList
								.getRefreshableView())
								.setSelection(((ListView) activity.messageList
										.getRefreshableView()).getCount() - 1);
						break;
					}
				}
			} else if ("SUCCESS".equals(event)) {
				Log.d("ChatActivity","收到消息发送成功消息");
				// A missing isonline extra counts as online, so no toast is shown and
				// updateCallTip gets false; that call runs even when no entry matches.
				boolean isonline = intent.getBooleanExtra("isonline", true);
				if(!isonline){
					ToastUtil.showToast(activity, R.string.text_outer_not_online);
				}
				activity.updateCallTip(!isonline);
				for (ChatMessage cmsg : activity.messages) {
					if (cmsg.getContent() != null
							&& cmsg.getContent().equals(
									String.valueOf(msgId))) {
						cmsg.setSent(true);
						// Only Description messages reload their subtitle from storage on success.
						if(cmsg.getType()==MessageType.Description){
							MessageDao messageDao = new MessageDao(activity);
							ChatMessage message = messageDao.getChatMessage(msgId);
							if(message!=null){
								cmsg.setSubtitle(message.getSubtitle());
							}
						}
						Log.d("ChatActivity","改变消息状态为成功");
						activity.chatMsgAdapter.notifyDataSetChanged();
						((ListView) activity.messageList
								.getRefreshableView())
								.setSelection(((ListView) activity.messageList
										.getRefreshableView()).getCount() - 1);
						break;
					}
				}
			} else if ("DOWNLOAD_FAILED".equals(event)) {
				Log.d("ChatActivity","收到下载失败消息");
				for (ChatMessage cmsg : activity.messages) {
					if (cmsg.getContent() != null
							&& cmsg.getContent().equals(
									String.valueOf(msgId))) {
						// Unlike the other events this one does not scroll the list.
						cmsg.setSender("none");
						Log.d("ChatActivity","改变消息状态为下载失败");
						activity.chatMsgAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		} else if (event != null && "REFRESH_OUTERINFO".equals(event)
				&& userid != null && outerid != null
				&& CommonUtil.isEqualSafe(activity.userId, userid)
				&& CommonUtil.isEqualSafe(activity.outerId, outerid)) {
			String name = intent.getStringExtra("outername");
			String avatar = intent.getStringExtra("outeravatar");
			// The activity fields take whatever the intent holds, including null when an extra is
			// missing.
			activity.outerName = name;
			activity.outerAvatar = avatar;
			activity.userNameView.setText(name);
		} else if (event != null && "RECEIVED_UNREAD_DETAIL".equals(event)
				&& userid != null && outerid != null
				&& CommonUtil.isEqualSafe(activity.userId, userid)
				&& CommonUtil.isEqualSafe(activity.outerId, outerid)) {
			boolean onlyReturnSaved = intent.getBooleanExtra(
					"onlyreturnsaved", false);
			// hasmore defaults to true when absent.
			activity.firstLoad = intent.getBooleanExtra("hasmore", true);
			Log.d("ChatActivity","拉取到新的未读消息,拉取到消息数："+msgCount+" 原有消息条数："+activity.messages.size());
			// Without onlyreturnsaved, 20 messages are loaded after the ones already shown;
			// otherwise exactly msgcount are loaded, e.g. 35 shown and msgcount 5 gives
			// loadMessages(35, 5, true), and nothing when msgcount is 0.
			if (!onlyReturnSaved) {
				activity.loadMessages(activity.messages.size(), 20, false);
			} else {
				if (msgCount > 0) {//本地有存储的快速加载本地
					activity.loadMessages(activity.messages.size(), msgCount, true);
				}
			}
			// markRead runs on every unread-detail event, whichever load path was taken.
			activity.markRead();
		} else if (event != null && "DISCONNECT".equals(event)) {
			// Connection events check neither userid nor outerid.
			Log.w("ChatActivity","收到连接断开广播");
			activity.reconnectTip.setText(activity.getResources().getString(
					R.string.chat_disconnect));
			activity.reconnectTip.setVisibility(View.VISIBLE);
		} else if (event != null && "RECONNECT".equals(event)) {
			activity.reconnectTip.setText(activity.getResources().getString(
					R.string.chat_reconnect));
			activity.reconnectTip.setVisibility(View.VISIBLE);
		} else if (event != null && "CONNECTED".equals(event)) {
			activity.reconnectTip.setVisibility(View.GONE);
			Log.d("聊天窗口","开始拉取中断期间的未读消息");
			// Uses the outer name and avatar as last stored, possibly updated by
			// REFRESH_OUTERINFO.
			MessageDispatcher.loadMessages(
					activity.outerId,activity.outerName,activity.outerAvatar,
					null, 0, true);
		} else if (event != null && "RECEIVED_UNREADS".equals(event)) {

		}

	}
}
