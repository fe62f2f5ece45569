/*
 * A worker thread that loads one page of rental listings through post("getlistforjjr"). On success
 * it turns the Leases array into HashMap rows. It puts those rows and the expiry and display dates
 * into the message Bundle, stores the total page count on the activity, and then sends the
 * message.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载租房列表的一页（type 0 已发布，2 已下架，3 已删除）。
 */
class LeaseListThread extends LeasePostThread {
	final RentalActivity activity;
	final int type;
	final int pageNo;
	final int pageSize;

	LeaseListThread(RentalActivity activity, int type, int pageNo, int pageSize, Handler handler) {
		super(activity, handler);
		this.activity = activity;
		this.type = type;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	public void run() {
		Message message;
		try {
			JSONObject params = new JSONObject();
			params.put("Type", type);
			params.put("Pi", pageNo);
			params.put("Ps", pageSize);
			message = post("getlistforjjr", params);
			// Only a success reply is parsed. Other codes, including 3 and 4 from post, are
			// forwarded unchanged.
			if (message.what == 0) {
				JSONObject reply = (JSONObject) message.obj;
				// If Leases is missing, this throws. The catch then sends a fresh message with
				// code 2, dropping the token data.
				JSONArray houses = reply.getJSONArray("Leases");
				ArrayList<HashMap<String, Object>> houseList = rows(houses);
				// 上拉加载时用总页数判断是否还有下一页
				activity.lastPage = reply.optInt("TotalPage");
				// A raw cast lets the HashMap rows go in as a Parcelable list.
				message.getData().putParcelableArrayList("houselist", (ArrayList) houseList);
				// A missing ExpireDate or DisplayDate arrives as 0.
				message.getData().putInt("expiredate", reply.optInt("ExpireDate"));
				message.getData().putInt("displaydate", reply.optInt("DisplayDate"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			message = new Message();
			// Code 2 marks a parse failure, kept apart from the network code 3 that post sets.
			message.what = 2;
		}
		handler.sendMessage(message);
	}

	/** 每个房源转成一行 HashMap，值保持 JSON 的类型（Boolean、Integer、String）。 */
	static ArrayList<HashMap<String, Object>> rows(JSONArray houses) throws Exception {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < houses.length(); i++) {
			JSONObject house = houses.getJSONObject(i);
			HashMap<String, Object> row = new HashMap<String, Object>();
			for (Iterator<String> keys = house.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = house.get(key);
				// A JSON null becomes "", so {"Pics":null} yields Pics = "". Nested objects and
				// arrays stay as JSONObject and JSONArray.
				row.put(key, value == JSONObject.NULL ? "" : value);
			}
			list.add(row);
		}
		return list;
	}
}
