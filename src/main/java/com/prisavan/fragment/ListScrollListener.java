package com.prisavan.fragment;

import android.widget.AbsListView;

/**
 * Scrolling to the end of the customer list loads the next page while there is one.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
	final TabCustomer tab;
	private boolean atEnd;

	ListScrollListener(TabCustomer tab) {
		this.tab = tab;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && atEnd && tab.hasMore) {
			tab.pageIndex++;
			tab.syncCustomers();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}
