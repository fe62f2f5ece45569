// Part of the Baidu search stand-in: the search knows no place but those given to it here
// (a test gives them); GeoCoder and PoiSearch answer from this list alone.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

public class Places {

	static final List<PoiInfo> POIS = new ArrayList<PoiInfo>();
	static final List<ReverseGeoCodeResult.AddressComponent> DETAILS = new ArrayList<ReverseGeoCodeResult.AddressComponent>();

	public static synchronized void add(PoiInfo poi, ReverseGeoCodeResult.AddressComponent detail) {
		POIS.add(poi);
		DETAILS.add(detail);
	}

	public static synchronized void clear() {
		POIS.clear();
		DETAILS.clear();
	}

	public static synchronized List<PoiInfo> all() {
		return new ArrayList<PoiInfo>(POIS);
	}

	public static synchronized ReverseGeoCodeResult.AddressComponent detailOf(PoiInfo poi) {
		int i = POIS.indexOf(poi);
		return i < 0 ? null : DETAILS.get(i);
	}
}
