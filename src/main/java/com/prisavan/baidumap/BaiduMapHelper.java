/*
 * Wraps the Baidu location, map and search SDKs in static helpers. init must run first: it stores
 * the application context, the current map and a location listener, which locate and moveTo use
 * later. locate starts a one-shot location request and reports to that listener in order: start, a
 * found position for GPS or network fixes, then end. reverseGeo and searchPoi each create a
 * single-use search object, destroy it when its result arrives, and convert the SDK result into
 * GeoLocation objects for their own callbacks.
 */
package com.prisavan.baidumap;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图的定位、标注、移动和检索。init 保存当前页面的地图和定位回调。
 */
public class BaiduMapHelper {

	private static Context context;
	private static BaiduMap currentMap;
	private static LocationListener locationListener;

	public static void init(Context ctx, BaiduMap map, LocationListener listener) {
		// The application context is stored rather than the page, so this static field does not
		// keep a finished page alive.
		context = ctx.getApplicationContext();
		currentMap = map;
		locationListener = listener;
	}

	public static Marker addMarker(double latitude, double longitude, int iconId, BaiduMap map,
			int zIndex, boolean draggable) {
		MarkerOptions options = new MarkerOptions().position(new LatLng(latitude, longitude))
				.icon(BitmapDescriptorFactory.fromResource(iconId)).zIndex(zIndex).draggable(draggable);
		// addOverlay returns the overlay it created, which for marker options is a Marker; this is
		// why the cast works.
		return (Marker) map.addOverlay(options);
	}

	public static void clearOverlay(BaiduMap map) {
		map.clear();
	}

	/** 定位一次，结果交给 init 时的定位回调。 */
	public static void locate(BaiduMap map) {
		// The map passed here replaces the one from init, so a later moveTo animates this map.
		currentMap = map;
		// The listener is captured now, so a later init with another listener does not redirect
		// this request's callbacks.
		final LocationListener listener = locationListener;
		final LocationClient client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// A scan span of 0 asks for a single fix instead of periodic updates.
		option.setScanSpan(0);
		client.setLocOption(option);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// The client is stopped on the first result, whatever its type, so each locate
				// call gives one round of callbacks.
				client.stop();
				if (listener == null) {
					return;
				}
				// Only GPS and network fixes are reported, with an empty name and address. Other
				// result types skip onLocationFound but still end with onSearchEnd.
				if (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
					listener.onLocationFound(new GeoLocation("", "", location.getLatitude(),
							location.getLongitude()));
				}
				listener.onSearchEnd();
			}
		});
		// onSearchStart fires before the client starts, so the listener sees the start before any
		// result.
		if (listener != null) {
			listener.onSearchStart();
		}
		client.start();
	}

	public static void moveToLocation(double latitude, double longitude, BaiduMap map) {
		map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude)));
	}

	public static void moveTo(double latitude, double longitude, float zoom) {
		// Uses the map stored by init or locate, so one of them must have run first.
		currentMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
	}

	/** 坐标所在地点及周边热点。 */
	public static void reverseGeo(LatLng point, final GeoSearchListener listener) {
		final GeoCoder coder = GeoCoder.newInstance();
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				// The coder serves a single query and is destroyed before its result is handled.
				coder.destroy();
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					listener.onNoResult();
					return;
				}
				List<PoiInfo> pois = result.getPoiList();
				// The first hot spot's name is preferred as the place name. When there are no hot
				// spots, the address is used as the name.
				String name = pois != null && !pois.isEmpty() ? pois.get(0).name : result.getAddress();
				// The coordinates come from the result, not from the queried point.
				GeoLocation location = new GeoLocation(name, result.getAddress(),
						result.getLocation().latitude, result.getLocation().longitude);
				ReverseGeoCodeResult.AddressComponent detail = result.getAddressDetail();
				location.setRegion(detail.province, detail.city, detail.district, detail.street,
						detail.streetNumber);
				listener.onGeoResult(location, pois);
			}
		});
		coder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	/** 在城市内按关键字检索地点（第一页）。 */
	public static void searchPoi(String city, String keyword, final PoiSearchListener listener) {
		final PoiSearch search = PoiSearch.newInstance();
		search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				search.destroy();
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					listener.onNoResult();
					return;
				}
				List<GeoLocation> locations = new ArrayList<GeoLocation>();
				for (PoiInfo poi : result.getAllPoi()) {
					GeoLocation location = new GeoLocation(poi.name, poi.address, poi.location.latitude,
							poi.location.longitude);
					// Keyword results only carry the city, so the other region parts are set to
					// empty strings.
					location.setRegion("", poi.city, "", "", "");
					locations.add(location);
				}
				listener.onPoiResult(locations, result);
			}
		});
		// pageNum(0) asks for the first page only. The raw PoiResult handed to the listener
		// carries the SDK's own page data.
		search.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageNum(0));
	}
}
