/*
 * Pull-to-refresh handler. Pulling down reloads page 1, and pulling up asks for the next page.
 * Each pull stamps a fresh requestTime.
 */
package com.prisavan.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 下拉重新取第1页，上拉取下一页 */
final class GrabCustomerRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final GrabCustomerActivity activity;

	GrabCustomerRefreshListener(GrabCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.page = 1;
		// A fresh timestamp makes any reply still pending from an older request fail
		// GrabCustomerHandler's dateline check.
		activity.requestTime = System.currentTimeMillis();
		activity.fetchList(activity.filterType, activity.page, activity.pageSize, activity.requestTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request. GrabCustomerHandler steps it back if the page
		// fails or comes back empty.
		activity.page++;
		activity.requestTime = System.currentTimeMillis();
		activity.fetchList(activity.filterType, activity.page, activity.pageSize, activity.requestTime);
	}
}
