package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

/**
 * Toggles selection of every row in houseList. allSelected decides whether this click selects or
 * clears.
 */
class SelectAllListener2 implements View.OnClickListener {
	final HouseListHandler2 handler;

	SelectAllListener2(HouseListHandler2 handler2) {
		this.handler = handler2;
	}

	@Override
	public void onClick(View v) {
		int msgFlag = 0;
		// Selection state is rebuilt from scratch on each click, so earlier single-row picks are
		// replaced.
		handler.activity.itemClickListener = new JSONArray();
		handler.activity.pageSize.clear();
		if (!handler.activity.allSelected) {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.amplitudeInterval.put(index, true);
			}
			for (Object item : handler.activity.houseList) {
				handler.activity.pageSize.add((Map) item);
			}
			// Stops at the first item whose IsRealRef is true. That flag decides whether
			// voiceRecordDialog or userId is shown. IsRealRef must be a non-null Boolean or
			// unboxing throws. The CountRefZero result is discarded, but a missing key throws.
			for (int i = 0; i < handler.activity.pageSize.size(); i++) {
				((Map) handler.activity.pageSize.get(i)).get("CountRefZero")
						.toString();
				Boolean qq = (Boolean) ((Map) handler.activity.pageSize
						.get(i)).get("IsRealRef");
				if (qq) {
					msgFlag = 1;
					break;
				}
			}
			System.out.println("遍历------------->" + msgFlag);
			if (msgFlag > 0) {
				handler.activity.reconnectTip.setVisibility(View.VISIBLE);
				handler.activity.messages.setVisibility(View.VISIBLE);
				handler.activity.voiceRecordDialog.setVisibility(View.GONE);
				handler.activity.userId.setVisibility(View.VISIBLE);
			} else {
				handler.activity.reconnectTip.setVisibility(View.VISIBLE);
				handler.activity.messages.setVisibility(View.VISIBLE);
				handler.activity.voiceRecordDialog.setVisibility(View.VISIBLE);
				handler.activity.userId.setVisibility(View.GONE);
			}
			// The count is shown in brackets. For example, 12 selected rows give "[12]".
			handler.activity.pendingMessages.setText("["
					+ handler.activity.pageSize.size() + "]");
			for (Object item : handler.activity.pageSize) {
				Map map = (Map) item;
				// HouseId must parse as an int, or NumberFormatException is thrown.
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.itemClickListener.put(houseId);
			}
			System.out.println("add......."
					+ String.valueOf(handler.activity.itemClickListener));
			// Rows rebind and read their checked state again after the flags above change.
			handler.activity.houseAdapter.notifyDataSetChanged();
			handler.activity.selectAllIcon
					.setImageDrawable(handler.activity
							.getResources()
							.getDrawable(
									R.mipmap.icon_tool_listitem_checked));
			handler.activity.allSelected = true;
		} else {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.amplitudeInterval.put(index, false);
			}
			// After this clear the loops below run zero times. msgFlag stays 0 and the count reads
			// "[0]".
			handler.activity.pageSize.clear();
			handler.activity.itemClickListener = null;

			for (int i = 0; i < handler.activity.pageSize.size(); i++) {
				((Map) handler.activity.pageSize.get(i)).get("CountRefZero")
						.toString();
				Boolean qq = (Boolean) ((Map) handler.activity.pageSize
						.get(i)).get("IsRealRef");
				if (qq) {
					msgFlag = 1;
					break;
				}
			}
			System.out.println("遍历------------->" + msgFlag);
			if (msgFlag > 0) {
				handler.activity.reconnectTip.setVisibility(View.VISIBLE);
				handler.activity.messages.setVisibility(View.VISIBLE);
				handler.activity.voiceRecordDialog.setVisibility(View.GONE);
				handler.activity.userId.setVisibility(View.VISIBLE);
			} else {
				handler.activity.reconnectTip.setVisibility(View.VISIBLE);
				handler.activity.messages.setVisibility(View.VISIBLE);
				handler.activity.voiceRecordDialog.setVisibility(View.VISIBLE);
				handler.activity.userId.setVisibility(View.GONE);
			}
			handler.activity.pendingMessages.setText("["
					+ handler.activity.pageSize.size() + "]");
			for (Object item : handler.activity.pageSize) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.itemClickListener.put(houseId);
			}
			System.out.println("del......."
					+ String.valueOf(handler.activity.itemClickListener));
			handler.activity.houseAdapter.notifyDataSetChanged();
			// With nothing selected, reconnectTip and messages are hidden again.
			if (handler.activity.pageSize.size() == 0) {
				handler.activity.reconnectTip.setVisibility(View.GONE);
				handler.activity.messages.setVisibility(View.GONE);
			}
			handler.activity.selectAllIcon
					.setImageDrawable(handler.activity
							.getResources()
							.getDrawable(
									R.mipmap.icon_tool_listitem_unchecked));
			handler.activity.allSelected = false;
		}
	}
}
