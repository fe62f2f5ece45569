/*
 * A date picker built from three wheels of year, month and day strings, of which onCreate shows
 * only the year wheel. setDate, or setToday when nothing was set before show, fixes the start
 * date. getYearIndex and getMonthIndex also set maxMonth and maxDay, which cap the month and day
 * lists. The listener classes read the package-private adapters and fields, rebuild the lower
 * lists when an upper wheel changes, and record the chosen strings that the sure button passes to
 * OnTripleSelectListener.
 */
package com.prisavan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.view.WheelView;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.Calendar;

public class DateSelectDialog extends Dialog implements View.OnClickListener 
{
	private View panel;
	private View childPanel;
	private TextView sureButton;

	StringWheelAdapter yearAdapter;
	StringWheelAdapter monthAdapter;
	StringWheelAdapter dayAdapter;
	
	/**
	 * Upper bounds for the month and day lists, written as side effects of setDate, getYearIndex,
	 * getMonthIndex and updateMaxDay.
	 */
	int maxMonth;
	int maxDay;
	
	private OnTripleSelectListener listener;
	private ArrayList<String> years = new ArrayList<String>();
	ArrayList<String> months = new ArrayList<String>();
	ArrayList<String> days = new ArrayList<String>();
	/**
	 * Start position of the wheels; month and day are 1-based.
	 */
	int year = currentYear();	
	private int month = 1;
	private int day = 1;
	int selectedTextSize = 24;
	int textSize = 14;
	/**
	 * Set by setDate so that onCreate keeps the chosen start date instead of replacing it with
	 * today.
	 */
	private boolean initialized = false;
	
	/**
	 * The strings reported on confirm; they stay null until setDate or setToday runs.
	 */
	String selectedYear;
	String selectedMonth;
	String selectedDay;
	
	private WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;
	Context context;

	public DateSelectDialog(Context paramContext)
	{
		super(paramContext, R.style.ShareDialog);
		this.context = paramContext;
	}
	
	/**
	 * Appends, newest first, every year from the current one down to 1900, so the entry at index k
	 * is the current year minus k; the list is not cleared first.
	 */
	public void fillYears()
	{
		for (int i = currentYear(); i > 1899; i--)
			this.years.add(""+i);
	}
	
	public void fillMonths(int monthMax)
	{
		this.months.clear();
		for (int i = 1; i <= monthMax; i++)
			this.months.add("" + i);
	}
	
	/**
	 * Sets maxDay to the length of the month, so a month outside 1 to 12 leaves it unchanged; in
	 * the current year and month it is capped at today's day.
	 */
	public void updateMaxDay(int year,int month)
	{
		// A year divisible by 100 but not by 400 is not leap, so its February gets 28.
		boolean isLeap = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
		
		//按月份设置天数的最大值
		for (int i = 1; i <= 12; i++)
		{
			switch (month)
			{
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				this.maxDay = 31;
				break;
			case 2:
				this.maxDay = (isLeap ? 29 : 28);
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				this.maxDay = 30;
				break;
			default:
				break;
			}

		}
		
		//如果是今年和本月,则天数的最大值还要再往前设置
		if ((year == currentYear()) && (month == currentMonth()))
			this.maxDay = currentDay();
	}
	
	/**
	 * Must run before the dialog is shown to take effect. For the current year maxMonth becomes
	 * the current month, otherwise 12, and updateMaxDay sets maxDay for this month.
	 */
	public void setDate(int year, int month, int aday)
	{
		selectedYear = ""+year;
		selectedMonth = ""+month;
		selectedDay = ""+aday;
		
		this.initialized = true;
		this.year = year;
		this.month = month;
		this.day = aday;
		
		if (year == currentYear())
			this.maxMonth = currentMonth();
		else
			this.maxMonth = 12;
		
		updateMaxDay(year, month);
	}

	/**
	 * Gives selectedTextSize to every item view whose text equals currentText and textSize to all
	 * the others; each view is cast to TextView.
	 */
	public void highlightItem(String currentText, StringWheelAdapter adapter)
	{
		ArrayList<View> localArrayList = adapter.getItemViews();
		int i = localArrayList.size();
		for (int j = 0;; j++)
		{
			if (j >= i)
				return;
			TextView localTextView = (TextView) localArrayList.get(j);
			if (currentText.equals(localTextView.getText().toString()))
				localTextView.setTextSize(this.selectedTextSize);
			else
				localTextView.setTextSize(this.textSize);
		}
	}
	
	public void setOnDateSelectListener(OnTripleSelectListener listener)
	{
		this.listener = listener;
	}

	public int currentYear()
	{
		Calendar localCalendar = Calendar.getInstance();
		// Calendar field 1 is YEAR.
		return localCalendar.get(1);
	}

	public void fillDays(int dayMax)
	{
		this.days.clear();
		for (int i = 1; i <= dayMax; i++)
			this.days.add("" + i);
	}
	
	public int currentMonth()
	{
		Calendar localCalendar = Calendar.getInstance();
		// Calendar field 2 is MONTH, counted from 0, so 1 is added.
		return 1 + localCalendar.get(2);
	}
	
	/**
	 * Returns the position of year in the fillYears list; as a side effect sets maxMonth to the
	 * current month for the current year, otherwise 12.
	 */
	public int getYearIndex(int year)
	{
		//先设置可以设置的月份的最大值
		if (year != currentYear()) {
			this.maxMonth = 12;
		}
		else {
			this.maxMonth = currentMonth();
		}
		
		// For the current year minus 5 the count is 5. A year not in the list stops at 1899, which
		// gives the list size.
		int index = 0;
		for (int i = currentYear();; i--)
		{
			if ((i <= 1899) || (i == year))
				break;
			index++;
		}
		return index;
	}
	
	public int currentDay()
	{
		Calendar localCalendar = Calendar.getInstance();
		// Calendar field 5 is DAY_OF_MONTH.
		return localCalendar.get(5);
	}
	
	/**
	 * Sets maxDay through updateMaxDay with the stored year, then returns month - 1 capped at
	 * maxMonth - 1: with maxMonth 5, month 8 gives 4.
	 */
	public int getMonthIndex(int month)
	{
		//这句其实就是设置maxDay的值
		updateMaxDay(this.year, month);
		
		int index = 0;
		for (int i = 1;; i++)
		{
			if ((i >= this.maxMonth) || (month == i))
				break;
			index++;
		}
		return index;
	}
	
	/**
	 * Today sets maxMonth and the selected strings; month and day then drop to 1 so the month and
	 * day wheels open on their first entries.
	 */
	public void setToday()
	{
		setDate(currentYear(), currentMonth(), currentDay());
		this.day = 1;
		this.month = 1;
	}
	
	/**
	 * Sure reports the selected strings, if a listener is set, and closes. Clicks on the inner
	 * panel are ignored so that touches inside it do not close the dialog. The outer panel closes
	 * it.
	 */
	@Override
	public void onClick(View view)
	{
		if (view == this.sureButton)
		{
			if (this.listener != null)
				listener.onClick(this.selectedYear, this.selectedMonth, this.selectedDay);
		}
		else if (view != this.sureButton) {
			if (view == this.childPanel) {
				return;
			}
			dismiss();
		}
		dismiss();
		return;
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		setContentView(R.layout.dialog_publish_select_year);
		
		this.yearWheel = ((WheelView) findViewById(R.id.wv_house_year));
		
		this.monthWheel = ((WheelView) findViewById(R.id.wv_house_month));
		this.dayWheel = ((WheelView) findViewById(R.id.wv_house_day));

		monthWheel.setVisibility(View.GONE);
		dayWheel.setVisibility(View.GONE);
		
		this.panel = findViewById(R.id.ll_publish_selectyear);
		this.childPanel = findViewById(R.id.ll_publish_selectyear_child);
		this.sureButton = ((TextView) findViewById(R.id.btn_selectyear_sure));
		
		this.panel.setOnClickListener(this);
		this.childPanel.setOnClickListener(this);
		this.sureButton.setOnClickListener(this);
		
		// Must come before the wheels are filled, because it sets year, maxMonth and the selected
		// strings.
		if (!this.initialized)
			setToday();
		
		fillYears();
		this.yearAdapter = new StringWheelAdapter(this,this.context
				, years, getYearIndex(this.year),this.selectedTextSize, this.textSize);
		this.yearWheel.setVisibleItems(5);
		this.yearWheel.setViewAdapter(this.yearAdapter);
		this.yearWheel.setCurrentItem(getYearIndex(this.year));
		
		// maxMonth here comes from getYearIndex above. getMonthIndex then sets maxDay for the
		// start month, which fillDays reads.
		fillMonths(this.maxMonth);
		this.monthAdapter = new StringWheelAdapter(this,
				this.context, this.months, getMonthIndex(this.month),this.selectedTextSize, this.textSize);
		this.monthWheel.setVisibleItems(5);
		this.monthWheel.setViewAdapter(this.monthAdapter);
		this.monthWheel.setCurrentItem(getMonthIndex(this.month));
		
		fillDays(this.maxDay);
		this.dayAdapter = new StringWheelAdapter(this,this.context
				, days, this.day - 1,this.selectedTextSize, this.textSize);
		this.dayWheel.setVisibleItems(5);
		this.dayWheel.setViewAdapter(this.dayAdapter);
		this.dayWheel.setCurrentItem(this.day - 1);
				
		// Attached last, so the setCurrentItem calls above never reach these listeners.
		yearWheel.addChangingListener(new YearChangedListener(this));
		yearWheel.addScrollingListener(new YearScrollListener(this));
		monthWheel.addChangingListener(new MonthChangedListener(this));
		monthWheel.addScrollingListener(new MonthScrollListener(this));
		dayWheel.addChangingListener(new DayChangedListener(this));
		dayWheel.addScrollingListener(new DayScrollListener(this));
		
	}
}
