/*
 * Keeps SendHouseActivity.checkedHouses in step with one row's checkbox, then refreshes the picked
 * count.
 */
package com.prisavan.activity;

import android.widget.CompoundButton;

import com.prisavan.message.model.SendHouse;

/**
 * Picking or unpicking one house for sending.
 */
class SendHouseCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SendHouseActivity activity;
	final SendHouse house;

	SendHouseCheckListener(SendHouseActivity activity, SendHouse house) {
		this.activity = activity;
		this.house = house;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.checkedHouses.add(house);
		} else {
			// Removing a house that isn't in the collection changes nothing.
			activity.checkedHouses.remove(house);
		}
		// The count is refreshed on both check and uncheck.
		activity.updateCheckedCount();
	}
}
