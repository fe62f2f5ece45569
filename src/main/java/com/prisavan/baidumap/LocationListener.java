/*
 * The map helper calls these in order: start, at most one found location, then end.
 */
package com.prisavan.baidumap;

/**
 * 定位回调。
 */
public interface LocationListener {

	void onSearchStart();

	void onLocationFound(GeoLocation geoLocation);

	void onSearchEnd();
}
