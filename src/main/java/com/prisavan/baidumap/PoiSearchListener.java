/*
 * Receives a keyword search outcome: either no result, or the converted places together with the
 * SDK's page result.
 */
package com.prisavan.baidumap;

import com.baidu.mapapi.search.poi.PoiResult;

import java.util.List;

/**
 * 关键字搜索回调。
 */
public interface PoiSearchListener {

	void onNoResult();

	void onPoiResult(List<GeoLocation> poiResult, PoiResult pageResult);
}
