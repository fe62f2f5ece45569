/*
 * Receives location results for the location picker: each found location is stored as current,
 * replaces the map's marker and recenters the camera; search start and end are ignored.
 */
package com.prisavan.activity;

import com.baidu.mapapi.model.LatLng;
import com.prisavan.baidumap.BaiduMapHelper;
import com.prisavan.baidumap.GeoLocation;
import com.prisavan.baidumap.LocationListener;
import com.calvator.fangtoo1.R;

class ChooseLocationCallback implements LocationListener {
	final ChooseLocationActivity activity;

	ChooseLocationCallback(ChooseLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchStart() {

	}

	@Override
	public void onLocationFound(GeoLocation geoLocation) {
		activity.currentLocation = geoLocation;

		// The first time, with no marker yet, the whole map is cleared instead of removing one
		// overlay.
		if (activity.marker != null) {
			activity.marker.remove();
		} else {
			activity.baiduMap.clear();
		}
		activity.marker = BaiduMapHelper.addMarker(geoLocation.getLatitude(),
				geoLocation.getLongitude(), R.drawable.point, activity.baiduMap,
				0, true);
		LatLng target = new LatLng(geoLocation.getLatitude(),
				geoLocation.getLongitude());
		activity.moveCamera(target, true);
	}

	@Override
	public void onSearchEnd() {

	}
}
