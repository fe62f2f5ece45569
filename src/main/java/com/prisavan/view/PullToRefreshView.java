/*
 * Wraps one inflated child between a hidden header text and footer text. It intercepts vertical
 * drags longer than PULL_DISTANCE, but only when the child is already at its top or bottom. On
 * release it starts one refresh and tells the matching listener. While refreshing is set every
 * touch goes to the child, so the owner must call a complete method, which clears the flag and
 * hides the label, or pulling stays disabled.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one scrolling child (a grid or list). Pulling down at its top shows "refreshing" and
 * tells the header listener; pulling up at its bottom tells the footer listener. The owner calls
 * onHeaderRefreshComplete / onFooterRefreshComplete when the load is done.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * This is in pixels, and the drag must move strictly more than this amount.
	 */
	private static final int PULL_DISTANCE = 60;
	private final TextView header;
	private final TextView footer;
	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;
	private String lastUpdated = "";
	private float downY;
	/**
	 * Set when a listener is told and cleared only by the complete methods; it stops a second
	 * refresh from starting.
	 */
	private boolean refreshing;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = label(context);
		footer = label(context);
	}

	private static TextView label(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 16, 0, 16);
		text.setVisibility(GONE);
		return text;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// This runs only when the view is inflated from XML. Adding at index 0 puts the header
		// above the child, and the footer goes after it.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener listener) {
		footerListener = listener;
	}

	public void setLastUpdated(String text) {
		lastUpdated = text == null ? "" : text;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		footer.setVisibility(GONE);
	}

	/**
	 * Returns the first child that is not a label. With no such child, atTop and atBottom both
	 * report true.
	 */
	private View content() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != header && child != footer) {
				return child;
			}
		}
		return null;
	}

	private boolean atTop() {
		View c = content();
		if (c instanceof AbsListView) {
			AbsListView list = (AbsListView) c;
			// An empty list counts as being at the top. Otherwise item 0 must be visible with its
			// top not above the list's top padding.
			return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// For views other than lists, canScrollVertically(-1) tells whether the view can still
		// scroll up.
		return c == null || !c.canScrollVertically(-1);
	}

	private boolean atBottom() {
		View c = content();
		if (c instanceof AbsListView) {
			AbsListView list = (AbsListView) c;
			int count = list.getCount();
			// The list is at the bottom when its last item is visible with its bottom edge inside
			// the list's height; an empty list counts too.
			return count == 0 || (list.getLastVisiblePosition() == count - 1
					&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight());
		}
		return c == null || !c.canScrollVertically(1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The gesture's start point; onTouchEvent measures the release from here as well.
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - downY;
			// Returning true takes the rest of the gesture from the child, so onTouchEvent gets
			// the UP event. For example, downY 100 and y 170 at the top give dy 70 > 60, so the
			// drag is intercepted.
			return (dy > PULL_DISTANCE && atTop()) || (dy < -PULL_DISTANCE && atBottom());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && !refreshing) {
			float dy = event.getY() - downY;
			// The drag direction picks the listener. A long enough pull with no listener set does
			// nothing.
			if (dy > PULL_DISTANCE && headerListener != null) {
				refreshing = true;
				// The last-updated text goes on a second line only when it is not empty.
				header.setText("正在刷新…" + (lastUpdated.length() > 0 ? "\n" + lastUpdated : ""));
				header.setVisibility(VISIBLE);
				headerListener.onHeaderRefresh(this);
			} else if (dy < -PULL_DISTANCE && footerListener != null) {
				refreshing = true;
				footer.setText("正在加载…");
				footer.setVisibility(VISIBLE);
				footerListener.onFooterRefresh(this);
			}
		}
		// This always returns true, so the view keeps receiving the gesture through to the UP
		// event.
		return true;
	}
}
