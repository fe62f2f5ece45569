/*
 * Routes the PullToRefresh library's view-creation and pull-readiness hooks through overridable
 * second-level methods, so subclasses can replace the view or the readiness tests while the
 * library's entry points stay final. By default each chain ends at the library's own behaviour:
 * createRefreshableView calls createView, then createWebView, then super; isReadyForPullStart and
 * isReadyForPullEnd call isReadyForPullDown2 and isReadyForPullUp2, then super.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

/**
 * 可下拉刷新的 WebView（基于 PullToRefresh 库的 PullToRefreshWebView）。子类可重写
 * createWebView/createView 和 isReadyForPullDown2/isReadyForPullUp2。
 */
public class PullToRefreshWebView extends com.handmark.pulltorefresh.library.PullToRefreshWebView {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final WebView createRefreshableView(Context context, AttributeSet attrs) {
		// The cast means any override of createView must still return a WebView, or a
		// ClassCastException is thrown when the library builds the refreshable view.
		return (WebView) createView(context, attrs);
	}

	protected WebView createWebView(Context context, AttributeSet attrs) {
		return super.createRefreshableView(context, attrs);
	}

	protected View createView(Context context, AttributeSet attrs) {
		return createWebView(context, attrs);
	}

	@Override
	protected final boolean isReadyForPullStart() {
		return isReadyForPullDown2();
	}

	@Override
	protected final boolean isReadyForPullEnd() {
		return isReadyForPullUp2();
	}

	protected boolean isReadyForPullDown2() {
		return super.isReadyForPullStart();
	}

	protected boolean isReadyForPullUp2() {
		return super.isReadyForPullEnd();
	}
}
