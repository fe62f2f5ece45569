/*
 * Lists SendHouseActivity's houses with a checkbox each. The checked state lives in
 * activity.checkedHouses, not in the recycled row views. Each bind attaches a fresh listener that
 * adds or removes that row's house.
 */
package com.prisavan.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvator.fangtoo1.R;
import com.prisavan.message.model.SendHouse;
import com.prisavan.util.CommonUtil;

/**
 * The broker's houses, each with a box to pick it for sending.
 */
class SendHouseAdapter extends BaseAdapter {
	final SendHouseActivity activity;

	SendHouseAdapter(SendHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty here, but getItem and getView assume the list is set.
		return activity.houses == null ? 0 : activity.houses.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.houses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused, so every field below is rewritten on each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_send_house, parent, false);
		}
		SendHouse house = activity.houses.get(position);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.cb_house);
		ImageView image = (ImageView) convertView.findViewById(R.id.iv_house);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(house.getBuildingName());
		((TextView) convertView.findViewById(R.id.tv_structure)).setText(house.getRoomCount() + "室"
				+ house.getHollCount() + "厅 " + house.getBldgArea() + "㎡");
		((TextView) convertView.findViewById(R.id.tv_price)).setText(house.getRefPrice() + activity.priceUnit);
		// The placeholder is set first, so a recycled row doesn't keep the previous house's
		// picture while loading or when Pics is blank.
		image.setImageResource(R.mipmap.house_default);
		if (!CommonUtil.isBlank(house.getPics())) {
			// Pics is appended to a fixed image host, so it must be a path starting where the host
			// ends.
			activity.imageLoader.display(image, "http://imgs.estate-img.example" + house.getPics(),
					activity.imageCallback);
		}
		// The old listener is removed before setChecked. Otherwise, setting a recycled box would
		// fire the previous house's listener and add or remove the wrong house.
		box.setOnCheckedChangeListener(null);
		// contains matches by SendHouse equality.
		box.setChecked(activity.checkedHouses.contains(house));
		box.setOnCheckedChangeListener(new SendHouseCheckListener(activity, house));
		return convertView;
	}
}
