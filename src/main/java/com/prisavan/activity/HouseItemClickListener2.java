/*
 * A tap on a row toggles the first of three possible checkboxes that the row's layout contains,
 * then stops.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.calvator.fangtoo1.R;

/**
 * 点一行即勾选或取消勾选这一行。
 */
class HouseItemClickListener2 implements AdapterView.OnItemClickListener {
	final RentalActivity activity;

	HouseItemClickListener2(RentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The ids are tried in order. toggle() fires the box's own change listener, so the
		// selection state updates just as if the box had been tapped.
		int[] ids = { R.id.filterResult_listItem_checked, R.id.offline_filterResult_listItem_checked,
				R.id.delete_filterResult_listItem_checked };
		for (int checkId : ids) {
			View box = view.findViewById(checkId);
			// instanceof is false for null, so an id that is absent from this layout is skipped.
			if (box instanceof CheckBox) {
				((CheckBox) box).toggle();
				return;
			}
		}
	}
}
