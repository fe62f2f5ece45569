/*
 * Both pulls call fetchRecords with the house id, an endpoint picked by recordType and the
 * activity's paging fields. The isLoading flag, which the result handler clears, stops a pull-up
 * from starting a second request.
 */
package com.prisavan.activity;

import android.widget.ListView;
import android.widget.Toast;

import com.calvator.fangtoo1.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/** 下拉从第一页重载，上拉加载下一页，没有更多时提示并收起 */
class RefreshRecordListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RefreshRecordActivity activity;

	RefreshRecordListener(RefreshRecordActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only NewHouse and RentalHouse pick their own URL; any other recordType, null included, uses
	 * the second-hand one.
	 */
	private String url() {
		if ("NewHouse".equals(activity.recordType)) {
			return activity.newHouseUrl;
		} else if ("RentalHouse".equals(activity.recordType)) {
			return activity.rentalHouseUrl;
		}
		return activity.secondHouseUrl;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
		activity.resetList();
		activity.isLoading = true;
		activity.fetchRecords(activity.houseId, url(), activity.pageNo, activity.pageSize);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
		// For example, totalCount 25 with 20 rows loaded and no request pending fetches pageNo. At
		// 25 rows, or while a request is pending, it shows a toast instead.
		if (activity.records.size() < activity.totalCount && !activity.isLoading) {
			activity.isLoading = true;
			activity.fetchRecords(activity.houseId, url(), activity.pageNo, activity.pageSize);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_load_more),
					Toast.LENGTH_SHORT).show();
			activity.loadRecords(0);
		}
	}
}
