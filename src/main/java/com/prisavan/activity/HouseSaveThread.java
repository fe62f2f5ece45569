/*
 * Builds the save request for a second-hand house in two steps. The constructor copies the form
 * values into a JSON object. params(), called later by TradeRequestThread, adds the id, building
 * name, picture arrays and main picture, reading them from the activity at that moment. Pictures
 * chosen after the thread is built are therefore still sent.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存二手房源（新发布时 houseId 为空）：表单的值，加上图片页带回的室内图、户型图和主图。
 */
class HouseSaveThread extends TradeRequestThread {
	final SecondPublishActivity activity;
	/**
	 * params() puts into this same object, so a second call writes the same keys again and
	 * overwrites them.
	 */
	final JSONObject params = new JSONObject();

	HouseSaveThread(SecondPublishActivity activity, double price, boolean freeDuty, boolean urgent,
			boolean hot, int kind, int buildingId, int room, int hall, int toilet, int kitchen,
			int terrace, double area, int houseType, int deck, int direction, int year,
			int totalFloor, int floor, String title, String description, String insideCode,
			Handler handler) {
		super(activity, handler);
		this.activity = activity;
		// The error is only logged. JSONObject.put rejects NaN or infinite doubles, so a NaN price
		// skips every key after Price, and the thread is still built.
		try {
			params.put("Price", price);
			params.put("FreeDuty", freeDuty);
			params.put("IsUrgentSale", urgent);
			params.put("IsHot", hot);
			params.put("Kind", kind);
			params.put("BuildingId", buildingId);
			params.put("RoomCount", room);
			params.put("HollCount", hall);
			params.put("LooCount", toilet);
			params.put("KitchenCount", kitchen);
			params.put("TerraceCount", terrace);
			params.put("BldgArea", area);
			params.put("HouseTypeId", houseType);
			params.put("DeckId", deck);
			params.put("OrientationId", direction);
			params.put("BldgYear", year);
			params.put("FloorCount", totalFloor);
			params.put("Floor", floor);
			params.put("Title", title);
			params.put("Remark", description);
			params.put("InsideCode", insideCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	String url() {
		return TRADE_URL + "savehouse";
	}

	@Override
	JSONObject params() throws Exception {
		// A null or empty id leaves HouseId out, so a new house is sent without one.
		if (activity.houseId != null && !activity.houseId.equals("")) {
			params.put("HouseId", activity.houseId);
		}
		// org.json drops a key whose value is null, so a null building name leaves BuildingName
		// out.
		params.put("BuildingName", activity.buildingName);
		// Null picture lists are sent as empty arrays, and a null main picture as an empty string.
		params.put("HouseImgs", activity.houseImgs == null ? new JSONArray() : activity.houseImgs);
		params.put("TypeImgs", activity.typeImgs == null ? new JSONArray() : activity.typeImgs);
		params.put("MainPic", activity.mainPics == null ? "" : activity.mainPics);
		return params;
	}
}
