/*
 * A dialog with two wheels whose choices come from the floor.json asset. The first wheel lists
 * each "p" name in the asset's citylist array, and the second lists the "n" names grouped under
 * the selected one. onCreate reads and parses the asset, fills floorList, fills countList from
 * cityMap using selectedFloor, and positions both wheels through indexOfFloor and indexOfCount.
 * Wheel listeners write selectedFloor and selectedCount, and the sure button passes both to an
 * OnFloorSelectListener.
 */
package com.prisavan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.view.WheelView;
import com.calvator.fangtoo1.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FloorSelectDialog extends Dialog implements View.OnClickListener {
	/**
	 * Returns the position of floor in floorList, so the third entry gives 2.
	 */
	public int indexOfFloor(String floor) {
		int i = 0;
		for (int j = 0, len = floorList.size(); j < len; j++)
			if (floor.equals(floorList.get(j)))
				return i;
			else
				i++;
		// Unknown floor: reset the selection and fall back to a fixed index
		selectedFloor="1";
		return 22;
	}
	/**
	 * Appends the names parsed into cityNames, in asset order. parseFloors must run first, or
	 * cityNames is null.
	 */
	public void fillFloorList() {
		for (int i = 0, length = cityNames.length; i < length; i++)
			floorList.add(cityNames[i]);
	}
	public void setOnFloorSelectListener(OnFloorSelectListener listener) {
		this.listener = listener;
	}
	/**
	 * The whole asset is read, then decoded as GBK. On any read or parse error, floorJson stays as it
	 * was.
	 */
	private void loadFloorJson() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			InputStream is = context.getAssets().open("floor.json");
			int len = -1;
			byte[] buf = new byte[1024];
			// Reads until read returns -1 at the end of the stream, copying only the len bytes
			// filled on each pass.
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			floorJson = new JSONObject(bos.toString("gbk"));
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Walks citylist. Each entry's "p" string goes into cityNames at the same index, and its "c"
	 * array becomes an array of each element's "n" value, which is stored in cityMap under the "p"
	 * name. An entry with no "c" array is skipped after its name is recorded, so it shows on the
	 * first wheel but has no cityMap entry. This method requires floorJson to have been set by
	 * loadFloorJson.
	 */
	private void parseFloors() {
		try {
			JSONArray floors = floorJson.getJSONArray("citylist");

			cityNames = new String[floors.length()];
			for (int i = 0; i < floors.length(); i++) {
				JSONObject floor = floors.getJSONObject(i);

				String floorName = floor.getString("p");

				cityNames[i] = floorName;
				JSONArray citys;
				try {
					citys = floor.getJSONArray("c");
				} catch (Exception e) {
					continue;
				}
				// This local array shadows the cityNames field, and only the local array is stored
				// in cityMap.
				String[] cityNames = new String[citys.length()];

				for (int j = 0; j < citys.length(); j++) {
					JSONObject city = citys.getJSONObject(j);

					String cityName = city.getString("n");

					cityNames[j] = cityName;
					JSONArray areas;
					// A missing "a" array skips just the rest of that element; its "n" name is
					// already stored.
					try {
						areas = city.getJSONArray("a");
					} catch (Exception e) {
						continue;
					}
					String[] areaNames = new String[areas.length()];

					for (int k = 0; k < areas.length(); k++) {
						JSONObject area = areas.getJSONObject(k);

						String areaName = area.getString("s");

						areaNames[k] = areaName;
					}
				}

				cityMap.put(floorName, cityNames);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed JSON is dropped once the names are extracted, so parseFloors cannot run again
		// without reloading.
		floorJson = null;
	}
	public FloorSelectDialog(Context context) {
		super(context, R.style.ShareDialog);
		this.context = context;
	}
	/**
	 * Maps each first-wheel name to the names shown on the second wheel.
	 */
	private Map<String, String[]> cityMap = new HashMap<String, String[]>();
	private Context context;
	private ArrayList<String> countList = new ArrayList<String>();
	private WheelView countWheel;
	private ArrayList<String> floorList = new ArrayList<String>();
	private JSONObject floorJson;
	private View floorLayout;
	private View floorChildLayout;
	private WheelView floorWheel;
	FloorWheelAdapter floorAdapter;
	FloorWheelAdapter countAdapter;
	private OnFloorSelectListener listener;

	private int normalTextSize = 14;
	private String[] cityNames;
	/**
	 * Gives selectedTextSize to each item view whose text equals floor and normalTextSize to the
	 * rest. Every view is cast to TextView.
	 */
	public void highlightSelected(String floor, FloorWheelAdapter adapter) {
		ArrayList<View> views = adapter.getItemViews();
		for (int i = 0, len = views.size(); i < len; i++) {
			TextView textView = (TextView) views.get(i);
			if (floor.equals(textView.getText().toString())) {
				textView.setTextSize(selectedTextSize);
			} else {
				textView.setTextSize(normalTextSize);
			}
		}
	}

	/**
	 * Null or empty arguments keep the current value, so the defaults stay "1". Call this before
	 * the dialog is first shown, because onCreate reads the fields once.
	 */
	public void setSelection(String city, String area) {
		if (city != null && city.length() > 0) {
			selectedFloor = city;
		}
		if (area != null && area.length() > 0) {
			selectedCount = area;
		}
	}
	/**
	 * Replaces countList with counts, or with the "1" entry of cityMap when counts is null. If the
	 * list is not empty and does not hold selectedCount, the first entry becomes selected: a list
	 * [a, b] with selectedCount "1" gives "a".
	 */
	public void loadCounts(String[] counts) {
		if (counts == null) {
			counts = (String[]) cityMap.get("1");

			countList.clear();
			for (String cityName : counts) {
				countList.add(cityName);
			}
		} else {
			countList.clear();
			for (String cityName : counts) {
				countList.add(cityName);
			}
		}
		if ((countList != null) && (countList.size() > 0) && (!countList.contains(selectedCount))) {
			selectedCount = ((String) countList.get(0));
		}
	}
	/**
	 * Returns the position of area in countList and prints each entry it checks. With no match, it
	 * resets selectedCount to "1" and returns 0. Right after loadCounts, that fallback is reached
	 * only when countList is empty.
	 */
	public int indexOfCount(String area)
	  {
	    int j = 0;
	    int len = countList.size();

	    for (int i = 0; i < len; i++) {
	    	 System.out.println(this.countList.get(i));
	      if (area.equals(this.countList.get(i)))
	        return j;
	      else
	        j++;
	    }
	    selectedCount="1";
	    return 0;
	  }
	/**
	 * The sure button reports both selections and dismisses the dialog. Taps on the inner layout
	 * are ignored, and the outer layout dismisses.
	 */
	public void onClick(View view) {
		if (view == sureButton) {
			if (listener != null) {
				listener.onClick(selectedFloor, selectedCount);
			}
		} else {
			if (view == floorChildLayout) {
				return;
			}
			dismiss();
		}
		dismiss();
	}
	/**
	 * The order matters. The asset must be parsed and floorList filled before indexOfFloor runs,
	 * and loadCounts must run before indexOfCount so that countList and selectedCount match the
	 * chosen floor.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_publish_selectfloor);

		floorWheel = (WheelView) findViewById(R.id.wv_type_floor);
		countWheel = (WheelView) findViewById(R.id.wv_type_count);
		floorLayout = findViewById(R.id.ll_publish_selectfloor);
		floorChildLayout = findViewById(R.id.ll_publish_selectfloor_child);
		sureButton = (TextView) findViewById(R.id.btn_floor_sure);

		floorLayout.setOnClickListener(this);
		floorChildLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		loadFloorJson();
		parseFloors();
		fillFloorList();

		floorAdapter = new FloorWheelAdapter(this, context, floorList, indexOfFloor(selectedFloor), selectedTextSize, normalTextSize);
		floorWheel.setVisibleItems(5);
		floorWheel.setViewAdapter(floorAdapter);
		floorWheel.setCurrentItem(indexOfFloor(selectedFloor));

		// cityMap.get returns null for an unknown floor or one without a "c" array, and loadCounts
		// then falls back to the "1" entry.
		loadCounts((String[]) cityMap.get( selectedFloor));
		countAdapter = new FloorWheelAdapter(this, context, countList, indexOfCount(selectedCount), selectedTextSize, normalTextSize);
		countWheel.setVisibleItems(5);
		countWheel.setViewAdapter(countAdapter);
		countWheel.setCurrentItem(indexOfCount(selectedCount));

		floorWheel.addChangingListener(new OnFloorWheelChangedListener(this));
		floorWheel.addScrollingListener(new OnFloorWheelScrollStopListener(this));

		countWheel.addChangingListener(new OnCountWheelChangedListener(this));
		countWheel.addScrollingListener(new OnCountWheelScrollStopListener(this));
	}
	private int selectedTextSize = 24;
	/**
	 * Default selections; "1" is also the fallback key and value used throughout.
	 */
	String selectedFloor = "1";
	String selectedCount = "1";
	private TextView sureButton;

}
