/*
 * Receives SignalR connection and message callbacks and turns them into shared state on
 * MessageDispatcher plus broadcasts on MESSAGE_EVENT, whose "event" extra is CONNECTED,
 * DISCONNECT, RECONNECT or RECEIVED. Connecting starts the heartbeat once, guarded by started, and
 * disconnecting clears that flag and removes pollTask, so the two must stay paired. Incoming JSON
 * is parsed into a SignalrMessage, its timestamp is normalized, and it is saved as a ChatMessage
 * before any broadcast. Send results are passed straight to MessageDispatcher.
 */
package com.prisavan.message;

import android.content.Intent;
import android.util.Log;

import com.prisavan.message.model.SignalrMessage;
import com.prisavan.signalr.SignarlManager.OnMessageEventListener;
import com.prisavan.util.CommonUtil;
import com.google.gson.Gson;
import com.calvator.fangtoo1.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SignalR 连接与消息事件的回调，更新 MessageDispatcher 的状态并发出对应的广播
 */
final class SignalrMessageListener implements OnMessageEventListener {

    @Override
    public void onConnected(String connectionId) {
        // A successful connection resets the retry counter, so a later drop starts counting from
        // zero.
        MessageDispatcher.reconnectAttempts = 0;
        MessageDispatcher.connectionState = ConnectionState2.Connected;
        Log.w("MessageDispatcher", "连接状态onConnected:" + MessageDispatcher.connectionState);
        MessageDispatcher.connectionId = connectionId;
        // 发出连接状态的广播
        Intent intent = new Intent("com.prisavan.message.Action.MESSAGE_EVENT");
        intent.putExtra("event", "CONNECTED");
        MessageDispatcher.context.sendBroadcast(intent);
        // The unread count is refreshed on every connect, not only the first one.
        MessageDispatcher.fetchUnreadCount();
        // started prevents a second heartbeat chain when onConnected fires again without an
        // onDisConnected in between.
        if (!MessageDispatcher.started) {
            MessageDispatcher.started = true;
            // 启动心跳线程
            MessageDispatcher.handler.postDelayed(MessageDispatcher.pollTask, 1000 * 60 * 9 + 1000 * 30);
        }
    }

    @Override
    public void onDisConnected() {
        MessageDispatcher.connectionId = "";
        Log.d("MessageDispatcher", "连接已断开");
        // Clearing started together with removing pollTask lets the next onConnected post a fresh
        // heartbeat.
        MessageDispatcher.started = false;
        // 取消心跳线程
        MessageDispatcher.handler.removeCallbacks(MessageDispatcher.pollTask);
        MessageDispatcher.connectionState = ConnectionState2.Disconnected;
        Log.w("MessageDispatcher", "连接状态onDisConnected:" + MessageDispatcher.connectionState);
        // 发出连接断开的广播
        Intent intent = new Intent("com.prisavan.message.Action.MESSAGE_EVENT");
        intent.putExtra("event", "DISCONNECT");
        MessageDispatcher.context.sendBroadcast(intent);
    }

    @Override
    public void onMsgSendFailed(long successId, Object msg) {
        // String.valueOf turns a null msg into the text "null" rather than null.
        MessageDispatcher.onSendFailed(successId, String.valueOf(msg));
    }

    @Override
    public void onMsgSendSuccess(long successId, Object msg, boolean on, boolean canSendYet, long sid, long userId) {
        MessageDispatcher.onSendSuccess(successId, String.valueOf(msg), on, canSendYet, sid, userId);
    }

    @Override
    public void onRecived(String content) {
        Gson gson = new Gson();
        // content must be JSON matching SignalrMessage.
        SignalrMessage sm = gson.fromJson(content, SignalrMessage.class);
        Log.i("时间格式化", "收到消息的时间:" + sm.getDateTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        Date date = null;
        try {
            String receiveTime = sm.getDateTime();
            // 去掉末尾10位，使其符合 yyyy-MM-dd'T'HH:mm:ss.SSS 格式
            receiveTime = receiveTime.substring(0, receiveTime.length() - 10);
            sm.setDateTime(receiveTime);
            date = format.parse(sm.getDateTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 如果解析出错则直接用当前时间
        if (date == null) {
            date = new Date();
        }
        // ChatMessage stores the time with a space instead of the 'T' separator.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String strDate = format.format(date);
        Log.i("时间格式化", "格式化后的时间:" + strDate);
        String ftUserName = null;
        if(sm.getFrom() != null){
            ftUserName = String.valueOf(sm.getFrom());
            if(CommonUtil.isNumeric(ftUserName)){
                // A numeric sender such as "12345.0" becomes "12345" through the double-to-long
                // cast, which truncates any fraction.
                ftUserName = String.valueOf((long)(Double.valueOf(ftUserName).doubleValue()));
            }
        }
        // Messages without a usable sender are dropped without saving or broadcasting.
        if (!CommonUtil.isBlank(ftUserName)) {
            Log.i("收到消息", "用户名称：" + ftUserName);
            if (CommonUtil.isBlank(sm.getFromName())) {
                // The fallback name is built from the raw from value, not the normalized
                // ftUserName.
                sm.setFromName(MessageDispatcher.context.getString(R.string.text_user) + sm.getFrom());
            }
            String content3 = sm.getMsg().toString();
            ChatMessage message = new ChatMessage(null, content3, ftUserName,
                    sm.getFromType(), sm.getFromName(), MessageType.fromValue(sm.getMsgType()), strDate, "",
                    "", true, false, "");
            message.setMsgId(sm.getMsgId());// 将返回的消息id赋值给消息
            message.setPreviousId(sm.getPreviousId());// 将previousId赋值给消息
            long id = MessageDispatcher.saveIncomingMessage(message);
            // Broadcasts go out only when the save returns a positive id; otherwise the message is
            // handled silently.
            if (id > 0) {
                String clientIdentity = MessageDispatcher.clientId;
                // A positive userId takes precedence over clientId as the identity sent to
                // receivers.
                if (MessageDispatcher.userId > 0) {
                    clientIdentity = String.valueOf(MessageDispatcher.userId);
                }
                Intent ii = new Intent("com.prisavan.message.Action.MESSAGE_EVENT");
                ii.putExtra("event", "RECEIVED");
                ii.putExtra("outerid", ftUserName);
                ii.putExtra("userid", clientIdentity);
                ii.putExtra("msgid", id);
                MessageDispatcher.context.sendBroadcast(ii);

                Intent iRefresh = new Intent("com.prisavan.message.Action.MESSAGE_REFRESH");
                MessageDispatcher.context.sendBroadcast(iRefresh);
                Log.d("MessageDispatcher", "发出了通知消息刷新的广播");

            }
        }
    }

    @Override
    public void onReconnecting() {
        // Reconnecting only changes state and broadcasts; the heartbeat stays scheduled until
        // onDisConnected.
        MessageDispatcher.connectionState = ConnectionState2.Reconnecting;
        // 发出重新连接的广播
        Intent intent = new Intent("com.prisavan.message.Action.MESSAGE_EVENT");
        intent.putExtra("event", "RECONNECT");
        MessageDispatcher.context.sendBroadcast(intent);
    }

}
