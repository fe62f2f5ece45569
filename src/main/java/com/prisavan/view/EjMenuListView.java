/*
 * Adds rubber-band overscroll to a ListView: dragging past the first or last item shifts the
 * content by half the finger distance, and on release the view posts itself as a Runnable that
 * steps back to zero with growing speed every 10 ms. startY and offset are shared by touch
 * handling and run, with startY 0 meaning no drag is tracked.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class EjMenuListView extends ListView implements Runnable {

	private float startY = 0;
	private int offset = 0;
	private int scrollSpeed = 10;
	private boolean scrollDown = false;
	
	public EjMenuListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EjMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (startY == 0 && offset == 0) {
				startY = ev.getY();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY != 0) {
				// Positive when the finger moves up; halved below, so an 80 px pull shifts 40 px.
				offset = (int) (startY - ev.getY());

				if ((offset < 0
						&& getFirstVisiblePosition() == 0
						&& getChildAt(0) != null
						&& getChildAt(0).getTop() == 0) // 上滚
						|| (offset > 0 && getLastVisiblePosition() == getCount() - 1)) {// 下滚
					offset = offset / 2;
					scrollTo(0, offset);
					return true;
				}

			}
			offset = 0;
			scrollTo(0, 0);
			
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// 手指抬起时，listview刚好做到底部或者顶部，那么将滚轮快速回复
			if (offset != 0) {
				scrollSpeed = 1;
				scrollDown = offset < 0 ? false : true;
				post(this);
				return true;
			} else {
				startY = 0;
				offset = 0;
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	@Override
	public void run() {
		// Speed starts at 1 and grows by 1 each frame, so offset 40 goes 39, 37, 34, 30, 25, 19,
		// 12, 4, then -5 ends it.
		offset += offset > 0 ? -scrollSpeed : scrollSpeed;
		scrollTo(0, offset);
		// 回复滚轮后就要停止动画了
		if (scrollDown && offset <= 0 || !scrollDown && offset >= 0) {
			scrollTo(0, 0);
			offset = 0;
			// 必须将startY归0 才能保证能够重新判断滚轮，防止还有残留数据影响
			startY = 0;
		} else {
			scrollSpeed++;
			postDelayed(this, 10);
		}
	}
}
