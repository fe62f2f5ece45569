/*
 * Backs a list view with the given city maps, one row per map, and reuses row views when the list
 * offers one.
 */
package com.prisavan.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 注册页城市弹出列表，每项为 CityName/CityDomain
 */
class CityListAdapter extends BaseAdapter {
	final Context context;
	final ArrayList<HashMap<String, Object>> cities;

	CityListAdapter(Context context, ArrayList<HashMap<String, Object>> cities) {
		this.context = context;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public HashMap<String, Object> getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, not city ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// attachToRoot is false because the list view adds the row itself. String.valueOf turns a
		// missing CityName into the text null instead of throwing.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_city, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_city_name)).setText(String.valueOf(getItem(position).get("CityName")));
		return convertView;
	}
}
