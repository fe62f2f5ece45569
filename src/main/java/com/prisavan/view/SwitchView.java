/*
 * Draws a pill-shaped toggle and flips an int state between 0 and 1 on each click, then redraws
 * and reports the new state to a single listener. The view registers itself as its own click
 * listener in the constructor, so setting another OnClickListener would replace the toggling.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击在开（1）和关（0）之间切换，并通知监听者
 */
public class SwitchView extends View implements View.OnClickListener {

	public interface OnSwitchViewStateChangeListener {
		void onStateChanged(int position);
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private OnSwitchViewStateChangeListener listener;
	private int state = 0;

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setOnStateChangedListener(OnSwitchViewStateChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// 1 - state maps 0 to 1 and 1 to 0, which holds only while state stays 0 or 1.
		state = 1 - state;
		invalidate();
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight(), w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(state == 1 ? Color.parseColor("#00aa82") : Color.parseColor("#cccccc"));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob's centre sits h/2 from the left or right end so it fits the rounded cap, and
		// its radius is 3 px short of h/2 to leave a rim of track colour; for w=80, h=40 and on,
		// the centre is (60,20) with radius 17.
		canvas.drawCircle(state == 1 ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
	}
}
