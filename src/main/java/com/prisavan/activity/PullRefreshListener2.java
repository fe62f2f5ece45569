/*
 * Both handlers only set RentalActivity's paging state and call loadHouses. The loadingMore flag
 * they set is read when the page result arrives.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.calvator.fangtoo1.R;

/**
 * 下拉从第一页重新加载当前列表，上拉追加下一页。
 */
class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final RentalActivity activity;

	PullRefreshListener2(RentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// false：整页重新加载，网络错误时显示重新加载
		activity.loadingMore = false;
		// The action toolbars and all three selection sets are cleared before resetList, so no bar
		// stays open for rows that are about to be reloaded.
		activity.toolsLayout.setVisibility(View.GONE);
		activity.toolbarOnline.setVisibility(View.GONE);
		activity.toolbarOffline.setVisibility(View.GONE);
		activity.toolbarDelete.setVisibility(View.GONE);
		activity.selectedOnlineIds = null;
		activity.selectedOfflineIds = null;
		activity.selectedDeletedIds = null;
		activity.resetList();
		activity.loadHouses(activity.currentType, activity.pageNo, activity.pageSize, activity.loadStartTime);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// true：追加一页，网络错误时保留已加载的行
		activity.loadingMore = true;
		// Only pull-up refreshes the request time; pull-down reuses the stored value.
		activity.loadStartTime = System.currentTimeMillis();
		// 每加载成功一页 pageNo 加一，pageNo > lastPage 即最后一页已加载
		if (activity.pageNo <= activity.lastPage) {
			activity.loadHouses(activity.currentType, activity.pageNo, activity.pageSize, activity.loadStartTime);
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_load_more), Toast.LENGTH_SHORT).show();
			activity.reloadByType(0);
		}
	}
}
