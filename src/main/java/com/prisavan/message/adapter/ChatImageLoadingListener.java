/*
 * Resizes an ImageView around the adapter's image-loader callbacks. The Bitmap override calls the
 * superclass and then ChatMsgAdapter.applyBitmapSize. The Drawable override resets the view to
 * wrap its content before calling the superclass. Both casts require the view to be an ImageView,
 * and the other two overrides do nothing.
 */
package com.prisavan.message.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.b.a.a.c_2;

class ChatImageLoadingListener extends com.b.a.a.a.d {

	final ChatMsgAdapter adapter;
	
	ChatImageLoadingListener(ChatMsgAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void a(View view, String imageUri, Bitmap loadedImage,
			c_2 options, com.b.a.a.a.b failReason) {
		super.a(view, imageUri, loadedImage, options, failReason);
		adapter.applyBitmapSize((ImageView) view, loadedImage);
	}
	
	@Override
	public void b(View view, String imageUri, c_2 options) {
	}
	
	@Override
	public void a(View view, String imageUri, Drawable failDrawable) {
		ImageView iv = (ImageView)view;
		// Clears any fixed width and height that getView or applyBitmapSize set for an earlier
		// image in this recycled view.
		android.view.ViewGroup.LayoutParams lp = iv.getLayoutParams();
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		iv.setLayoutParams(lp);
		super.a(view, imageUri, failDrawable);
	}
	
	@Override
	public void a(View view, String imageUri, c_2 options,
			long current, long total) {
	}
	
}
