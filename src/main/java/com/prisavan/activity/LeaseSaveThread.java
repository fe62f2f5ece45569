/*
 * Builds and sends the rental save request in two steps. The constructor copies the form values
 * into a JSON object. run(), on the worker thread, adds the fixings, picture arrays and main
 * picture, reading them from the publish activity at that moment. It then posts to savehouse and
 * sends exactly one message to the handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存（发布或编辑）一套租房。图片、配套与主图取自发布页。
 */
class LeaseSaveThread extends LeasePostThread {
	final RentalPublishActivity activity;
	final JSONObject params = new JSONObject();

	LeaseSaveThread(RentalPublishActivity activity, double price, int priceType, int rentType, int payType,
			int depositType, boolean isUp, boolean isNew, boolean isOrientation, int extraId, int buildingId,
			int rooms, int halls, int looCount, int cookCount, int terraceCount, double area, int houseType,
			int decoration, int orientation, int year, int totalFloor, int floor, String title, String remark,
			String insideCode, Handler handler) {
		super(activity, handler);
		this.activity = activity;
		// The error is only logged. JSONObject.put rejects NaN or infinite doubles, so a NaN price
		// or area skips every key after it.
		try {
			// A null id is sent as "" rather than left out.
			params.put("HouseId", activity.houseId == null ? "" : activity.houseId);
			params.put("Price", price);
			params.put("PriceType", priceType);
			params.put("RentType", rentType);
			params.put("PayType", payType);
			params.put("DepositType", depositType);
			params.put("IsUp", isUp);
			// The isNew and isOrientation flags are sent under the keys IsUrgentSale and IsHot.
			params.put("IsUrgentSale", isNew);
			params.put("IsHot", isOrientation);
			params.put("ExtraId", extraId);
			params.put("BuildingId", buildingId);
			// org.json drops a key whose value is null, so a null building name leaves
			// BuildingName out.
			params.put("BuildingName", activity.buildingName);
			params.put("RoomCount", rooms);
			params.put("HollCount", halls);
			params.put("LooCount", looCount);
			params.put("KitchenCount", cookCount);
			params.put("TerraceCount", terraceCount);
			params.put("BldgArea", area);
			params.put("HouseType", houseType);
			params.put("Decoration", decoration);
			params.put("Orientation", orientation);
			params.put("Year", year);
			params.put("FloorCount", totalFloor);
			params.put("Floor", floor);
			params.put("Title", title);
			params.put("Remark", remark);
			params.put("InsideCode", insideCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		try {
			// These fields are read on this worker thread when run() starts. Null values are sent
			// as an empty array or an empty string.
			params.put("Fixings", activity.fixingsJson == null ? new JSONArray() : activity.fixingsJson);
			params.put("HouseImgs", activity.houseImageArray == null ? new JSONArray() : activity.houseImageArray);
			params.put("TypeImgs", activity.houseTypeImageArray == null ? new JSONArray() : activity.houseTypeImageArray);
			params.put("MainPic", activity.mainPicUrl == null ? "" : activity.mainPicUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// post catches its own errors, so a message is always sent, even when the extra keys
		// failed to go in.
		handler.sendMessage(post("savehouse", params));
	}
}
