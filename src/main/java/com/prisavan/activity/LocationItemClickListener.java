/*
 * Handles a tap on a search result in the location picker: the chosen entry from the static
 * locationItems list becomes the selected place, its name and coordinates are copied into the
 * activity, and the map is moved there.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.model.LatLng;
import com.prisavan.baidumap.BaiduMapHelper;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseLocationActivity activity;

	LocationItemClickListener(ChooseLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.updateSearchLayout(ChooseLocationActivity.CLEAR_SEARCH);
		activity.listSelecting = false;
		BaiduMapHelper.moveToLocation(ChooseLocationActivity.locationItems.get(position).getLatitude()
				, ChooseLocationActivity.locationItems.get(position).getLongitude(), activity.baiduMap);
		activity.locationNameView.setText(ChooseLocationActivity.locationItems.get(position).getName());

		activity.locationName = ChooseLocationActivity.locationItems.get(position).getName();
		activity.locationAddress = ChooseLocationActivity.locationItems.get(position).getAddress();
		activity.longitude = ChooseLocationActivity.locationItems.get(position).getLongitude();
		activity.latitude = ChooseLocationActivity.locationItems.get(position).getLatitude();
		LatLng tartget = new LatLng
				(ChooseLocationActivity.locationItems.get(position).getLatitude()
								, ChooseLocationActivity.locationItems.get(position).getLongitude());
		// Passes false where the found-location callback passes true.
		activity.moveCamera(tartget, false);

		// Message 1 goes to the handler with no delay only when a result layout exists and is
		// hidden.
		if (activity.resultLayout != null && activity.resultLayout.getVisibility() == View.GONE) {
			activity.handler.sendEmptyMessageDelayed(1, 0);
		}

		activity.updateListLayout(0);
	}
}
