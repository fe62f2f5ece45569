/*
 * Handles a row's refresh button. It turns the row's HouseId into a JSON array of id strings and
 * passes it to the activity's subscribeHouses after showing progress.
 */
package com.prisavan.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class RefreshClickListener implements View.OnClickListener {
		
		RefreshClickListener(HouseListAdapter2 adapter, Map lstItem) {
			this.adapter = adapter;
			this.lstItem = lstItem;
		}
		
		final HouseListAdapter2 adapter;
		final Map lstItem;

		@Override
		public void onClick(View v) {
			String id = lstItem.get("HouseId").toString();
			// Splitting on spaces yields one element for a plain id; for example, HouseId 42
			// becomes ["42"], holding strings rather than numbers.
			String[] array = id.split(" ");
			List<String> list = new ArrayList<String>();
			list = Arrays.asList(array);
			String[] str = new String[list.size()];
			str = list.toArray(str);
			JSONArray jsonArray = new JSONArray();
			
			for(int i = 0; i<list.size(); i++) {
				jsonArray.put(list.get(i));
			}
			
			adapter.handler.activity.showProgress();
			adapter.handler.activity.subscribeHouses(jsonArray);

		}
		
	}
