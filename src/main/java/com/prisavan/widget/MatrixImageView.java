/*
 * Image view that supports drag and pinch zoom through its image matrix. Each constructor attaches
 * a MatrixTouchListener and builds a GestureDetector from a MatrixGestureListener that receives
 * that same listener instance. When a bitmap is set, computeBaseMatrix records the fitted matrix
 * and the image size, which the touch code uses for limits and resets. If the view has no width
 * yet, that step is deferred to PreDrawLayoutListener.
 */
package com.prisavan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.ImageView;

public class MatrixImageView extends ImageView {

	SingleTapListener singleTapListener;
	MovingListener movingListener;
	/**
	 * displayWidth and displayHeight hold the image size in unscaled units and are set by
	 * computeBaseMatrix.
	 */
	float displayHeight;
	float displayWidth;

	/** 正好填满显示区域的缩放倍数 */
	float minScale;
	GestureDetector gestureDetector;
	Matrix baseMatrix = new Matrix();

	public MatrixImageView(Context context) {
		super(context,null);
		MatrixTouchListener listener = new MatrixTouchListener(this);

		setOnTouchListener(listener);

		gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(this,
				listener));

		setBackgroundColor(Color.BLACK);
		setScaleType(ScaleType.FIT_CENTER);
	}
	public MatrixImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		MatrixTouchListener l = new MatrixTouchListener(this);

		setOnTouchListener(l);

		gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(this, l));

		setBackgroundColor(Color.BLACK);
		setScaleType(ScaleType.FIT_CENTER);
	}


	/**
	 * 初始化原始matrix,已方便在它基础上进行手势改变.
	 * 
	 * */
	final void computeBaseMatrix() {
		baseMatrix.set(getImageMatrix());
		float[] floats = new float[9];
		baseMatrix.getValues(floats);
		// Example: a 1080 by 1920 view whose fitted matrix has scale 0.5 and vertical offset 360
		// gives displayWidth 2160, displayHeight (1920 - 720) / 0.5 = 2400 and minScale 0.5.
		displayWidth = getWidth() / floats[0];
		displayHeight = (getHeight() - 2 * floats[Matrix.MTRANS_Y])
				/ floats[4];
		minScale = floats[0];
	}
	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (getWidth() == 0) { // 尚未布局时,等到绘制前再计算
			getViewTreeObserver().addOnPreDrawListener(
					new PreDrawLayoutListener(this));
		} else {
			computeBaseMatrix();
		}
	}


	public void setOnMovingListener(MovingListener movingListener) {
		this.movingListener = movingListener;
	}
	public void setOnSingleTapListener(SingleTapListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}
}
