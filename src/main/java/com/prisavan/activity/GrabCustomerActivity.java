/*
 * Drives a two-tab screen with a pull-to-refresh list, where the tab value filterType (0 or 1)
 * picks which list is fetched. onCreate reads the "type" extra to choose the starting tab, looks
 * up the views, wires the listeners, then starts the first load. Tab clicks and the reload button
 * repeat one sequence: reset the UI to its loading state, then call fetchList. fetchList,
 * fetchData and loadHasGrabCount each pair a new handler bound to this activity with a new thread
 * that receives that handler, then start the thread. Package-private fields such as items,
 * adapter, page, pageSize and requestTime are open to those same-package collaborators.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

public class GrabCustomerActivity extends BaseActivity implements View.OnClickListener{
	private View column1,column2;	
	private TextView btn1,btn2,timeText;
	private LinearLayout backLayout;
	private Button reloadButton;
	TextView hasGrabText;
	private TextView titleText;
	private TextView info1Text,info4Text;
	
	private LoadingDialog loadingDialog = null;	
	PullToRefreshListView pullListView;
	ListView listView;
	/**
	 * May be null; the tab handlers notify it only when it has been set.
	 */
	SimpleAdapter adapter;
	
	FtApplication app;
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	View emptyView;
	View loadingView;	
	View reloadView;
	
	/**
	 * Current tab value, page number and page size; every tab switch resets them to 0 or 1, 1 and
	 * 20.
	 */
	int filterType = 0;
	int page = 1;
	int pageSize = 20;
	int retryCount;
	int maxRetry = 3;
	private int loadType = 0;
	/**
	 * Wall-clock milliseconds taken just before each list request and passed to the list handler
	 * as its dateline.
	 */
	long requestTime;
	
	Date date = null;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Raw list behind the list view; it is cleared on every tab switch but kept on reload.
	 */
	ArrayList items = new ArrayList();
	private int type = 0;	
	
	private void initViews(){
		loadingView = findViewById(R.id.loading);
		
		column1 = (View)findViewById(R.id.filtergrab_column_1);
		column2 = (View)findViewById(R.id.filtergrab_column_2);
		btn1 = (TextView)findViewById(R.id.filtergrab_btn1);
		btn2 = (TextView)findViewById(R.id.filtergrab_btn2);
		
		pullListView = (PullToRefreshListView)findViewById(R.id.lv_grab_context);
		// BOTH lets the list be pulled from the top and from the bottom, and each pull reaches the
		// refresh listener set in bindListeners.
		pullListView.setMode(Mode.BOTH);
		
		listView = pullListView.getRefreshableView();
		emptyView = findViewById(R.id.list_empty);
		backLayout = (LinearLayout)findViewById(R.id.ll_grab_back);
		
		// Highlights the first tab and disables its column so it ignores clicks while selected;
		// onCreate overrides this when it starts on the second tab.
		btn1.setTextColor(Color.parseColor("#00aa82"));
		column1.setEnabled(false);
		
		titleText = (TextView)findViewById(R.id.grab_customer_title);
		info1Text = (TextView)findViewById(R.id.tv_grab_customer_info1);
		
		info4Text = (TextView)findViewById(R.id.tv_grab_customer_info4);
		timeText = (TextView)findViewById(R.id.tv_grab_time);
		hasGrabText = (TextView)findViewById(R.id.tv_has_grab);
		reloadView = findViewById(R.id.grab_reload);
		reloadButton = (Button)findViewById(R.id.reloadBtn);
		
	}
	
	/**
	 * Builds a result handler for the given kind, hands it to a new thread and starts that thread
	 * at once. Each call creates a fresh pair, so calls do not wait for earlier ones.
	 */
	final void fetchData(int kind) {
		GrabResultHandler grabResultHandler = new GrabResultHandler(GrabCustomerActivity.this, kind);
		GrabCustomerThread grabCustomerThread = new GrabCustomerThread(GrabCustomerActivity.this, kind, grabResultHandler);		
		grabCustomerThread.start();
	}
	
	/**
	 * Starts one list request: the handler gets the timestamp and kind, and the thread gets kind,
	 * page and page size plus that handler. Example: clicking the second tab calls fetchList(1, 1,
	 * 20, now).
	 */
	final void fetchList(int kind,int page,int pagesize,long dateline){
		GrabCustomerHandler grabListHandler = new GrabCustomerHandler(GrabCustomerActivity.this, dateline, kind);
		GrabListThread grabListThread = new GrabListThread(GrabCustomerActivity.this, kind, page, pagesize, grabListHandler);		
		grabListThread.start();
	}
	
	/**
	 * Must run after initViews, since every view referenced here is looked up there and would
	 * otherwise still be null.
	 */
	private void bindListeners(){
		column1.setOnClickListener(this);
		column2.setOnClickListener(this);
		btn1.setOnClickListener(this);	
		btn2.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		hasGrabText.setOnClickListener(this);
		reloadButton.setOnClickListener(this);		
		pullListView.setOnRefreshListener(new GrabCustomerRefreshListener(GrabCustomerActivity.this));		
	}
	
	/**
	 * Same pattern as fetchData: a handler bound to this activity and a thread given that handler
	 * and kind, started immediately.
	 */
	final void loadHasGrabCount(int kind){
		RefreshCompleteHandler refreshCompleteHandler = new RefreshCompleteHandler(GrabCustomerActivity.this);
		DelayedMessageThread delayedMessageThread = new DelayedMessageThread(GrabCustomerActivity.this, refreshCompleteHandler, kind);
		delayedMessageThread.start();		
	}
	
	/**
	 * Creates the dialog on first use and reuses it until hideLoading discards it.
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
	 * Dismisses and drops the dialog, so the next showLoading builds a new one; it does nothing
	 * when no dialog exists.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	/**
	 * Public handler created with this activity as its argument when the activity object is
	 * constructed.
	 */
	public Handler handler = new EmptyMessageHandler(this);
	
	@Override
	public void onClick(View v) {	
		switch (v.getId()) {
		case R.id.ll_grab_back:
			finish();
			break;
		case R.id.tv_has_grab:
			startActivity(new Intent(GrabCustomerActivity.this,HasGrabCustomerActivity.class));
			break;
		case R.id.filtergrab_btn1:
			// Drops the previous tab's rows and refreshes the adapter, if any, before the new
			// request starts.
			items.clear();
			if (adapter != null) 
			{
				adapter.notifyDataSetChanged();
			}
			// Green marks the selected tab and black the other; disabling the selected column and
			// enabling the other leaves only the unselected column reacting to clicks.
			btn1.setTextColor(Color.parseColor("#00aa82"));
			column1.setEnabled(false);
			btn2.setTextColor(Color.BLACK);
			column2.setEnabled(true);
			// Hides the list, empty and reload views and shows only the loading view before the
			// request starts.
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			// Starts over on tab 0 with page 1, 20 rows and a fresh timestamp.
			filterType = 0;
			page = 1;
			pageSize = 20;
			requestTime = System.currentTimeMillis();
			fetchList(filterType, page, pageSize, requestTime);
			break;		
		// Same reset as the first tab's text button, triggered from its surrounding column.
		case R.id.filtergrab_column_1:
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
			page = 1;
			pageSize = 20;
			requestTime = System.currentTimeMillis();
			fetchList(filterType, page, pageSize, requestTime);
			break;		
		// Mirror of the first-tab case with colours and enabled states swapped and filterType set
		// to 1.
		case R.id.filtergrab_column_2:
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
			page = 1;
			pageSize = 20;
			requestTime = System.currentTimeMillis();
			fetchList(filterType, page, pageSize, requestTime);
			break;
		case R.id.filtergrab_btn2:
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
			page = 1;
			pageSize = 20;
			requestTime = System.currentTimeMillis();
			fetchList(filterType, page, pageSize, requestTime);
			break;
		// Retries the current tab without clearing items or resetting page and pageSize, so it
		// repeats the last requested page. A filterType other than 0 or 1 starts no request.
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
		setContentView(R.layout.activity_grab_customer);
		// The starting tab comes from the intent's "type" extra, which defaults to 0 when absent.
		type = getIntent().getIntExtra("type", 0);
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		app = (FtApplication)getApplication();
		initViews();
		bindListeners(); 
		// Types 0 and 1 select the matching tab explicitly; page and pageSize keep their field
		// defaults of 1 and 20.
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
				System.out.println("抢客户求购");				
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
			System.out.println("抢客户求租");
		}else{
			requestTime = System.currentTimeMillis();
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			reloadView.setVisibility(View.GONE);
			fetchList(0, page, pageSize, requestTime);
			System.out.println("默认求购");
		}	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes only on the first press and ignores auto-repeat events from a held key.
		// Returning false reports the event as unhandled.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			finish();
		}
		return false;
	}
	
	
}
