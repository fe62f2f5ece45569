// Stand-in for the Baidu search SDK's GeoCoder (com.baidu.mapapi.search.geocode): a point's address is that of the
// nearest place given to com.baidu.mapapi.search.core.Places within 1 km (empty when none is).
package com.baidu.mapapi.search.geocode;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {

	static final float NEAR_METRES = 1000f;

	private OnGetGeoCoderResultListener listener;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	static float distance(LatLng a, LatLng b) {
		float[] out = new float[1];
		Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out);
		return out[0];
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final LatLng at = option.location;
		List<PoiInfo> near = new ArrayList<PoiInfo>();
		for (PoiInfo poi : Places.all()) {
			if (poi.location != null && distance(at, poi.location) <= NEAR_METRES) {
				near.add(poi);
			}
		}
		Collections.sort(near, new Comparator<PoiInfo>() {
			public int compare(PoiInfo a, PoiInfo b) {
				return Float.compare(distance(at, a.location), distance(at, b.location));
			}
		});
		ReverseGeoCodeResult.AddressComponent detail = near.isEmpty() ? null : Places.detailOf(near.get(0));
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult(at,
				near.isEmpty() || near.get(0).address == null ? "" : near.get(0).address,
				detail != null ? detail : new ReverseGeoCodeResult.AddressComponent(),
				near.isEmpty() ? null : near);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetReverseGeoCodeResult(result);
				}
			}
		});
		// Always true here, because no request is sent and the answer comes from the places given
		// to Places.
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
