/*
 * Requests one page of the broker's second-hand listings from getlistforjjr, with Type, Pi and Ps
 * in the body. read() writes the total page count straight onto the activity, then puts
 * ExpireDate, DisplayDate and the List rows, converted to maps, into the message bundle for the
 * handler.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 二手房源列表的一页：status 0 在线，2 已下架，3 已删除 */
class HouseListThread3 extends TradeRequestThread {
	final SecondHouseActivity activity;
	final int type, pageNo, pageSize;

	HouseListThread3(SecondHouseActivity activity, int type, int pageNo, int pageSize, Handler handler) {
		super(activity, handler);
		this.activity = activity;
		this.type = type;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	String url() {
		return TRADE_URL + "getlistforjjr";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("Type", type);
		params.put("Pi", pageNo);
		params.put("Ps", pageSize);
		return params;
	}

	@Override
	void read(JSONObject reply, Message message) throws Exception {
		// 总页数：上拉加载读它
		activity.totalPages = reply.optInt("TotalPage");
		// optInt gives 0 for a missing key, so an absent date or total reaches the handler as 0.
		message.getData().putInt("expiredate", reply.optInt("ExpireDate"));
		message.getData().putInt("displaydate", reply.optInt("DisplayDate"));
		message.getData().putParcelableArrayList("houselist", toMaps(reply.optJSONArray("List")));
	}
}
