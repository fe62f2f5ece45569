/*
 * Reacts to a row checkbox toggle by updating the activity's shared selection state: the
 * per-position checkedOnline map, the onlineList of selected row maps and a rebuilt JSON array of
 * house ids. From the selected rows it chooses which toolbar buttons to show, then updates the
 * bracketed count and the select-all icon. Both branches rebuild selectedOnlineIds from onlineList
 * after the add or remove, so at the end of a call the array holds exactly the ids of the rows in
 * the list.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * One instance is created for each render of a row in HouseListAdapter2.getView, holding that
 * render's position and row map.
 */
class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

		CheckChangeListener(HouseListAdapter2 adapter, int position, Map lstItem) {
			this.adapter = adapter;
			this.position = position;
			this.lstItem = lstItem;
		}

		final HouseListAdapter2 adapter;
		final int position;
		final Map lstItem;

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			int count = 0;
			// The id array is replaced up front and refilled below from onlineList, so ids from
			// earlier toggles do not accumulate.
			adapter.handler.activity.selectedOnlineIds = new JSONArray();
			if (isChecked) {
				adapter.handler.activity.extraMap = new HashMap();
				// getView reads checkedOnline to restore the box when a row view is recycled, so
				// this entry must be kept in step with the toggle.
				adapter.handler.activity.checkedOnline.put(position, true);// 记录checkbox选择状态
				adapter.handler.activity.onlineList.add(lstItem);
				// count ends at 1 if any selected row has IsRealRef true, otherwise 0. For
				// example, rows with IsRealRef false and then true give 1, and the loop stops at
				// the second row. A missing IsRealRef value throws when it is unboxed.
				for (int i = 0; i < adapter.handler.activity.onlineList.size(); i++) {
					String CountRefZero = ((Map) adapter.handler.activity.onlineList
							.get(i)).get("CountRefZero").toString();
					boolean isReal = (Boolean) ((Map) adapter.handler.activity.onlineList.get(i))
							.get("IsRealRef");
					if (isReal) {
						count = 1;
						break;
					}
				}
				System.out.println("遍历------------->" + count);
				// If any selected row has IsRealRef, cancelSubBtn replaces subscribeBtn. The
				// toolbar is shown in both cases.
				if (count > 0) {
					adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					adapter.handler.activity.toolbarOnline.setVisibility(View.VISIBLE);
					adapter.handler.activity.subscribeBtn.setVisibility(View.GONE);
					adapter.handler.activity.cancelSubBtn.setVisibility(View.VISIBLE);
				} else {
					adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					adapter.handler.activity.toolbarOnline.setVisibility(View.VISIBLE);
					adapter.handler.activity.subscribeBtn.setVisibility(View.VISIBLE);
					adapter.handler.activity.cancelSubBtn.setVisibility(View.GONE);
				}
				// Shows the selection size in brackets; for example, three selected rows give [3].
				adapter.handler.activity.onlineCheckCount.setText("["
						+ adapter.handler.activity.onlineList.size() + "]");
				for (Iterator it = adapter.handler.activity.onlineList.iterator(); it
						.hasNext();) {
					Map map = (Map) it.next();
					int houseId = Integer.parseInt(map.get("HouseId").toString());
					adapter.handler.activity.selectedOnlineIds.put(houseId);
					System.out.println("add......." + adapter.handler.activity.selectedOnlineIds);
				}
				
				//判断checkbox是否被全选择
				if(adapter.handler.activity.selectedOnlineIds.length() >= adapter.handler.activity.houseList.size()) {
					adapter.handler.activity.onlineCancelChecked.setImageDrawable(adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
					adapter.handler.activity.allSelected = true;
				}else {
					adapter.handler.activity.onlineCancelChecked.setImageDrawable(adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
					adapter.handler.activity.allSelected = false;
				}

			} else {
				// Stored as false so that getView restores this position as an unchecked box.
				adapter.handler.activity.checkedOnline.put(position, false);
				adapter.handler.activity.onlineList.remove(lstItem);
				// On uncheck, as on check, count becomes 1 if any remaining row has IsRealRef.
				for (int i = 0; i < adapter.handler.activity.onlineList.size(); i++) {
					if ((Boolean) ((Map) adapter.handler.activity.onlineList.get(i)).get("IsRealRef")) {
						count = 1;
						break;
					}
				}

				System.out.println("遍历------------->" + count);
				if (count > 0) {
					adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					adapter.handler.activity.toolbarOnline.setVisibility(View.VISIBLE);
					adapter.handler.activity.subscribeBtn.setVisibility(View.GONE);
					adapter.handler.activity.cancelSubBtn.setVisibility(View.VISIBLE);
				} else {
					adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
					adapter.handler.activity.toolbarOnline.setVisibility(View.VISIBLE);
					adapter.handler.activity.subscribeBtn.setVisibility(View.VISIBLE);
					adapter.handler.activity.cancelSubBtn.setVisibility(View.GONE);
				}
				adapter.handler.activity.onlineCheckCount.setText("["
						+ adapter.handler.activity.onlineList.size() + "]");
				for (Iterator it = adapter.handler.activity.onlineList.iterator(); it
						.hasNext();) {
					Map map = (Map) it.next();
					int houseId = Integer.parseInt(map.get("HouseId").toString());
					adapter.handler.activity.selectedOnlineIds.put(houseId);
					System.out.println("del......." + adapter.handler.activity.selectedOnlineIds);
				}
				
				// When nothing is left selected, the toolbar is hidden again, overriding the
				// VISIBLE values set just above.
				if(adapter.handler.activity.onlineList.size() == 0) {
					adapter.handler.activity.toolsLayout.setVisibility(View.GONE);
					adapter.handler.activity.toolbarOnline.setVisibility(View.GONE);
				}
				
				//判断checkbox是否被全选择
				if(adapter.handler.activity.selectedOnlineIds.length() < adapter.handler.activity.houseList.size()) {
					adapter.handler.activity.onlineCancelChecked.setImageDrawable(adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
					adapter.handler.activity.allSelected = false;
				}else {
					adapter.handler.activity.onlineCancelChecked.setImageDrawable(adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
					adapter.handler.activity.allSelected = true;
				}
			}
		}

	}
