/*
 * A ViewPager for browsing images that stops intercepting touches while a child image is being
 * panned or zoomed. As a MovingListener it sets a lock in onMoveStart and clears it in onMoveEnd.
 * While the lock is set, onInterceptTouchEvent returns false, so gestures reach the child instead
 * of flipping pages. It also holds Universal Image Loader options and a ShowOnLoadListener bound
 * to itself.
 */
package com.prisavan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AlbumViewPager extends ViewPager implements MovingListener {

	/**
	 * True between onMoveStart and onMoveEnd; read by onInterceptTouchEvent.
	 */
	private boolean touchLocked = false;
	private SingleTapListener singleTapListener;
	private ImageLoadingListener loadingListener = new ShowOnLoadListener(this);
	/**
	 * Images are cached in memory only, scaled exactly to the target and decoded as RGB_565.
	 */
	DisplayImageOptions displayOptions= new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .imageScaleType(ImageScaleType.EXACTLY)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer()).build();
	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onMoveStart() {
		touchLocked = true;
	}

	@Override
	public void onMoveEnd() {
		touchLocked = false;
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchLocked) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}

	public void setOnSingleTapListener(SingleTapListener listener) {
		singleTapListener = listener;
	}

}
