/*
 * Shows a paged, pull-to-refresh list of customer entries under one of two filter tabs, fetching
 * each page on a worker thread whose result goes to a handler built with this activity, the
 * request time and the filter flag. onCreate, each tab switch and the reload button all put the
 * screen into a loading state (spinner shown; list, empty and reload views hidden) and then call
 * requestList with filter 0 or 1 and the current page fields. A tab switch first calls
 * resetPaging, which rewinds to page 1 and empties customerList, while reload keeps the current
 * page. The long-press context action sends the row's customer ids through grabCustomers behind a
 * loading dialog that dismissLoadingDialog closes.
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

public class HasGrabCustomerActivity extends BaseActivity implements
		View.OnClickListener {

	CookieStore cookieStore;
	FtApplication app;
	TokenPrefs tokenPrefs;

	// xml
	private Button reloadButton;
	private TextView timeView;
	private TextView infoView4;
	private TextView infoView1;
	private TextView titleView;
	private LinearLayout backButton;

	private TextView filterBtn1, filterBtn2;
	private View filterColumn1, filterColumn2;

	View loadingView;
	View reloadView;
	View emptyView;
	PullToRefreshListView listView;
	ListView listViewRaw;
	SimpleAdapter adapter;

	/**
	 * Current tab, 0 or 1, set in onClick; reload repeats the request for this value, and any
	 * other value would leave reload showing only the spinner.
	 */
	int filterMode = 0;

	/** 服务器查询分页 */
	int lastIndex, pageNumber = 1, pageSize = 20;
	private int TimespanMillis = 3;
	private int cacheTimeCount = 0;
	long lastRequestTime;
	Date lastDate = null;

	/**
	 * Day-only pattern, e.g. a Date in March 2020 formats as "2020-03-15".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Row data for the list; resetPaging clears it and then notifies the adapter so the visible
	 * list empties too.
	 */
	ArrayList customerList = new ArrayList();

	/**
	 * Mirrors filterMode: both are set to the same value in each tab branch of onClick.
	 */
	int selectedFilter = 0;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_has_grab_customer);
		this.cookieStore = new CookieStore();

		this.tokenPrefs = new TokenPrefs();
		this.app = (FtApplication) this.getApplication();

		initViews();
		bindListeners();

		// Stamped before the first request and passed into the result handler, so each response is
		// tied to the request that produced it.
		lastRequestTime = System.currentTimeMillis();
		loadingView.setVisibility(View.VISIBLE);
		listViewRaw.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		reloadView.setVisibility(View.GONE);

		// Initial load is the first tab (flag 0) at page 1 with 20 rows per page.
		requestList(0, pageNumber, pageSize, lastRequestTime);
		listViewRaw
				.setOnItemLongClickListener(new GrabItemLongClickListener(this));
		listViewRaw.setOnItemClickListener(new GrabChatClickListener(this));
	}

	private void initViews() {
		loadingView = findViewById(R.id.loading);
		// 两个过滤栏
		filterColumn1 = findViewById(R.id.filter_has_grab_column_1);
		filterColumn2 = findViewById(R.id.filter_has_grab_column_2);
		// 过滤按钮1/2
		filterBtn1 = (TextView) findViewById(R.id.filter_has_grab_btn1);

		filterBtn2 = (TextView) findViewById(R.id.filter_has_grab_btn2);
		listView = (PullToRefreshListView) findViewById(R.id.lv_hasgrab_context);
		listView.setMode(Mode.BOTH);
		listViewRaw = listView.getRefreshableView();
		emptyView = findViewById(R.id.list_empty);
		backButton = (LinearLayout) findViewById(R.id.ll_has_grab_back);
		// 第一栏默认为选中状态
		filterBtn1.setTextColor(Color.parseColor("#00aa82"));
		filterColumn1.setEnabled(false);
		 titleView = (TextView) findViewById(R.id.has_grab_customer_title);
	    infoView1 = (TextView) findViewById(R.id.tv_has_grab_customer_info1);
	    infoView4 = (TextView) findViewById(R.id.tv_has_grab_customer_info4);
		timeView = (TextView) findViewById(R.id.tv_has_grab_time);
		reloadView = findViewById(R.id.grab_reload);
		reloadButton = (Button) findViewById(R.id.reloadBtn);
	}

	private void loadCustomerList(int flag) {
		RefreshHandler2 handler = new RefreshHandler2(this);
		SendMessageThread thread = new SendMessageThread(this, handler, flag);
		thread.start();
	}

	/**
	 * The handler is built before the thread so the thread can be given it; the page arguments are
	 * taken as passed, not read from the fields.
	 */
	final void requestList(int flag, int pageNumber2, int pageSize2,
			long requestTime) {
		GrabResultHandler3 handler = new GrabResultHandler3(this, requestTime,
				flag);
		GrabListFetchThread thread = new GrabListFetchThread(this, flag,
				pageNumber2, pageSize2, handler);
		thread.start();
	}

	/**
	 * Reads a row map by fixed keys; a missing key makes toString or the unboxing cast throw, and
	 * a value of another boxed type makes the cast throw ClassCastException.
	 */
	final void openChat(Map house) {
		String username = house.get("Name").toString();
		int userId = (Integer) house.get("UserId");
		String clientId = house.get("ClientId").toString();

		SharedPreferences sp = getSharedPreferences("chat_message", MODE_PRIVATE);
		String selfName = sp.getString("user_name", "");
		String selfClientId = sp.getString("client_id", "");
		Long selfUserId = sp.getLong("user_id", 0);

		// An empty name falls back to a label from the other user's id: UserId 42 gives "用户42",
		// while UserId 0 uses the ClientId string instead.
		String utitle = (username == null || "".equals(username))?  "用户" + (userId> 0? String.valueOf(userId) : clientId) : username;
		// Own id comes from the chat_message preferences: a positive user_id wins, otherwise
		// client_id (default empty) is sent.
		String uuserid = (selfUserId > 0)?  String.valueOf(selfUserId) : selfClientId;
		String ouserid = (userId> 0? String.valueOf(userId) : clientId);

		int publishType = (Integer) house.get("Type");//类型

		int roomCount = (Integer) house.get("RoomCount"); //室
		double lowArea = (Double) house.get("LowArea");//面积
		double highArea = (Double) house.get("HighArea");
		double lowPrice = (Double) house.get("LowPrice");//价格
		double highPrice = (Double) house.get("HighPrice");
		String regionCode = house.get("RegionCode").toString();//地区
		String regionName = house.get("RegionName").toString();
		// BoardId is read as Integer and widened, so the extra is stored as a long and must be
		// read back as one.
		long boardId = (Integer) house.get("BoardId");//板块
		String boardName = house.get("BoardName").toString();

		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("utitle", utitle);
		intent.putExtra("userid", uuserid);
		intent.putExtra("outerid", ouserid);
		intent.putExtra("publishType", publishType);
		intent.putExtra("roomCount", roomCount);
		intent.putExtra("lowArea", lowArea);
		intent.putExtra("highArea", highArea);
		intent.putExtra("lowPrice", lowPrice);
		intent.putExtra("highPrice", highPrice);
		intent.putExtra("regionCode", regionCode);
		intent.putExtra("regionName", regionName);
		intent.putExtra("boardId", boardId);
		intent.putExtra("boardName", boardName);

		startActivity(intent);
	}

	/**
	 * The same id array is handed to both the thread and its handler, so the handler sees which
	 * ids were sent.
	 */
	private void grabCustomers(JSONArray customerIds) {

		DeleteResultHandler handler = new DeleteResultHandler(this, customerIds);
		BrokerRequestThread thread = new BrokerRequestThread(this,
				customerIds, handler);
		thread.start();
	}

	/*
	 * 绑定Event
	 */
	private void bindListeners() {
		filterColumn1.setOnClickListener(this);
		filterColumn2.setOnClickListener(this);
		filterBtn1.setOnClickListener(this);
		filterBtn2.setOnClickListener(this);
		backButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		listView.setOnRefreshListener(new GrabRefreshListener(this));

	}

	/**
	 * Restores page 1 and size 20 and a fresh timestamp; the adapter is null until a result has
	 * created it, hence the check.
	 */
	final void resetPaging() {
		pageNumber = 1;
		pageSize = 20;
		lastRequestTime = System.currentTimeMillis();
		customerList.clear();
		if (null != adapter)
			adapter.notifyDataSetChanged();
	}

	/**
	 * The dialog is built once and reused; because dismissLoadingDialog nulls it, the next show
	 * after a dismiss builds a new one.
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

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.ll_has_grab_back:
			this.finish();
			break;
		// Container and label share one case, so tapping either selects the first tab the same
		// way.
		case R.id.filter_has_grab_column_1:
		case R.id.filter_has_grab_btn1:
			selectedFilter = 0;
			filterBtn1.setTextColor(Color.parseColor("#00aa82"));
			// Disabling the active tab's column stops its click listener from firing again while
			// it is selected.
			filterColumn1.setEnabled(false);
			filterBtn2.setTextColor(Color.BLACK);
			filterColumn2.setEnabled(true);

			emptyView.setVisibility(View.GONE);
			listViewRaw.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			filterMode = 0;
			resetPaging();
			requestList(0, pageNumber, pageSize, lastRequestTime);
			break;
		case R.id.filter_has_grab_column_2:
		case R.id.filter_has_grab_btn2:
			selectedFilter = 1;
			filterBtn2.setTextColor(Color.parseColor("#00aa82"));
			filterColumn2.setEnabled(false);
			filterBtn1.setTextColor(Color.BLACK);
			filterColumn1.setEnabled(true);

			emptyView.setVisibility(View.GONE);
			listViewRaw.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			filterMode = 1;
			resetPaging();
			requestList(1, pageNumber, pageSize, lastRequestTime);
			break;
		// Reload takes a new timestamp but keeps pageNumber and the list, so it retries the same
		// page instead of starting over.
		case R.id.reloadBtn:
			lastRequestTime = System.currentTimeMillis();
			loadingView.setVisibility(View.VISIBLE);
			listViewRaw.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			if(filterMode == 0){
				requestList(0, pageNumber, pageSize, lastRequestTime);
			}else if(filterMode == 1){
				requestList(1, pageNumber, pageSize, lastRequestTime);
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

		// Menu item id 0 is the only action handled here; every other id goes to the superclass.
		case 0:
				
			int position = info.position;
			Map map = (HashMap) listViewRaw
					.getItemAtPosition(position);
			String str = ((String) map.get("ReqCustId")).toString();
			// ReqCustId holds space-separated ids: "12 34" becomes ["12","34"], a single id gives
			// one element, and two spaces in a row give an empty element.
			String[] srr = str.split(" ");
			List<String> custIdList = new ArrayList<String>();

			List<String> plist = Arrays.asList(srr);
			srr = new String[plist.size()];
			srr = plist.toArray(srr);

			// Each id is put as a string, in the order it appeared in ReqCustId.
			JSONArray customerIds = new JSONArray();
			for (int i = 0; i < plist.size(); i++) {
				customerIds.put(plist.get(i));
			}
			// The dialog is shown before the request thread starts, so it is up for the whole
			// call.
			this.showLoadingDialog();
			this.grabCustomers(customerIds);
			return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes the activity; key repeats are ignored, and false is
		// returned for every key, so the event is never consumed here.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
		}

		return false;
	}

}
