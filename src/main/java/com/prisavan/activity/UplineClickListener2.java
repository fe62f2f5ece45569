/*
 * Puts offline houses back online when a row's button is clicked. The row's HouseId text is split
 * on spaces into strings in a JSONArray, the progress dialog is shown, and then the array is
 * passed to onlineSelected.
 */
package com.prisavan.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class UplineClickListener2 implements View.OnClickListener {
	final HouseListAdapter4 adapter;
	final Map listItem;

	UplineClickListener2(HouseListAdapter4 adapter, Map map) {
		this.adapter = adapter;
		this.listItem = map;

	}

	@Override
	public void onClick(View v) {
		String[] ids = listItem.get("HouseId").toString().split(" ");
		new ArrayList();
		List list = Arrays.asList(ids);
		String arrs[] = new String[list.size()];
		list.toArray(arrs);
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.size(); i++) {
			array.put(list.get(i));
		}
		// The progress dialog is shown before onlineSelected is called.
		adapter.handler.activity.showProgress();
		adapter.handler.activity.onlineSelected(array);
	}
}
