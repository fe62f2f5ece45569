/*
 * Supplies the endpoint, the JSON body and the reply parsing for one page of floor-plan images,
 * filtered by five room counts. The page count and the rows go back to the handler in the
 * message's bundle, under "pagecount" and "roomtypes".
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 户型图库的一页：按室、厅、卫、厨、阳台数筛选 */
class RoomTypeImageThread extends TradeRequestThread {
	static final String ROOM_TYPE_URL = "http://api.house-listing.example/api/common/gethousetypeimgs";
	/**
	 * The filter and paging are fixed at construction, so a different page or filter needs a new
	 * instance.
	 */
	final int room, hall, loo, cook, terrace, pageNo, pageSize;

	RoomTypeImageThread(ChooseRoomTypeActivity activity, int room, int hall, int loo, int cook,
			int terrace, int pageNo, int pageSize, Handler handler) {
		super(activity, handler);
		this.room = room;
		this.hall = hall;
		this.loo = loo;
		this.cook = cook;
		this.terrace = terrace;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	String url() {
		return ROOM_TYPE_URL;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		// The key names are sent as the server expects them: the hall count under HollCount, and
		// the page number and size under Pi and Ps.
		params.put("RoomCount", room);
		params.put("HollCount", hall);
		params.put("LooCount", loo);
		params.put("CookCount", cook);
		params.put("TerraceCount", terrace);
		params.put("Pi", pageNo);
		params.put("Ps", pageSize);
		return params;
	}

	@Override
	void read(JSONObject reply, Message message) throws Exception {
		// optInt gives 0 when TotalPage is missing. optJSONArray gives null when List is missing
		// or is not an array, and that null is what toMaps receives.
		message.getData().putInt("pagecount", reply.optInt("TotalPage"));
		message.getData().putParcelableArrayList("roomtypes", toMaps(reply.optJSONArray("List")));
	}
}
