package com.prisavan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvator.fangtoo1.R;

/**
 * Pull-down reloads the current new-house list from the start. Pull-up appends the next page.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final NewHouseActivity activity;

	PullRefreshListener(NewHouseActivity newhouseactivity) {
		this.activity = newhouseactivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// false marks a full reload: on a network error the handler shows the reload layout.
		activity.pendingFlag = false;
		activity.toolsLayout.setVisibility(View.GONE);
		activity.onlineToolbar.setVisibility(View.GONE);
		activity.offlineToolbar.setVisibility(View.GONE);
		activity.deleteToolbar.setVisibility(View.GONE);
		activity.selectedIds = null;
		activity.offlineIds = null;
		activity.deleteIds = null;
		activity.resetList();
		activity.requestHouses(activity.currentType, activity.pageNo, activity.pageSize, activity.requestTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// true marks a page append: on a network error the loaded rows stay with a toast.
		activity.pendingFlag = true;
		activity.requestTime = System.currentTimeMillis();
		// pageNo goes up by one on each loaded page; spareCount is the page count of the list.
		if (activity.pageNo <= activity.spareCount) {
			activity.requestHouses(activity.currentType, activity.pageNo, activity.pageSize, activity.requestTime);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_load_more), Toast.LENGTH_SHORT).show();
			activity.reloadPage(1000);
		}
	}
}
