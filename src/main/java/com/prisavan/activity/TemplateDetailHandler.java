/*
 * Ends the pull-to-refresh animation of the template list on any message, whatever its code or
 * content.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** 收起列表的加载动画 */
class TemplateDetailHandler extends Handler {
	final HouseDescriptionTemplateActivity activity;

	TemplateDetailHandler(HouseDescriptionTemplateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
	}
}
