/*
 * Keeps the dots in activity.indicators in step with the ViewPager: on each page selection, the
 * dot whose index equals the position gets the focused drawable and every other dot the plain one.
 */
package com.prisavan.activity;

import android.support.v4.view.ViewPager;

import com.calvator.fangtoo1.R;

/** 翻页时点亮当前页的圆点 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.indicators.length; i++) {
			activity.indicators[i].setBackgroundResource(i == position ? R.drawable.page_indicator_focused
					: R.drawable.page_indicator);
		}
	}

	/**
	 * Scroll progress and scroll state are not needed; only the final selection changes the dots.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
