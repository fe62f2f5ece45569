/*
 * Handles the result of one page request for the room-type grid. It always ends both pull states
 * and hides the loading view, then branches on msg.what. Code 4 clears the login and opens
 * LoginActivity, codes 2 and 3 show a network-error toast, and 0 appends the page and advances
 * pageNo.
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

/** 户型图一页的结果：刷新时换掉，上拉时接在后面；没有图时显示空 */
class ChooseRoomTypeHandler extends Handler {
	final ChooseRoomTypeActivity activity;

	ChooseRoomTypeHandler(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshView.onHeaderRefreshComplete();
		activity.refreshView.onFooterRefreshComplete();
		activity.loadingView.setVisibility(View.GONE);
		// Returns before the list is touched, so the grid keeps its old rows.
		if (msg.what == 4) {
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (msg.what == 3 || msg.what == 2) {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err),
					Toast.LENGTH_SHORT).show();
		}
		// Runs before the success check, so a failed refresh (loadMode 0) leaves the grid empty.
		if (activity.loadMode == 0) {
			activity.roomTypes.clear();
		}
		if (msg.what == 0) {
			ArrayList page = msg.getData().getParcelableArrayList("roomtypes");
			activity.totalPages = msg.getData().getInt("pagecount");
			activity.roomTypes.addAll(page);
			activity.pageNo++;
		}
		// The adapter is rebuilt on every message, failures included.
		SimpleAdapter adapter = new SimpleAdapter(activity, activity.roomTypes,
				R.layout.item_room_type, new String[] { "Url" }, new int[] { R.id.iv_room_type });
		adapter.setViewBinder(new RoomTypeViewBinder(activity));
		activity.roomTypeGrid.setAdapter(adapter);
		boolean empty = activity.roomTypes.isEmpty();
		activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		activity.refreshView.setVisibility(empty ? View.GONE : View.VISIBLE);
	}
}
