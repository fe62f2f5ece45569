/*
 * Drives paging of the template list. Pull-down resets the list and loads the first page from the
 * reset state. Pull-up loads the next page while pageNumber has not passed the last known page
 * count and no load is running.
 */
package com.prisavan.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.calvator.fangtoo1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 下拉从第一页重载，上拉加载下一页，没有更多时提示并收起 */
class TemplateRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final HouseDescriptionTemplateActivity activity;

	TemplateRefreshListener(HouseDescriptionTemplateActivity activity) {
		this.activity = activity;
	}

	/**
	 * Picks the list endpoint from templateType; any value other than "New" or "Rental" uses the
	 * trade endpoint.
	 */
	String url() {
		if ("New".equals(activity.templateType)) {
			return activity.newTemplatesUrl;
		} else if ("Rental".equals(activity.templateType)) {
			return activity.leaseTemplatesUrl;
		}
		return activity.tradeTemplatesUrl;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
		activity.resetList();
		// Set before the request, so a pull-up during the reload is refused until
		// TemplateListHandler clears it.
		activity.refreshing = true;
		activity.fetchTemplateList(url(), activity.pageNumber, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
		// currentState holds the page count of the last answer
		if (activity.pageNumber <= activity.currentState && !activity.refreshing) {
			activity.refreshing = true;
			activity.fetchTemplateList(url(), activity.pageNumber, activity.pageSize);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_load_more),
					Toast.LENGTH_SHORT).show();
			activity.fetchTemplateDetail(0);
		}
	}
}
