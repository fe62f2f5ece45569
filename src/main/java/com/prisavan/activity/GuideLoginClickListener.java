/*
 * Saves that the guide has been seen, starts LogoActivity, then finishes the guide so that Back
 * does not return to it.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.view.View;

/** 引导最后一页的按钮：记下引导已看过，进入启动页 */
final class GuideLoginClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GuideLoginClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.saveGuideShown();
		activity.startActivity(new Intent(activity, LogoActivity.class));
		activity.finish();
	}
}
