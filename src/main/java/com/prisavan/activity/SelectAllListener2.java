/*
 * Toggles select-all for the online house list and also chooses which toolbar button to show. When
 * selectionMode is false, it marks every position in checkedOnline and copies houseList into
 * onlineList. It then scans for an item whose IsRealRef is true: finding one hides yRefreshButton
 * and shows cancelSubButton, otherwise the reverse. It rebuilds selectedOnline from each HouseId,
 * updates the count and icon, and sets selectionMode. When selectionMode is true, it clears the
 * marks and lists, hides the toolbars, resets the icon and clears selectionMode.
 */
package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

class SelectAllListener2 implements View.OnClickListener {
	final HouseListHandler2 handler;

	SelectAllListener2(HouseListHandler2 handler2) {
		this.handler = handler2;
	}

	@Override
	public void onClick(View v) {
		// msgFlag becomes 1 as soon as one selected item has IsRealRef true.
		int msgFlag = 0;
		// These are reset before either branch, so each click rebuilds the selection from scratch.
		handler.activity.selectedOnline = new JSONArray();
		handler.activity.onlineList.clear();
		if (!handler.activity.selectionMode) {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.checkedOnline.put(index, true);
			}
			for (Object item : handler.activity.houseList) {
				handler.activity.onlineList.add((Map) item);
			}
			for (int i = 0; i < handler.activity.onlineList.size(); i++) {
				((Map) handler.activity.onlineList.get(i)).get("CountRefZero")
						.toString();
				// IsRealRef is unboxed, so each scanned item needs a Boolean stored under that
				// key.
				Boolean qq = (Boolean) ((Map) handler.activity.onlineList
						.get(i)).get("IsRealRef");
				// Example: for items whose IsRealRef is false, true, false, the scan stops at the
				// second item and msgFlag is 1.
				if (qq) {
					msgFlag = 1;
					break;
				}
			}
			System.out.println("遍历------------->" + msgFlag);
			if (msgFlag > 0) {
				handler.activity.toolsLayout.setVisibility(View.VISIBLE);
				handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
				handler.activity.yRefreshButton.setVisibility(View.GONE);
				handler.activity.cancelSubButton.setVisibility(View.VISIBLE);
			} else {
				handler.activity.toolsLayout.setVisibility(View.VISIBLE);
				handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
				handler.activity.yRefreshButton.setVisibility(View.VISIBLE);
				handler.activity.cancelSubButton.setVisibility(View.GONE);
			}
			handler.activity.onlineCheckCount.setText("["
					+ handler.activity.onlineList.size() + "]");
			for (Object item : handler.activity.onlineList) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.selectedOnline.put(houseId);
			}
			System.out.println("add......."
					+ String.valueOf(handler.activity.selectedOnline));
			// notifyDataSetChanged makes the adapter rebind every visible checkbox from
			// checkedOnline.
			handler.activity.adapter.notifyDataSetChanged();
			handler.activity.onlineCancelChecked
					.setImageDrawable(handler.activity
							.getResources()
							.getDrawable(
									R.mipmap.icon_tool_listitem_checked));
			handler.activity.selectionMode = true;
		} else {
			for (int index = 0; index < handler.activity.houseList.size(); index++) {
				handler.activity.checkedOnline.put(index, false);
			}
			// From here on onlineList is empty, so the scan and the HouseId loop below do nothing,
			// msgFlag stays 0, and the count shows [0].
			handler.activity.onlineList.clear();
			handler.activity.selectedOnline = null;

			for (int i = 0; i < handler.activity.onlineList.size(); i++) {
				((Map) handler.activity.onlineList.get(i)).get("CountRefZero")
						.toString();
				Boolean qq = (Boolean) ((Map) handler.activity.onlineList
						.get(i)).get("IsRealRef");
				if (qq) {
					msgFlag = 1;
					break;
				}
			}
			System.out.println("遍历------------->" + msgFlag);
			if (msgFlag > 0) {
				handler.activity.toolsLayout.setVisibility(View.VISIBLE);
				handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
				handler.activity.yRefreshButton.setVisibility(View.GONE);
				handler.activity.cancelSubButton.setVisibility(View.VISIBLE);
			} else {
				handler.activity.toolsLayout.setVisibility(View.VISIBLE);
				handler.activity.onlineToolbar.setVisibility(View.VISIBLE);
				handler.activity.yRefreshButton.setVisibility(View.VISIBLE);
				handler.activity.cancelSubButton.setVisibility(View.GONE);
			}
			handler.activity.onlineCheckCount.setText("["
					+ handler.activity.onlineList.size() + "]");
			for (Object item : handler.activity.onlineList) {
				Map map = (Map) item;
				int houseId = Integer.parseInt(map.get("HouseId").toString());
				handler.activity.selectedOnline.put(houseId);
			}
			System.out.println("del......."
					+ String.valueOf(handler.activity.selectedOnline));
			handler.activity.adapter.notifyDataSetChanged();
			// This is always true in this branch, so the toolbars made visible just above end up
			// hidden.
			if (handler.activity.onlineList.size() == 0) {
				handler.activity.toolsLayout.setVisibility(View.GONE);
				handler.activity.onlineToolbar.setVisibility(View.GONE);
			}
			handler.activity.onlineCancelChecked
					.setImageDrawable(handler.activity
							.getResources()
							.getDrawable(
									R.mipmap.icon_tool_listitem_unchecked));
			// Clearing selectionMode makes the next click select all again.
			handler.activity.selectionMode = false;
		}
	}
}
