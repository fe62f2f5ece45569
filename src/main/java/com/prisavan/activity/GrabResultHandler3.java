/*
 * Applies one page reply to the grabbed-customer list. A request failure or an unparsable Items
 * array is undone the same way: a later page rolls pageNumber back, and the first page shows
 * reloadView. Each row map is rewritten by GrabCustomerHandler.describe before it is added to
 * customerList. A single SimpleAdapter is built on the first reply and only notified after that,
 * so customerList must stay the same list object.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 已抢客户的一页：第1页替换列表，其后追加。只处理最近一次请求（time 等于 lastRequestTime）的结果。
 */
final class GrabResultHandler3 extends Handler {
	/**
	 * FROM and TO pair by index, so Name goes to tv_item_name and PriceText to tv_item_price; both
	 * arrays must keep the same length and order.
	 */
	static final String[] FROM = { "Name", "Phone", "RegionText", "RoomText", "AreaText", "PriceText" };
	static final int[] TO = { R.id.tv_item_name, R.id.tv_item_phone, R.id.tv_item_region, R.id.tv_item_room,
			R.id.tv_item_area, R.id.tv_item_price };

	final HasGrabCustomerActivity activity;
	final long time;
	final int flag;

	GrabResultHandler3(HasGrabCustomerActivity activity, long time, int flag) {
		this.activity = activity;
		this.time = time;
		this.flag = flag;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || time != activity.lastRequestTime) {
			return;
		}
		// The refresh indicator is stopped before the error check, so it stops on success and
		// failure alike.
		activity.listView.onRefreshComplete();
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what != 0) {
			// Example: a pull-up moved pageNumber from 2 to 3 and that request failed; it goes
			// back to 2, so the next pull-up asks for page 3 again.
			if (activity.pageNumber > 1) {
				activity.pageNumber--;
			} else {
				activity.reloadView.setVisibility(View.VISIBLE);
			}
			BrokerApiThread.showFailure(activity, msg);
			return;
		}
		ArrayList<HashMap<String, Object>> list;
		try {
			list = BrokerApiThread.toList(((JSONObject) msg.obj).optJSONArray("Items"));
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.pageNumber > 1) {
				activity.pageNumber--;
			} else {
				activity.reloadView.setVisibility(View.VISIBLE);
			}
			Toast.makeText(activity, "数据解析失败", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.pageNumber == 1) {
			activity.customerList.clear();
		} else if (list.isEmpty()) {
			activity.pageNumber--;
			Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
		}
		for (HashMap<String, Object> item : list) {
			activity.customerList.add(GrabCustomerHandler.describe(item));
		}
		if (activity.adapter == null) {
			activity.adapter = new SimpleAdapter(activity, activity.customerList, R.layout.item_has_grab_customer,
					FROM, TO);
			activity.listViewRaw.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		// The list and emptyView switch on the merged list, not on this page, so an empty page 3
		// still leaves the list visible.
		activity.listViewRaw.setVisibility(activity.customerList.isEmpty() ? View.GONE : View.VISIBLE);
		activity.emptyView.setVisibility(activity.customerList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
