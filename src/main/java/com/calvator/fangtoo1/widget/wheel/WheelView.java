/*
 * Custom view that draws the current adapter item in black between two blue lines, with gray
 * neighbours above and below, and lets a vertical drag step the selection. Row height is twice the
 * text size, and it also sets the measured height. Dragging accumulates distance and moves one
 * item per full row height. Out-of-range indices are dropped unless the wheel is cyclic, in which
 * case they wrap around.
 */
package com.calvator.fangtoo1.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮选择控件：显示当前项及其上下各几项，上下拖动切换当前项
 */
public class WheelView extends View {

	private static final int DEFAULT_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * onDraw draws visibleItems/2 rows on each side of the current one; for example, 5 gives 2
	 * above and 2 below.
	 */
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean isCyclic;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private float lastY;
	private float dragged;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		itemPaint.setTextSize(18 * density);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.rgb(0x33, 0x99, 0xcc));
		linePaint.setStrokeWidth(2 * density);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The selection always resets to the first item for a new adapter.
		currentItem = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Cyclic wrap: with count 10, index -1 gives ((-1 % 10) + 10) % 10 = 9, and index 12
			// gives 2.
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	private int itemHeight() {
		// With 18 dp text, each row is 36 dp tall.
		return (int) (itemPaint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wanted height is row height times visibleItems plus padding, for example 36 px × 5 = 180
		// px; resolveSize then fits it to the parent's spec.
		int height = itemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int h = itemHeight();
		int centerY = getHeight() / 2;
		float x = getWidth() / 2f;
		canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, linePaint);
		canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, linePaint);
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		int half = visibleItems / 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			// A null from getItem, as ArrayWheelAdapter returns past either end, leaves that row
			// blank.
			if (text == null) {
				continue;
			}
			itemPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Adding a third of the text size lowers the baseline so the text sits near the row's
			// middle.
			canvas.drawText(text, x, centerY + i * h + itemPaint.getTextSize() / 3, itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			dragged = 0;
			// Consuming the down event is what delivers the following move events to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// An upward finger movement is positive and advances to later items.
			dragged += lastY - event.getY();
			lastY = event.getY();
			// Counts whole rows in the drag and keeps the remainder; with 36 px rows, a drag of 80
			// gives 2 steps and leaves 8.
			int steps = (int) (dragged / itemHeight());
			if (steps != 0) {
				dragged -= steps * itemHeight();
				setCurrentItem(currentItem + steps);
			}
			return true;
		default:
			return true;
		}
	}
}
