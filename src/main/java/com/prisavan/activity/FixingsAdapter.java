/*
 * List adapter for choosing fixings that binds each row's checkbox to the activity's checkedStates
 * map, keyed by row position, and attaches a fresh FixingsCheckListener per row.
 */
package com.prisavan.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SimpleAdapter;

import com.calvator.fangtoo1.R;

import java.util.List;
import java.util.Map;

class FixingsAdapter extends SimpleAdapter {
	final ChooseFixingsActivity activity;

	FixingsAdapter(ChooseFixingsActivity activity, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Map map = (Map) activity.itemList.get(position);
		View view = super.getView(position, convertView, parent);
		CheckBox ck = (CheckBox) view.findViewById(R.id.cb_fixings);
		// The listener is removed first because a recycled view still holds one for an earlier
		// position; setChecked would otherwise fire it and change that row's selection.
		ck.setOnCheckedChangeListener(null);
		if (activity.checkedStates != null
				&& activity.checkedStates.containsKey(position)) {
			ck.setChecked(activity.checkedStates.get(position));
		} else {
			ck.setChecked(false);
		}
		ck.setOnCheckedChangeListener(new FixingsCheckListener(this, position, map));
		return view;
	}
}
