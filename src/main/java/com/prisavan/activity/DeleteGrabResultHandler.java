/*
 * Handles the release reply on the UI thread. On success it drops every house whose PublishCustId
 * was sent, refreshes the adapter, switches to the empty view if nothing is left, and shows a
 * toast.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

/** 释放的结果：成功后从列表中去掉这些房源 */
final class DeleteGrabResultHandler extends Handler {
	final HasGrabHouseActivity activity;
	final JSONArray ids;

	DeleteGrabResultHandler(HasGrabHouseActivity activity, JSONArray ids) {
		this.activity = activity;
		this.ids = ids;
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the finishing check, so the loading dialog is closed in every outcome.
		activity.dismissLoadingDialog();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what != 0) {
			BrokerApiThread.showFailure(activity, msg);
			return;
		}
		// The sent ids go into a string set so each row is a single lookup. Rows are compared
		// through String.valueOf, so a numeric PublishCustId 42 matches the id "42".
		Set<String> released = new HashSet<String>();
		for (int i = 0; i < ids.length(); i++) {
			released.add(ids.optString(i));
		}
		// Removing through the iterator is what allows deletion while walking the list.
		// list.remove inside a for-each would throw ConcurrentModificationException.
		for (Iterator it = activity.houseList.iterator(); it.hasNext();) {
			if (released.contains(String.valueOf(((Map) it.next()).get("PublishCustId")))) {
				it.remove();
			}
		}
		activity.adapter.notifyDataSetChanged();
		if (activity.houseList.isEmpty()) {
			activity.listViewRaw.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
		Toast.makeText(activity, "已释放", Toast.LENGTH_SHORT).show();
	}
}
