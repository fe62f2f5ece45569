/*
 * A two-wheel picker whose entries come from the time.json asset. onCreate reads the asset and
 * turns each citylist entry's "p" value into an hour entry. The "n" values of that entry's "c"
 * items become its minute list in subItems. Both wheels are then placed on hour and minute, which
 * setInitialTime may set before show. HourChangedListener refills the minute wheel when the hour
 * changes, and the sure button passes both strings to TimeSelectListener.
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

public class TimeSelectDialog extends Dialog implements View.OnClickListener
{
	private View panel;
	private View childPanel;
	private TextView sureButton;

	Context context;
	private TimeSelectListener listener;
	/**
	 * Maps each hour string to its minute strings; an hour whose entry lacks a "c" array has no
	 * mapping.
	 */
	Map<String, String[]> subItems = new HashMap<String, String[]>();
	/**
	 * Holds the parsed asset only from readCityData until parseCityData ends, which sets it back
	 * to null.
	 */
	private JSONObject cityData;
	/**
	 * Hour strings in asset order; fillHours copies them into hours.
	 */
	private String[] cityNames;

	WheelView minuteWheel;
	private WheelView hourWheel;
	TimeWheelAdapter hourAdapter;
	private ArrayList<String> hours = new ArrayList<String>();
	TimeWheelAdapter minuteAdapter;
	ArrayList<String> minutes = new ArrayList<String>();
	/**
	 * Start and chosen values; onCreate and the index lookups replace either with a fallback when
	 * it is not in its list.
	 */
	String hour = "08";
	String minute = "00";
	int selectedTextSize = 24;
	int textSize = 14;

	public TimeSelectDialog(Context paramContext)
	{
		super(paramContext, R.style.ShareDialog);
		this.context = paramContext;
	}

	/**
	 * Reads the whole asset and decodes it as GBK. Read and parse errors are
	 * only logged, which leaves cityData unset.
	 */
	private void readCityData()
	{
		try
		{
			ByteArrayOutputStream localBytes = new ByteArrayOutputStream();
			InputStream localInputStream = this.context.getAssets().open(
					"time.json");
			// Copies the stream in 1024-byte chunks until read returns -1.
			byte[] arrayOfByte = new byte[1024];
			while (true)
			{
				int i = localInputStream.read(arrayOfByte);
				if (i == -1)
					break;
				localBytes.write(arrayOfByte, 0, i);
			}
			localInputStream.close();
			this.cityData = new JSONObject(localBytes.toString("gbk"));
		} catch (IOException localIOException)
		{
			localIOException.printStackTrace();
		} catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
	}

	/**
	 * Walks citylist in order, storing each "p" into cityNames at the same index and mapping it to
	 * the "n" strings of its "c" items. A missing "c" or "a" array is caught locally and skipped.
	 * Any other JSON error ends parsing there and is only logged.
	 */
	private void parseCityData()
	{
		try
		{
			JSONArray localJSONArray1 = this.cityData.getJSONArray("citylist");
			this.cityNames = new String[localJSONArray1.length()];
			for (int i = 0; i < localJSONArray1.length(); i++)
			{
				JSONObject localJSONObject = localJSONArray1.getJSONObject(i);
				String str = localJSONObject.getString("p");
				this.cityNames[i] = str;
				JSONArray localJSONArray2;
				try
				{
					localJSONArray2 = localJSONObject.getJSONArray("c");
				} catch (Exception localException1)
				{
					// The hour stays in cityNames but gets no minute list in subItems.
					continue;
				}

				String[] arrayOfString2 = new String[localJSONArray2.length()];
				for (int k = 0; k < localJSONArray2.length(); k++)
				{
					JSONObject localJSONObject2 = localJSONArray2
							.getJSONObject(k);
					arrayOfString2[k] = localJSONObject2.getString("n");
					JSONArray localJSONArray3;
					try
					{
						localJSONArray3 = localJSONObject2.getJSONArray("a");
					} catch (Exception localException2)
					{
						// The "n" value is stored before this check, so an item without "a" still
						// appears as a minute.
						continue;
					}

					String[] arrayOfString3 = new String[localJSONArray3
							.length()];
					for (int i2 = 0; i2 < localJSONArray3.length(); i2++)
					{
						arrayOfString3[i2] = localJSONArray3.getJSONObject(i2)
								.getString("s");
					}

				}
				// A later entry with the same "p" value replaces the earlier minute list.
				this.subItems.put(str, arrayOfString2);
			}
		} catch (JSONException localJSONException)
		{
			localJSONException.printStackTrace();
		}
		this.cityData = null;
	}

	/**
	 * Linear search of hours for house1. When it is absent, hour is reset to "08" and 22 is
	 * returned, regardless of the list's size.
	 */
	public int getHourIndex(String house1)
	{
		int i = 0;
		int j = hours.size();
		for (int k = 0;; k++)
		{
			if (k >= j)
			{
				this.hour = "08";
				i = 22;
				break;
			}
			if (house1.equals(this.hours.get(k)))
				break;
			i++;
		}
		return i;
	}

	public void fillHours()
	{
		int j = this.cityNames.length;
		for (int k = 0;; k++)
		{
			if (k >= j)
				return;
			this.hours.add(this.cityNames[k]);
		}
	}

	public void setOnSubmitListener(TimeSelectListener paramOnSubmitListener)
	{
		this.listener = paramOnSubmitListener;
	}

	/**
	 * Sizes are fixed here at 24 for views whose text equals currentText and 14 for the rest,
	 * rather than taken from the size fields.
	 */
	public void highlightItem(String currentText, TimeWheelAdapter adapter)
	{
		ArrayList<View> localArrayList = adapter.getItemViews();
		int i = localArrayList.size();
		for (int j = 0;; j++)
		{
			if (j >= i)
				return;
			TextView localTextView = (TextView) localArrayList.get(j);
			if (currentText.equals(localTextView.getText().toString()))
				localTextView.setTextSize(24.0F);
			else
				localTextView.setTextSize(14.0F);
		}
	}

	/**
	 * Null or empty arguments leave the current value, "08" and "00" by default.
	 */
	public void setInitialTime(String strHour, String strMinu)
	{
		if ((strHour != null) && (strHour.length() > 0))
			this.hour = strHour;
		if ((strMinu != null) && (strMinu.length() > 0))
			this.minute = strMinu;
	}

	/**
	 * Refills the shared minute list from citys, or from the subItems entry for key "1" when citys
	 * is null. Minute then moves to the first entry if the list lacks it, so "00" against a list
	 * starting "15" becomes "15".
	 */
	public void fillMinutes(String[] citys)
	{
		
		if (citys != null)
		{
			this.minutes.clear();
			int j = citys.length;
			for (int k = 0; k < j; k++)
				this.minutes.add(citys[k]);
		}
		else
		{
			String[] arrayOfString = (String[]) this.subItems.get("1");
			this.minutes.clear();
			int i = arrayOfString.length;
			for (int m = 0; m < i; m++)
				this.minutes.add(arrayOfString[m]);
		}
		
		if ((this.minutes != null) && (this.minutes.size() > 0))
			if (!this.minutes.contains(this.minute))
				this.minute = this.minutes.get(0);
	}

	/**
	 * Linear search of minutes for areaName, printing each entry checked to standard output; when
	 * absent, minute becomes "00" and 0 is returned.
	 */
	public int getMinuteIndex(String areaName)
	{
		int i = minutes.size();
		int j = 0;
		for (int k = 0;; k++)
		{
			if (k >= i)
			{
				this.minute = "00";
				j = 0;
				break;
			}
			System.out.println(this.minutes.get(k));
			if (areaName.equals(minutes.get(k)))
				break;
			j++;
		}

		return j;
	}

	/**
	 * Sure reports hour and minute, if a listener is set, and closes. Clicks on the inner panel
	 * are ignored so that touches inside it do not close the dialog. The outer panel closes it.
	 */
	@Override
	public void onClick(View view)
	{
		if (view == this.sureButton)
		{
			if (this.listener != null)
				this.listener.onClick(this.hour, this.minute);
		}
		else
		{
			if (view == this.childPanel)
				return;
			dismiss();
		}
		dismiss();
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.dialog_subref_selecttime);

		this.hourWheel = ((WheelView) findViewById(R.id.wv_subref_hour));
		this.minuteWheel = ((WheelView) findViewById(R.id.wv_subref_minute));
		this.panel = findViewById(R.id.ll_subref_selecttime);
		this.childPanel = findViewById(R.id.ll_subref_selecttime_child);
		this.sureButton = ((TextView) findViewById(R.id.btn_subref_sure));

		this.panel.setOnClickListener(this);
		this.childPanel.setOnClickListener(this);
		this.sureButton.setOnClickListener(this);

		
		// Must precede fillHours, which reads cityNames, and fillMinutes, which reads subItems.
		readCityData();
		parseCityData();
		
		fillHours();
		this.hourAdapter = new TimeWheelAdapter(this, this.context, this.hours, 
				getHourIndex(this.hour), this.selectedTextSize, this.textSize);
		this.hourWheel.setVisibleItems(5);
		this.hourWheel.setViewAdapter(this.hourAdapter);
		hourWheel.setCurrentItem(getHourIndex(this.hour));
		
		// An hour with no minute list falls back to the "1" entry. Either way fillMinutes moves
		// minute into the list, so getMinuteIndex finds it whenever the list is non-empty.
		fillMinutes((String[]) this.subItems.get(this.hour));
		this.minuteAdapter = new TimeWheelAdapter(this,
				this.context, this.minutes, getMinuteIndex(this.minute), this.selectedTextSize, this.textSize);
		this.minuteWheel.setVisibleItems(5);
		this.minuteWheel.setViewAdapter(this.minuteAdapter);
		minuteWheel.setCurrentItem(getMinuteIndex(this.minute));
		
		// Attached last, so the setCurrentItem calls above never reach these listeners.
		hourWheel.addChangingListener(new HourChangedListener(this));
		hourWheel.addScrollingListener(new HourScrollListener(this));
		minuteWheel.addChangingListener(new MinuteChangedListener(this));
		minuteWheel.addScrollingListener(new MinuteScrollListener(this));
	}
}
