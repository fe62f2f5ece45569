/*
 * Sends a village-name search. It puts the searched name back into the reply bundle next to the
 * rows, so a reply can be matched to the query it answers.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 按名称搜索小区 */
class SearchVillageThread extends TradeRequestThread {
	static final String SEARCH_URL = "http://api.house-app.example/api/common/searchvillage";
	final String name;

	SearchVillageThread(SearchVillageActivity activity, String name, Handler handler) {
		super(activity, handler);
		this.name = name;
	}

	@Override
	String url() {
		return SEARCH_URL;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("Name", name);
		return params;
	}

	@Override
	void read(JSONObject reply, Message message) throws Exception {
		// SearchVillageHandler compares this name with the current input to drop replies to older
		// queries.
		message.getData().putString("name", name);
		message.getData().putParcelableArrayList("villages", toMaps(reply.optJSONArray("List")));
	}
}
