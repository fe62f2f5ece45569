/*
 * Universal Image Loader callback bound to an AlbumViewPager. When an image finishes loading, it
 * makes the target view visible and brings it to the front of its parent; the start, failure and
 * cancel callbacks do nothing.
 */
package com.prisavan.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 显示加载的图片
 *
 */
class ShowOnLoadListener implements ImageLoadingListener {

	final AlbumViewPager pager;

	ShowOnLoadListener(AlbumViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		view.setVisibility(View.VISIBLE);
		view.getParent().bringChildToFront(view);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}
}
