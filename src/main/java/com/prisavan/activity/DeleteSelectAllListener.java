/*
 * Toggles select-all for the offline house list. When selectionMode is false, it marks every
 * position in checkedOffline, copies houseList into offlineList, rebuilds selectedOffline from
 * each item's HouseId, updates the count label and icon, and sets selectionMode. When
 * selectionMode is true, it clears the marks, empties offlineList and selectedOffline, hides the
 * toolbars and resets the icon. Both branches call notifyDataSetChanged so that rows rebind their
 * checkboxes from checkedOffline.
 */
package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

class DeleteSelectAllListener implements View.OnClickListener {
	final HouseListHandler2 handler;

	DeleteSelectAllListener(HouseListHandler2 handler2) {
		this.handler = handler2;
	}

	@Override
	public void onClick(View v) {
		// selectedOffline and offlineList are reset up front, so each branch rebuilds them from
		// scratch rather than appending to them.
		handler.activity.selectedOffline = new JSONArray();
		handler.activity.offlineList.clear();
		if (!handler.activity.selectionMode) {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.checkedOffline.put(index, true);
			}
			for (Object item : handler.activity.houseList) {
				handler.activity.offlineList.add((Map) item);
			}
			handler.activity.offlineCheckCount.setText("["
					+ handler.activity.offlineList.size() + "]");
			for (Object item : handler.activity.offlineList) {
				Map map = (Map) item;
				// HouseId is read with toString and parsed as an int, so a non-numeric id throws
				// NumberFormatException.
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.selectedOffline.put(houseId);
			}
			System.out.println("add......."
					+ String.valueOf(handler.activity.selectedOffline));
			// Rebinding after checkedOffline has changed makes each visible checkbox show its new
			// state.
			this.handler.activity.adapter.notifyDataSetChanged();
			handler.activity.offlineCancelChecked
					.setImageDrawable(handler.activity.getResources().getDrawable(
							R.mipmap.icon_tool_listitem_checked));
			handler.activity.selectionMode = true;
		} else {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.checkedOffline.put(index, false);
			}
			handler.activity.offlineList.clear();
			handler.activity.selectedOffline = null;

			handler.activity.offlineCheckCount.setText("["
					+ handler.activity.offlineList.size() + "]");
			for (Object item : handler.activity.offlineList) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.selectedOffline.put(houseId);
			}
			System.out.println("del......."
					+ String.valueOf(handler.activity.selectedOffline));
			this.handler.activity.adapter.notifyDataSetChanged();
			// offlineList was cleared above, so the toolbars are always hidden in this branch.
			if (handler.activity.offlineList.size() == 0) {
				handler.activity.toolsLayout.setVisibility(View.GONE);
				handler.activity.offlineToolbar.setVisibility(View.GONE);
			}
			handler.activity.offlineCancelChecked.setImageDrawable(handler.activity.getResources()
					.getDrawable(R.mipmap.icon_tool_listitem_unchecked));
			handler.activity.selectionMode = false;
		}
	}
}
