/*
 * Backs a dropdown with a list of strings. Each string is shown as a centered, dark-grey text row,
 * and a row's position also serves as its id.
 */
package com.prisavan.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** The rows of a dropdown: one text each. */
public class MyspinnerAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<String> items;

	public MyspinnerAdapter(Activity activity, ArrayList<String> items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if it is a TextView; anything else is replaced by a new
		// one.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
		// Gravity, padding and colour are set on every call, so new and recycled rows look the
		// same. The padding is in raw pixels.
		text.setGravity(Gravity.CENTER);
		text.setPadding(0, 24, 0, 24);
		text.setTextColor(0xff333333);
		text.setText(items.get(position));
		return text;
	}
}
