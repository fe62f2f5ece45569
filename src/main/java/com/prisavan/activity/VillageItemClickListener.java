/*
 * Handles choosing a village in SearchVillageActivity. The name moves to the front of a
 * space-separated search history stored in preferences under a key chosen by villageType. The
 * activity then returns RESULT_OK: for "building" the extended buildings list plus boards, for
 * other types the village id and name.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选中一个小区：名称记入该类型的搜索历史（最近的在前），发布页得到 villageid/villagename，
 * 服务小区（type "building"）把它加进 buildings 后连同 boards 一起带回。
 */
class VillageItemClickListener implements AdapterView.OnItemClickListener {
	final SearchVillageActivity activity;

	VillageItemClickListener(SearchVillageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map village = (Map) parent.getItemAtPosition(position);
		String name = String.valueOf(village.get("VillageName"));
		// This default key serves "building" and any type not listed below.
		String key = "servicevillagename";
		if ("Second".equals(activity.villageType)) {
			key = "villagename";
		} else if ("New".equals(activity.villageType)) {
			key = "newvillagename";
		} else if ("Rental".equals(activity.villageType)) {
			key = "rentalvillagename";
		}
		// Spaces are stripped because the history uses a space as separator. With stored "A B C"
		// and a pick of "B", the result is "B A C".
		StringBuilder history = new StringBuilder(name.replace(" ", ""));
		for (String old : activity.prefs.getString(key, "").split(" ")) {
			// Empty pieces from an empty preference or doubled spaces are skipped, and the picked
			// name is not repeated.
			if (!old.equals("") && !old.equals(name.replace(" ", ""))) {
				history.append(" ").append(old);
			}
		}
		activity.prefsEditor.putString(key, history.toString()).commit();

		Intent data = new Intent();
		if ("building".equals(activity.villageType)) {
			// A non-null buildings list is extended in place, so the activity's own list gains the
			// entry too.
			ArrayList buildings = activity.buildings == null ? new ArrayList() : activity.buildings;
			HashMap<String, Object> building = new HashMap<String, Object>();
			building.put("BuildingId", village.get("BuildingId"));
			building.put("BuildingName", village.get("BuildingName"));
			buildings.add(building);
			data.putParcelableArrayListExtra("buildings", buildings);
			data.putParcelableArrayListExtra("boards", activity.boards);
		} else {
			data.putExtra("villageid", String.valueOf(village.get("VillageId")));
			data.putExtra("villagename", name);
		}
		activity.setResult(SearchVillageActivity.RESULT_OK, data);
		activity.finish();
	}
}
