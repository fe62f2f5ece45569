/*
 * Builds the getlistforjjr request from the status, page number and page size. In read it turns
 * the reply's List into one map per house under houselist, along with token and expiry values. It
 * also stores TotalPage in the activity's spareCount, which pull-up compares with pageNo.
 */
package com.prisavan.activity;

import android.os.Bundle;

import com.prisavan.util.TokenPrefs;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请求新房列表的一页（status 0 在线、2 下架、3 删除），结果交给 HouseListHandler。
 */
class RequestHousesTask extends NewHouseRequest {

	final NewHouseActivity activity;
	final int status;
	final int pageNo;
	final int pageSize;

	RequestHousesTask(NewHouseActivity activity, int status, int pageNo, int pageSize, HouseListHandler callback) {
		super(activity, "getlistforjjr", callback);
		this.activity = activity;
		this.status = status;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		// Type, Pi and Ps carry the status, page number and page size.
		params.put("Type", status);
		params.put("Pi", pageNo);
		params.put("Ps", pageSize);
		return params;
	}

	@Override
	void read(JSONObject answer, Bundle data) throws Exception {
		// The format drops trailing zeros and keeps at most two decimals: 89.0 gives 89 and 89.456
		// gives 89.46, while a missing value gives 0.
		DecimalFormat number = new DecimalFormat("0.##");
		ArrayList houseList = new ArrayList();
		// A missing List, or a house without HouseId, throws, so read fails for the whole page.
		JSONArray houses = answer.getJSONArray("List");
		for (int i = 0; i < houses.length(); i++) {
			JSONObject house = houses.getJSONObject(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("HouseId", house.getString("HouseId"));
			map.put("HouseCommend", house.optString("HouseCommend"));
			map.put("RoomCount", house.optString("RoomCount"));
			map.put("BldgArea", number.format(house.optDouble("BldgArea", 0)));
			map.put("RefPrice", number.format(house.optDouble("RefPrice", 0)));
			map.put("CreateTime", house.optString("CreateTime"));
			map.put("RefTime", house.optString("RefTime"));
			map.put("ExpiDisplay", house.optString("ExpiDisplay"));
			map.put("ViewCount", house.optInt("ViewCount"));
			// CountRefZero is stored as text, while ViewCount stays an int.
			map.put("CountRefZero", String.valueOf(house.optInt("CountRefZero")));
			map.put("IsRealRef", house.optBoolean("IsRealRef"));
			map.put("CanDo", house.optBoolean("CanDo"));
			map.put("BuildingName", house.optString("BuildingName"));
			map.put("IsUrgentSale", house.optBoolean("IsUrgentSale"));
			map.put("IsHot", house.optBoolean("IsHot"));
			map.put("Selection", house.optBoolean("Selection"));
			map.put("Pics", house.optString("Pics"));
			houseList.add(map);
		}
		// 上拉加载到 pageNo 大于总页数时停止
		activity.spareCount = answer.optInt("TotalPage");
		data.putParcelableArrayList("houselist", houseList);
		// Token and ExpiAt fall back to the values TokenPrefs holds for the activity, and a
		// missing ExpireDate or DisplayDate becomes 0.
		data.putString("token", answer.optString("Token", TokenPrefs.getToken(activity)));
		data.putString("expiat", answer.optString("ExpiAt", String.valueOf(TokenPrefs.getTokenTime(activity))));
		data.putInt("expiredate", answer.optInt("ExpireDate"));
		data.putInt("displaydate", answer.optInt("DisplayDate"));
	}
}
