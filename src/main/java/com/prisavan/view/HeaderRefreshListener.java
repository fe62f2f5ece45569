package com.prisavan.view;

/** Told when the user pulls the top of a PullToRefreshView down. */
public interface HeaderRefreshListener {
	void onHeaderRefresh(PullToRefreshView view);
}
