/*
 * Keeps the chat activity's indicator dots in step with its ViewPager; only page selection is
 * handled.
 */
package com.prisavan.activity;

import android.support.v4.view.ViewPager;

import com.calvator.fangtoo1.R;

class ChatPageChangeListener implements ViewPager.OnPageChangeListener {
	final ChatActivity activity;

	ChatPageChangeListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
		// currentPage still names the old page here, so it is stored last; going from page 0 to 2
		// focuses dot 2, resets dot 0, then stores 2.
		activity.dotViews.get(activity.currentPage).setBackgroundResource(R.drawable.dot_normal);
		activity.currentPage = position;
	}
}
