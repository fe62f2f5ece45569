/*
 * Requests one page of description templates. params() sends page number Pi and page size Ps to
 * the caller's URL. On success, read() copies TotalPage and the List rows into the message Bundle.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 房源描述模板列表的一页 */
class TemplateListFetcher extends TradeRequestThread {
	final String url;
	final int pageNumber, pageSize;

	TemplateListFetcher(HouseDescriptionTemplateActivity activity, String url, int pageNumber,
			int pageSize, Handler handler) {
		super(activity, handler);
		this.url = url;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
	}

	@Override
	String url() {
		return url;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("Pi", pageNumber);
		params.put("Ps", pageSize);
		return params;
	}

	@Override
	void read(JSONObject reply, Message message) throws Exception {
		// The keys "pagecount" and "templates" are the ones TemplateListHandler reads. The base
		// class calls read only when the code is 0.
		message.getData().putInt("pagecount", reply.optInt("TotalPage"));
		message.getData().putParcelableArrayList("templates", toMaps(reply.optJSONArray("List")));
	}
}
