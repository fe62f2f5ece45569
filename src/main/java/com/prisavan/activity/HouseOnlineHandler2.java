/*
 * Runs on the main thread and handles the result of saving a new house. On what 0 it builds one
 * list row from the form values kept in this handler and from the house id in the reply. It passes
 * the row back to the list page as the publishlist result, clears the edit cache and finishes.
 * Code 4 sends the user to log in again, code 3 shows a network error, and any other code shows
 * the publish failure toast.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 新房保存的结果：成功时把这套房源作为列表的一行（publishlist）交回列表页并关闭。
 */
class HouseOnlineHandler2 extends Handler {

	/**
	 * The form values are captured when the save starts, so the returned row shows what was
	 * submitted rather than values read back from the server.
	 */
	final NewPublishActivity activity;
	final String title;
	final int room;
	final int hall;
	final double area;
	final double price;
	final boolean isEmergency;
	final boolean isHotPromote;
	final int newHouseType;
	final int floor;
	final int totalFloor;

	HouseOnlineHandler2(NewPublishActivity activity, String title, int room, int hall, double area, double price,
			boolean isEmergency, boolean isHotPromote, int newHouseType, int floor, int totalFloor) {
		this.activity = activity;
		this.title = title;
		this.room = room;
		this.hall = hall;
		this.area = area;
		this.price = price;
		this.isEmergency = isEmergency;
		this.isHotPromote = isHotPromote;
		this.newHouseType = newHouseType;
		this.floor = floor;
		this.totalFloor = totalFloor;
	}

	@Override
	public void handleMessage(Message message) {
		// The loading indicator is hidden before the finishing check, so it is dismissed even when
		// the activity is already closing.
		activity.hideLoading();
		if (activity.isFinishing()) {
			return;
		}
		if (message.what == 0) {
			// "0.##" keeps at most two decimals and drops trailing zeros, so 120.0 becomes "120",
			// 89.5 stays "89.5" and 3.456 becomes "3.46".
			DecimalFormat number = new DecimalFormat("0.##");
			// CreateTime and RefTime both take the device's local clock, so the row shows the save
			// moment until the list is reloaded.
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			HashMap<String, Object> house = new HashMap<String, Object>();
			// The id is the only value taken from the reply, from the Bundle key houseid. If that
			// key is absent the value is null.
			house.put("HouseId", message.getData().getString("houseid"));
			house.put("HouseCommend", title);
			// Room and hall counts are joined into one label, so 3 and 2 give "3室2厅".
			house.put("RoomCount", room + "室" + hall + "厅");
			house.put("BldgArea", number.format(area));
			house.put("RefPrice", number.format(price));
			house.put("CreateTime", now);
			house.put("RefTime", now);
			house.put("ExpiDisplay", activity.ExpiDisplay != null ? activity.ExpiDisplay : "");
			// When the activity has no view count, the row shows 0.
			house.put("ViewCount", activity.viewCount != null ? Integer.valueOf(activity.viewCount) : Integer.valueOf(0));
			house.put("CountRefZero", "0");
			house.put("IsRealRef", activity.realRefFlag);
			house.put("CanDo", true);
			house.put("BuildingName", activity.buildingName != null ? activity.buildingName : "");
			house.put("IsUrgentSale", isEmergency);
			house.put("IsHot", isHotPromote);
			house.put("Selection", false);
			house.put("Pics", activity.mainPics != null ? activity.mainPics : "");
			// A raw list lets a list of HashMaps go through the Parcelable-list extra below.
			ArrayList publishlist = new ArrayList();
			publishlist.add(house);

			Intent intent = new Intent();
			// The house type and edit type go back with the row so the list page can tell which
			// list and mode the row belongs to.
			intent.putExtra("houseType", activity.type);
			intent.putExtra("editType", activity.editType);
			intent.putParcelableArrayListExtra("publishlist", publishlist);
			activity.setResult(Activity.RESULT_OK, intent);
			// The edit cache is cleared only on success, so a failed or expired save keeps the
			// draft.
			activity.clearEditCache();
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_publish_ok), Toast.LENGTH_SHORT).show();
			activity.finish();
		} else if (message.what == 4) {
			// The login info is cleared before the login screen opens. This activity stays open
			// underneath it.
			activity.ftApp.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else if (message.what == 3) {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err), Toast.LENGTH_SHORT).show();
		} else {
			// Covers every remaining code, such as 1 or 2.
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_publish_fail), Toast.LENGTH_SHORT).show();
		}
	}
}
