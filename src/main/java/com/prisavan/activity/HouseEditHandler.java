/*
 * Loads the reply for one new-house listing into NewPublishActivity, setting both a string field
 * and its view. A what of 4 clears the login and opens LoginActivity, any other nonzero value
 * shows reloadLayout, and 0 parses the House JSON stored under the bundle key house. Coded values
 * become labels through show(), which finds the code in a code array and uses the label at the
 * same index. mScrollView is made visible only after every get* call has succeeded.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 把读取到的新房填进表单；失败时显示重新加载。
 */
class HouseEditHandler extends Handler {

	final NewPublishActivity activity;

	HouseEditHandler(NewPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		if (activity.isFinishing()) {
			return;
		}
		// The loading layout is hidden before branching, so it goes away on every outcome,
		// including a login timeout.
		activity.layoutLoading.setVisibility(View.GONE);
		if (message.what == 4) {
			activity.ftApp.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (message.what != 0) {
			activity.reloadLayout.setVisibility(View.VISIBLE);
			return;
		}
		try {
			JSONObject house = new JSONObject(message.getData().getString("house"));
			// The pattern 0.## keeps at most two decimals and drops trailing zeros: 120.50 becomes
			// "120.5", 95.0 becomes "95" and 88.456 becomes "88.46".
			DecimalFormat number = new DecimalFormat("0.##");

			activity.buildingId = String.valueOf(house.getInt("BuildingId"));
			activity.buildingName = house.optString("BuildingName");
			activity.newCommunity.setText(activity.buildingName);
			activity.pricestr = number.format(house.getDouble("Price"));
			activity.newPrice.setText(activity.pricestr);
			activity.areastr = number.format(house.getDouble("BldgArea"));
			activity.newArea.setText(activity.areastr);
			activity.roomcount = String.valueOf(house.getInt("RoomCount"));
			activity.holl = String.valueOf(house.getInt("HollCount"));
			activity.cook = String.valueOf(house.getInt("KitchenCount"));
			activity.loo = String.valueOf(house.getInt("LooCount"));
			activity.terrace = String.valueOf(house.getInt("TerraceCount"));
			activity.newRoom.setText(activity.roomcount + "室" + activity.holl + "厅" + activity.cook + "厨"
					+ activity.loo + "卫" + activity.terrace + "阳台");
			activity.newhousetypestr = String.valueOf(house.getInt("NewHouseType"));
			show(activity.tvnewhousetype, activity.newOthersDate, activity.newOthersDateNO, activity.newhousetypestr);
			activity.computedhouseprice = house.optString("DeliveryDate");
			activity.tvothersdate.setText(activity.computedhouseprice);
			activity.houseType = String.valueOf(house.getInt("HouseType"));
			show(activity.tvnewhousetypeofhouse, activity.houseTypeStr, activity.houseTypeStrNo, activity.houseType);
			activity.decoration = String.valueOf(house.getInt("Decoration"));
			show(activity.newRenovation, activity.newDecoration, activity.newDecorationNO, activity.decoration);
			activity.orientation = String.valueOf(house.getInt("Orientation"));
			show(activity.newHouseOrientation, activity.newOrientation, activity.newOrientationNO, activity.orientation);
			activity.yearstr = String.valueOf(house.getInt("BuildYear"));
			activity.newBuiltYear.setText(activity.yearstr);
			activity.floor = String.valueOf(house.getInt("Floor"));
			activity.floortotal = String.valueOf(house.getInt("FloorCount"));
			// TotalFloor falls back to FloorCount when it is absent, but the getInt on FloorCount
			// still throws if FloorCount itself is missing.
			activity.totalstr = String.valueOf(house.optInt("TotalFloor", house.getInt("FloorCount")));
			activity.newHouseFloor.setText(activity.floor + "/" + activity.floortotal + "层");
			activity.insidecodestr = house.optString("InsideCode");
			activity.newInId.setText(activity.insidecodestr);
			// optBoolean gives false for a missing IsHot, so the string is always "true" or
			// "false", and that string is looked up in hasBoolean.
			activity.isHotPromote = String.valueOf(house.optBoolean("IsHot"));
			show(activity.tvHot, activity.Yesorno_ture, activity.hasBoolean, activity.isHotPromote);
			activity.isEmergency = String.valueOf(house.optBoolean("IsUrgentSale"));
			show(activity.tvUrgent, activity.Yesorno_ture, activity.hasBoolean, activity.isEmergency);
			activity.housetitle = house.getString("Title");
			activity.newHouseTitle.setText(activity.housetitle);
			activity.houseDescription = house.getString("Remark");
			activity.houseprice = house.optString("CityCode", null);
			activity.jsonhouseimgs = house.optJSONArray("HouseImgs");
			activity.jsontypeimgs = house.optJSONArray("TypeImgs");
			// MainPic is taken only when no main picture is set yet, so a picture already on the
			// screen is not overwritten.
			if (activity.mainPics == null || activity.mainPics.equals("")) {
				activity.mainPics = house.optString("MainPic");
			}
			activity.mScrollView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			activity.reloadLayout.setVisibility(View.VISIBLE);
		}
	}

	/** 显示与 code 同一位置的文字 */
	private static void show(TextView view, String[] labels, String[] codes, String code) {
		// If no code matches, the view keeps whatever text it had; codes and labels must be the
		// same length and in the same order.
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(code)) {
				view.setText(labels[i]);
				return;
			}
		}
	}
}
