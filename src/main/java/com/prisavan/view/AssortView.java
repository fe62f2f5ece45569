/*
 * Turns a Button into a vertical index strip of 28 labels, "?", "#" and A–Z, each given an equal
 * slice of the height. Touches map to a slot that is reported to an OnTouchAssortListener and
 * repainted larger in blue.
 */
package com.prisavan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class AssortView extends Button {

	private String[] letters = { "?", "#", "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	private Paint paint = new Paint();
	private OnTouchAssortListener listener;
	private int selectedIndex = -1;

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AssortView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// E.g. height 560 and y 45 give 2.25, slot 2, "A"; the cast truncates toward zero, so a
		// point just above the top still maps to slot 0.
		int i = (int) (event.getY() / getHeight() * letters.length);
		if (i >= 0 && i < letters.length) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// A move reports only when the slot changes, while a down always reports.
				if (selectedIndex != i) {
					selectedIndex = i;
					if (listener != null) {
						listener.onLetterSelected(letters[selectedIndex]);
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				selectedIndex = i;
				if (listener != null) {
					listener.onLetterSelected(letters[selectedIndex]);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (listener != null) {
					listener.onLetterReleased();
				}
				selectedIndex = -1;
				break;
			}

		} else {
			// Outside the strip any action clears the highlight and reports a release.
			selectedIndex = -1;
			if (listener != null){
				listener.onLetterReleased();
			}
		}
		invalidate();
		// Every event is consumed here without calling super, so the Button's own touch and click
		// handling never runs.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// 获取每一个字母的高度
		int singleHeight = height / letters.length;

		// singleHeight is integer-divided, so leftover pixels stay blank at the bottom; each
		// baseline sits at the bottom of its slot.
		for (int i = 0; i < letters.length; i++) {
			paint.setAntiAlias(true);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setColor(Color.WHITE);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
				paint.setTextSize(30);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset so the highlight colour and size do not carry over to later letters.
			paint.reset();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener listener) {
		this.listener = listener;
	}
}
