package com.prisavan.xlistview;

/**
 * Pull-down to refresh and load-more callbacks of a list.
 */
public interface PullRefreshCallback {
	void onRefresh();

	void onLoadMore();
}
