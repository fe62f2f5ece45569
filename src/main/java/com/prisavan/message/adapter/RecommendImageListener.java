/*
 * Image-loading callback subclass that keeps the recommend house list adapter it was created for.
 * Its bitmap callback with a reason argument defers entirely to the base implementation.
 */
package com.prisavan.message.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.a.c_2;

class RecommendImageListener extends com.b.a.a.a.d {
	final RecommendHouseListAdapter adapter;

	RecommendImageListener(RecommendHouseListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void a(View view, String uri, Bitmap bitmap, c_2 options, com.b.a.a.a.b reason) {
		super.a(view, uri, bitmap, options, reason);
	}

	@Override
	public void a(View view, String url, c_2 options, long kb, long speed) {
	}
}
