/*
 * Turns the reply to a rental save into a result for the list page. On code 0 it builds one row
 * from the reply's House object and then overwrites the display columns with the form values held
 * in the fields. It puts that row in a publishlist extra, sets RESULT_OK, clears the draft and
 * finishes. Code 4 clears the login and opens LoginActivity, 3 shows a network error, and any
 * other code shows the server's Msg or a generic failure text.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 保存结果：成功时把这套房源做成列表的一行（publishlist）交回列表页并关闭发布页。
 */
class PublishResultHandler extends Handler {
	/**
	 * These are the form values captured when the save was submitted, and they win over whatever
	 * the server sends back for the same columns.
	 */
	final RentalPublishActivity activity;
	final String title;
	final int rooms;
	final int halls;
	final double area;
	final double price;
	final boolean isHot;
	final boolean isUrgent;
	final int priceType;
	final int floor;
	final int totalFloor;

	PublishResultHandler(RentalPublishActivity activity, String title, int rooms, int halls, double area,
			double price, boolean isOrientation, boolean isNew, int priceType, int floor, int totalFloor) {
		this.activity = activity;
		this.title = title;
		this.rooms = rooms;
		this.halls = halls;
		this.area = area;
		this.price = price;
		this.isHot = isOrientation;
		this.isUrgent = isNew;
		this.priceType = priceType;
		this.floor = floor;
		this.totalFloor = totalFloor;
	}

	@Override
	public void handleMessage(Message msg) {
		// The loading dialog is closed before the finishing check, so it is not left showing even
		// when the page is going away.
		activity.dismissLoadingDialog();
		if (activity.isFinishing()) {
			return;
		}
		// A missing or non-JSON reply becomes an empty object, so the opt lookups below just
		// return their defaults.
		JSONObject reply = msg.obj instanceof JSONObject ? (JSONObject) msg.obj : new JSONObject();
		if (msg.what == 0) {
			JSONObject house = reply.optJSONObject("House");
			HashMap<String, Object> row = new HashMap<String, Object>();
			try {
				if (house != null) {
					// The list page's row conversion is reused on a one-item array; if it throws,
					// row stays the empty map and only the columns set below are filled.
					row = LeaseListThread.rows(new org.json.JSONArray().put(house)).get(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The top-level HouseId wins; otherwise the row's value is used, and String.valueOf
			// turns an absent value into the text null.
			row.put("HouseId", reply.optString("HouseId", String.valueOf(row.get("HouseId"))));
			row.put("HouseCommend", title);
			row.put("RoomCount", rooms + "室" + halls + "厅");
			row.put("BldgArea", area);
			// Whole prices go in as long so they show without a decimal: 2500.0 becomes 2500,
			// while 2500.5 stays a double.
			row.put("RefPrice", price == Math.rint(price) ? (Object) (long) price : (Object) price);
			row.put("PriceUnit", priceType == 352 ? "元/㎡.天" : "元/月");
			row.put("IsHot", isHot);
			row.put("IsUrgentSale", isUrgent);
			ArrayList<HashMap<String, Object>> publishlist = new ArrayList<HashMap<String, Object>>();
			publishlist.add(row);
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_publish_ok), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("houseType", activity.pageType);
			intent.putExtra("editType", activity.editType);
			intent.putParcelableArrayListExtra("publishlist", (ArrayList) publishlist);
			activity.setResult(Activity.RESULT_OK, intent);
			// The draft is cleared only on this path, so a failed save keeps the user's input.
			activity.clearDraftPrefs();
			activity.finish();
		} else if (msg.what == 4) {
			activity.application.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else if (msg.what == 3) {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err), Toast.LENGTH_SHORT).show();
		} else {
			String text = reply.optString("Msg", "");
			if (text.length() == 0) {
				text = activity.getResources().getString(R.string.toast_publish_fail);
			}
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}
}
