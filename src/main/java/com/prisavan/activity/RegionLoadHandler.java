/*
 * The Items array of a code 0 reply becomes boardItems, listed by RegionName; other codes are
 * passed to BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.calvator.fangtoo1.R;

import org.json.JSONObject;

/** 区域到达后填入左侧列表，并取第一个区域的板块 */
final class RegionLoadHandler extends Handler {
	final ServiceBoardsActivity activity;

	RegionLoadHandler(ServiceBoardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what != 0) {
			BrokerApiThread.showFailure(activity, msg);
			return;
		}
		try {
			// If the conversion throws, the old boardItems and adapter stay in place and no
			// sub-boards are requested.
			activity.boardItems = BrokerApiThread.toList(((JSONObject) msg.obj).optJSONArray("Items"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		activity.boardList.setAdapter(new SimpleAdapter(activity, activity.boardItems,
				R.layout.item_service_board, new String[] { "RegionName" }, new int[] { R.id.tv_board_name }));
		// An empty list loads no sub-boards, and a missing RegionId is sent as the text null.
		if (!activity.boardItems.isEmpty()) {
			activity.loadSubBoards(String.valueOf(((java.util.Map) activity.boardItems.get(0)).get("RegionId")));
		}
	}
}
