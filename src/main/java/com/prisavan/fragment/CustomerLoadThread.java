package com.prisavan.fragment;

import android.os.Handler;

/**
 * The number of customers the broker can grab, for the customers tab's header (the request of
 * CountFetchThread).
 */
final class CustomerLoadThread extends HomeDataThread {
	CustomerLoadThread(TabCustomer tab, Handler handler) {
		super(tab, handler, CountFetchThread.COUNT_URL);
	}
}
