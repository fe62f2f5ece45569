/*
 * Broker API thread that saves the given boards array under Boards; the base class adds the token
 * and posts the request.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 保存服务板块列表 */
final class BoardSetTask extends BrokerApiThread {
	final JSONArray boards;

	BoardSetTask(VillageShopActivity activity, JSONArray boards, Handler handler) {
		super(activity, COMMON_API + "setserviceboards", handler);
		this.boards = boards;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Boards", boards);
	}
}
