/*
 * Builds the save body for a new-house listing once, in the constructor. It takes the passed form
 * values plus the building name, image arrays and main picture read from NewPublishActivity.
 * NewHouseRequest is given "savehouse" and the handler. params returns the prepared body, and read
 * copies the reply's HouseId into the result bundle under "houseid".
 */
package com.prisavan.activity;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 保存新房（发布时 houseId 为空）：表单的值和图片，结果交给 HouseOnlineHandler2。
 */
class SaveNewHouseThread extends NewHouseRequest {

	final NewPublishActivity activity;
	/**
	 * The activity's fields are read only when the constructor runs; later changes to them are not
	 * in the body.
	 */
	final JSONObject house = new JSONObject();

	SaveNewHouseThread(NewPublishActivity activity, int newHouseType, String deliveryDate, String cityCode,
			double price, boolean defaultPrice, boolean isHotPromote, boolean isEmergency, int totalFloors,
			int buildingId, int room, int hall, int toilet, int kitchen, int balcony, double area,
			int houseType, int decoration, int orientation, int buildYear, int totalFloor, int floor,
			String title, String remark, String insideCode, HouseOnlineHandler2 handler) {
		super(activity, "savehouse", handler);
		this.activity = activity;
		// A JSONException from any put, such as a NaN or infinite price or area, is printed and
		// the remaining puts are skipped. params then returns that partly filled body.
		try {
			house.put("HouseId", activity.houseId);
			house.put("NewHouseType", newHouseType);
			house.put("DeliveryDate", deliveryDate);
			house.put("CityCode", cityCode);
			house.put("Price", price);
			house.put("DefaultPrice", defaultPrice);
			house.put("IsHot", isHotPromote);
			house.put("IsUrgentSale", isEmergency);
			// TotalFloor takes totalFloors and FloorCount takes totalFloor; these are two separate
			// arguments.
			house.put("TotalFloor", totalFloors);
			house.put("BuildingId", buildingId);
			house.put("BuildingName", activity.buildingName);
			house.put("RoomCount", room);
			house.put("HollCount", hall);
			house.put("LooCount", toilet);
			house.put("KitchenCount", kitchen);
			house.put("TerraceCount", balcony);
			house.put("BldgArea", area);
			house.put("HouseType", houseType);
			house.put("Decoration", decoration);
			house.put("Orientation", orientation);
			house.put("BuildYear", buildYear);
			house.put("FloorCount", totalFloor);
			house.put("Floor", floor);
			house.put("Title", title);
			house.put("Remark", remark);
			house.put("InsideCode", insideCode);
			// A null value would make org.json's put drop the key, so an empty array is sent
			// instead and both image keys are always present.
			house.put("HouseImgs", activity.jsonhouseimgs != null ? activity.jsonhouseimgs : new JSONArray());
			house.put("TypeImgs", activity.jsontypeimgs != null ? activity.jsontypeimgs : new JSONArray());
			// If mainPics is null, put removes MainPic and the key is left out of the body.
			house.put("MainPic", activity.mainPics);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	JSONObject params() throws Exception {
		return house;
	}

	@Override
	void read(JSONObject answer, Bundle data) throws Exception {
		// getString throws if HouseId is missing, so the failure leaves through read's throws
		// clause instead of storing a null.
		data.putString("houseid", answer.getString("HouseId"));
	}
}
