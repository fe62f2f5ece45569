/*
 * Fills SecondPublishActivity's edit form from a fetched House object. Each field is copied into
 * the activity's string fields and views; coded fields are shown through matching label and code
 * arrays. what 4 clears the login and opens LoginActivity. Any other failure, or a reply without
 * House, shows the reload view. scrollView is made visible only after a full fill.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import org.json.JSONObject;

/** 把取回的房源填进编辑表单；失败时显示重新加载 */
class SecondPublishHandler extends Handler {
	final SecondPublishActivity activity;

	SecondPublishHandler(SecondPublishActivity activity) {
		this.activity = activity;
	}

	/** 数值按整数显示（147.0 显示为 147），其他原样 */
	static String text(JSONObject house, String key) {
		// opt gives null for a missing key, and JSONObject.NULL is an explicit JSON null; both
		// become "".
		Object value = house.opt(key);
		if (value == null || value == JSONObject.NULL) {
			return "";
		}
		if (value instanceof Number) {
			// Numbers go through doubleValue first, so integer and decimal values take the same
			// path.
			return String.valueOf(TradeRequestThread.plain(((Number) value).doubleValue()));
		}
		return value.toString();
	}

	/**
	 * Returns the label at the index where code matches codes. For example, with codes {"1","2"}
	 * and labels {"A","B"}, code "2" gives "B". An unknown or null code gives "". labels must be
	 * at least as long as codes.
	 */
	static String label(String[] labels, String[] codes, String code) {
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(code)) {
				return labels[i];
			}
		}
		return "";
	}

	@Override
	public void handleMessage(Message msg) {
		// Hidden before any branch, so every outcome removes the loading view.
		activity.loading.setVisibility(View.GONE);
		if (msg.what == 4) {
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		// msg.obj is cast only when what is 0. optJSONObject gives null if House is missing or is
		// not an object.
		JSONObject house = msg.what == 0 ? ((JSONObject) msg.obj).optJSONObject("House") : null;
		if (house == null) {
			activity.publish_reload.setVisibility(View.VISIBLE);
			return;
		}
		SecondPublishActivity a = activity;
		// Because text() turns missing fields into "", the form shows blanks rather than "null".
		a.buildingId = text(house, "BuildingId");
		a.buildingName = text(house, "BuildingName");
		a.communityView.setText(a.buildingName);
		a.priceInput.setText(text(house, "Price"));
		a.areaInput.setText(text(house, "BldgArea"));
		a.insideCodeInput.setText(text(house, "InsideCode"));
		a.roomNum = text(house, "RoomCount");
		a.hallNum = text(house, "HollCount");
		a.kitchenNum = text(house, "KitchenCount");
		a.toiletNum = text(house, "LooCount");
		a.terraceNum = text(house, "TerraceCount");
		a.roomTypeView.setText(a.roomNum + "室" + a.hallNum + "厅" + a.kitchenNum + "厨"
				+ a.toiletNum + "卫" + a.terraceNum + "阳台");
		a.houseKind = text(house, "Kind");
		a.houseType = text(house, "HouseTypeId");
		// label compares text() output with the code strings, so a numeric id is formatted by
		// plain before it is compared.
		a.houseTypeView.setText(label(a.houseTypeOptions, a.houseTypeCodes, a.houseType));
		a.deck = text(house, "DeckId");
		a.renovationView.setText(label(a.renovationOptions, a.renovationCodes, a.deck));
		a.direction = text(house, "OrientationId");
		a.orientationView.setText(label(a.orientationOptions, a.orientationCodes, a.direction));
		a.birthYear = text(house, "BldgYear");
		a.yearView.setText(a.birthYear);
		a.floor = text(house, "Floor");
		a.totalFloors = text(house, "FloorCount");
		a.floorView.setText(a.floor + "/" + a.totalFloors + "层");
		a.freeDutyDefault = text(house, "FreeDuty");
		// The three yes/no fields compare against booleanValues. A JSON boolean reaches label as
		// its toString form, "true" or "false".
		a.taxView.setText(label(a.hasOptions, a.booleanValues, a.freeDutyDefault));
		a.hot = text(house, "IsHot");
		a.hotView.setText(label(a.yesNoOptions, a.booleanValues, a.hot));
		a.urgent = text(house, "IsUrgentSale");
		a.urgentView.setText(label(a.yesNoOptions, a.booleanValues, a.urgent));
		a.houseTitle = text(house, "Title");
		a.titleInfoView.setText(a.houseTitle);
		a.description = text(house, "Remark");
		// The image arrays are kept as JSONArray; optJSONArray gives null when a key is missing.
		a.houseImgs = house.optJSONArray("HouseImgs");
		a.typeImgs = house.optJSONArray("TypeImgs");
		a.mainPics = text(house, "MainPic");
		a.scrollView.setVisibility(View.VISIBLE);
	}
}
