/*
 * Fills the rental edit form from a house reply. Code 0 with a House object fills the fields and
 * shows the form, 4 clears the login and opens LoginActivity, and anything else shows the reload
 * layout. fill stores each server value in the activity's id or text fields, which later saves
 * read. It maps coded values to labels through the activity's parallel label and id arrays.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import org.json.JSONObject;

/**
 * 编辑时把读取到的房源字段填进表单。
 */
class RentalDetailHandler extends Handler {
	final RentalPublishActivity activity;

	RentalDetailHandler(RentalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		// The loading view is hidden for every result, failures included.
		activity.loadingView.setVisibility(View.GONE);
		// A non-JSON reply, or one without House, makes house null, so even code 0 ends on the
		// reload layout.
		JSONObject house = msg.obj instanceof JSONObject ? ((JSONObject) msg.obj).optJSONObject("House") : null;
		if (msg.what == 0 && house != null) {
			fill(house);
			activity.scrollView.setVisibility(View.VISIBLE);
		} else if (msg.what == 4) {
			activity.application.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			activity.reloadView.setVisibility(View.VISIBLE);
		}
	}

	private void fill(JSONObject house) {
		activity.buildingId = text(house, "BuildingId");
		activity.buildingName = text(house, "BuildingName");
		activity.communityView.setText(activity.buildingName);
		activity.priceEdit.setText(text(house, "Price"));
		activity.areaEdit.setText(text(house, "BldgArea"));
		activity.insideCodeEdit.setText(text(house, "InsideCode"));
		activity.priceTypeId = text(house, "PriceType");
		label(activity.priceLabelView, activity.priceUnitLabels, activity.priceTypeIds, activity.priceTypeId);
		activity.rentModeId = text(house, "RentType");
		label(activity.rentTypeView, activity.rentModeLabels, activity.rentModeIds, activity.rentModeId);
		activity.payTypeId = text(house, "PayType");
		activity.depositTypeId = text(house, "DepositType");
		// The pay text is built only for a positive PayType; for example, DepositType 1 and
		// PayType 3 show 押1付3.
		if (house.optInt("PayType") > 0) {
			activity.payTypeView.setText("押" + activity.depositTypeId + "付" + activity.payTypeId);
		}
		activity.extraId = text(house, "ExtraId");
		activity.roomCountText = text(house, "RoomCount");
		activity.hallCountText = text(house, "HollCount");
		activity.cookCountText = text(house, "KitchenCount");
		activity.looCountText = text(house, "LooCount");
		activity.terraceCountText = text(house, "TerraceCount");
		// For example, counts 3, 2, 1, 1, 1 give 3室2厅1厨1卫1阳台; a missing count leaves empty text
		// before its character.
		activity.roomTypeView.setText(activity.roomCountText + "室" + activity.hallCountText + "厅" + activity.cookCountText
				+ "厨" + activity.looCountText + "卫" + activity.terraceCountText + "阳台");
		activity.houseTypeIdText = text(house, "HouseType");
		label(activity.houseTypeView, activity.houseTypeLabels, activity.houseTypeIds, activity.houseTypeIdText);
		activity.deckText = text(house, "Decoration");
		label(activity.renovationView, activity.renovationLabels, activity.renovationIds, activity.deckText);
		activity.orientationText = text(house, "Orientation");
		label(activity.orientationView, activity.orientationLabels, activity.orientationIds, activity.orientationText);
		activity.yearText = text(house, "Year");
		activity.yearView.setText(activity.yearText);
		activity.floorText = text(house, "Floor");
		activity.totalFloorText = text(house, "FloorCount");
		activity.floorView.setText(activity.floorText + "/" + activity.totalFloorText);
		// IsUp is read only when present, so a house without it keeps the current tax field. The
		// other fields are always overwritten, with empty text when a value is missing.
		if (house.has("IsUp")) {
			activity.upFlag = text(house, "IsUp");
			label(activity.taxView, activity.haveOrNotLabels, activity.booleanStrings, activity.upFlag);
		}
		activity.orientationFlag = text(house, "IsHot");
		label(activity.hotView, activity.yesNoLabels, activity.booleanStrings, activity.orientationFlag);
		activity.newFlag = text(house, "IsUrgentSale");
		label(activity.urgentView, activity.yesNoLabels, activity.booleanStrings, activity.newFlag);
		activity.houseTitle = text(house, "Title");
		activity.titleInfoView.setText(activity.houseTitle);
		activity.houseDescription = text(house, "Remark");
		activity.houseImageArray = house.optJSONArray("HouseImgs");
		activity.houseTypeImageArray = house.optJSONArray("TypeImgs");
		if (house.optJSONArray("Fixings") != null) {
			// 配套名称按发布页选回配套时的同一规则显示
			activity.onActivityResult(5, Activity.RESULT_OK,
					new Intent().putExtra("fixings", house.optJSONArray("Fixings").toString()));
		}
	}

	/** 服务器把数字存成小数，整数去掉 ".0" */
	private static String text(JSONObject house, String key) {
		// optString gives empty text for a missing key; for example, 3.0 becomes 3 and 10.0
		// becomes 10, while 3.5 stays as it is.
		String value = house.optString(key);
		return value.endsWith(".0") ? value.substring(0, value.length() - 2) : value;
	}

	/**
	 * Matches value against values and shows the label at the same index. With no match the view's
	 * text is left unchanged, and labels needs an entry for every index of values.
	 */
	private static void label(TextView view, String[] labels, String[] values, String value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(value)) {
				view.setText(labels[i]);
			}
		}
	}
}
