/*
 * Re-posts itself every second until client_id is stored or retryCount reaches countdown, then
 * calls startAutoLogin.
 */
package com.prisavan.activity;

import android.content.Context;

/**
 * 等待个推返回ClientId（最多countdown秒），然后开始自动登录
 */
final class ClientIdFetcher implements Runnable {
	final LogoActivity activity;

	ClientIdFetcher(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		String clientId = activity.getSharedPreferences("chat_message", Context.MODE_PRIVATE)
				.getString("client_id", "");
		// Example: a countdown of 5 allows at most five retries; after that, auto login starts
		// even with an empty id.
		if ("".equals(clientId) && activity.retryCount < activity.countdown) {
			activity.retryCount++;
			activity.handler.postDelayed(this, 1000);
			return;
		}
		activity.startAutoLogin();
	}
}
