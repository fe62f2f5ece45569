/*
 * Shows a dialog of five wheels filled from the asset count.json: onCreate parses the file into an
 * array of names for wheelRoom and a map from each name to an array of strings. The entry under
 * selectedRoom fills one shared list that the other four wheels show. The five selected values
 * start at "1", can be preset through setSelectedValues, and are reset while the wheels are built
 * when they match no entry. A tap on sureButton hands the five values to the AddressSelectListener
 * and closes the dialog, a tap on the outer layout closes it, and a tap on the inner panel does
 * nothing.
 */
package com.prisavan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.view.WheelView;
import com.calvator.fangtoo1.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityPickerDialog extends Dialog implements android.view.View.OnClickListener {

	private WheelView wheelRoom;
	private WheelView wheelHall;
	private WheelView wheelCook;
	private WheelView wheelLoo;
	private WheelView wheelTerrace;
	private View rootLayout;
	private View childLayout;
	private TextView sureButton;
	
	private JSONObject cityData; // 从文件读入的城市数据
	private Map<String, String[]> dataMap = new HashMap<String, String[]>(); // 用于保存全部城市的map
	private String[] yearData; // 省
	
	private Context context;
	private ArrayList<String> provinceList = new ArrayList<String>();
	YearWheelAdapter adapter;
	YearWheelAdapter hGuiTypeAdapter;
	YearWheelAdapter cGuiTypeAdapter;
	YearWheelAdapter lGuiTypeAdapter;
	YearWheelAdapter tGuiTypeAdapter;
	
	/**
	 * Current value of each wheel: onCreate reads these for the starting positions, and confirming
	 * passes them to the listener.
	 */
	String selectedRoom = "1";
	String selectedHall = "1";
	String selectedCook = "1";
	String selectedLoo = "1";
	String selectedTerrace = "1";

	/**
	 * 字体大小在这里设置
	 */
	private int selectedTextSize = 24;
	private int normalTextSize = 14;

	private AddressSelectListener listener;

	public CityPickerDialog(Context context) {
		super(context, R.style.ShareDialog);
		this.context = context;
	}

	/** 读取城市json数据 */
	private void loadCityData() {
		// 解析数据
		try {
			StringBuffer buffer = new StringBuffer ();
			// Reads the asset as GBK text in 1024-char chunks; an I/O or JSON error leaves
			// cityData null.
			InputStream inputStream = context.getAssets().open("count.json");
			int len = -1;
			InputStreamReader reader = new InputStreamReader(inputStream, "gbk");
			char[] buf = new char[1024];
			while ((len = reader.read(buf)) != -1) {
				buffer.append(buf, 0, len);
			}
			inputStream.close();
			cityData = new JSONObject(buffer.toString());  
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/** 解析省市 */ 
	private void parseCityData() {
		try {
			// Each element of citylist gives a name under "p", stored at the same index in
			// yearData and used as its dataMap key, and a "c" array whose objects' "n" values
			// become that key's array.
			JSONArray provinceArray = cityData.getJSONArray("citylist");  
			yearData = new String[provinceArray.length()]; 
			for (int i = 0; i < provinceArray.length(); i++) {
				JSONObject provinceObject = provinceArray.getJSONObject(i);
				String province = provinceObject.getString("p"); 
				yearData[i] = province;
				JSONArray cityArray = null;
				try {  
					cityArray =  provinceObject.getJSONArray("c"); 
				} catch (Exception e1) {
					// Without a "c" array the name stays in yearData but gets no dataMap entry, so
					// setCityList later falls back to the entry under "1".
					continue;
				}
				String[] tempCity = new String[cityArray.length()];
				for (int j = 0; j < cityArray.length(); j++) {
					JSONObject cityObject = cityArray.getJSONObject(j);
					String city = cityObject.getString("n");
					tempCity[j] = city;
					JSONArray areaArray = null;
					try { 
						areaArray = cityObject.getJSONArray("a"); 
					} catch (Exception e1) { 
						// A city without an "a" array is still kept, since its name was stored in
						// tempCity before the lookup.
						continue;
					}
					String[] tempArea = new String[areaArray.length()];
					for (int k = 0; k < areaArray.length(); k++) {
						String area = areaArray.getJSONObject(k).getString("s");
						tempArea[k] = area;
					}
				}
				dataMap.put(province, tempCity);
			}
		} catch (JSONException e) {
			// A JSON error stops parsing; yearData slots not yet reached stay null, and dataMap
			// keeps only the names finished before it.
			e.printStackTrace();
		}
		// Drops the parsed JSON, so parsing again needs another loadCityData first.
		cityData = null;
	}

	// 查找房间选择初始位置
	public int findProvinceIndex(String provinceName){
		int a = 0;
		int size = this.provinceList.size();
		// Linear search, and the returned index equals i: "2" in ["1","2","3"] gives 1.
		for (int i = 0; i < size; i++) {
			if (provinceName.equals(this.provinceList.get(i))) {
				return a;
			}
			a++;
		}
		// On a miss selectedRoom goes back to "1" and the wheel starts at index 22, or at the first
		// entry on a shorter list.
		selectedRoom = "1";
		return provinceList.size() > 22 ? 22 : 0;
	}
	
	// 显示年
	public void fillProvinceList() {
		// Appends without clearing, so each call adds the whole of yearData again.
		for (String year : yearData) {
			provinceList.add(year);
		}
	}

	public void setListener(AddressSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置字体大小
	 * 
	 * @param currentItem
	 * @param adapter
	 */
	public void updateTextSizes(String currentItem, YearWheelAdapter adapter) {
		// Every item view must be a TextView; each one whose text equals currentItem gets
		// selectedTextSize (24) and all others get normalTextSize (14), so duplicate texts are all
		// enlarged.
		ArrayList<View> arrayList = adapter.getItemViews();
		int size = arrayList.size();
		View currentView;
		TextView textvew;
		int textSize = 0;
		for (int i = 0; i < size; i++) {
			currentView = arrayList.get(i);
			textvew = (TextView) currentView;
			if (currentItem.equals(textvew.getText().toString())) {
				textSize = selectedTextSize;
			} else {
				textSize = normalTextSize;
			}
			textvew.setTextSize(textSize);
		}
	}

	/** 设置中间选中 */
	public void setSelectedValues(String room, String hall, String cook, String loo , String terrace){
		// Only non-null, non-empty arguments replace a value; the rest keep theirs. Call this
		// before the dialog is first shown, since onCreate reads these values to place the wheels.
		if(room != null && room.length()>0)selectedRoom = room;
		if(hall != null && hall.length()>0)selectedHall = hall;
		if(cook != null && cook.length()>0)selectedCook = cook;
		if(loo != null && loo.length()>0)selectedLoo = loo;
		if(terrace != null && terrace.length()>0)selectedTerrace = terrace;
	}

	/** 填充类目列表 */
	public void setCityList(String[] array) {
		// Refills in place the one list object given to the adapters of wheelHall, wheelCook,
		// wheelLoo and wheelTerrace; a null array, as for a name missing from dataMap, loads the
		// entry under "1" instead.
		if(array != null){
			cityList.clear();
			
			for (String year : array) {
				cityList.add(year);
			}
		}else{
			String[] yearData = dataMap.get("1");
			cityList.clear();
			for (String year : yearData) {
				cityList.add(year);
			}
		}
		if(cityList != null && cityList.size()>0 && !cityList.contains(selectedHall)){
			this.selectedHall = cityList.get(0);
		}
	}
	
	private ArrayList<String> cityList = new ArrayList<String>();

	// 查找房间选择初始位置
	public int findCityIndex(String cityName){
		int a = 0;
		int size = cityList.size();
		for (int i = 0; i < size; i++) {
			System.out.println(cityList.get(i));
			if (cityName.equals(cityList.get(i))) {
				return a;
			}
			a++;
		}
		// A miss resets all four values, not only the one searched for; in onCreate a miss happens
		// only when cityList is empty, because each value was first moved into the list.
		selectedHall = "1";
		selectedCook = "1";
		selectedLoo = "1";
		selectedTerrace = "1";
		return 0;
	}
	
	@Override
	public void onClick(View v) {
		// Confirm reports the five values when a listener is set, then falls through to the
		// dismiss below.
		if (v == sureButton) {
			if (listener != null) {
				listener.onClick(selectedRoom, selectedHall,selectedCook,selectedLoo,selectedTerrace);
			}
			
		}else if(v == childLayout){
			// Returning here keeps taps on the inner panel from closing the dialog; its own click
			// listener also stops them from reaching rootLayout.
			return;
		
		}else{
			dismiss();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_publish_selectroom);
		
		wheelRoom = (WheelView) findViewById(R.id.wv_type_room);// 间
		wheelHall = (WheelView) findViewById(R.id.wv_type_holl);// 厅
		wheelCook = (WheelView) findViewById(R.id.wv_type_cook);// 厨
		wheelLoo = (WheelView) findViewById(R.id.wv_type_loo);// 卫
		wheelTerrace = (WheelView) findViewById(R.id.wv_type_terrace);// 台
		
		rootLayout = findViewById(R.id.ll_publish_selectroom);
		childLayout = findViewById(R.id.ll_publish_selectroom_child);
		sureButton = (TextView) findViewById(R.id.btn_publish_sure); 

		rootLayout.setOnClickListener(this);
		childLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);

		// These three must run in this order before any adapter is built: load fills cityData,
		// parse turns it into yearData and dataMap, and fill copies yearData into provinceList.
		loadCityData();
		parseCityData();
		fillProvinceList();

		// findProvinceIndex runs twice here; a miss in the first call resets selectedRoom to "1",
		// so the second call searches for "1" instead.
		adapter = new YearWheelAdapter(this, context, // 间
				provinceList, findProvinceIndex(selectedRoom), selectedTextSize, normalTextSize);
		wheelRoom.setVisibleItems(5);
		wheelRoom.setViewAdapter(adapter);
		wheelRoom.setCurrentItem(findProvinceIndex(selectedRoom));
		
		// cityList is refilled from the selectedRoom entry before each of the four wheels.
		setCityList(dataMap.get(selectedRoom));
		hGuiTypeAdapter = new YearWheelAdapter(this, context, // 厅
				cityList, findCityIndex(selectedHall), selectedTextSize, normalTextSize);
		wheelHall.setVisibleItems(5);
		wheelHall.setViewAdapter(hGuiTypeAdapter);
		wheelHall.setCurrentItem(findCityIndex(selectedHall));
		
		setCityList(dataMap.get(selectedRoom));
		// As setCityList does for selectedHall, this moves selectedCook to the first entry when it
		// is not in the list.
		if(cityList.size()>0 && !cityList.contains(selectedCook)) selectedCook = cityList.get(0);
		cGuiTypeAdapter = new YearWheelAdapter(this, context, // 厨
				cityList, findCityIndex(selectedCook), selectedTextSize, normalTextSize);
		wheelCook.setVisibleItems(5);
		wheelCook.setViewAdapter(cGuiTypeAdapter);
		wheelCook.setCurrentItem(findCityIndex(selectedCook));
		
		setCityList(dataMap.get(selectedRoom));
		if(cityList.size()>0 && !cityList.contains(selectedLoo)) selectedLoo = cityList.get(0);
		lGuiTypeAdapter = new YearWheelAdapter(this, context, // 卫
				cityList, findCityIndex(selectedLoo), selectedTextSize, normalTextSize);
		wheelLoo.setVisibleItems(5);
		wheelLoo.setViewAdapter(lGuiTypeAdapter);
		wheelLoo.setCurrentItem(findCityIndex(selectedLoo));
		
		setCityList(dataMap.get(selectedRoom));
		if(cityList.size()>0 && !cityList.contains(selectedTerrace)) selectedTerrace = cityList.get(0);
		tGuiTypeAdapter = new YearWheelAdapter(this, context, // 台
				cityList, findCityIndex(selectedTerrace), selectedTextSize, normalTextSize);
		wheelTerrace.setVisibleItems(5);
		wheelTerrace.setViewAdapter(tGuiTypeAdapter);
		wheelTerrace.setCurrentItem(findCityIndex(selectedTerrace));
		
		// 添加change事件
		wheelRoom.addChangingListener(new FirstColumnChangedListener(this));
		// 添加change事件
		wheelRoom.addScrollingListener(new FirstColumnScrollListener(this));
		// 添加change事件
		wheelHall.addChangingListener(new SecondColumnChangedListener(this));
		// 添加change事件 
		wheelHall.addScrollingListener(new SecondColumnScrollListener(this));
		
		// 添加change事件 
		wheelCook.addChangingListener(new ThirdColumnChangedListener(this));
		// 添加change事件  
		wheelCook.addScrollingListener(new ThirdColumnScrollListener(this));
		
		// 添加change事件
		wheelLoo.addChangingListener(new FourthColumnChangedListener(this));
		// 添加change事件 
		wheelLoo.addScrollingListener(new FourthColumnScrollListener(this));
		
		// 添加change事件
		wheelTerrace.addChangingListener(new FifthColumnChangedListener(this));
		// 添加change事件 
		wheelTerrace.addScrollingListener(new FifthColumnScrollListener(this));
	}

}
