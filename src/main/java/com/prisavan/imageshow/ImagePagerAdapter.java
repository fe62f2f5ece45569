/*
 * Pager adapter that makes one fitted ImageView per URL, hands it to the loader and removes it
 * when the pager drops the page.
 */
package com.prisavan.imageshow;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cache.disk.ImageLoader2;

/**
 * One page per image URL.
 */
class ImagePagerAdapter extends PagerAdapter {
	private final String[] urls;
	private final ImageLoader2 imageLoader;

	ImagePagerAdapter(String[] urls, ImageLoader2 imageLoader) {
		this.urls = urls;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		return urls.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page's key object is the view itself, because instantiateItem returns it.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The loader is given the view and the URL; when and how the image is filled in is left to
		// the loader.
		imageLoader.display(imageView, urls[position]);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
