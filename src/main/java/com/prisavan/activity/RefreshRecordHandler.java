/*
 * Appends each page of records to the activity's shared records list, which the SimpleAdapter
 * shows. The totalCount and pageNo values updated here decide whether RefreshRecordListener
 * fetches another page.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;

/** 把一页刷新记录接到列表后面；1 无记录，4 登录过期，其他为失败 */
class RefreshRecordHandler extends Handler {
	final RefreshRecordActivity activity;

	RefreshRecordHandler(RefreshRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The busy flag and refresh state are reset before any branch, so a failed or empty reply
		// still lets the next pull fetch.
		activity.isLoading = false;
		activity.refreshListView.onRefreshComplete();
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what == 4) {
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (msg.what == 1 && activity.records.isEmpty()) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.countView.setText(activity.getResources().getString(
					R.string.text_refresh_record_count, 0));
			return;
		}
		// Code 1 after earlier pages keeps the rows already shown untouched.
		if (msg.what == 1) {
			return;
		}
		if (msg.what != 0) {
			// With no rows yet, the reload layout replaces the list; otherwise the loaded rows
			// stay and only a toast appears.
			if (activity.records.isEmpty()) {
				activity.reloadView.setVisibility(View.VISIBLE);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
		ArrayList page = msg.getData().getParcelableArrayList("records");
		activity.totalCount = msg.getData().getInt("count");
		activity.records.addAll(page);
		// pageNo advances only on success, so a failed page is asked for again on the next pull.
		activity.pageNo++;
		activity.countView.setText(activity.getResources().getString(
				R.string.text_refresh_record_count, activity.totalCount));
		// The adapter wraps the records list itself, so later pages only need
		// notifyDataSetChanged.
		if (activity.recordAdapter == null) {
			activity.recordAdapter = new SimpleAdapter(activity, activity.records,
					R.layout.item_refresh_record, new String[] { "RefTime", "RefType" },
					new int[] { R.id.tv_record_time, R.id.tv_record_type });
			activity.listView.setAdapter(activity.recordAdapter);
		} else {
			activity.recordAdapter.notifyDataSetChanged();
		}
		activity.emptyView.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
	}
}
