/*
 * Keeps LocalAlbumDetail's photo counter and selection checkbox in step with the pager's current
 * page.
 */
package com.prisavan.activity;

import android.support.v4.view.ViewPager;

/** 大图翻页时更新页码和选中框 */
class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
	final LocalAlbumDetail activity;

	AlbumPageChangeListener(LocalAlbumDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With no photo list, or a position past its end, the views are left unchanged.
		if (activity.photoList == null || position >= activity.photoList.size()) {
			return;
		}
		// Shown one-based: page 0 of 12 reads 1/12.
		activity.photoCountView.setText((position + 1) + "/" + activity.photoList.size());
		// The tag records which photo the checkbox belongs to, and its checked state mirrors
		// whether that photo is already selected.
		activity.checkBox.setTag(activity.photoList.get(position));
		activity.checkBox.setChecked(activity.selectedPhotos.contains(activity.photoList.get(position)));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
