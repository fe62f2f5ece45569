/*
 * Pull-down refresh of the home tab: it reloads the home data, grab counts and conversations, then
 * tells the given handler to end the pull.
 */
package com.prisavan.fragment;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新：重新加载首页数据、抢单数量和会话列表
 */
final class PullRefreshHandler2 implements PtrHandler {
	final TabHome tab;
	final Handler handler;

	PullRefreshHandler2(TabHome tab, Handler handler) {
		this.tab = tab;
		this.handler = handler;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Whether a pull may start is judged on the conversation list.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, tab.messageList, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		tab.loadHomeData();
		tab.loadGrabCounts();
		tab.loadUnreadMessages();
		// This is sent once the three load calls return; message 0 is what ends the indicator.
		handler.sendEmptyMessage(0);
	}
}
