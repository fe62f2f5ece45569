/*
 * Calls activity.updateAmplitude() each time it runs and schedules nothing itself.
 */
package com.prisavan.activity;

/**
 * Polls the recording volume again.
 */
class ChatRunnable implements Runnable {
	final ChatActivity activity;

	ChatRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateAmplitude();
	}
}
