/*
 * Runs on a looper thread and turns the results of message-service requests, posted as Message
 * objects keyed by what, into changes on the static MessageDispatcher fields, MessageDao writes,
 * SharedPreferences entries and broadcasts. Most cases read MSG_STATUS from the message data,
 * where 0 means a result arrived in obj, and check the exact class of obj before casting it. The
 * send cases (5, 6, 8, 9) end in onSendSuccess or onSendFailed for the local msgid, while the
 * fetch cases store data and broadcast MESSAGE_EVENT, sometimes followed by MESSAGE_REFRESH. Case
 * 3 saves a token and may start an unread fetch or a client bind; when its status is not 0 it
 * falls through into case 4.
 */
package com.prisavan.message;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.prisavan.message.database.MessageDao;
import com.prisavan.message.model.BaseResult;
import com.prisavan.message.model.DescribeSendResult;
import com.prisavan.message.model.Msg;
import com.prisavan.message.model.MsgList;
import com.prisavan.message.model.SendResult;
import com.prisavan.message.model.SessionInfoResult;
import com.prisavan.message.model.UnreadResult;
import com.prisavan.util.CommonUtil;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Handler bound to the given looper, so every result is handled on that looper's thread, one
 * message at a time.
 */
final class MessageDispatcherHandler extends Handler {

	MessageDispatcherHandler(android.os.Looper looper) {
		super(looper);
	}
	
	@Override
	public void handleMessage(Message msg) {

		// Only case 8 uses this Gson instance, to turn the returned info into JSON text.
		Gson gson = new Gson();
		Bundle bundle = msg.getData();
		
		switch (msg.what) {

		case 0: // 获取未读消息
			
			if (bundle != null) {
				// Any status other than 0 is ignored here without logging.
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {

					// 成功获取到结果，解析入库通知前台应用
					if (msg.obj.getClass().equals(UnreadResult.class)) {
						UnreadResult result = (UnreadResult)msg.obj;
						// The result goes into the shared static field before processUnreads is
						// called, because that call takes no argument and reads it from there.
						MessageDispatcher.unreadResult = result;
						MessageDispatcher.processUnreads();
					}
				}
			}
			
			break;

		case 1: // 获取未读消息详情

			// uid, avatar and name come from the request bundle and are copied onto every saved
			// ChatMessage; onlyreturnsaved is only passed back in the broadcast.
			String uid = bundle.getString("uid");
			String avatar = bundle.getString("avatar");
			String name = bundle.getString("name");
			boolean onlyReturnSaved = bundle.getBoolean("onlyreturnsaved", false);

			int msgCnt = 0;
			// hasMore stays true unless the server returns an error code, an empty or null list,
			// or the uid is blank; a non-zero MSG_STATUS leaves it true.
			boolean hasMore = true;
			// The local user is identified by userId when it is positive, otherwise by clientId;
			// userId 42 gives "42", userId 0 gives the client id.
			String userIdStr = MessageDispatcher.clientId;
			if (MessageDispatcher.userId > 0) {
				userIdStr = String.valueOf(MessageDispatcher.userId);
			}

			if (bundle != null) {
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {

					// 成功获取到信息，解析入库通知前台应用
					if (msg.obj.getClass().equals(MsgList.class)) {
						MsgList msgList = (MsgList) msg.obj;
						if (msgList.getErrorCode() == 0) {

							List<Msg> items = msgList.getMessages();
							if (items != null && uid != null && items.size() > 0
									&& !"".equals(uid)) {

								// Server times are parsed with the 'T' separator and written back
								// with a space, keeping the milliseconds.
								SimpleDateFormat tmpSDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
								SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

								// Walks the list from its last element to its first, so with three
								// items they are saved in the order of indexes 2, 1, 0.
								for (int i = items.size() - 1; i >= 0; i--) {
									Msg m = items.get(i);

									Date dt = null;
									try {
										dt = tmpSDF.parse(m.getCreateTime());
									} catch (ParseException e) {
										e.printStackTrace();
									}
									// A createTime that fails to parse falls back to the current
									// time instead of skipping the message.
									if (dt == null) {
										dt = new Date();
									}

									String timeTextStr = dateFormat.format(dt);

									// Type 0 sets the first flag and type 1 the second, so any
									// other type leaves both false.
									ChatMessage message = new ChatMessage(null,
											m.getContent(), uid, 0, name,
											MessageType.fromValue(m
													.getMsgType()), timeTextStr,
											"",
											"",
											m.getType() == 0, m.getType() == 1,
											avatar);

									message.setMsgId(m.getMsgId());
									message.setPreviousId(m.getPreviousId());
									
									// 保存到新增消息库
									long id = MessageDispatcher.saveIncomingMessage(message);
									// Only saves that return a positive row id count towards
									// msgcount.
									if (id > 0) {
										msgCnt++;
									}

								}
							} else {
								hasMore = false;
							}
						} else {
							hasMore = false;
						}
					}

				} else {
					// A non-zero status is logged and control still reaches the cleanup and
					// broadcasts below.
					Log.e("MessageDispatcher", "网络错误" + msg.obj);
				}
			}

			// The uid leaves the request map whatever the outcome, under the lock on that map.
			if (uid != null && !"".equals(uid)) {
				synchronized (MessageDispatcher.requestThreadsByFrom) {
					MessageDispatcher.requestThreadsByFrom.remove(uid);
				}
			}

			// 通知前台更新
			Intent brIntent = new Intent("com.prisavan.message.Action.MESSAGE_EVENT");
			// Listeners get the uid, the local user id, the saved count and the hasmore flag,
			// followed by a general refresh broadcast.
			brIntent.putExtra("event",
					"RECEIVED_UNREAD_DETAIL");
			brIntent.putExtra("outerid", uid);
			brIntent.putExtra("userid", userIdStr);
			brIntent.putExtra("msgcount", msgCnt);
			brIntent.putExtra("onlyreturnsaved", onlyReturnSaved);
			brIntent.putExtra("hasmore", hasMore);
			MessageDispatcher.context.sendBroadcast(brIntent);

			MessageDispatcher.context.sendBroadcast(new Intent("com.prisavan.message.Action.MESSAGE_REFRESH"));

			break;

		case 3: // 检查Token

			if (bundle != null) {
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {

					String msgDetail = msg.getData().getString(
							"MSG_PLUS");
					// tk stays empty unless the JSON holds a Token.
					String tk = "";
					long tkTime;

					Log.d("MessageDispatcher", "检查获取Token结果");
					try {

						// obj is read as JSON text; a missing ErrorCode, Token or ExpireAt throws
						// JSONException, which is only printed, and no token is saved.
						JSONObject json = new JSONObject(msg.obj.toString());
						int errorCode = json.getInt("ErrorCode");

						tk = json.getString("Token");
						tkTime = json.getLong("ExpireAt");
						// The token is kept only with error code 0, a non-empty token and a
						// positive expiry.
						if (errorCode == 0 && tk != null && !"".equals(tk)
								&& tkTime > 0) {
							Log.d("MessageDispatcher", "获得Token");
							// 保存Token
							SharedPreferences sp;
							SharedPreferences.Editor ed;
							// Kept where the request classes read it, for the cid it was fetched for.
							sp = MessageDispatcher.context.getSharedPreferences(
									"token_service", Context.MODE_PRIVATE);
							ed = sp.edit();
							// ocid records the cid held in the same preferences when the token was
							// stored; commit writes synchronously before the follow-up action
							// below.
							ed.putString("ocid", sp.getString("cid", ""));
							ed.putString("token", tk);
							ed.putLong("time", tkTime);
							ed.commit();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					// 判断是否用于检查未读消息
					if (msgDetail != null
							&& msgDetail
									.equals("REFRESH_UNREAD_MSG")) {
						MessageDispatcher.fetchUnreadCount(); // 检查未读信息
					} else if (msgDetail != null
							&& msgDetail
									.equals("BIND_CLIENT_ID")) {

						MessageDispatcher.bindClient(); // 绑定信息通道
					}
					// (正常情况下)完成Token的获取后，清空getToken标志
					MessageDispatcher.worker = null;
					// The worker is cleared only on this path; with a null bundle or a non-zero
					// status, control falls through into case 4 without clearing it.
					break;
				}
			}
			// Token获取失败时，继续按绑定CID出错处理

		case 4: // 绑定CID

			// Both the token fall-through and a direct bind result land here; every outcome but a
			// BaseResult with error code 0 sets last_bind_cid to empty and last_bind_userid to -1.
			SharedPreferences sp;
			SharedPreferences.Editor ed;
			sp = MessageDispatcher.context.getSharedPreferences(
					"chat_message", Context.MODE_PRIVATE);
			ed = sp.edit();
			
			if (bundle != null) {
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {
					BaseResult result;
					if (msg.obj.getClass().equals(BaseResult.class)) {
						result = (BaseResult) msg.obj;
						if (result.getErrorCode() == 0) {
							// 绑定CID成功
							Log.d("MessageDispatcher", "绑定CID成功！");
							
							// 保存最后绑定的CID和用户ID
							ed.putString("last_bind_cid", MessageDispatcher.clientId);
							// Stores the clientId and userId current at the moment the result is
							// handled.
							ed.putLong("last_bind_userid", MessageDispatcher.userId);
							ed.commit();
							
						} else {
							// 绑定CID出错，清除最后绑定记录
							ed.putString("last_bind_cid", "");
							ed.putLong("last_bind_userid", -1);
							ed.commit();

							Log.d("MessageDispatcher", "绑定CID失败！"
									+ result.getMsg());
						}
					} else {
						// 清除最后绑定记录
						ed.putString("last_bind_cid", "");
						ed.putLong("last_bind_userid", -1);
						ed.commit();

						Log.e("MessageDispatcher", "绑定CID出错 ！" + msg.obj);
					}

				} else {
					// 清除最后绑定记录
					ed.putString("last_bind_cid", "");
					ed.putLong("last_bind_userid", -1);
					ed.commit();

					Log.e("MessageDispatcher", "绑定CID出错 ！" + msg.obj);
				}
			} else {
				// 清除最后绑定记录
				ed.putString("last_bind_cid", "");
				ed.putLong("last_bind_userid", -1);
				ed.commit();
				
				Log.e("MessageDispatcher", "绑定CID出错 ！" + msg.obj);
			}

			break;

		case 5: // 发送图片

			// msgid is the local row id as text; Long.valueOf parses it in every branch and throws
			// NumberFormatException for non-numeric text.
			String msgid = bundle.getString("msgid");
			String outerid = bundle.getString("outerid");
			if (bundle != null) {
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {
					if (msg.obj.getClass().equals(SendResult.class)) {
						SendResult result = (SendResult) msg.obj;
						if (result.getErrorCode() == 0) {

							// 发送成功标志
							Log.d("MessageDispatcher", "发送图片成功！");

							// Success passes the local id together with the server's online flag,
							// msgId and previousId.
							MessageDispatcher.onSendSuccess(
									Long.valueOf(msgid), outerid, true,
									result.isOnline(), result.getMsgId(),
									result.getPreviousId());

						} else {
							Log.d("MessageDispatcher", "发送图片失败！"
									+ result.getMsg());

							// 更新发送失败标志
							MessageDispatcher.onSendFailed(Long.valueOf(msgid),
									outerid);
						}
					} else {
						Log.e("MessageDispatcher", "发送图片出错！" + msg.obj);

						// 更新发送失败标志
						MessageDispatcher.onSendFailed(Long.valueOf(msgid),
								outerid);
					}
				} else {
					Log.e("MessageDispatcher", "发送图片出错！" + msg.obj);

					// 更新发送失败标志
					MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
				}
			} else {
				Log.e("MessageDispatcher", "发送图片出错！" + msg.obj);
				// 更新发送失败标志
				MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
			}

			break;

		case 6: // 发送语音

			// Handled exactly as the image case, only with voice log text.
			msgid = bundle.getString("msgid");
			outerid = bundle.getString("outerid");
			if (bundle != null) {
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {
					if (msg.obj.getClass().equals(SendResult.class)) {
						SendResult result = (SendResult) msg.obj;
						if (result.getErrorCode() == 0) {

							// 发送成功标志
							Log.d("MessageDispatcher", "发送语音成功！");

							MessageDispatcher.onSendSuccess(
									Long.valueOf(msgid), outerid, true,
									result.isOnline(), result.getMsgId(),
									result.getPreviousId());
						} else {
							Log.d("MessageDispatcher", "发送语音失败！"
									+ result.getMsg());

							// 更新发送失败标志
							MessageDispatcher.onSendFailed(Long.valueOf(msgid),
									outerid);
						}
					} else {
						Log.e("MessageDispatcher", "发送语音出错！" + msg.obj);

						// 更新发送失败标志
						MessageDispatcher.onSendFailed(Long.valueOf(msgid),
								outerid);
					}
				} else {
					Log.e("MessageDispatcher", "发送语音出错！" + msg.obj);

					// 更新发送失败标志
					MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
				}
			} else {
				Log.e("MessageDispatcher", "发送语音出错！" + msg.obj);

				// 更新发送失败标志
				MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
			}
			break;

		case 7: // 更新语音时长

			if (bundle != null) {

				// b is the same data bundle already held in bundle.
				Bundle b = msg.getData();
				String idStr = b.getString("id");
				String path = b.getString("path");
				outerid = b.getString("outerid");

				if (idStr != null && path != null && outerid != null
						&& !"".equals(idStr) && !"".equals(path)
						&& !"".equals(outerid)) {

					MessageDao messageDao = new MessageDao(MessageDispatcher.context);
					// A numeric duration already stored on the message is preferred; if it is
					// missing, non-numeric or 0 or less, the file at path is measured. For a
					// stored "abc" the value stays 0 and the file is measured; if that also gives
					// 0, nothing is updated or broadcast.
					int durationInt = 0;
					ChatMessage m = messageDao
							.getChatMessage(Long.valueOf(idStr));
					if (m != null && CommonUtil.isNumeric(m.getFileDuration())) {
						durationInt = Integer.valueOf(m.getFileDuration());
					}
					if (durationInt <= 0) {
						durationInt = MessageDispatcher.getVoiceDuration(path);
					}

					// The row gets the path and the duration as text, then listeners get a CHANGE
					// event for it.
					if (durationInt > 0) {
						// 更新数据库
						messageDao.updateMessageTextAndFilePath(
								Long.valueOf(idStr), path,
								String.valueOf(durationInt));

						// 通知前台更新
						brIntent = new Intent(
								"com.prisavan.message.Action.MESSAGE_EVENT");
						brIntent.putExtra("event",
								"CHANGE");
						brIntent.putExtra("outerid", outerid);
						brIntent.putExtra("userid",
								MessageDispatcher.clientId);
						// The userid extra is first set to clientId and replaced with userId when
						// that is positive.
						if (MessageDispatcher.userId > 0) {
							brIntent.putExtra("userid", String.valueOf(MessageDispatcher.userId));
						}
						brIntent.putExtra("msgid", Long.valueOf(idStr));
						MessageDispatcher.context.sendBroadcast(brIntent);
					}
				}
			}
			break;

		case 8: // 发送经纪人介绍

			msgid = bundle.getString("msgid");
			outerid = bundle.getString("outerid");
			if (bundle.getInt("MSG_STATUS") == 0) {
				if (msg.obj.getClass().equals(DescribeSendResult.class)) {
					DescribeSendResult result = (DescribeSendResult) msg.obj;
					if (result.getErrorCode() == 0) {

						// 发送成功标志
						Log.d("MessageDispatcher", "发送经纪人介绍成功！");

						// When info is returned, the local message text is replaced by its JSON
						// before onSendSuccess runs.
						if (result.getInfo() != null) {
							// 更新数据库消息内容为json
							String jsonStr = gson.toJson(result.getInfo());
							MessageDao messageDao = new MessageDao(MessageDispatcher.context);
							messageDao.updateChatMessageText(Long.valueOf(msgid), jsonStr);
						}

						MessageDispatcher.onSendSuccess(Long.valueOf(msgid), outerid,
								true, result.isOnline(), result.getMsgId(),
								result.getPreviousId());

					} else {
						Log.d("MessageDispatcher", "发送经纪人介绍失败！"
								+ result.getMsg());

						// 更新发送失败标志
						MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
					}
				} else {
					Log.e("MessageDispatcher", "发送经纪人介绍出错:" + msg.obj);

					// 更新发送失败标志
					MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
				}
			} else {
				Log.e("MessageDispatcher", "发送经纪人介绍出错:" + msg.obj);

				// 更新发送失败标志
				MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
			}
			break;

		case 9: // 发送房源

			msgid = bundle.getString("msgid");
			outerid = bundle.getString("outerid");
			// Bundle and status are checked together, so a failure of either goes to onSendFailed.
			if (bundle != null && bundle.getInt("MSG_STATUS") == 0) {
				if (msg.obj.getClass().equals(SendResult.class)) {
					SendResult result = (SendResult) msg.obj;
					if (result.getErrorCode() == 0) {

						// Here onSendSuccess runs before the success log.
						MessageDispatcher.onSendSuccess(Long.valueOf(msgid), outerid,
								true, result.isOnline(), result.getMsgId(),
								result.getPreviousId());

						// 发送成功标志
						Log.d("MessageDispatcher", "发送房源成功！");

					} else {
						Log.d("MessageDispatcher", "发送房源失败！"
								+ result.getMsg());
						// 更新发送失败标志
						MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
					}
				} else {
					Log.e("MessageDispatcher", "发送房源出错:" + msg.obj);

					// 更新发送失败标志
					MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
				}
			} else {
				Log.e("MessageDispatcher", "发送房源出错:" + msg.obj);

				// 更新发送失败标志
				MessageDispatcher.onSendFailed(Long.valueOf(msgid), outerid);
			}
			break;

		case 10: // 设置远程消息已读
			
			// The outcome of marking messages read remotely is only logged; no state changes on
			// either result.
			if (bundle != null) {
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {
					if (msg.obj.getClass().equals(BaseResult.class)) {
						BaseResult result = (BaseResult) msg.obj;
						if (result.getErrorCode() == 0) {

							// 成功标志
							Log.d("MessageDispatcher", "设置远程消息已读成功");
							
						} else {
							// 失败标志
							Log.w("MessageDispatcher", "设置远程消息已读失败 error:"+result.getErrorCode()+" msg:"+result.getMsg());
						}
					} else {
						Log.e("MessageDispatcher",	"设置远程消息已读出错" + msg.obj);
					}
				} else {
					Log.e("MessageDispatcher",	"设置远程消息已读出错" + msg.obj);
				}
			} else {
				Log.e("MessageDispatcher",	"设置远程消息已读出错" + msg.obj);
			}

			break;
			
		case 11: // 获取对方头像信息
			
			// from names the other party whose name and photo were requested.
			outerid = bundle.getString("from");
			
			if (bundle != null) {
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {
					if (msg.obj.getClass().equals(SessionInfoResult.class)) {
						SessionInfoResult result2 = (SessionInfoResult) msg.obj;
						if (result2.getErrorCode() == 0) {
							Log.d("MessageDispatcher", "获取头像信息成功");
						
							userIdStr = MessageDispatcher.clientId;
							if (MessageDispatcher.userId > 0) {
								userIdStr = String.valueOf(MessageDispatcher.userId);
							}
						
							// 更新对方用户名和头像
							MessageDao md = new MessageDao(MessageDispatcher.context);
							String newName = result2.getCustName();
							// A blank customer name becomes the fixed prefix followed by the
							// party's id.
							if (CommonUtil.isBlank(newName)) {
								// 没有用户名时使用默认名称
								newName = "用户" + outerid;
							}
							// The summary row is found by local user id and outer id; the
							// broadcast then carries the new name and photo.
							md.updateSummaryNameAndAvatar(userIdStr, outerid, newName,
									result2.getPhoto());
	
							// 通知前台
							Intent intent2 = new Intent("com.prisavan.message.Action.MESSAGE_EVENT");
							intent2.putExtra("event",
									"REFRESH_OUTERINFO");
							intent2.putExtra("outerid", outerid);
							intent2.putExtra("userid", userIdStr);
							intent2.putExtra("outername", newName);
							intent2.putExtra("outeravatar", result2.getPhoto());
							MessageDispatcher.context.sendBroadcast(intent2);
					
							MessageDispatcher.context.sendBroadcast(new Intent("com.prisavan.message.Action.MESSAGE_REFRESH"));
						
						} else {
							// 获取头像出错
							Log.w("MessageDispatcher", "获取头像信息失败 error:" + result2.getErrorCode() + " msg:" + result2.getMsg());
						}
					} else {
						Log.e("MessageDispatcher", "获取头像信息出错" + msg.obj);
					}

				} else {
					Log.e("MessageDispatcher", "获取头像信息出错" + msg.obj);
				}
			} else {
				Log.e("MessageDispatcher", "获取头像信息出错" + msg.obj);
			}

			break;
			
		case 12: // 解绑CID
			
			// Only a BaseResult with error code 0 clears the last-bind record; any failure leaves
			// it unchanged.
			SharedPreferences sp2;
			SharedPreferences.Editor ed2;
			sp2 = MessageDispatcher.context.getSharedPreferences(
					"chat_message", Context.MODE_PRIVATE);
			ed2 = sp2.edit();
			
			if (bundle != null) {
				int status = bundle.getInt("MSG_STATUS");
				if (status == 0) {
					BaseResult result3;
					if (msg.obj.getClass().equals(BaseResult.class)) {
						result3 = (BaseResult) msg.obj;
						if (result3.getErrorCode() == 0) {
							// 解绑CID成功
							Log.d("MessageDispatcher", "解绑CID成功！");
							
							// 清除最后绑定记录
							ed2.putString("last_bind_cid", "");
							ed2.putLong("last_bind_userid", -1);
							ed2.commit();
							
						} else {
							// 未成功
							Log.d("MessageDispatcher", "解绑CID失败！"
									+ result3.getMsg());
						}
					} else {
						Log.e("MessageDispatcher", "解绑CID出错 ！" + msg.obj);
					}

				} else {
					Log.e("MessageDispatcher", "解绑CID出错 ！" + msg.obj);
				}
			} else {
				Log.e("MessageDispatcher", "解绑CID出错 ！" + msg.obj);
			}

			break;
			
		default:
			// For any other what value, the unread-related MSG_PLUS tags clear the worker, and a
			// non-null obj is logged as an error.
			String msgDetail = msg.getData().getString("MSG_PLUS");
			if (msgDetail != null
					&& (msgDetail.equals("REFRESH_UNREAD_MSG")
							|| msgDetail.equals("GET_UNREAD_DO_NOTHING"))) {
				MessageDispatcher.worker = null;
			}

			if (msg.obj != null) {
				Log.e("MessageDispatcher", "出错了:" + msg.obj);

			}

			break;
		}

		// Runs after every case, including the default.
		super.handleMessage(msg);
	}
}
