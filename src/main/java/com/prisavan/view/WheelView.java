/*
 * Shows a vertical window of rows centred on currentItem, rebuilt as fresh child views whenever
 * the adapter, the visible count or the current item changes. Touch drags are turned into
 * whole-row steps that move currentItem through setCurrentItem, which clamps the index and reports
 * old and new values to changing listeners. Scrolling listeners hear when a drag starts and ends.
 * Item views are cached per index and handed back to the adapter for reuse.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.prisavan.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: shows visibleItems rows around the current one; dragging moves the
 * current item one row per row height.
 */
public class WheelView extends LinearLayout {
	private WheelTextAdapter adapter;
	private int visibleItems = 5;
	private int currentItem;
	/**
	 * Item views by adapter index, passed to getItemView as the view to reuse; cleared when the
	 * adapter changes so views from an old adapter are not handed to the new one.
	 */
	private final SparseArray<View> views = new SparseArray<View>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private float lastY;
	private boolean scrolling;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		rebuild();
	}

	public void setViewAdapter(WheelTextAdapter adapter) {
		this.adapter = adapter;
		views.clear();
		rebuild();
	}

	public WheelTextAdapter getViewAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or no items there is nothing to clamp to, so the call is ignored and
		// currentItem keeps its value.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Out-of-range indexes are clamped: with 8 items, 10 becomes 7 and -2 becomes 0.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		// An unchanged index still rebuilds the rows, so they show current adapter data, but
		// listeners are not notified.
		if (index == currentItem) {
			rebuild();
			return;
		}
		int old = currentItem;
		currentItem = index;
		rebuild();
		// Iterates over a copy, so a listener that adds another listener during the callback does
		// not cause a ConcurrentModificationException.
		for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			l.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		// Integer division: 5 visible items gives half 2 and rows currentItem-2 to currentItem+2;
		// an even count such as 4 also gives 2 and still shows 5 rows.
		int half = visibleItems / 2;
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View view = null;
			if (i >= 0 && i < adapter.getItemsCount()) {
				view = adapter.getItemView(i, views.get(i), this);
				views.put(i, view);
			}
			// Indexes before the first or after the last item, and null views from the adapter,
			// become empty placeholders one row high, so the current item stays in the middle.
			if (view == null) {
				view = new View(getContext());
				view.setMinimumHeight(rowHeight());
			}
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Takes the height of the first child that has been laid out; before layout every height is 0,
	 * so it falls back to 40dp, e.g. 80 px at density 2.
	 */
	private int rowHeight() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getHeight() > 0) {
				return getChildAt(i).getHeight();
			}
		}
		return (int) (40 * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Intercepting every event keeps children from consuming touches, so all drags reach
		// onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			scrolling = true;
			// Stops a parent such as a scrolling container from taking over the drag once it has
			// started here.
			getParent().requestDisallowInterceptTouchEvent(true);
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// The cast truncates toward zero, so only whole rows count; dragging up (y falling)
			// gives positive steps and later items. With row height 40, lastY 100 and y 15: 85/40
			// gives 2 steps.
			int steps = (int) ((lastY - event.getY()) / rowHeight());
			if (steps != 0) {
				// Only the consumed rows are taken off lastY, so in the example it becomes 20 and
				// the 5 px left over carry into the next move.
				lastY -= steps * rowHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The flag keeps a finish from being reported without a matching start.
			if (scrolling) {
				scrolling = false;
				for (OnWheelScrollListener l : scrollingListeners) {
					l.onScrollingFinished(this);
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
