/*
 * Pages through the prebuilt views in activity.pages. Each view is also its own key object, so
 * isViewFromObject compares by identity and destroyItem removes the same view it was given.
 */
package com.prisavan.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.calvator.fangtoo1.R;

/** 引导页的三页，最后一页的按钮进入应用 */
final class GuidePagerAdapter extends PagerAdapter {
	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.pages.get(position);
		container.addView(page);
		// Only a page whose layout contains btn_guide_start gets the click listener; on the other
		// pages findViewById returns null and nothing is attached.
		View start = page.findViewById(R.id.btn_guide_start);
		if (start != null) {
			start.setOnClickListener(activity.clickListener);
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
