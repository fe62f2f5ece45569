/*
 * A home data request bound to the grab-count endpoint; apart from the URL, everything comes from
 * HomeDataThread.
 */
package com.prisavan.fragment;

import android.os.Handler;

/**
 * 可抢客户、可抢房源数量的请求
 */
final class CountFetchThread extends HomeDataThread {
	static final String COUNT_URL = "http://api.service.example/api/common/getgrabcount";

	CountFetchThread(TabHome tab, Handler handler) {
		super(tab, handler, COUNT_URL);
	}
}
