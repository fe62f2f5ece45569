package com.prisavan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.prisavan.message.model.LeaseList;
import com.prisavan.message.model.SendHouse;
import com.prisavan.message.model.TradeList;

import java.util.List;

/**
 * A page of the broker's houses: only the answer to the latest request (MSG_PLUS its time) is
 * used; its houses are added to the list and the next page is asked for next time.
 */
class SendHouseHandler extends Handler {
	final SendHouseActivity activity;

	SendHouseHandler(SendHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing() || msg.what != 1) {
			return;
		}
		Bundle data = msg.getData();
		if (!String.valueOf(activity.lastRequestTime).equals(data.getString("MSG_PLUS"))) {
			return;
		}
		activity.houseList.onRefreshComplete();
		List<SendHouse> page = null;
		if (data.getInt("MSG_STATUS") == 0) {
			if (msg.obj instanceof TradeList && ((TradeList) msg.obj).getErrorCode() == 0) {
				page = ((TradeList) msg.obj).getTrades();
			} else if (msg.obj instanceof LeaseList && ((LeaseList) msg.obj).getErrorCode() == 0) {
				page = ((LeaseList) msg.obj).getLeases();
			}
		}
		if (page == null) {
			activity.showState(activity.houses.isEmpty() ? 3 : 2);
			return;
		}
		activity.houses.addAll(page);
		if (!page.isEmpty()) {
			activity.pageIndex++;
		}
		activity.houseAdapter.notifyDataSetChanged();
		activity.updateCheckedCount();
		activity.showState(activity.houses.isEmpty() ? 1 : 2);
	}
}
