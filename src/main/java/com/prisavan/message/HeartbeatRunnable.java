/*
 * Sends one heartbeat through the SignalR manager, then reposts pollTask after 570000 ms (9.5
 * minutes); with no manager it clears started, so onConnected can restart the loop.
 */
package com.prisavan.message;

/**
 * 定时发送心跳，连接不存在时停止
 */
final class HeartbeatRunnable implements Runnable {

    @Override
    public void run() {
        if (MessageDispatcher.signalrManager != null) {
            MessageDispatcher.signalrManager.sendHeartbeat();
            MessageDispatcher.handler.postDelayed(MessageDispatcher.pollTask, 1000 * 60 * 9 + 1000 * 30);
        } else {
            MessageDispatcher.started = false;
        }
    }
}
