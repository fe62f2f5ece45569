/*
 * Run later to end the pull-to-refresh indicator on the home tab's refresh layout.
 */
package com.prisavan.fragment;

/**
 * 打开首页时的自动刷新动画到此结束（数据已在 onCreateView 中开始加载）
 */
final class AutoRefreshRunnable implements Runnable {
	final TabHome tab;

	AutoRefreshRunnable(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		tab.refreshLayout.refreshComplete();
	}
}
