/*
 * A dialog with three wheels for choosing year, month and day, which hands the chosen values as
 * strings to an OnDateSelectListener when the sure button is tapped. onCreate builds the year
 * list, a month list of dayCount entries and a day list of daysInMonth entries, then positions the
 * wheels with indexOfYear, indexOfMonth and day - 1. The wheel listeners in this package write
 * selectedYear, selectedMonth, selectedDay and year straight into the fields, and call
 * highlightSelected to enlarge the centred row. To preset a date, setDate must be called before
 * the dialog is first shown, because onCreate reads the fields once when it builds the wheels.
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

public class DateSelectDialog2 extends Dialog implements View.OnClickListener {
	/**
	 * Appends to yearList, in descending order, from maxYear() down to one above the current year
	 * minus six. If the current year is Y, the entries run from Y+5 down to Y-5, eleven in all.
	 * The list is not cleared first, and its order must match the counting in indexOfYear.
	 */
	public void fillYearList() {
		 Calendar calendar = Calendar.getInstance();
		 calendar.add(Calendar.YEAR, -6);

		 for (int i = this.maxYear(); i > calendar.get(Calendar.YEAR); i--)
			 this.yearList.add(i + "");
	}
	 /**
	  * Replaces monthList with "1" up to month. onCreate passes dayCount here, so month is the
	  * number of entries, not a chosen month.
	  */
	 public void fillMonthList(int month) {
		 
		 this.monthList.clear();

		 for (int i = 1; i <= month; i++)
			 this.monthList.add(i + "");
	 }
	 /**
	  * Sets daysInMonth from month. A year divisible by 4 but not by 100 counts as leap, so
	  * February gets 29 days; for a year divisible by 100 it gets 28. A month outside 1 to 12
	  * leaves daysInMonth unchanged. onCreate reads the result when it fills the day list.
	  */
	 public void updateDayCount(int year,int month) {
		boolean bLeap = (year % 4 == 0) && (year % 100 != 0); 		
		for (int i = 1; i <= 12; i++) {
			switch(month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				 daysInMonth = 31;			
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				 daysInMonth = 30;
				break;
			case 2:
				if (bLeap) {
					daysInMonth = 29;					
				} else {
					daysInMonth = 28;					
				}
				break;
			}
		}
		System.out.println("year----->"+year);
		System.out.println("getYear----->"+maxYear());
		System.out.println("month----->"+month);
		System.out.println("getMonth----->"+currentMonth());
	}
	 /**
	  * Keeps two copies of the date: the strings are what the sure button reports, and the ints
	  * position the wheels. Setting initialized stops onCreate from replacing the date with
	  * resetToToday. updateDayCount then sizes the day list for this year and month, so February
	  * in a non-century multiple of 4 gives 29.
	  */
	 public void setDate(int year, int month, int day) {
		 this.selectedYear = (year + "");
		 this.selectedMonth = (month + "");
		 this.selectedDay = (day + "");
		 this.initialized = true;

		 this.year = year;
		 this.month = month;
		 this.day = day;
		 // Both branches set dayCount to 12, the length of the month list.
		 if(this.year == this.maxYear()){
			 dayCount = 12;
		 }else{
			 dayCount = 12;
		 }
		 updateDayCount(year,month);
	 }
	public void setOnDateSelectListener(OnDateSelectListener listener) {
		 this.listener = listener;
	 }
	 /**
	  * Goes through the item views the adapter has created. A view whose shown text equals text
	  * gets selectedTextSize and every other view gets normalTextSize. Each view is cast to
	  * TextView, so the adapter's item views must be TextViews.
	  */
	 public void highlightSelected(String text, DateWheelAdapter adapter) {
		 ArrayList<View> views = adapter.getItemViews();
		 for (int i = 0, len = views.size(); i < len; i++) {
			 TextView textView = (TextView)views.get(i);
			 if (text.equals(textView.getText().toString()))
				 textView.setTextSize(this.selectedTextSize);
			 else
				 textView.setTextSize(this.normalTextSize);
		 }
	 }

	 /**
	  * The current year plus five. It is the top entry of yearList and the default value of year.
	  */
	 public int maxYear() {
		 Calendar calendar = Calendar.getInstance();
		 calendar.add(Calendar.YEAR, 5);
		 return calendar.get(Calendar.YEAR);
	 }

	 /**
	  * Replaces dayList with "1" up to day. onCreate passes daysInMonth, so 30 gives thirty
	  * entries.
	  */
	 public void fillDayList(int day) {
		 this.dayList.clear();
		 
		 for (int i = 1; i <= day; i++)
			 this.dayList.add(i + "");
	 }

	 
	 /**
	  * Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
	  */
	 public int currentMonth() {
		 return Calendar.getInstance().get(Calendar.MONTH) + 1;
	 }

	 /**
	  * Returns the position of currentYear in the descending yearList by stepping down from
	  * maxYear() until the two match; maxYear() - 3 gives 3. The loop also stops once year reaches
	  * 1950. Setting dayCount to 12 is the effect that the year listener calls this method for.
	  */
	 public int indexOfYear(int currentYear) {
		 if(currentYear < this.maxYear()){
			 dayCount = 12;
		 }else{
			 dayCount = 12;
		 }
		 // Years are listed in descending order starting at maxYear()
		 int index = 0;
		 int year = maxYear();
		 while ((year > 1950) && (year ) != currentYear) {
		 	index++;
		 	year--;		 	
		}
		return index;
	 }

	 /**
	  * Today's day of the month, counted from 1.
	  */
	 public int currentDay() {
		 return Calendar.getInstance().get(Calendar.DATE);
	 }

	 /**
	  * Returns currentMonth - 1 for months 1 to 12, which is the month's position in monthList; 5
	  * gives 4. Counting stops at index 11 once index1 reaches dayCount. Before counting, it calls
	  * updateDayCount with the dialog's year, so daysInMonth follows the month. The month listener
	  * calls this method only for that effect.
	  */
	 public int indexOfMonth(int currentMonth) {
		 int index = 0;
		 updateDayCount(year,currentMonth);
		 System.out.println("this.month-------->"+this.dayCount);
		 int index1=1;
		 while ((index1<dayCount)&&(currentMonth != index1) ) {		  
		   index++;
		   index1++;
		  } 
		 return index;
	 }

	 /**
	  * Ends with year at maxYear() and month and day at 1, both as ints and as selected strings;
	  * selectedYear comes from setDate. onCreate later recomputes daysInMonth for January when it
	  * calls indexOfMonth.
	  */
	 public void resetToToday() {
		 this.setDate(this.maxYear(), this.currentMonth(), this.currentDay());
		 day=1;
		 month=1;
		 this.selectedMonth = (month + "");
		 this.selectedDay = (day + "");
	 }

	 /**
	  * The sure button passes the selected strings to the listener, if one is set, and then
	  * dismisses the dialog. A tap on the inner layout returns without dismissing, so touches
	  * inside the panel leave it open. A tap on the outer layout dismisses it.
	  */
	 public void onClick(View v) {
		 if (v == this.sureButton) {
			 if (this.listener != null) {
				 listener.onClick(this.selectedYear, this.selectedMonth, this.selectedDay);
			 }
		 } else {
			 if (v == this.childLayout) {
				 return;
			 }
			 dismiss();
		 }
		 dismiss();
	 }

	 /**
	  * The steps must run in this order. The date is settled before the lists are built, and
	  * indexOfMonth runs before fillDayList because it is what sets daysInMonth for the current
	  * year and month. Listeners are added only after every wheel has its adapter and position.
	  */
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		 setContentView(R.layout.dialog_publish_select_others_date);

		 this.yearWheel = ((WheelView)findViewById(R.id.wv_others_year));
		 this.monthWheel = ((WheelView)findViewById(R.id.wv_others_month));
		 this.dayWheel = ((WheelView)findViewById(R.id.wv_others_day));
		 this.layout = findViewById(R.id.ll_publish_others);
		 this.childLayout = findViewById(R.id.ll_publish_others_child);
		 this.sureButton = ((TextView)findViewById(R.id.btn_others_sure));

		 this.layout.setOnClickListener(this);
		 this.childLayout.setOnClickListener(this);
		 this.sureButton.setOnClickListener(this);

		 // Without an earlier setDate call, the wheels start at maxYear(), January, day 1.
		 if (!this.initialized) {
			 this.resetToToday();
		 }

		 this.fillYearList();

		 this.yearAdapter = new DateWheelAdapter(this, this.context, this.yearList, this.indexOfYear(this.year), this.selectedTextSize, this.normalTextSize);
		 this.yearWheel.setVisibleItems(5);
		 this.yearWheel.setViewAdapter(this.yearAdapter);
		 this.yearWheel.setCurrentItem(this.indexOfYear(this.year));

		 this.fillMonthList(this.dayCount);
		 this.monthAdapter = new DateWheelAdapter(this, this.context, this.monthList, this.indexOfMonth(month), this.selectedTextSize, this.normalTextSize);
		 this.monthWheel.setVisibleItems(5);
		 this.monthWheel.setViewAdapter(this.monthAdapter);
		 this.monthWheel.setCurrentItem(this.indexOfMonth(month));

		 this.fillDayList(this.daysInMonth);
		 // Days count from 1, so day 1 is index 0.
		 this.dayAdapter = new DateWheelAdapter(this, this.context, this.dayList, this.day - 1, this.selectedTextSize, this.normalTextSize);
		 this.dayWheel.setVisibleItems(5);
		 this.dayWheel.setViewAdapter(this.dayAdapter);
		 this.dayWheel.setCurrentItem(this.day - 1);

		 this.yearWheel.addChangingListener(new OnYearWheelChangedListener(this));
		 this.yearWheel.addScrollingListener(new OnYearWheelScrollStopListener(this));

		 this.monthWheel.addChangingListener(new OnMonthWheelChangedListener(this));
		 this.monthWheel.addScrollingListener(new OnMonthWheelScrollStopListener(this));

		 this.dayWheel.addChangingListener(new OnDayWheelChangedListener(this));
		 this.dayWheel.addScrollingListener(new OnDayWheelScrollStopListener(this));
	 }
	 /**
	  * The context is kept so that onCreate can build the wheel adapters.
	  */
	 public DateSelectDialog2(Context context) {
		 super(context, R.style.ShareDialog);
		 this.context = context;
	 }

	 /**
	  * Package-private, so the wheel listeners can write them. These strings are what the sure
	  * button reports.
	  */
	 String selectedYear;
	 String selectedMonth;
	 String selectedDay;
	  /**
	   * Length of the month list; setDate and indexOfYear both set it to 12.
	   */
	  private int dayCount;
	 private View childLayout;
	 private Context context;
	 private int day = 1;
	 private WheelView dayWheel;
	 DateWheelAdapter dayAdapter;
	 private ArrayList<String> dayList = new ArrayList();
	 /**
	  * Length of the day list, set by updateDayCount.
	  */
	 private int daysInMonth;
	 private OnDateSelectListener listener;
	 private View layout;
	 /**
	  * Text size for the centred row; normalTextSize is used for the other rows, and both are
	  * passed to each adapter.
	  */
	 private int selectedTextSize = 24;
	 private TextView sureButton;
	 DateWheelAdapter monthAdapter;
	 private ArrayList<String> monthList = new ArrayList();
	 private WheelView monthWheel;
	 private int normalTextSize = 14;
	 /**
	  * Initialised from maxYear() at construction. The year listener writes it and indexOfMonth
	  * reads it.
	  */
	 int year = this.maxYear();
	 private WheelView yearWheel;
	 DateWheelAdapter yearAdapter;
	 private ArrayList<String> yearList = new ArrayList();

	 /**
	  * Set by setDate; while it is false, onCreate calls resetToToday.
	  */
	 private boolean initialized = false;
	 private int month = 1;
}
