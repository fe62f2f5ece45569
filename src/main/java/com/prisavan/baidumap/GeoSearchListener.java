/*
 * Receives a reverse-geocoding outcome: either no result, or the place found together with its
 * nearby hot spots.
 */
package com.prisavan.baidumap;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 反地理编码回调：坐标所在的地点及其周边热点。
 */
public interface GeoSearchListener {

	void onNoResult();

	void onGeoResult(GeoLocation geoResult, List<PoiInfo> pois);
}
