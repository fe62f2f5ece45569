/*
 * Takes one location result for SendMyLocationActivity. The first callback while locating stops
 * the client. A GPS or network fix is stored as latitude and longitude, marked found, drawn as the
 * my-location dot, and the map zooms to it. A null result or any other type shows the failure view
 * and hides the map and icon.
 */
package com.prisavan.activity;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * The device's location: a GPS or network fix is shown on the map and kept for sending; without
 * a fix the "locate failed" view shows.
 */
public class SendMyLocationListener implements BDLocationListener {
	final SendMyLocationActivity activity;

	SendMyLocationListener(SendMyLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Callbacks after the first one, or while mapView is null, are ignored.
		if (activity.mapView == null || !activity.locating) {
			return;
		}
		// Locating is cleared and the client stopped before the result is checked, so a failed fix
		// also ends locating. Another attempt must set locating and start the client again.
		activity.locating = false;
		activity.locationClient.stop();
		if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
				&& location.getLocType() != BDLocation.TypeNetWorkLocation)) {
			activity.locateFailedView.setVisibility(View.VISIBLE);
			activity.mapView.setVisibility(View.GONE);
			activity.locateIcon.setVisibility(View.GONE);
			return;
		}
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		// locationFound is set only here, after a GPS or network fix.
		activity.locationFound = true;
		activity.baiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
				.direction(location.getDirection()).latitude(activity.latitude).longitude(activity.longitude)
				.build());
		// 17 is the map zoom level used for the fix.
		activity.baiduMap.animateMapStatus(
				MapStatusUpdateFactory.newLatLngZoom(new LatLng(activity.latitude, activity.longitude), 17));
	}
}
