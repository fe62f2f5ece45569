/*
 * Handles the save reply for SecondPublishActivity. On what 0 it turns the reply's House into a
 * single list row and overwrites its shown fields with the values captured at save time. It then
 * returns that row as publishlist with houseType and editType, clears the draft and closes. On
 * failure it shows a toast or forces re-login; the draft is kept and the screen stays open.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 保存的结果：成功时把保存后的房源行（publishlist）交回列表，清掉草稿并关闭；
 * 行里的标题、户型、面积、价格、热推、急售和楼层用刚保存的值。
 */
class SecondPublishResultHandler extends Handler {
	final SecondPublishActivity activity;
	final String title;
	/**
	 * Filled by the constructor; handleMessage uses these values, not the form's current contents.
	 */
	final int room, hall, floor, totalFloor;
	final double area, price;
	final boolean hot, urgent;

	SecondPublishResultHandler(SecondPublishActivity activity, String title, int room, int hall,
			double area, double price, boolean hot, boolean urgent, int floor, int totalFloor) {
		this.activity = activity;
		this.title = title;
		this.room = room;
		this.hall = hall;
		this.area = area;
		this.price = price;
		this.hot = hot;
		this.urgent = urgent;
		this.floor = floor;
		this.totalFloor = totalFloor;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideLoading();
		if (msg.what == 4) {
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (msg.what != 0) {
			Toast.makeText(activity, activity.getResources().getString(msg.what == 3
					? R.string.netwrok_err : R.string.toast_houselist_action_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The row starts empty, so if parsing fails the result still carries the saved values put
		// below.
		HashMap<String, Object> row = new HashMap<String, Object>();
		try {
			// getJSONObject throws if House is missing. The exception is printed and the empty row
			// is kept.
			row = TradeRequestThread.toMap(((JSONObject) msg.obj).getJSONObject("House"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The title goes under HouseCommend, the key the returned row uses for it.
		row.put("HouseCommend", title);
		row.put("RoomCount", room);
		row.put("HollCount", hall);
		// Area and price are formatted by plain, as the edit form's numbers are.
		row.put("BldgArea", TradeRequestThread.plain(area));
		row.put("RefPrice", TradeRequestThread.plain(price));
		row.put("IsHot", hot);
		row.put("IsUrgentSale", urgent);
		row.put("Floor", floor);
		row.put("FloorCount", totalFloor);
		// The list holds only this one row.
		ArrayList publishList = new ArrayList();
		publishList.add(row);
		Intent data = new Intent();
		data.putExtra("houseType", activity.type);
		data.putExtra("editType", activity.editType);
		data.putParcelableArrayListExtra("publishlist", publishList);
		activity.setResult(SecondPublishActivity.RESULT_OK, data);
		// The draft is cleared only on success, just before the screen closes.
		activity.clearHouseEdits();
		activity.finish();
	}
}
