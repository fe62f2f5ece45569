/*
 * Handles a checkbox change on one row of the deleted-house list, reaching all of its state
 * through adapter.handler.activity. The state is the same set that SelectAllClickListener2 writes.
 * On a tick the row's map joins deleteList; on a clear it leaves. Then selectedDelete is rebuilt
 * as the HouseIds in deleteList. The select-all icon and selectionMode follow from comparing that
 * count with houseList's size.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Keeps deleteList, checkedDelete, the count label and the select-all icon in step when one
 * row's checkbox changes.
 */
class HouseCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * The same listItem object is added to and removed from deleteList, so each row needs its own
	 * instance built with its own position and map.
	 */
	final RestoreListAdapter adapter;
	final int position;
	final Map listItem;

	HouseCheckChangeListener(RestoreListAdapter adapter, int position, Map map) {
		this.adapter = adapter;
		this.position = position;
		this.listItem = map;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// selectedDelete is rebuilt from deleteList on every change, so it mirrors the current
		// selection.
		adapter.handler.activity.selectedDelete = new JSONArray();
		if (isChecked) {
			adapter.handler.activity.unusedMap = new HashMap();
			adapter.handler.activity.checkedDelete.put(position, true);
			adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
			adapter.handler.activity.deleteToolbar.setVisibility(View.VISIBLE);

			adapter.handler.activity.deleteList.add(listItem);
			adapter.handler.activity.deleteCheckCount.setText("["
					+ adapter.handler.activity.deleteList.size() + "]");
			for (Object item : adapter.handler.activity.deleteList) {
				Map map = (Map) item;
				// HouseId goes through toString before parsing, so both a number and a numeric
				// string work.
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				adapter.handler.activity.selectedDelete.put(houseId);
				System.out.println("add......."
						+ String.valueOf(adapter.handler.activity.selectedDelete));
			}
			// For example, with 5 rows in houseList, ticking the fifth makes the length 5, and 5
			// >= 5 shows the checked icon. selectionMode then becomes true, so the next select-all
			// tap clears everything.
			if (adapter.handler.activity.selectedDelete.length() >= adapter.handler.activity.houseList
					.size()) {
				adapter.handler.activity.deleteCancelChecked
						.setImageDrawable(adapter.handler.activity
								.getResources()
								.getDrawable(
										R.mipmap.icon_tool_listitem_checked));
				adapter.handler.activity.selectionMode = true;
			} else {
				adapter.handler.activity.deleteCancelChecked
						.setImageDrawable(adapter.handler.activity
								.getResources()
								.getDrawable(
										R.mipmap.icon_tool_listitem_unchecked));
				adapter.handler.activity.selectionMode = false;
			}
		} else {
			adapter.handler.activity.checkedDelete.put(position, false);
			adapter.handler.activity.deleteList.remove(listItem);
			adapter.handler.activity.deleteCheckCount.setText("["
					+ adapter.handler.activity.deleteList.size() + "]");
			for (Object item : adapter.handler.activity.deleteList) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				adapter.handler.activity.selectedDelete.put(houseId);
				System.out.println("del......."
						+ String.valueOf(adapter.handler.activity.selectedDelete));
			}
			// The toolbars are hidden only once the last selected row is cleared; with 2 selected,
			// clearing one leaves them shown.
			if (adapter.handler.activity.deleteList.size() == 0) {
				adapter.handler.activity.toolsLayout.setVisibility(View.GONE);
				adapter.handler.activity.deleteToolbar.setVisibility(View.GONE);
			}
			// For example, with all 5 of 5 rows selected, clearing one gives 4 < 5, so the icon
			// returns to unchecked and select-all will select again.
			if (adapter.handler.activity.selectedDelete.length() < adapter.handler.activity.houseList
					.size()) {
				adapter.handler.activity.deleteCancelChecked
						.setImageDrawable(adapter.handler.activity
								.getResources()
								.getDrawable(
										R.mipmap.icon_tool_listitem_unchecked));
				adapter.handler.activity.selectionMode = false;
			} else {
				adapter.handler.activity.deleteCancelChecked
						.setImageDrawable(adapter.handler.activity
								.getResources()
								.getDrawable(
										R.mipmap.icon_tool_listitem_checked));
				adapter.handler.activity.selectionMode = true;
			}
		}
	}
}
