/*
 * Turns the pull gestures on the grabbed-customer list into requestList calls, first writing the
 * page number and a fresh request time onto the activity.
 */
package com.prisavan.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 下拉重新取第1页，上拉取下一页 */
final class GrabRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final HasGrabCustomerActivity activity;

	GrabRefreshListener(HasGrabCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.pageNumber = 1;
		// GrabResultHandler3 ignores any reply whose time differs from lastRequestTime, so this
		// new stamp makes earlier requests that are still running stale.
		activity.lastRequestTime = System.currentTimeMillis();
		activity.requestList(activity.filterMode, activity.pageNumber, activity.pageSize, activity.lastRequestTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is raised before the reply arrives, and GrabResultHandler3 lowers it again if
		// that page fails or comes back empty.
		activity.pageNumber++;
		activity.lastRequestTime = System.currentTimeMillis();
		activity.requestList(activity.filterMode, activity.pageNumber, activity.pageSize, activity.lastRequestTime);
	}
}
