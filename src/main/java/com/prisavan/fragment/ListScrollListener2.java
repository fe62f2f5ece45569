/*
 * Scroll listener of the home tab's conversation list; both callbacks are empty, so scrolling
 * triggers nothing.
 */
package com.prisavan.fragment;

import android.widget.AbsListView;

/**
 * 会话列表的滚动：列表一次载入全部会话，滚动时无需加载
 */
final class ListScrollListener2 implements AbsListView.OnScrollListener {
	final TabHome tab;

	ListScrollListener2(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
