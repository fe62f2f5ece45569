/*
 * Shows a paged, pull-to-refresh list of house entries under one of two filter tabs, fetching each
 * page on a worker thread whose result goes to a handler built with this activity, the request
 * time and the filter flag. The screen drops into a loading state and calls requestList on create,
 * on each tab switch after resetPaging, on the reload button (same page), and when a child
 * activity started with request code 1 returns RESULT_OK. The long-press context action turns the
 * row's PublishCustId into a JSONArray and sends it through grabHouses behind a loading dialog.
 * openChat builds a chat Intent with both user ids and the row's phone.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvator.fangtoo1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class HasGrabHouseActivity extends BaseActivity implements View.OnClickListener {


	private int fixedThree = 3;
	/**
	 * Filter codes passed to requestList: fixedZero for the first tab and fixedOne for the second;
	 * filterMode holds one of them.
	 */
	private final int fixedOne = 1;
	private int fixedZero = 0;
	// xml
	private TextView titleView2;
	private TextView infoView4;
	private TextView infoView1;
	private TextView timeView;
	private LinearLayout backButton;
	private TextView filterBtn1, filterBtn2;
	private View filterColumn1, filterColumn2;
	View loadingView;
	View reloadView;
	View emptyView;
	private Button reloadButton;
	PullToRefreshListView listView;
	ListView listViewRaw;
	SimpleAdapter adapter;
	/**
	 * Set in onClick to fixedZero or fixedOne; the reload button uses it to repeat the request for
	 * the current tab.
	 */
	int filterMode = 0;
	int lastIndex, pageNumber = 1, pageSize = 20;
	long lastRequestTime;
	Date lastDate = null;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	String editMode = "Edit";
	/**
	 * Row data for the list; resetPaging clears it and then notifies the adapter so the visible
	 * list empties too.
	 */
	ArrayList houseList = new ArrayList();
	/**
	 * Tab index set with filterMode in onClick; onActivityResult reads this field rather than
	 * filterMode to pick which list to reload.
	 */
	int selectedFilter = 0;

	CookieStore cookieStore;
	FtApplication app;
	TokenPrefs tokenPrefs;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_has_grab_house);

		this.cookieStore = new CookieStore();
		this.tokenPrefs = new TokenPrefs();
		this.app = (FtApplication) this.getApplication();

		initViews();
		bindListeners();

		lastRequestTime = System.currentTimeMillis();
		loadingView.setVisibility(View.VISIBLE);
		listViewRaw.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		reloadView.setVisibility(View.GONE);
		// First load uses filter 0, page 1 and 20 rows, after the loading state is shown.
		requestList(0, pageNumber, pageSize, lastRequestTime);
		listViewRaw.setOnItemLongClickListener(new HouseLongClickListener(this));
		listViewRaw.setOnItemClickListener(new HouseChatClickListener(this));
	}

	private void initViews() {
		loadingView = findViewById(R.id.loading);
		filterColumn1 = findViewById(R.id.filter_has_grab_column_1);
		filterColumn2 = findViewById(R.id.filter_has_grab_column_2);
		filterBtn1 = (TextView) findViewById(R.id.filter_has_grab_btn1);
		filterBtn2 = (TextView) findViewById(R.id.filter_has_grab_btn2);
		listView = (PullToRefreshListView) findViewById(R.id.lv_hasgrab_context);
		listView.setMode(Mode.BOTH);
		listViewRaw = listView.getRefreshableView();
		emptyView = findViewById(R.id.list_empty);
		backButton = (LinearLayout) findViewById(R.id.ll_has_grab_back);
		filterBtn1.setTextColor(Color.parseColor("#00aa82"));
		filterColumn1.setEnabled(false);
		titleView2 = (TextView) findViewById(R.id.has_grab_customer_title);
		infoView1 = (TextView) findViewById(R.id.tv_has_grab_customer_info1);
		infoView4 = (TextView) findViewById(R.id.tv_has_grab_customer_info4);
		timeView = (TextView) findViewById(R.id.tv_has_grab_time);
		reloadView = findViewById(R.id.grab_reload);
		reloadButton = (Button) findViewById(R.id.reloadBtn);
	}

	/**
	 * Starts a thread with a new completion handler and the given filter, separate from the
	 * requestList paging path.
	 */
	private void loadHouseList(int filterMode) {
		RefreshCompleteHandler2 handler = new RefreshCompleteHandler2(this);
		DelayedMessageThread3 thread = new DelayedMessageThread3(this, handler,
				filterMode);
		thread.start();
	}

	/**
	 * The handler holds the request time and flag, so a response can be matched to the request
	 * that started it.
	 */
	final void requestList(int flag, int pageNumber2, int pageSize2,
			long requestTime) {
		HouseLoadHandler handler = new HouseLoadHandler(this, requestTime, flag);
		GrabHouseListTask thread = new GrabHouseListTask(this, flag,
				pageNumber2, pageSize2, handler);
		thread.start();
	}

	/**
	 * Reads Name, UserId and ClientId by fixed keys, so a missing key or a non-Integer UserId
	 * throws; Phone is cast to String without a check and may be null in the extra.
	 */
	final void openChat(Map house) {

		String username = house.get("Name").toString();
		int userId = (Integer) house.get("UserId");
		String clientId = house.get("ClientId").toString();
		String phone = (String) house.get("Phone");

		SharedPreferences sp = getSharedPreferences("chat_message",
				MODE_PRIVATE);
		String selfName = sp.getString("user_name", "");
		String selfClientId = sp.getString("client_id", "");
		Long selfUserId = sp.getLong("user_id", 0);

		// An empty name falls back to "用户" plus UserId when positive, e.g. "用户42", otherwise plus
		// ClientId.
		String utitle = (username == null || "".equals(username)) ? "用户"
				+ (userId > 0 ? String.valueOf(userId) : clientId) : username;
		// A positive stored user_id identifies this user; otherwise the stored client_id (default
		// empty) is used.
		String uuserid = (selfUserId > 0) ? String.valueOf(selfUserId)
				: selfClientId;
		String ouserid = (userId > 0 ? String.valueOf(userId) : clientId);

		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("utitle", utitle);
		intent.putExtra("userid", uuserid);
		intent.putExtra("outerid", ouserid);
		intent.putExtra("outerphone", phone);

		startActivity(intent);
	}

	/**
	 * The same id array goes to the thread and to its handler, so the handler knows which ids the
	 * request carried.
	 */
	private void grabHouses(JSONArray customerIds) {

		DeleteGrabResultHandler handler = new DeleteGrabResultHandler(this,
				customerIds);
		DeleteGrabThread thread = new DeleteGrabThread(this, customerIds,
				handler);
		thread.start();
	}

	private void bindListeners() {
		filterColumn1.setOnClickListener(this);
		filterColumn2.setOnClickListener(this);
		filterBtn1.setOnClickListener(this);
		filterBtn2.setOnClickListener(this);
		backButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		listView.setOnRefreshListener(new HouseRefreshListener2(this));

	}

	/**
	 * Back to page 1, size 20 and a fresh timestamp; the adapter is null until a result has
	 * created it.
	 */
	final void resetPaging() {
		pageNumber = 1;
		pageSize = 20;
		lastRequestTime = System.currentTimeMillis();
		houseList.clear();
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Built once and reused; dismissLoadingDialog nulls the field, so the next show after it
	 * builds a new dialog.
	 */
	private void showLoadingDialog() {

		if (null == this.loadingDialog) {
			this.loadingDialog = LoadingDialog.create(this);
			String message = this.getResources().getString(
					R.string.dialog_houselist_action);
			this.loadingDialog.setMessage(message);
		}
		this.loadingDialog.show();
	}

	private LoadingDialog loadingDialog = null;

	final void dismissLoadingDialog() {
		if (null != this.loadingDialog) {
			this.loadingDialog.dismiss();
			this.loadingDialog = null;
		}
	}

	// 捕获返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on the first back event only; returning false for every key leaves the event
		// unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK with request code 1 resets paging and reloads the selected tab; every
		// other result is ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				this.resetPaging();
				if (this.selectedFilter == 0) {
					requestList(fixedZero, pageNumber, pageSize,
							lastRequestTime);
				} else {
					requestList(fixedOne, pageNumber, pageSize, lastRequestTime);
				}
			}

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ll_has_grab_back:
			this.finish();
			break;
		case R.id.filter_has_grab_column_1:
		// Container and label share one case; disabling the chosen column stops repeat clicks on
		// the active tab.
		case R.id.filter_has_grab_btn1:
			this.selectedFilter = 0;
			filterBtn1.setTextColor(Color.parseColor("#00aa82"));
			filterColumn1.setEnabled(false);
			filterBtn2.setTextColor(Color.BLACK);
			filterColumn2.setEnabled(true);

			emptyView.setVisibility(View.GONE);
			listViewRaw.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);

			filterMode = fixedZero;
			this.resetPaging();
			requestList(fixedZero, pageNumber, pageSize, lastRequestTime);
			break;

		case R.id.filter_has_grab_column_2:
		case R.id.filter_has_grab_btn2:
			this.selectedFilter = 1;
			filterBtn2.setTextColor(Color.parseColor("#00aa82"));
			filterColumn2.setEnabled(false);
			filterBtn1.setTextColor(Color.BLACK);
			filterColumn1.setEnabled(true);

			emptyView.setVisibility(View.GONE);
			listViewRaw.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);

			filterMode = fixedOne;
			this.resetPaging();
			requestList(fixedOne, pageNumber, pageSize, lastRequestTime);
			break;
		// Takes a new timestamp but keeps pageNumber and the list, so the same page is requested
		// again.
		case R.id.reloadBtn:
			lastRequestTime = System.currentTimeMillis();
			loadingView.setVisibility(View.VISIBLE);
			listViewRaw.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);

			if (filterMode == fixedZero) {
				requestList(fixedZero, pageNumber, pageSize, lastRequestTime);
			} else if (filterMode == fixedOne) {
				requestList(fixedOne, pageNumber, pageSize, lastRequestTime);
			}
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean success = super.onContextItemSelected(item);
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		String s = String.valueOf(info.id);

		switch (item.getItemId()) {

		// Item id 0 is the only handled action; other ids go to the superclass.
		case 0:
			int position = info.position;
			Map map = (HashMap) listViewRaw.getItemAtPosition(position);
			String str = ((String) map.get("PublishCustId")).toString();
			// PublishCustId is split on single spaces: "7 9" gives two ids, one id gives one, and
			// a double space gives an empty entry.
			String[] srr = str.split(" ");
			List<String> custIdList = new ArrayList<String>();

			List<String> plist = Arrays.asList(srr);
			srr = new String[plist.size()];
			srr = plist.toArray(srr);

			// Ids are put as strings in their original order before the dialog is shown and the
			// thread started.
			JSONArray customerIds = new JSONArray();
			for (int i = 0; i < plist.size(); i++) {
				customerIds.put(plist.get(i));
			}
			this.showLoadingDialog();
			this.grabHouses(customerIds);

			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

}
