/*
 * Selects or clears all loaded rows from the online select-all icon, depending on the activity's
 * allSelected flag. Selecting marks every position checked, copies all houseList rows into
 * onlineList, rebuilds the id array and picks toolbar buttons in the same way as
 * CheckChangeListener. Clearing marks every position unchecked and ends with the toolbar hidden.
 * Both paths call notifyDataSetChanged so that getView re-reads checkedOnline and redraws every
 * checkbox, then flip allSelected and the icon.
 */
package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * Toggles selection of every loaded row. allSelected false means select all, true means clear all.
 */
class SelectAllClickListener implements View.OnClickListener {

		SelectAllClickListener(RentalResultHandler handler) {
			this.handler = handler;
		}

		final RentalResultHandler handler;

		@Override
		public void onClick(View v) {
			int count = 0;
			// onlineList is emptied first so selecting all does not duplicate rows that were
			// already checked. For example, 2 checked rows plus select-all over 5 rows give 5
			// entries, not 7.
			handler.activity.selectedOnlineIds = new JSONArray();
			handler.activity.onlineList.clear();
			if (!handler.activity.allSelected) {
				for (int j = 0; j < handler.activity.houseList.size(); j++) {
					// Keys are positions 0 to size-1, the same positions getView looks up.
					handler.activity.checkedOnline.put(j, true);
				}
				for (Object i : handler.activity.houseList) {
					handler.activity.onlineList.add((Map) i);
				}
				for (int i = 0; i < handler.activity.onlineList.size(); i++) {

					String CountRefZero = ((Map) handler.activity.onlineList
							.get(i)).get("CountRefZero").toString();
					boolean isReal = (Boolean) ((Map) handler.activity.onlineList.get(i))
							.get("IsRealRef");
					if (isReal) {
						count = 1;
						break;
					}
				}
				System.out.println("遍历------------->" + count);
				if (count > 0) {
					handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					handler.activity.toolbarOnline.setVisibility(View.VISIBLE);
					handler.activity.subscribeBtn.setVisibility(View.GONE);
					handler.activity.cancelSubBtn.setVisibility(View.VISIBLE);
				} else {
					handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					handler.activity.toolbarOnline.setVisibility(View.VISIBLE);
					handler.activity.subscribeBtn.setVisibility(View.VISIBLE);
					handler.activity.cancelSubBtn.setVisibility(View.GONE);
				}
				handler.activity.onlineCheckCount.setText("["
						+ handler.activity.onlineList.size() + "]");
				for (Iterator it = handler.activity.onlineList.iterator(); it
						.hasNext();) {
					Map map = (Map) it.next();
					int houseId = Integer.parseInt(map.get("HouseId").toString());
					handler.activity.selectedOnlineIds.put(houseId);
				}
				System.out.println("add......." + handler.activity.selectedOnlineIds);
				//notify data changed
				handler.activity.adapter.notifyDataSetChanged();
				handler.activity.onlineCancelChecked.setImageDrawable(handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
				handler.activity.allSelected = true;
			} else {
				for (int j = 0; j < handler.activity.houseList.size(); j++) { // 重置checkbox选中状态
					// Positions are set to false rather than removed; getView shows both cases as
					// unchecked.
					handler.activity.checkedOnline.put(j, false);
				}
				handler.activity.onlineList.clear();
				// After the clear, the loops below run zero times. count stays 0, the label reads
				// [0] and the id array is not written to.
				handler.activity.selectedOnlineIds = null;
				for (int i = 0; i < handler.activity.onlineList.size(); i++) {

					String CountRefZero = ((Map) handler.activity.onlineList
							.get(i)).get("CountRefZero").toString();
					boolean isReal = (Boolean) ((Map) handler.activity.onlineList.get(i))
							.get("IsRealRef");
					if (isReal) {
						count = 1;
						break;
					}
				}
				System.out.println("遍历------------->" + count);
				if (count > 0) {
					handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					handler.activity.toolbarOnline.setVisibility(View.VISIBLE);
					handler.activity.subscribeBtn.setVisibility(View.GONE);
					handler.activity.cancelSubBtn.setVisibility(View.VISIBLE);
				} else {
					handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					handler.activity.toolbarOnline.setVisibility(View.VISIBLE);
					handler.activity.subscribeBtn.setVisibility(View.VISIBLE);
					handler.activity.cancelSubBtn.setVisibility(View.GONE);
				}
				handler.activity.onlineCheckCount.setText("["
						+ handler.activity.onlineList.size() + "]");
				for (Iterator it = handler.activity.onlineList.iterator(); it
						.hasNext();) {
					Map map = (Map) it.next();
					int houseId = Integer.parseInt(map.get("HouseId").toString());
					handler.activity.selectedOnlineIds.put(houseId);
				}
				System.out.println("del......." + handler.activity.selectedOnlineIds);
				//notify data changed 
				handler.activity.adapter.notifyDataSetChanged();
				// onlineList is empty at this point, so the toolbar ends hidden despite the
				// VISIBLE values set above.
				if(handler.activity.onlineList.size() == 0) {
					handler.activity.toolsLayout.setVisibility(View.GONE);
					handler.activity.toolbarOnline.setVisibility(View.GONE);
				}
				
				handler.activity.onlineCancelChecked.setImageDrawable(handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
				handler.activity.allSelected = false;
			}
		}
		
	}
