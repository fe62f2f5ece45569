/*
 * Lets the user schedule refreshes for a batch of houses whose ids arrive as a JSON array in the
 * launching intent. The user picks one of seven day-range options, which the click handler keeps
 * mutually exclusive, and builds a list of times in a grid through a time-picker dialog. On save,
 * each included day is combined with each grid time into a "date time" string, a loading dialog is
 * shown, and the list is posted on a background thread to one of three endpoints chosen by the
 * "subref" extra. onCreate must run bindViews before bindClickListeners, and it sets up the
 * adapter over gridItems, the list that the save step later reads.
 */
package com.prisavan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prisavan.dialog.LoadingDialog;
import com.prisavan.dialog.TimeSelectDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.LoadingDialogHelper;
import com.prisavan.util.TextHelper;
import com.prisavan.util.TokenPrefs;
import com.prisavan.view.GrapeGridview;
import com.calvator.fangtoo1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class SubscribeRefreshActivity extends BaseActivity implements View.OnClickListener {
	TextHelper textHelper = new TextHelper();
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Captured once when the activity is constructed and never moved forward, so the add button
	 * seeds the time picker with the hour and minute the screen was opened, not the moment of the
	 * click. The save branch declares its own local Calendar, which shadows this field.
	 */
	Calendar calendar = Calendar.getInstance();
	
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	LoadingDialogHelper loadingHelper;
	FtApplication app;
	
	/**
	 * Filled from the "type" extra in onCreate; no method in this class reads it.
	 */
	String houseType;
	
	/**
	 * Parsed from the "houseid" extra in onCreate. If that text is not a valid JSON array, it
	 * stays null, the count label is left unset, and the null value is still passed to
	 * submitRefresh on save.
	 */
	private JSONArray houseIds;
	/**
	 * Decides the endpoint on save: "SecondHouse" selects tradeUrl, "NewHouse" selects
	 * newHouseUrl, and any other value, including null, selects leaseUrl.
	 */
	String subrefType;
	
	/**
	 * Seven flags for the day-range options; the option at position N (today is 1) means the first
	 * N consecutive days are included on save. onClick sets at most one of them true, and all
	 * start false, so saving before any pick sends an empty list.
	 */
	boolean todaySelected = false;
	boolean dayTwoSelected = false;
	boolean dayThreeSelected = false;
	boolean dayFourSelected = false;
	boolean dayFiveSelected = false;
	boolean daySixSelected = false;
	boolean daySevenSelected = false;
	
	/**
	 * Rows for the time grid, each keyed by "time". The adapter maps that key to tv_subref_time,
	 * and the save step appends each row's "time" value to every included date.
	 */
	ArrayList<Map<String, Object>> gridItems;
	SimpleAdapter gridAdapter;
	
	/**
	 * Rebuilt as a new array on each save, so pressing save twice does not accumulate entries from
	 * the earlier press.
	 */
	JSONArray selectedTimes;
	JSONArray emptyArray = new JSONArray();
	
	String resultCode;
	String resultMessage;
	
	/**
	 * The three endpoints differ only in their middle path segment; onClick picks one when saving.
	 */
	String tradeUrl = "http://api.house-app.example/api/trade/postsubscriberefresh";
	String newHouseUrl = "http://api.house-app.example/api/new/postsubscriberefresh";
	String leaseUrl = "http://api.house-app.example/api/lease/postsubscriberefresh";
	
	/**
	 * UI
	 */
	private LinearLayout backLayout;
	private TextView houseCountView;
	private RelativeLayout daysLayout;
	private TextView todayView;
	private TextView dayTwoView;
	private TextView dayThreeView;
	private TextView dayFourView;
	private TextView dayFiveView;
	private TextView daySixView;
	private TextView daySevenView;
	private GrapeGridview timeGrid;
	Button addButton;
	private TextView saveView;
	
	/**
	 * Created lazily by showLoading; null means no dialog currently exists.
	 */
	private LoadingDialog loadingDialog = null;
	/**
	 * Builds the dialog only on first use, or after hideLoading has cleared it, and reuses the
	 * same instance for repeated calls in between.
	 */
	private void showLoading() {
		if(loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage(getResources().getString(R.string.dialog_houselist_action));
		}
		loadingDialog.show();
	}
	/**
	 * Dismisses the dialog and drops the reference so the next showLoading builds a fresh one. It
	 * does nothing when no dialog exists, so extra calls have no effect.
	 */
	final void hideLoading() {
		if(loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Asks for confirmation before removing the grid entry at position. Only the positive button
	 * receives the position, through RemoveSubscribeDialogListener; this class itself never calls
	 * the method.
	 */
	protected void showRemoveDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.dialog_subref_remove));
		builder.setTitle(getResources().getString(R.string.warning));
		builder.setPositiveButton(getResources().getString(R.string.dialog_quit), new RemoveSubscribeDialogListener(this, position));
		builder.setNegativeButton(getResources().getString(R.string.button_cancel), new DismissDialogListener4(this));
		builder.create().show();
	}
	
	/**
	 * Must run after setContentView, because findViewById searches the layout set there.
	 * bindClickListeners relies on these fields being non-null.
	 */
	private void bindViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_subscribe_refresh_back);
		houseCountView = (TextView) findViewById(R.id.tv_subrefresh_house_count);
		daysLayout = (RelativeLayout) findViewById(R.id.rl_refresh_days);
		todayView = (TextView) findViewById(R.id.tv_refresh_today);
		dayTwoView = (TextView) findViewById(R.id.tv_refresh_two);
		dayThreeView = (TextView) findViewById(R.id.tv_refresh_three);
		dayFourView = (TextView) findViewById(R.id.tv_refresh_four);
		dayFiveView = (TextView) findViewById(R.id.tv_refresh_five);
		daySixView = (TextView) findViewById(R.id.tv_refresh_six);
		daySevenView = (TextView) findViewById(R.id.tv_refresh_seven);
		timeGrid = (GrapeGridview) findViewById(R.id.gv_subrefresh_time);
		// Without a transparent selector, the grid draws its default highlight behind a pressed
		// cell.
		timeGrid.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 此处可设定成透明色
		addButton = (Button) findViewById(R.id.btn_subrefresh_add);
		saveView = (TextView) findViewById(R.id.tv_subref_save);
	}
	
	/**
	 * Each call starts a new thread with a new SubscribeResultHandler bound to this activity,
	 * passing along the URL, house ids and the time strings built in onClick.
	 */
	private void submitRefresh(final String urls, final JSONArray houseIds, final JSONArray subrefreshdates) {
		SubscribeResultHandler handler = new SubscribeResultHandler(this);
		SubscribeThread thread = new SubscribeThread(this, urls, houseIds, subrefreshdates, handler);
		thread.start();
	}
	
	/**
	 * Every listed view sends its clicks to onClick below, which tells them apart by view id.
	 */
	private void bindClickListeners() {
		backLayout.setOnClickListener(this);
		todayView.setOnClickListener(this);
		dayTwoView.setOnClickListener(this);
		dayThreeView.setOnClickListener(this);
		dayFourView.setOnClickListener(this);
		dayFiveView.setOnClickListener(this);
		daySixView.setOnClickListener(this);
		daySevenView.setOnClickListener(this);
		addButton.setOnClickListener(this);
		saveView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
			case R.id.ll_subscribe_refresh_back:
				finish();
				break;
			// Each day option toggles: if it is off, it turns on with the focused frame and green
			// text and switches the other six off and unfocused. If it is already on, only it
			// turns off, leaving no option chosen. The six cases below repeat this pattern for
			// their own view.
			case R.id.tv_refresh_today:
				if (!todaySelected) {
					todayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_focused_bg));
					todayView.setTextColor(Color.parseColor("#00aa82"));
					todaySelected = true;
					dayTwoSelected = false;
					dayTwoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayTwoView.setTextColor(Color.parseColor("#000000"));
					dayThreeSelected = false;
					dayThreeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayThreeView.setTextColor(Color.parseColor("#000000"));
					dayFourSelected = false;
					dayFourView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFourView.setTextColor(Color.parseColor("#000000"));
					dayFiveSelected = false;
					dayFiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFiveView.setTextColor(Color.parseColor("#000000"));
					daySixSelected = false;
					daySixView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySixView.setTextColor(Color.parseColor("#000000"));
					daySevenSelected = false;
					daySevenView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySevenView.setTextColor(Color.parseColor("#000000"));
				} else {
					todayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					todayView.setTextColor(Color.parseColor("#000000"));
					todaySelected = false;
				}
				break;
			case R.id.tv_refresh_two:
				if (!dayTwoSelected) {
					dayTwoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_focused_bg));
					dayTwoView.setTextColor(Color.parseColor("#00aa82"));
					dayTwoSelected = true;
					todaySelected = false;
					todayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					todayView.setTextColor(Color.parseColor("#000000"));
					dayThreeSelected = false;
					dayThreeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayThreeView.setTextColor(Color.parseColor("#000000"));
					dayFourSelected = false;
					dayFourView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFourView.setTextColor(Color.parseColor("#000000"));
					dayFiveSelected = false;
					dayFiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFiveView.setTextColor(Color.parseColor("#000000"));
					daySixSelected = false;
					daySixView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySixView.setTextColor(Color.parseColor("#000000"));
					daySevenSelected = false;
					daySevenView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySevenView.setTextColor(Color.parseColor("#000000"));
				} else {
					dayTwoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayTwoView.setTextColor(Color.parseColor("#000000"));
					dayTwoSelected = false;
				}
				break;
			case R.id.tv_refresh_three:
				if (!dayThreeSelected) {
					dayThreeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_focused_bg));
					dayThreeView.setTextColor(Color.parseColor("#00aa82"));
					dayThreeSelected = true;
					dayTwoSelected = false;
					dayTwoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayTwoView.setTextColor(Color.parseColor("#000000"));
					todaySelected = false;
					todayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					todayView.setTextColor(Color.parseColor("#000000"));
					dayFourSelected = false;
					dayFourView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFourView.setTextColor(Color.parseColor("#000000"));
					dayFiveSelected = false;
					dayFiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFiveView.setTextColor(Color.parseColor("#000000"));
					daySixSelected = false;
					daySixView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySixView.setTextColor(Color.parseColor("#000000"));
					daySevenSelected = false;
					daySevenView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySevenView.setTextColor(Color.parseColor("#000000"));
				} else {
					dayThreeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayThreeView.setTextColor(Color.parseColor("#000000"));
					dayThreeSelected = false;
				}
				break;
			case R.id.tv_refresh_four:
				if (!dayFourSelected) {
					dayFourView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_focused_bg));
					dayFourView.setTextColor(Color.parseColor("#00aa82"));
					dayFourSelected = true;
					dayThreeSelected = false;
					dayThreeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayThreeView.setTextColor(Color.parseColor("#000000"));
					dayTwoSelected = false;
					dayTwoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayTwoView.setTextColor(Color.parseColor("#000000"));
					todaySelected = false;
					todayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					todayView.setTextColor(Color.parseColor("#000000"));
					dayFiveSelected = false;
					dayFiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFiveView.setTextColor(Color.parseColor("#000000"));
					daySixSelected = false;
					daySixView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySixView.setTextColor(Color.parseColor("#000000"));
					daySevenSelected = false;
					daySevenView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySevenView.setTextColor(Color.parseColor("#000000"));
				} else {
					dayFourView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFourView.setTextColor(Color.parseColor("#000000"));
					dayFourSelected = false;
				}
				break;
			case R.id.tv_refresh_five:
				if (!dayFiveSelected) {
					dayFiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_focused_bg));
					dayFiveView.setTextColor(Color.parseColor("#00aa82"));
					dayFiveSelected = true;
					dayFourSelected = false;
					dayFourView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFourView.setTextColor(Color.parseColor("#000000"));
					dayThreeSelected = false;
					dayThreeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayThreeView.setTextColor(Color.parseColor("#000000"));
					dayTwoSelected = false;
					dayTwoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayTwoView.setTextColor(Color.parseColor("#000000"));
					todaySelected = false;
					todayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					todayView.setTextColor(Color.parseColor("#000000"));
					daySixSelected = false;
					daySixView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySixView.setTextColor(Color.parseColor("#000000"));
					daySevenSelected = false;
					daySevenView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySevenView.setTextColor(Color.parseColor("#000000"));
				} else {
					dayFiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFiveView.setTextColor(Color.parseColor("#000000"));
					dayFiveSelected = false;
				}
				break;
			case R.id.tv_refresh_six:
				if (!daySixSelected) {
					daySixView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_focused_bg));
					daySixView.setTextColor(Color.parseColor("#00aa82"));
					daySixSelected = true;
					dayFiveSelected = false;
					dayFiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFiveView.setTextColor(Color.parseColor("#000000"));
					dayFourSelected = false;
					dayFourView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFourView.setTextColor(Color.parseColor("#000000"));
					dayThreeSelected = false;
					dayThreeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayThreeView.setTextColor(Color.parseColor("#000000"));
					dayTwoSelected = false;
					dayTwoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayTwoView.setTextColor(Color.parseColor("#000000"));
					todaySelected = false;
					todayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					todayView.setTextColor(Color.parseColor("#000000"));
					daySevenSelected = false;
					daySevenView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySevenView.setTextColor(Color.parseColor("#000000"));
				} else {
					daySixView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySixView.setTextColor(Color.parseColor("#000000"));
					daySixSelected = false;
				}
				break;
			case R.id.tv_refresh_seven:
				if (!daySevenSelected) {
					daySevenView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_focused_bg));
					daySevenView.setTextColor(Color.parseColor("#00aa82"));
					daySevenSelected = true;
					daySixSelected = false;
					daySixView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySixView.setTextColor(Color.parseColor("#000000"));
					dayFiveSelected = false;
					dayFiveView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFiveView.setTextColor(Color.parseColor("#000000"));
					dayFourSelected = false;
					dayFourView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayFourView.setTextColor(Color.parseColor("#000000"));
					dayThreeSelected = false;
					dayThreeView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayThreeView.setTextColor(Color.parseColor("#000000"));
					dayTwoSelected = false;
					dayTwoView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					dayTwoView.setTextColor(Color.parseColor("#000000"));
					todaySelected = false;
					todayView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					todayView.setTextColor(Color.parseColor("#000000"));
				} else {
					daySevenView.setBackgroundDrawable(getResources().getDrawable(R.drawable.set_textview_frame_unfocused_bg));
					daySevenView.setTextColor(Color.parseColor("#000000"));
					daySevenSelected = false;
				}
				break;
			case R.id.btn_subrefresh_add:
				// Hour and minute are turned into text without zero padding, so 9:05 becomes "9"
				// and "5".
				String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
				String minute = calendar.get(Calendar.MINUTE) + "";
				TimeSelectDialog dialog = new TimeSelectDialog(SubscribeRefreshActivity.this);
				dialog.setInitialTime(hour, minute);
				dialog.show();
				// The submit listener is attached after show(); it receives this activity.
				dialog.setOnSubmitListener(new SubscribeTimeListener(this));
				break;
			case R.id.tv_subref_save:
				// Formatting now as "yyyy-MM-dd" and parsing it back drops the time of day, so
				// nowTime is midnight at the start of the current day.
				Date date = new Date();
				String currentTime = dateFormat.format(date);
				
				System.out.println("今天。。。" + currentTime);
				
				Date nowTime = null;
				
				try {
					nowTime = dateFormat.parse(currentTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
				
				// Local variable that shadows the field calendar, so the date stepping below
				// leaves the field's creation time untouched.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(nowTime);
				Date today = calendar.getTime();
				String todayS = dateFormat.format(today);
				// Each add moves one calendar day forward, with month and year rollover handled by
				// Calendar. refreshDays therefore holds seven consecutive dates, today at index 0
				// and six days later at index 6.
				calendar.add(Calendar.DATE, 1);
				String todayplus1 = dateFormat.format(calendar.getTime());
				calendar.add(Calendar.DATE, 1);
				String todayplus2 = dateFormat.format(calendar.getTime());
				calendar.add(Calendar.DATE, 1);
				String todayplus3 = dateFormat.format(calendar.getTime());
				calendar.add(Calendar.DATE, 1);
				String todayplus4 = dateFormat.format(calendar.getTime());
				calendar.add(Calendar.DATE, 1);
				String todayplus5 = dateFormat.format(calendar.getTime());
				calendar.add(Calendar.DATE, 1);
				String todayplus6 = dateFormat.format(calendar.getTime());
				
				System.out.println(todayS);
				
				String[] refreshDays = { todayS, todayplus1, todayplus2, todayplus3, todayplus4, todayplus5, todayplus6 };
				// A fresh array each save; if no day flag is set, none of the branches runs and
				// this stays empty when submitted.
				selectedTimes = new JSONArray();
				// The loop bound is refreshDays.length minus a number that falls by one per
				// option: length - 6 = 1 day for today, up to the full 7 for the seventh option.
				// Each included day is paired with every grid row in day-major order. For example,
				// the third option with rows "8:30" and "20:00" gives 3 × 2 = 6 strings, starting
				// "<day0> 8:30", "<day0> 20:00", "<day1> 8:30".
				if (todaySelected) {
					for (int x = 0; x < refreshDays.length - 6; x++) {
						String day = refreshDays[x];
						for (Map<String, Object> item : gridItems) {
							Set<String> keys = item.keySet();
							for (String key : keys) {
								// Debug output only, printing every key of the row next to the
								// current day; it does not affect the strings built below.
								System.out.println(key + " : " + day + " " + item.get(key));
							}
							// The date and the row's "time" value are joined by a single space. A
							// row without a "time" key would add the text "null".
							String jsontime = day + " " + item.get("time");
							selectedTimes.put(jsontime);
						}
					}
					System.out.println("jsontime" + selectedTimes);
				} else if (dayTwoSelected) {
					for (int x = 0; x < refreshDays.length - 5; x++) {
						String day = refreshDays[x];
						for (Map<String, Object> item : gridItems) {
							Set<String> keys = item.keySet();
							for (String key : keys) {
								System.out.println(key + " : " + day + " " + item.get(key));
							}
							String jsontime = day + " " + item.get("time");
							selectedTimes.put(jsontime);
						}
					}
					System.out.println("jsontime" + selectedTimes);
				} else if (dayThreeSelected) {
					for (int x = 0; x < refreshDays.length - 4; x++) {
						String day = refreshDays[x];
						for (Map<String, Object> item : gridItems) {
							Set<String> keys = item.keySet();
							for (String key : keys) {
								System.out.println(key + " : " + day + " " + item.get(key));
							}
							String jsontime = day + " " + item.get("time");
							selectedTimes.put(jsontime);
						}
					}
					System.out.println("jsontime" + selectedTimes);
				} else if (dayFourSelected) {
					for (int x = 0; x < refreshDays.length - 3; x++) {
						String day = refreshDays[x];
						for (Map<String, Object> item : gridItems) {
							Set<String> keys = item.keySet();
							for (String key : keys) {
								System.out.println(key + " : " + day + " " + item.get(key));
							}
							String jsontime = day + " " + item.get("time");
							selectedTimes.put(jsontime);
						}
					}
					System.out.println("jsontime" + selectedTimes);
				} else if (dayFiveSelected) {
					for (int x = 0; x < refreshDays.length - 2; x++) {
						String day = refreshDays[x];
						for (Map<String, Object> item : gridItems) {
							Set<String> keys = item.keySet();
							for (String key : keys) {
								System.out.println(key + " : " + day + " " + item.get(key));
							}
							String jsontime = day + " " + item.get("time");
							selectedTimes.put(jsontime);
						}
					}
					System.out.println("jsontime" + selectedTimes);
				} else if (daySixSelected) {
					for (int x = 0; x < refreshDays.length - 1; x++) {
						String day = refreshDays[x];
						for (Map<String, Object> item : gridItems) {
							Set<String> keys = item.keySet();
							for (String key : keys) {
								System.out.println(key + " : " + day + " " + item.get(key));
							}
							String jsontime = day + " " + item.get("time");
							selectedTimes.put(jsontime);
						}
					}
					System.out.println("jsontime" + selectedTimes);
				} else if (daySevenSelected) {
					for (int x = 0; x < refreshDays.length; x++) {
						String day = refreshDays[x];
						for (Map<String, Object> item : gridItems) {
							Set<String> keys = item.keySet();
							for (String key : keys) {
								System.out.println(key + " : " + day + " " + item.get(key));
							}
							String jsontime = day + " " + item.get("time");
							selectedTimes.put(jsontime);
						}
					}
					System.out.println("jsontime" + selectedTimes);
				}
				// The loading dialog goes up before the request thread starts, so it is already
				// showing when the handler receives the result.
				showLoading();
				// The null checks come first so a missing "subref" extra falls through to the
				// lease endpoint instead of throwing.
				if (subrefType != null && subrefType.equals("SecondHouse")) {
					submitRefresh(tradeUrl, houseIds, selectedTimes);
				} else if (subrefType != null && subrefType.equals("NewHouse")) {
					submitRefresh(newHouseUrl, houseIds, selectedTimes);
				} else {
					submitRefresh(leaseUrl, houseIds, selectedTimes);
				}
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe_refresh);
		
		getSharedPreferences("chat_message", MODE_PRIVATE).getString("client_id", "");
		
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		loadingHelper = new LoadingDialogHelper();
		app = (FtApplication) getApplication();
		
		Intent intent = getIntent();
		// Expected to hold JSON array text of house ids. A missing extra or malformed text leaves
		// houseIds null; the exception is only printed.
		String tojson = intent.getStringExtra("houseid");
		houseType = intent.getStringExtra("type");
		try {
			houseIds = new JSONArray(tojson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		subrefType = intent.getStringExtra("subref");
		
		bindViews();
		bindClickListeners();
		
		// The label is the prefix string, then the number of ids, then the unit string. It is
		// skipped for a null or empty array, so the layout's default text remains.
		if (houseIds != null && houseIds.length() > 0) {
			houseCountView.setText(getResources().getString(R.string.text_select_house) + houseIds.length() + getResources().getString(R.string.text_select_house_unit));
		}
		
		// Starts empty. The adapter reads rows from this same list object, which is also what the
		// save step iterates over.
		gridItems = new ArrayList<Map<String, Object>>();
		gridAdapter = new SimpleAdapter(this, gridItems, R.layout.grid_subref_item, new String[] { "time" }, new int[] { R.id.tv_subref_time });
		timeGrid.setAdapter(gridAdapter);
		// Grid taps go to SubscribeItemClickListener, which is given this activity.
		timeGrid.setOnItemClickListener(new SubscribeItemClickListener(this));
		
	}
	
}
