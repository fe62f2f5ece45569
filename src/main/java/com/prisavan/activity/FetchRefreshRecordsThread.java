/*
 * Fetches one page of a house's refresh records from a caller-supplied url. read() moves the total
 * count and the converted list into the message bundle for the handler.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 一套房源的刷新记录的一页 */
class FetchRefreshRecordsThread extends TradeRequestThread {
	final String url, houseId;
	final int pageNo, pageSize;

	FetchRefreshRecordsThread(RefreshRecordActivity activity, String url, String houseId,
			int pageNo, int pageSize, Handler handler) {
		super(activity, handler);
		this.url = url;
		this.houseId = houseId;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	String url() {
		return url;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("HouseId", houseId);
		// Pi is the page number and Ps the page size, both sent as given.
		params.put("Pi", pageNo);
		params.put("Ps", pageSize);
		return params;
	}

	@Override
	void read(JSONObject reply, Message message) throws Exception {
		// optInt yields 0 when TotalCount is absent, so a malformed reply reads as zero records in
		// total.
		message.getData().putInt("count", reply.optInt("TotalCount"));
		// "List" is converted by toMaps into the parcelable "records" list the handler reads back.
		message.getData().putParcelableArrayList("records", toMaps(reply.optJSONArray("List")));
	}
}
