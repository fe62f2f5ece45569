/*
 * Starts list loads from the pull-to-refresh list. Pulling down clears selection state and resets
 * the list, then loads pageNo for the current type using the existing lastLoadTime. Pulling up
 * marks the load as load-more through pendingFlag, stamps a new lastLoadTime and loads while
 * pageNo is within totalPages. Past the last page it only shows a toast.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvator.fangtoo1.R;

class HouseListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final SecondHouseActivity activity;

	HouseListRefreshListener(SecondHouseActivity secondhouseactivity) {
		this.activity = secondhouseactivity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		System.out.println("\u89E6\u53D1\u5237\u65B0");
		// False marks a refresh; HouseListHandler2 then answers a network error with the reload
		// layout instead of a toast.
		this.activity.pendingFlag = false;
		this.activity.emptyView.setVisibility(View.GONE);
		this.activity.listView.setVisibility(View.GONE);
		this.activity.loadingView.setVisibility(View.VISIBLE);
		this.activity.toolsLayout.setVisibility(View.GONE);
		this.activity.onlineToolbar.setVisibility(View.GONE);
		this.activity.offlineToolbar.setVisibility(View.GONE);
		this.activity.deleteToolbar.setVisibility(View.GONE);
		this.activity.selectionMode = false;
		// Checked positions and all three selection arrays are cleared before the list is reset
		// and reloaded, so no stale selection outlives the old rows.
		this.activity.checkedOnline.clear();
		this.activity.selectedOnline = null;
		this.activity.selectedOffline = null;
		this.activity.selectedDelete = null;
		this.activity.resetList();
		// lastLoadTime is passed unchanged here, unlike on pull-up.
		if (activity.currentType == activity.typeAll) {
			activity.loadHouses(activity.typeAll, activity.pageNo,
					activity.pageSize, activity.lastLoadTime);
		} else if (activity.currentType == activity.typeSecond) {
			activity.loadHouses(activity.typeSecond, activity.pageNo,
					activity.pageSize, activity.lastLoadTime);
		} else if (activity.currentType == activity.typeThird) {
			activity.loadHouses(activity.typeThird, activity.pageNo,
					activity.pageSize, activity.lastLoadTime);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> paramPullToRefreshBase) {
		System.out.println("\u89E6\u53D1\u52A0\u8F7D");
		this.activity.pendingFlag = true;
		// The new timestamp makes any handler built for an earlier request ignore its response.
		this.activity.lastLoadTime = System.currentTimeMillis();
		// Example: with totalPages 3, pageNo reaches 4 after three successful loads, which falls
		// through to the toast branch.
		if ((activity.currentType == activity.typeAll)
				&& (activity.pageNo <= activity.totalPages)) {
			activity.loadHouses(activity.typeAll, activity.pageNo,
					activity.pageSize, activity.lastLoadTime);
		} else if ((activity.currentType == activity.typeSecond)
				&& (activity.pageNo <= activity.totalPages)) {
			activity.loadHouses(activity.typeSecond, activity.pageNo,
					activity.pageSize, activity.lastLoadTime);
		} else if ((activity.currentType == activity.typeThird)
				&& (activity.pageNo <= activity.totalPages)) {
			activity.loadHouses(activity.typeThird, activity.pageNo,
					activity.pageSize, activity.lastLoadTime);
		} else {
			// no more pages to load
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.toast_load_more), Toast.LENGTH_SHORT)
					.show();
			activity.loadCounts(0);
		}
	}
}
