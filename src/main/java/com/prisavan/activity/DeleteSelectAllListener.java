package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

/**
 * Select-all toggle for the delete list. It fills or clears pendingText, customerReceiver and
 * msgClickListener together.
 */
class DeleteSelectAllListener implements View.OnClickListener {
	final HouseListHandler2 handler;

	DeleteSelectAllListener(HouseListHandler2 handler2) {
		this.handler = handler2;
	}

	@Override
	public void onClick(View v) {
		// State is rebuilt on every click, so earlier single-row picks are replaced.
		handler.activity.msgClickListener = new JSONArray();
		handler.activity.pendingText.clear();
		if (!handler.activity.allSelected) {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				// Flags are keyed by row position, and rows read them when they rebind.
				handler.activity.customerReceiver.put(index, true);
			}
			for (Object item : handler.activity.houseList) {
				handler.activity.pendingText.add((Map) item);
			}
			handler.activity.selfAvatar.setText("["
					+ handler.activity.pendingText.size() + "]");
			for (Object item : handler.activity.pendingText) {
				Map map = (Map) item;
				// HouseId must parse as an int, or NumberFormatException is thrown.
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.msgClickListener.put(houseId);
			}
			System.out.println("add......."
					+ String.valueOf(handler.activity.msgClickListener));
			// Rows rebind and pick up the new checkbox flags.
			this.handler.activity.houseAdapter.notifyDataSetChanged();
			handler.activity.outerPhone
					.setImageDrawable(handler.activity.getResources().getDrawable(
							R.mipmap.icon_tool_listitem_checked));
			handler.activity.allSelected = true;
		} else {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.customerReceiver.put(index, false);
			}
			// pendingText is empty from here on. The loop below runs zero times and the label
			// shows "[0]".
			handler.activity.pendingText.clear();
			handler.activity.msgClickListener = null;

			handler.activity.selfAvatar.setText("["
					+ handler.activity.pendingText.size() + "]");
			for (Object item : handler.activity.pendingText) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.msgClickListener.put(houseId);
			}
			System.out.println("del......."
					+ String.valueOf(handler.activity.msgClickListener));
			this.handler.activity.houseAdapter.notifyDataSetChanged();
			// With nothing selected, reconnectTip and dotViews are hidden.
			if (handler.activity.pendingText.size() == 0) {
				handler.activity.reconnectTip.setVisibility(View.GONE);
				handler.activity.dotViews.setVisibility(View.GONE);
			}
			handler.activity.outerPhone.setImageDrawable(handler.activity.getResources()
					.getDrawable(R.mipmap.icon_tool_listitem_unchecked));
			handler.activity.allSelected = false;
		}
	}
}
