package com.prisavan.view;

/** Told when the user pulls the bottom of a PullToRefreshView up. */
public interface FooterRefreshListener {
	void onFooterRefresh(PullToRefreshView view);
}
