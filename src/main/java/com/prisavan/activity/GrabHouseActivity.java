/*
 * Runs a two-tab pull-to-refresh list screen that follows the same flow as GrabCustomerActivity,
 * but with its own layout, view ids and collaborator classes. The "type" extra read in onCreate
 * selects the starting tab (filterType 0 or 1). After that, each tab click or reload press makes
 * the loading view visible and calls fetchList. fetchList, fetchData and loadHasGrabCount each
 * build a handler tied to this activity, pass it to a new thread and start that thread.
 * Package-private state such as items, adapter, page, pageSize and requestTime is reachable by
 * those collaborators.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import java.util.Date;

public class GrabHouseActivity extends BaseActivity implements View.OnClickListener{
	private static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private View column1,column2;
	private TextView btn1,btn2;
	private LinearLayout backLayout;
	private Button reloadButton;
	TextView hasGrabText;
	private TextView titleText;
	
	private LoadingDialog loadingDialog = null;	
	PullToRefreshListView pullListView;
	ListView listView;
	/**
	 * May be null; the tab handlers call notifyDataSetChanged only when it is set.
	 */
	SimpleAdapter adapter;
	private TextView info1Text,info2Text,info3Text;
	
	FtApplication app;
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	View emptyView;
	View loadingView;
	View reloadView;
	
	/**
	 * Tab value, page number and page size; each tab switch puts them back to 0 or 1, 1 and 20.
	 */
	int filterType = 0;
	int page = 1;
	int pageSize = 20;
	int retryCount;
	int maxRetry = 3;
	private int loadType = 0;
	/**
	 * Timestamp in milliseconds taken right before a list request and handed to the list handler
	 * as its dateline.
	 */
	long requestTime;
	
	Date date = null;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Rows behind the list; each tab switch empties them, while reload leaves them in place.
	 */
	ArrayList items = new ArrayList();
	private int type = 0;	
	
	private void initViews(){
		// Tapping this text opens HasGrabHouseActivity through onClick.
		hasGrabText = (TextView)findViewById(R.id.tv_has_grab_house);
		backLayout = (LinearLayout)findViewById(R.id.ll_grab_house_back);
		loadingView = findViewById(R.id.loading);
		
		column1 = (View)findViewById(R.id.filtergrab_house_column_1);
		column2 = (View)findViewById(R.id.filtergrab_house_column_2);
		btn1 = (TextView)findViewById(R.id.filtergrab_house_btn1);
		btn2 = (TextView)findViewById(R.id.filtergrab_house_btn2);
		
		pullListView = (PullToRefreshListView)findViewById(R.id.lv_grab_house_context);
		// BOTH enables pulling from the top and from the bottom; both gestures go to the listener
		// set in bindListeners.
		pullListView.setMode(Mode.BOTH);
		
		listView = pullListView.getRefreshableView();
		emptyView = findViewById(R.id.list_empty);
		
		// Marks the first tab as selected and disables its column so it takes no clicks; onCreate
		// reverses this for type 1.
		btn1.setTextColor(Color.parseColor("#00aa82"));
		column1.setEnabled(false);
		
		titleText = (TextView)findViewById(R.id.grab_house_title);
		info1Text = (TextView)findViewById(R.id.tv_grab_house_info1);	
		info2Text = (TextView)findViewById(R.id.tv_grab_house_info2);
		info3Text = (TextView)findViewById(R.id.tv_grab_house_info3);
		reloadView = findViewById(R.id.grab_reload);
		reloadButton = (Button)findViewById(R.id.reloadBtn);
		
	}
	
	/**
	 * Pairs a new result handler for this kind with a new thread and starts it immediately.
	 * Repeated calls each start their own thread.
	 */
	final void fetchData(int kind) {
		GrabResultHandler2 grabResultHandler2 = new GrabResultHandler2(GrabHouseActivity.this, kind);
		GrabHouseThread grabHouseThread = new GrabHouseThread(GrabHouseActivity.this, kind, grabResultHandler2);		
		grabHouseThread.start();
	}
	
	/**
	 * One list request: the handler receives the timestamp and kind, and the thread receives kind,
	 * page, page size and the handler. For example, the second column's click results in
	 * fetchList(1, 1, 20, now).
	 */
	final void fetchList(int kind,int page,int pagesize,long dateline){
		GrabHouseHandler grabLisHouseHandler = new GrabHouseHandler(GrabHouseActivity.this, dateline, kind);
		HouseListThread houseListThread = new HouseListThread(GrabHouseActivity.this, kind, page, pagesize, grabLisHouseHandler);		
		houseListThread.start();
	}
	
	/**
	 * Depends on initViews having run first, because each view used here is looked up there.
	 */
	private void bindListeners(){
		hasGrabText.setOnClickListener(this);
		column1.setOnClickListener(this);
		column2.setOnClickListener(this);
		btn1.setOnClickListener(this);	
		btn2.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);		
		// The refresh listener is given this activity, so it can reach the package-private paging
		// fields.
		pullListView.setOnRefreshListener(new HouseRefreshListener(GrabHouseActivity.this));		
	}
	
	/**
	 * Builds a handler bound to this activity and starts a thread that gets the handler and kind.
	 */
	final void loadHasGrabCount(int kind){
		RefreshHandler refreshHandler = new RefreshHandler(GrabHouseActivity.this);
		DelayedMessageThread2 delayedMessageThread2 = new DelayedMessageThread2(GrabHouseActivity.this, refreshHandler, kind);
		delayedMessageThread2.start();		
	}
	
	/**
	 * Builds the dialog lazily and keeps it until hideLoading clears it.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage(getResources()
					.getString(R.string.dialog_houselist_action));
		}
		loadingDialog.show();
	}
	
	/**
	 * Dismisses and forgets the dialog so showLoading makes a new one next time; with no dialog it
	 * does nothing.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.ll_grab_house_back:
			finish();
			break;
		case R.id.tv_has_grab_house:
			startActivity(new Intent(GrabHouseActivity.this,HasGrabHouseActivity.class));
			break;
		case R.id.filtergrab_house_btn1:
			// Removes the old tab's rows and, if an adapter exists, tells it the data changed.
			items.clear();
			if (adapter != null) 
			{
				adapter.notifyDataSetChanged();
			}
			// The green tab is the selected one; its column is disabled while the other column is
			// re-enabled for clicks.
			btn1.setTextColor(Color.parseColor("#00aa82"));
			column1.setEnabled(false);
			btn2.setTextColor(Color.BLACK);
			column2.setEnabled(true);
			// Only the loading view stays visible while the request runs.
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			// Resets to tab 0, takes a fresh timestamp and restarts at page 1 with 20 rows.
			filterType = 0;
			requestTime = System.currentTimeMillis();
			page = 1;
			pageSize = 20;
			fetchList(filterType, page, pageSize, requestTime);
			break;		
		// Same as the first tab's text button, reached through its column.
		case R.id.filtergrab_house_column_1:
			items.clear();
			if (adapter != null) 
			{
				adapter.notifyDataSetChanged();
			}
			btn1.setTextColor(Color.parseColor("#00aa82"));
			column1.setEnabled(false);
			btn2.setTextColor(Color.BLACK);
			column2.setEnabled(true);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			filterType = 0;
			requestTime = System.currentTimeMillis();
			page = 1;
			pageSize = 20;
			fetchList(filterType, page, pageSize, requestTime);
			break;		
		// Second-tab counterpart: colours and enabled states are swapped and filterType becomes 1.
		case R.id.filtergrab_house_column_2:
			items.clear();
			if (adapter != null) 
			{
				adapter.notifyDataSetChanged();
			}
			btn2.setTextColor(Color.parseColor("#00aa82"));
			column2.setEnabled(false);
			btn1.setTextColor(Color.BLACK);
			column1.setEnabled(true);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			filterType = 1;
			requestTime = System.currentTimeMillis();
			page = 1;
			pageSize = 20;
			fetchList(filterType, page, pageSize, requestTime);
			break;
		case R.id.filtergrab_house_btn2:
			items.clear();
			if (adapter != null) 
			{
				adapter.notifyDataSetChanged();
			}
			btn2.setTextColor(Color.parseColor("#00aa82"));
			column2.setEnabled(false);
			btn1.setTextColor(Color.BLACK);
			column1.setEnabled(true);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			filterType = 1;
			requestTime = System.currentTimeMillis();
			page = 1;
			pageSize = 20;
			fetchList(filterType, page, pageSize, requestTime);
			break;
		// Re-requests the current tab with the existing page and pageSize and keeps items. A
		// filterType outside 0 and 1 sends nothing.
		case R.id.reloadBtn:
			requestTime = System.currentTimeMillis();
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			if(filterType == 0){
				fetchList(filterType,page,pageSize,requestTime);
			}else if (filterType == 1) {
				fetchList(filterType,page,pageSize,requestTime);
			}			
			break;
		default:
			break;
	}
		
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grab_house);
		// Reads the starting tab from the "type" extra, with 0 when it is missing.
		type = getIntent().getIntExtra("type", 0);
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		app = (FtApplication)getApplication();
		initViews();
		bindListeners();
		// Types 0 and 1 set the tab explicitly and fetch with the default page 1 and page size 20.
		if(type==0){
			btn1.setTextColor(Color.parseColor("#00aa82"));
			column1.setEnabled(false);
			btn2.setTextColor(Color.BLACK);
			column2.setEnabled(true);
			filterType = 0;
			requestTime = System.currentTimeMillis();
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			fetchList(filterType, page, pageSize, requestTime);
			System.out.println("抢房源二手房");
		}else if(type==1){
			btn2.setTextColor(Color.parseColor("#00aa82"));
			column2.setEnabled(false);
			btn1.setTextColor(Color.BLACK);
			column1.setEnabled(true);
			filterType = 1;
			requestTime = System.currentTimeMillis();
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			fetchList(filterType, page, pageSize, requestTime);
			System.out.println("抢房源租房");
		}else{
			requestTime = System.currentTimeMillis();
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			fetchList(0, page, pageSize, requestTime);
			System.out.println("默认二手房");
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first back press and not to key repeats; returning false leaves the
		// event marked as unhandled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			finish();
		}
		return false;
	}
	
	
}
