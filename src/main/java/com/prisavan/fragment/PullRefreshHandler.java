/*
 * Pull-down refresh of the customer list, which starts again from the first page.
 */
package com.prisavan.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pulling the customer list down loads it again from the first page.
 */
final class PullRefreshHandler implements PtrHandler {
	final TabCustomer tab;

	PullRefreshHandler(TabCustomer tab) {
		this.tab = tab;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Whether a pull may start is judged on the customer list itself, not on the passed
		// content view.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, tab.listView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// The page is reset first, so the reply's hasMore check compares page 1 with the total.
		tab.pageIndex = 1;
		tab.syncCustomers();
	}
}
