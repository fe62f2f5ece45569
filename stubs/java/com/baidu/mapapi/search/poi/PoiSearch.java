// Stand-in for the Baidu search SDK's PoiSearch (com.baidu.mapapi.search.poi): finds, among the places given to
// com.baidu.mapapi.search.core.Places, those whose name or address holds the keyword (and in the city, when both name one).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		String keyword = option.keyword == null ? "" : option.keyword;
		for (PoiInfo poi : Places.all()) {
			boolean inCity = option.city == null || option.city.length() == 0 || poi.city == null
					|| poi.city.equals(option.city);
			boolean named = (poi.name != null && poi.name.contains(keyword))
					|| (poi.address != null && poi.address.contains(keyword));
			if (inCity && named) {
				found.add(poi);
			}
		}
		int pages = (found.size() + option.pageCapacity - 1) / option.pageCapacity;
		int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
		int to = Math.min(found.size(), from + option.pageCapacity);
		final PoiResult result = new PoiResult(new ArrayList<PoiInfo>(found.subList(from, to)), option.pageNum, pages);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		// Always true here, because no request is sent; an empty page still reaches the listener,
		// flagged RESULT_NOT_FOUND.
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
