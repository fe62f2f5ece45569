// Stand-in for the Baidu search SDK's PoiResult (com.baidu.mapapi.search.poi): one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Has no getters for the total place count or the page capacity, which Baidu's result has.
 */
public class PoiResult extends SearchResult {

	private final List<PoiInfo> pois;
	private final int currentPageNum;
	private final int totalPageNum;

	PoiResult(List<PoiInfo> pois, int currentPageNum, int totalPageNum) {
		this.pois = pois;
		this.currentPageNum = currentPageNum;
		this.totalPageNum = totalPageNum;
		if (pois == null || pois.isEmpty()) {
			error = ERRORNO.RESULT_NOT_FOUND;
		}
	}

	public List<PoiInfo> getAllPoi() {
		return pois;
	}

	public int getCurrentPageNum() {
		return currentPageNum;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}
}
