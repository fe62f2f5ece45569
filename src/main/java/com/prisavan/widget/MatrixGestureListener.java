package com.prisavan.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures on a MatrixImageView: a double tap zooms back, a single tap goes to the view's
 * single-tap listener.
 */
class MatrixGestureListener extends GestureDetector.SimpleOnGestureListener {
	final MatrixImageView view;
	final MatrixTouchListener listener;

	MatrixGestureListener(MatrixImageView view, MatrixTouchListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		listener.resetZoom();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (view.singleTapListener != null) {
			view.singleTapListener.onSingleTap();
		}
		return true;
	}
}
