/*
 * Reacts to the checkbox of one offline row, keeping the row's position and item map. It records
 * the new state in checkedOffline, adds or removes the item in offlineList, and rebuilds
 * selectedOffline from the HouseId of each item still selected. It then sets the count label,
 * toolbar visibility, select-all icon and selectionMode, so that select-all shows checked only
 * when the selection covers all of houseList.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

class HouseCheckListener implements CompoundButton.OnCheckedChangeListener {
	final HouseListAdapter4 adapter;
	final int position;
	final Map listItem;

	HouseCheckListener(HouseListAdapter4 adapter, int position, Map map) {
		this.adapter = adapter;
		this.position = position;
		this.listItem = map;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Starting from a fresh array on each change keeps selectedOffline in step with
		// offlineList after both adds and removes.
		adapter.handler.activity.selectedOffline = new JSONArray();
		if (isChecked) {
			adapter.handler.activity.unusedMap = new HashMap();
			adapter.handler.activity.checkedOffline.put(position, true);
			adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
			adapter.handler.activity.offlineToolbar.setVisibility(View.VISIBLE);

			// The add does not check for duplicates. The adapter detaches this listener before
			// calling setChecked during binding, so rebinding a row does not add its item again.
			adapter.handler.activity.offlineList.add(listItem);
			adapter.handler.activity.offlineCheckCount.setText("["
					+ adapter.handler.activity.offlineList.size() + "]");
			for (Object item : adapter.handler.activity.offlineList) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				adapter.handler.activity.selectedOffline.put(houseId);
				System.out.println("add......."
						+ String.valueOf(adapter.handler.activity.selectedOffline));
			}
			// Example: with 3 rows and 3 ids selected, 3 >= 3 shows the checked icon and sets
			// selectionMode, so the next select-all click clears everything.
			if (adapter.handler.activity.selectedOffline.length() >= adapter.handler.activity.houseList
					.size()) {
				adapter.handler.activity.offlineCancelChecked
						.setImageDrawable(adapter.handler.activity
								.getResources()
								.getDrawable(
										R.mipmap.icon_tool_listitem_checked));
				adapter.handler.activity.selectionMode = true;
			} else {
				adapter.handler.activity.offlineCancelChecked
						.setImageDrawable(adapter.handler.activity
								.getResources()
								.getDrawable(
										R.mipmap.icon_tool_listitem_unchecked));
				adapter.handler.activity.selectionMode = false;
			}
		} else {
			adapter.handler.activity.checkedOffline.put(position, false);
			// remove uses Map equality, so the first item equal to this row's map is the one taken
			// out.
			adapter.handler.activity.offlineList.remove(listItem);
			adapter.handler.activity.offlineCheckCount.setText("["
					+ adapter.handler.activity.offlineList.size() + "]");
			for (Object item : adapter.handler.activity.offlineList) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				adapter.handler.activity.selectedOffline.put(houseId);
				System.out.println("del......."
						+ String.valueOf(adapter.handler.activity.selectedOffline));
			}
			// The toolbars are hidden only once the last selected row is unchecked.
			if (adapter.handler.activity.offlineList.size() == 0) {
				adapter.handler.activity.toolsLayout.setVisibility(View.GONE);
				adapter.handler.activity.offlineToolbar.setVisibility(View.GONE);
			}
			// Example: with 3 rows, unchecking one leaves 2 ids; 2 < 3 restores the unchecked icon
			// and clears selectionMode.
			if (adapter.handler.activity.selectedOffline.length() < adapter.handler.activity.houseList
					.size()) {
				adapter.handler.activity.offlineCancelChecked
						.setImageDrawable(adapter.handler.activity
								.getResources()
								.getDrawable(
										R.mipmap.icon_tool_listitem_unchecked));
				adapter.handler.activity.selectionMode = false;
			} else {
				adapter.handler.activity.offlineCancelChecked
						.setImageDrawable(adapter.handler.activity
								.getResources()
								.getDrawable(
										R.mipmap.icon_tool_listitem_checked));
				adapter.handler.activity.selectionMode = true;
			}
		}
	}
}
