/*
 * Turns one page of grabbable houses into list rows. It ignores stale replies. On failure it rolls
 * the page back, or offers reload on page 1. Page 1 replaces the rows and refreshes the grabbed
 * count, later pages append, and the adapter is created once.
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
 * 可抢房源的一页：第1页替换列表，其后追加。只处理最近一次请求（dateline 等于 requestTime）的结果。
 */
final class GrabHouseHandler extends Handler {
	/**
	 * Paired with TO by index: VillageName goes to tv_item_name and Name to tv_item_region. The
	 * lengths must match.
	 */
	static final String[] FROM = { "VillageName", "Name", "RoomText", "AreaText", "PriceText", "CreateTime" };
	static final int[] TO = { R.id.tv_item_name, R.id.tv_item_region, R.id.tv_item_room, R.id.tv_item_area,
			R.id.tv_item_price, R.id.tv_item_time };

	final GrabHouseActivity activity;
	/**
	 * The activity's requestTime when this request started. handleMessage acts only while the two
	 * are still equal.
	 */
	final long dateline;
	final int kind;

	GrabHouseHandler(GrabHouseActivity activity, long dateline, int kind) {
		this.activity = activity;
		this.dateline = dateline;
		this.kind = kind;
	}

	/** 房源的显示文字 */
	static HashMap<String, Object> describe(HashMap<String, Object> item) {
		// Texts are added into the row map. Example: RoomCount 3, Area 89, Price 120, Type 0 gives
		// "3室", "89㎡", "120万". Type 1 gives "元/月" instead.
		item.put("RoomText", item.get("RoomCount") + "室");
		item.put("AreaText", item.get("Area") + "㎡");
		item.put("PriceText", item.get("Price") + ("1".equals(String.valueOf(item.get("Type"))) ? "元/月" : "万"));
		return item;
	}

	@Override
	public void handleMessage(Message msg) {
		// Replies from superseded requests are dropped before any view is touched.
		if (activity.isFinishing() || dateline != activity.requestTime) {
			return;
		}
		activity.pullListView.onRefreshComplete();
		activity.loadingView.setVisibility(View.GONE);
		if (msg.what != 0) {
			// The page was advanced before the request, so a failed later page steps back to retry
			// the same number. A failed page 1 shows the reload view instead.
			if (activity.page > 1) {
				activity.page--;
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
			if (activity.page > 1) {
				activity.page--;
			} else {
				activity.reloadView.setVisibility(View.VISIBLE);
			}
			Toast.makeText(activity, "数据解析失败", Toast.LENGTH_SHORT).show();
			return;
		}
		// Only page 1 clears the rows and reloads the grabbed count. An empty later page undoes
		// the increment and reports that there is no more.
		if (activity.page == 1) {
			activity.items.clear();
			activity.loadHasGrabCount(kind);
		} else if (list.isEmpty()) {
			activity.page--;
			Toast.makeText(activity, "没有更多了", Toast.LENGTH_SHORT).show();
		}
		for (HashMap<String, Object> item : list) {
			activity.items.add(describe(item));
		}
		// The adapter is bound to activity.items, so after the first page a data-changed
		// notification is enough. The click listener is set together with it.
		if (activity.adapter == null) {
			activity.adapter = new SimpleAdapter(activity, activity.items, R.layout.item_grab_house, FROM, TO);
			activity.listView.setAdapter(activity.adapter);
			activity.listView.setOnItemClickListener(new GrabHouseItemClickListener(activity));
		} else {
			activity.adapter.notifyDataSetChanged();
		}
		activity.listView.setVisibility(activity.items.isEmpty() ? View.GONE : View.VISIBLE);
		activity.emptyView.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
