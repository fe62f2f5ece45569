/*
 * A dialog with two wheels fed by the payway.json asset. The first wheel lists each "p" name in
 * the asset's citylist array, and the second lists the "n" names grouped under the selected one.
 * onCreate reads and parses the asset, fills payWayList, fills bailList from payWayMap using
 * selectedPayWay, and positions both wheels through indexOfPayWay and indexOfBail. The wheels use
 * BirthYearAdapter with ProvinceChangedListener, ProvinceScrollListener, CityChangedListener and
 * CityScrollListener, and the sure button passes selectedPayWay and selectedBail to an
 * OnRegionSelectedListener.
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

public class PayWaySelectDialog extends Dialog implements View.OnClickListener {
	/**
	 * Returns the position of payWay in payWayList, so the third entry gives 2.
	 */
	public int indexOfPayWay(String payWay) {		
		int i = 0;
		for (int j = 0, len = payWayList.size(); j < len; j++)
			if (payWay.equals(payWayList.get(j)))
				return i;
			else
				i++;
		// Unknown pay way: reset the selection to "1" and fall back to index 22, or to the first entry on a shorter list
		selectedPayWay="1";
		return payWayList.size() > 22 ? 22 : 0;
	}
	/**
	 * Appends the names parsed into payWayNames, in asset order. parsePayWays must run first, or
	 * payWayNames is null.
	 */
	public void fillPayWayList() {
		for (int i = 0, length = payWayNames.length; i < length; i++)
			payWayList.add(payWayNames[i]);
	}
	public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
		this.listener = listener;
	}
	/**
	 * The asset is read in 1024-byte chunks and decoded as GBK as a whole. On any read or parse error, payWayJson stays as it
	 * was.
	 */
	private void loadPayWayJson() {
		try {
			StringBuffer sb = new StringBuffer();
			InputStream is = context.getAssets().open("payway.json");
			int len = -1;
			byte[] buf = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Reads until read returns -1 at the end of the stream, copying only the len bytes
			// filled on each pass.
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			// The bytes are decoded only after the whole stream is read, so a GBK character split
			// across two reads still decodes as one.
			sb.append(new String(bos.toByteArray(), "gbk"));
			is.close();
			payWayJson = new JSONObject(sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Walks citylist. Each entry's "p" string goes into payWayNames at the same index, and its "c"
	 * array becomes bailNames, each element's "n" value, stored in payWayMap under the "p" name.
	 * An entry with no "c" array is skipped after its name is recorded, so it shows on the first
	 * wheel but has no map entry. This method requires payWayJson to have been set by
	 * loadPayWayJson.
	 */
	private void parsePayWays() {
		try {
			JSONArray payWays = payWayJson.getJSONArray("citylist");

			payWayNames = new String[payWays.length()];
			for (int i = 0; i < payWays.length(); i++) {
				JSONObject payWay = payWays.getJSONObject(i);

				String payWayName = payWay.getString("p");

				payWayNames[i] = payWayName;
				JSONArray bails;
				try {
					bails = payWay.getJSONArray("c");
				} catch (Exception e) {
					continue;
				}
				String[] bailNames = new String[bails.length()];

				for (int j = 0; j < bails.length(); j++) {
					JSONObject bail = bails.getJSONObject(j);

					String bailName = bail.getString("n");

					bailNames[j] = bailName;
					JSONArray areas;
					try {
						// A missing "a" array skips just the rest of that element; its "n" name is
						// already stored.
						areas = bail.getJSONArray("a");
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

				payWayMap.put(payWayName, bailNames);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The parsed JSON is dropped once the names are extracted, so parsePayWays cannot run
		// again without reloading.
		payWayJson = null;
	}
	public PayWaySelectDialog(Context context) {
		super(context, R.style.ShareDialog);
		this.context = context;
	}
	/**
	 * Maps each first-wheel name to the names shown on the bail wheel.
	 */
	private Map<String, String[]> payWayMap = new HashMap<String, String[]>();
	private Context context;
	private ArrayList<String> bailList = new ArrayList<String>();
	private WheelView bailWheel;
	private ArrayList<String> payWayList = new ArrayList<String>();
	private JSONObject payWayJson;
	private View layout;
	private View childLayout;
	private WheelView payWayWheel;
	BirthYearAdapter payWayAdapter;
	BirthYearAdapter bailAdapter;
	private OnRegionSelectedListener listener;

	private int normalTextSize = 14;
	private String[] payWayNames;
	/**
	 * Gives selectedTextSize to each item view whose text equals payWay and normalTextSize to the
	 * rest. Every view is cast to TextView.
	 */
	public void highlightSelected(String payWay, BirthYearAdapter adapter) {
		ArrayList<View> views = adapter.getItemViews();
		for (int i = 0, len = views.size(); i < len; i++) {
			TextView textView = (TextView) views.get(i);
			if (payWay.equals(textView.getText().toString())) {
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
	public void setSelection(String payWay, String bail) {
		if (payWay != null && payWay.length() > 0) {
			selectedPayWay = payWay;
		}
		if (bail != null && bail.length() > 0) {
			selectedBail = bail;
		}
	}
	/**
	 * Replaces bailList with bails, or with the "1" entry of payWayMap when bails is null. If the
	 * list is not empty and does not hold selectedBail, the first entry becomes selected: a list
	 * [a, b] with selectedBail "1" gives "a".
	 */
	public void loadBails(String[] bails) {
		if (bails == null) {
			bails = (String[]) payWayMap.get("1");

			bailList.clear();
			for (String payWayName : bails) {
				bailList.add(payWayName);
			}
		} else {
			bailList.clear();
			for (String payWayName : bails) {
				bailList.add(payWayName);
			}
		}
		if ((bailList != null) && (bailList.size() > 0) && (!bailList.contains(selectedBail))) {
			selectedBail = ((String) bailList.get(0));
		}
	}
	/**
	 * Returns the position of bail in bailList and prints each entry it checks. With no match, it
	 * resets selectedBail to "1" and returns 0. Right after loadBails, that fallback is reached
	 * only when bailList is empty.
	 */
	public int indexOfBail(String bail)
	  {
	    int j = 0;
	    int len = bailList.size();

	    for (int i = 0; i < len; i++) {
	    	 System.out.println(this.bailList.get(i));
	      if (bail.equals(this.bailList.get(i)))
	        return j;
	      else
	        j++;
	    }
	    selectedBail="1";
	    return 0;
	  }
	/**
	 * The sure button reports both selections and dismisses the dialog. Taps on the inner layout
	 * are ignored, and the outer layout dismisses.
	 */
	public void onClick(View view) {
		if (view == sureButton) {
			if (listener != null) {
				listener.onClick(selectedPayWay, selectedBail);
			}
		} else {
			if (view == childLayout) {
				return;
			}
			dismiss();
		}
		dismiss();
	}
	/**
	 * The order matters. The asset must be parsed and payWayList filled before indexOfPayWay runs,
	 * and loadBails must run before indexOfBail so that bailList and selectedBail match the chosen
	 * pay way.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_publish_selectpayway);

		payWayWheel = (WheelView) findViewById(R.id.wv_pay_way);
		bailWheel = (WheelView) findViewById(R.id.wv_pay_bail);
		layout = findViewById(R.id.ll_publish_selectpayway);
		childLayout = findViewById(R.id.ll_publish_selectpayway_child);
		sureButton = (TextView) findViewById(R.id.btn_payway_sure);

		layout.setOnClickListener(this);
		childLayout.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		loadPayWayJson();
		parsePayWays();
		fillPayWayList();

		payWayAdapter = new BirthYearAdapter(this, context, payWayList, indexOfPayWay(selectedPayWay), selectedTextSize, normalTextSize);
		payWayWheel.setVisibleItems(5);
		payWayWheel.setViewAdapter(payWayAdapter);
		payWayWheel.setCurrentItem(indexOfPayWay(selectedPayWay));

		// payWayMap.get returns null for an unknown pay way or one without a "c" array, and
		// loadBails then falls back to the "1" entry.
		loadBails((String[]) payWayMap.get( selectedPayWay));
		bailAdapter = new BirthYearAdapter(this, context, bailList, indexOfBail(selectedBail), selectedTextSize, normalTextSize);
		bailWheel.setVisibleItems(5);
		bailWheel.setViewAdapter(bailAdapter);
		bailWheel.setCurrentItem(indexOfBail(selectedBail));

		payWayWheel.addChangingListener(new ProvinceChangedListener(this));
		payWayWheel.addScrollingListener(new ProvinceScrollListener(this));

		bailWheel.addChangingListener(new CityChangedListener(this));
		bailWheel.addScrollingListener(new CityScrollListener(this));
	}
	private int selectedTextSize = 24;
	/**
	 * Default selections; "1" is also the fallback key and value used throughout.
	 */
	String selectedPayWay = "1";
	String selectedBail = "1";
	private TextView sureButton;

}
