/*
 * Map screen where the user fixes a place. onCreate wires the map, the lists and the buttons to
 * listener classes, sets up BaiduMapHelper with a callback and starts locating. Reverse geocoding
 * (updateLocation), nearby points (showPoiList) and keyword search (searchPlaces, then
 * refreshPoiList) each report back through callback objects. The chosen name, address and
 * coordinates wait in fields until confirm returns them. refreshPoiList shows the static
 * poiLocations by copying it into locationItems, and the result panel appears only while
 * listSelecting is true.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.calvator.fangtoo1.R;
import com.prisavan.baidumap.BaiduMapHelper;
import com.prisavan.baidumap.GeoLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择位置：定位、拖动地图、周边热点和关键字搜索。确定后返回 locationName、locationAddress、
 * locationLng、locationLat。
 */
public class ChooseLocationActivity extends BaseActivity {

	/** updateSearchLayout：清空搜索框并收起搜索结果。 */
	static final int CLEAR_SEARCH = 1;

	/**
	 * Static, so it outlives this activity; onCreate sets it to the application context, not the
	 * activity.
	 */
	static Context context;
	static Animation loadingAnimation;
	/** 最近一次搜索的结果。 */
	static List<GeoLocation> poiLocations = new ArrayList<GeoLocation>();
	/** 搜索结果列表显示的地点，顺序与行一致。 */
	static List<GeoLocation> locationItems = new ArrayList<GeoLocation>();

	MapView mapView;
	BaiduMap baiduMap;
	Marker marker;
	GeoLocation currentLocation;
	GeoLocation selectedLocation;

	TextView locationNameView;
	String locationName;
	String locationAddress;
	double longitude;
	double latitude;

	List<PoiInfo> poiInfos = new ArrayList<PoiInfo>();
	ImageView loadingView;
	View contentLayout;
	View resultLayout;
	EditText searchInput;
	/**
	 * Zoom used only when moveCamera animates.
	 */
	float zoomLevel = 17f;
	boolean mapChangeEnabled = true;
	/**
	 * Set by refreshPoiList; updateListLayout shows the result panel only while this is true.
	 */
	boolean listSelecting;

	ChooseLocationHandler handler = new ChooseLocationHandler(this);

	private ListView poiListView;
	private ListView resultListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_location);
		context = getApplicationContext();

		mapView = (MapView) findViewById(R.id.location_map);
		baiduMap = mapView.getMap();
		locationNameView = (TextView) findViewById(R.id.location_name);
		loadingView = (ImageView) findViewById(R.id.location_loading);
		contentLayout = findViewById(R.id.location_content);
		resultLayout = findViewById(R.id.location_result_layout);
		searchInput = (EditText) findViewById(R.id.location_search_input);
		poiListView = (ListView) findViewById(R.id.location_poi_list);
		resultListView = (ListView) findViewById(R.id.location_result_list);

		findViewById(R.id.location_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.location_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		findViewById(R.id.location_search).setOnClickListener(new SearchClickListener(this));
		findViewById(R.id.location_locate).setOnClickListener(new LocateClickListener(this));
		findViewById(R.id.location_clear).setOnClickListener(new ClearLocationClickListener(this));
		poiListView.setOnItemClickListener(new PoiItemClickListener(this));
		resultListView.setOnItemClickListener(new LocationItemClickListener(this));
		baiduMap.setOnMapStatusChangeListener(new ChooseLocationMapStatusListener(this));
		baiduMap.setOnMapClickListener(new MapClickListener(this));

		BaiduMapHelper.init(this, baiduMap, new ChooseLocationCallback(this));
		handler.sendEmptyMessage(1);
		BaiduMapHelper.locate(baiduMap);
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages and posts so that none reaches the views after the map is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		mapView.onDestroy();
		super.onDestroy();
	}

	void goBack() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/** 返回选中的地点；还没有地点时不返回。 */
	void confirm() {
		// Nothing is returned until a place name is set, and the screen stays open. Longitude and
		// latitude start at 0 and are only sent together with a name.
		if (locationName == null) {
			return;
		}
		Intent data = new Intent();
		data.putExtra("locationName", locationName);
		data.putExtra("locationAddress", locationAddress);
		data.putExtra("locationLng", longitude);
		data.putExtra("locationLat", latitude);
		setResult(RESULT_OK, data);
		finish();
	}

	/** animate 为 true 时同时缩放到 zoomLevel。 */
	void moveCamera(LatLng target, boolean animate) {
		// An animated move also jumps to zoomLevel, which is 17 unless changed; the direct move
		// keeps the current zoom.
		if (animate) {
			baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, zoomLevel));
		} else {
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(target));
		}
	}

	/** 查询坐标所在地点；updateInput 为 true 时把名称写进名称栏。 */
	void updateLocation(LatLng location, boolean updateInput) {
		BaiduMapHelper.reverseGeo(location, new ChooseLocationGeoCallback(this, updateInput));
	}

	/** 周边热点列表；selected 为选中行，-1 为不选。 */
	static void showPoiList(ChooseLocationActivity activity, List<PoiInfo> pois, int selected) {
		List<String> rows = new ArrayList<String>();
		for (PoiInfo poi : pois) {
			// Rows are built as name, newline, address, in the same order as pois, so a row index
			// matches its PoiInfo.
			rows.add(poi.name + "\n" + poi.address);
		}
		activity.poiListView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, rows));
		// A negative index such as -1 leaves every row unchecked.
		if (selected >= 0) {
			activity.poiListView.setItemChecked(selected, true);
		}
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.handler.sendEmptyMessage(0);
	}

	void searchPlaces() {
		// Until a location has been resolved into selectedLocation, the search runs with an empty
		// city.
		String city = selectedLocation != null ? selectedLocation.getCity() : "";
		BaiduMapHelper.searchPoi(city, searchInput.getText().toString().trim(),
				new ChooseLocationPoiCallback(this));
	}

	/** 把搜索结果显示在结果列表里。 */
	void refreshPoiList() {
		// The list is copied, so the rows stay aligned with locationItems even if poiLocations
		// changes later.
		locationItems = new ArrayList<GeoLocation>(poiLocations);
		List<String> rows = new ArrayList<String>();
		for (GeoLocation item : locationItems) {
			rows.add(item.getName() + "\n" + item.getAddress());
		}
		resultListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// Must be set before updateListLayout, which otherwise hides the panel.
		listSelecting = true;
		updateListLayout(View.VISIBLE);
	}

	void updateSearchLayout(int mode) {
		// Any other mode leaves the input and the panel as they are.
		if (mode == CLEAR_SEARCH) {
			searchInput.setText("");
			updateListLayout(View.GONE);
		}
	}

	/** 搜索结果栏：要求 View.VISIBLE 且正在从结果中选择时显示，否则收起。 */
	void updateListLayout(int visibility) {
		// Example: updateListLayout(View.VISIBLE) with listSelecting false still gives GONE, and
		// any request other than VISIBLE collapses the panel to GONE.
		resultLayout.setVisibility(visibility == View.VISIBLE && listSelecting ? View.VISIBLE : View.GONE);
	}
}
