/*
 * Switches the whole deleted list between all selected and none selected, using selectionMode to
 * choose the direction. Selecting copies every houseList map into deleteList, marks indexes
 * 0..size-1 true in checkedDelete and rebuilds selectedDelete from their HouseIds. Clearing marks
 * the same indexes false, empties deleteList and hides the toolbars. Each branch ends by calling
 * notifyDataSetChanged so the rows redraw.
 */
package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

/**
 * Select-all toggle for the deleted list. It fills or clears deleteList, checkedDelete and
 * selectedDelete together.
 */
class SelectAllClickListener2 implements View.OnClickListener {
	final HouseListHandler2 handler;

	SelectAllClickListener2(HouseListHandler2 handler2) {
		this.handler = handler2;
	}

	@Override
	public void onClick(View v) {
		// Clearing deleteList first makes select-all replace the rows ticked one by one rather
		// than add to them. With 2 ticked and 5 rows, deleteList ends at 5, not 7.
		handler.activity.selectedDelete = new JSONArray();
		handler.activity.deleteList.clear();
		// HouseCheckChangeListener also sets selectionMode, so after every row is ticked by hand,
		// this tap clears them all.
		if (!handler.activity.selectionMode) {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.checkedDelete.put(index, true);
			}
			for (Object item : handler.activity.houseList) {
				handler.activity.deleteList.add((Map) item);
			}
			handler.activity.deleteCheckCount.setText("["
					+ handler.activity.deleteList.size() + "]");
			for (Object item : handler.activity.deleteList) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.selectedDelete.put(houseId);
			}
			System.out.println("add......."
					+ String.valueOf(handler.activity.selectedDelete));
			this.handler.activity.adapter.notifyDataSetChanged();
			handler.activity.deleteCancelChecked
					.setImageDrawable(handler.activity.getResources().getDrawable(
							R.mipmap.icon_tool_listitem_checked));
			handler.activity.selectionMode = true;
		} else {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.checkedDelete.put(index, false);
			}
			// deleteList is empty from here on. The loop below runs zero times and the label
			// shows "[0]".
			handler.activity.deleteList.clear();
			// After a clear, selectedDelete is null rather than an empty array. Code reading it
			// before the next change must expect null.
			handler.activity.selectedDelete = null;

			handler.activity.deleteCheckCount.setText("["
					+ handler.activity.deleteList.size() + "]");
			for (Object item : handler.activity.deleteList) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.selectedDelete.put(houseId);
			}
			System.out.println("del......."
					+ String.valueOf(handler.activity.selectedDelete));
			this.handler.activity.adapter.notifyDataSetChanged();
			if (handler.activity.deleteList.size() == 0) {
				handler.activity.toolsLayout.setVisibility(View.GONE);
				handler.activity.deleteToolbar.setVisibility(View.GONE);
			}
			handler.activity.deleteCancelChecked.setImageDrawable(handler.activity.getResources()
					.getDrawable(R.mipmap.icon_tool_listitem_unchecked));
			handler.activity.selectionMode = false;
		}
	}
}
