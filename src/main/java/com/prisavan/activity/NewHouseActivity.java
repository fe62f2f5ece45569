/*
 * Shows the user's own new-house listings in a pull-to-refresh list with three tabs, sending
 * status 0, 2 or 3 to RequestHousesTask one page at a time, with HouseListHandler as the callback.
 * The rows sit in houseList as maps that the adapter reads. Toolbar buttons and context-menu items
 * read selected house ids from the JSONArray fields or from a row, show the loading dialog, and
 * then start a task paired with a callback for that action (offline, online, delete, recover,
 * refresh, cancel subscription). The publish, edit and scheduled-refresh screens are all started
 * with request code 1. onActivityResult merges what they return back into houseList. Any tab
 * switch or reload first calls resetList, which clears the rows and every selection and stamps a
 * new requestTime, and only then requests page 1 again.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.cache.disk.ImageLoader2;
import com.cache.disk.ImageLoadCallback;
import com.prisavan.data.HouseCache;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.LoadingDialogHelper;
import com.prisavan.util.TokenPrefs;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvator.fangtoo1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * A single onClick handles every view that bindListeners registers and tells them apart by view
 * id. Items and long presses on the list go to separate listener objects, which are given this
 * activity.
 */
public class NewHouseActivity extends BaseActivity implements View.OnClickListener {

	private PopupWindow filterPopup = null;
	
	TextView headerView1, headerView2;
	
	private LinearLayout backLayout;
	private ImageView addButton;
	private TextView titleView;
	private RelativeLayout column1;
	private RelativeLayout column2;
	private RelativeLayout column3;
	private TextView filterBtn1;
	private TextView filterBtn2;
	private TextView filterBtn3;
	
	ListView listView;
	
	PullToRefreshListView refreshListView;
	View onlineToolbar, offlineToolbar, deleteToolbar;
	
	View rootView;
	
	TextView deleteCheckCount;
	TextView offlineCheckCount;
	TextView checkCountOnline;
	private Button deleteRecoveryButton;
	private Button offlineDeleteButton;
	private Button deleteButton;
	private Button offlineButton;
	private Button offlineOnlineButton;
	private Button refreshButton;
	Button yRefreshButton;
	Button cancelSubButton;
	
	ImageButton cancelCheckedOnline;
	ImageButton offlineCancelChecked;
	ImageButton deleteCancelChecked;
	
	PopupWindow subrefPopup = null;
	LinearLayout subrefLayout;
	TextView subrefTitle;
	private TextView subrefCancelButton;
	GridView subrefTimeGrid;
	private TextView validTimeView;
	
	/**
	 * Status codes for the three tabs. They are passed to requestHouses and also sent as the
	 * "type" string extra. onActivityResult matches "0" and "2" against them, and a returned "3"
	 * changes nothing.
	 */
	int typeAll = 0;
	int typeSecond = 2;
	int typeThird = 3;
	
	/**
	 * The tab now shown. The reload button re-requests it, and the publish and edit screens
	 * receive it as a string.
	 */
	int currentType;

	private Handler handler;
	
	View emptyView;
	
	View loadingView, reloadLayout;
	
	RelativeLayout toolsLayout;
	
	SimpleAdapter adapter;
	
	/**
	 * The transparent first layer of the fade-in in fadeInImage. It is static, so every instance
	 * shares it, and it is built again on each onCreate.
	 */
	private static ColorDrawable transparentDrawable;
	
	FtApplication app;
	
	Bitmap placeholderBitmap = null;
	
	/**
	 * Set by the edit context-menu items to the id of the row being edited.
	 */
	String selectedHouseId = "";
	
	private Button reloadButton;
	
	/**
	 * Paging state. resetList puts these back to page 1 and size 20 before each fresh request.
	 */
	int pageNo = 1;
	int pageSize = 20;
	
	/**
	 * 0 while the first or second tab is active and 1 for the third tab.
	 */
	int listMode = 0;
	
	private String publishTag = "Publish";
	String editTag = "Edit";
	String houseTypeTag = "NewHouse";
	String publishEditType = "Publish";
	private LoadingDialog loadingDialog = null;
	
	private final int publishRequestCode = 1;
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	String minutePattern = "yyyy-MM-dd HH:mm";
	Date startDate = null;
	Date endDate = null;
	Date currentDate = null;
	Date selectedDate = null;
	Calendar calendar = Calendar.getInstance();
	
	ImageLoader2 imageLoader;
	/**
	 * Built with this activity so the image callback can reach its fields and fadeInImage.
	 */
	ImageLoadCallback imageCallback = new HouseImageLoadCallback(this);

	/**
	 * resetList and the scheduled-refresh button set checkedFlag back to false when they clear the
	 * selection.
	 */
	boolean pendingFlag, checkedFlag;
	
	/**
	 * Per-toolbar selection. The online toolbar uses checkedItems, selectedOnline and selectedIds;
	 * the offline toolbar uses checkedOffline, selectedOffline and offlineIds; the deleted toolbar
	 * uses checkedDelete, selectedDelete and deleteIds.
	 */
	ArrayList<Map<String, Object>> selectedOnline, selectedOffline, selectedDelete;
	HouseCache houseCache = new HouseCache();
	HashMap<Integer, Boolean> checkedItems;
	HashMap<Integer, Boolean> checkedDelete;
	HashMap<Integer, Boolean> checkedOffline;
	/**
	 * A null array means nothing is selected. The toolbar buttons then show a toast instead of
	 * starting a task.
	 */
	JSONArray selectedIds, offlineIds, deleteIds;
	
	/**
	 * Raw list of row maps backing the adapter. The shown code reads HouseId, RefTime, IsRealRef,
	 * Pics, ExpiDisplay, BuildingName and HouseCommend from them.
	 */
	ArrayList houseList = new ArrayList();
	
	int spareCount, spareIndex, densityDpi;
	
	/**
	 * The start time handed to HouseListHandler with each request. resetList replaces it with the
	 * current time.
	 */
	long requestTime;
	
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	LoadingDialogHelper loadingHelper;
	
	/**
	 * Id of the last row that came back from the publish or edit screen.
	 */
	String lastHouseId;
	
	/**
	 * Builds the views and the image cache, and then requests the first page of the all tab.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// The root view is inflated by hand and kept in a field rather than set from a layout id.
		rootView = getLayoutInflater().inflate(R.layout.filter_result, null);
		setContentView(rootView);
		
		// Only densityDpi is kept in a field. The width, height and density values stay local to
		// this method.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels;  // 屏幕宽度（像素）
		int height = metric.heightPixels;  // 屏幕高度（像素）
		float density = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）
		densityDpi = metric.densityDpi;  // 屏幕密度DPI（120 / 160 / 240）
		
		
		// Images are cached on disk in a "cache" folder under the app directory. The loader shows
		// house_default while a picture loads and image_none when loading fails.
		String diskPath=FileUtils.getAppDirectory(NewHouseActivity.this)+"/cache";
		imageLoader = DiskCacheHolder.getCache(getApplicationContext(), diskPath);
		imageLoader.setLoadingImage(R.mipmap.house_default);
		imageLoader.setLoadFailedImage(R.mipmap.image_none);
		// RGB_565 stores 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves bitmap
		// memory for list thumbnails.
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		
		transparentDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
		
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		loadingHelper = new LoadingDialogHelper();
		app = (FtApplication) getApplication();
		
		// The selection maps and lists must exist before resetList runs, because resetList clears
		// each of them.
		checkedItems=new HashMap<Integer, Boolean>();
		checkedOffline=new HashMap<Integer, Boolean>();
		 checkedDelete=new HashMap<Integer, Boolean>();
		selectedOnline = new ArrayList<Map<String, Object>>();
		selectedOffline = new ArrayList<Map<String, Object>>();
		selectedDelete = new ArrayList<Map<String, Object>>();
		
		titleView=(TextView)findViewById(R.id.tv_publish_title);
		titleView.setText("  我的新房");
		
		// initViews must run first. bindListeners sets listeners on the fields that initViews
		// assigns, so the reverse order would hit null views.
		initViews();
		bindListeners();
		
		loadingView.setVisibility(View.VISIBLE);
		
		handler = new Handler();
		// The first request uses page 1, size 20 and a fresh start time. This matches the state
		// that resetList would produce.
		requestTime = System.currentTimeMillis();
		currentType = typeAll;
		
		requestHouses(typeAll, pageNo, pageSize, requestTime);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
	}
	/**
	 * Merges results from the publish, edit and scheduled-refresh screens into houseList in place,
	 * so the list is not reloaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		//点击发布或编辑页面 返回结果
		String type = "";
		// If data is null, these stay as empty defaults and no branch below matches. If an extra
		// is missing, getParcelableArrayListExtra returns null, which the size checks guard
		// against.
		String edittype = "";
		 ArrayList succeedlist = new ArrayList();
		 ArrayList publishlist = new ArrayList();
		if (data != null) {
	
			 type = data.getStringExtra("houseType");
			 edittype = data.getStringExtra("editType");
			 succeedlist = data.getParcelableArrayListExtra("SucceedList");
			 publishlist = data.getParcelableArrayListExtra("publishlist");
			
			System.out.println("成功数组------->"+succeedlist);
			
		}
		
		// -1 is RESULT_OK. Request code 1 is used by the add button, the edit items and the scheduled
		// refresh screen, so results from any of them arrive here and are told apart by editType.
		if (resultCode == -1 && requestCode == 1) {
			
			// The literal string "null" is rejected along with an empty or null type.
			if (type != null && !type.equals("null") && !type.equals("")) {
				//全部
				if (type.equals("0")) {
					
					// The all tab becomes current even when the result came while another tab was
					// showing.
					currentType = typeAll;
					
					if (edittype != null && !edittype.equals("null") && !edittype.equals("")) {
						// Each edited row replaces the row with the same HouseId at the same index
						// and keeps the old RefTime. For example, [A, B, C] with an edited B'
						// becomes [A, B', C], and B' carries B's RefTime.
						if (edittype.equals("Edit")) {
							System.out.println("编辑的房源");
							if (publishlist != null && publishlist.size() > 0) {
								System.out.println("编辑的房源数据------>"+publishlist);
								
								for (int i = 0; i < publishlist.size(); i++) {
									
									Map map_new = (Map) publishlist.get(i);
									
									String houseid_new = (String)map_new.get("HouseId");
									lastHouseId = houseid_new;
									System.out.println("getHouseId------>"+lastHouseId);
									Iterator iterator = houseList.iterator();	
									
									for (int j = 0 ; j < houseList.size(); j++) {
										
										Map map_old = (Map) houseList.get(j);
									
											String houseid_old = (String)map_old.get("HouseId");
											if (houseid_new.equals(houseid_old)) {
												String refTime = (String)map_old.get("RefTime");
												map_new.put("RefTime", refTime);
												
												// Removing and then adding at index j keeps the row
												// in its original position.
												houseList.remove(j);
												houseList.add(j, map_new);
												adapter.notifyDataSetChanged();
											}
										
									}
									
								}
								
								
							}
						}else if (edittype.equals("Publish")) {
							// Newly published rows go to the top of the list. lastHouseId takes
							// the id of the first returned row.
							System.out.println("新发布的房源");
							if (publishlist != null && publishlist.size() > 0) {
								
								Map map = (Map) publishlist.get(0);
								String houseid = (String)map.get("HouseId");
								lastHouseId = houseid;
								System.out.println("新发布的房源数据------>"+publishlist);
								
								houseList.addAll(0, publishlist);
								// With no adapter yet, the list is cleared and page 1 is requested
								// again instead of being updated in place.
								if (adapter != null) {
									adapter.notifyDataSetChanged();
								}else {
									resetList();
									requestHouses(typeAll, pageNo, pageSize, requestTime);
								}
								
							}
						}else {
							// Any other editType carries SucceedList entries keyed by SucceedId.
							// Each row whose HouseId matches gets IsRealRef set to true before the
							// visible rows are redrawn.
							if (succeedlist != null && succeedlist.size() > 0) {
								System.out.println("成功数组不为空");
								for (int i = 0; i < succeedlist.size(); i++) {
									
									Map map_succeed = (Map) succeedlist.get(i);
									
									String houseid_succeed = (String)map_succeed.get("SucceedId");
									
									for(int j =0 ; j < houseList.size() ; j++) {
										
										
										Map map_old = (Map) houseList.get(j);
									
										
											String houseid_old = (String)map_old.get("HouseId");
											if (houseid_succeed.equals(houseid_old)) {
												
												map_old.put("IsRealRef", true);
												System.out.println("mapOld.put(\"IsRealRef\",true);");
												updateItemStatus(map_succeed,map_old);
																					
											}
											
										}
						
								}
							}
							
						}
				}
					
				}else if (type.equals("2")) {
					// For the second tab, only Edit results are merged, with the same in-place
					// replacement as the all tab. Publish and other results leave the list as it
					// is.
					currentType = typeSecond;
					if (edittype != null && !edittype.equals("null") && !edittype.equals("")) {
						if (edittype.equals("Edit")) {
							System.out.println("编辑的房源");
							if (publishlist != null && publishlist.size() > 0) {
								System.out.println("编辑的房源数据------>"+publishlist);
								
								for (int i = 0; i < publishlist.size(); i++) {
									
									Map map_new = (Map) publishlist.get(i);
									
									String houseid_new = (String)map_new.get("HouseId");
									lastHouseId = houseid_new;
									System.out.println("getHouseId------>"+lastHouseId);
									Iterator iterator = houseList.iterator();	
									
									for (int j = 0 ; j < houseList.size(); j++) {
										
										Map map_old = (Map) houseList.get(j);
									
											String houseid_old = (String)map_old.get("HouseId");
											if (houseid_new.equals(houseid_old)) {
												String refTime = (String)map_old.get("RefTime");
												map_new.put("RefTime", refTime);
												
												houseList.remove(j);
												houseList.add(j, map_new);
												adapter.notifyDataSetChanged();
											}
										
									}
									
								}
								
								
							}
						}
					}
				}
			}
		
		}
	
	}

	/**
	 * Looks up every view the screen uses and hides all three toolbars. It also builds the subref
	 * popup, which is full width and wraps its content.
	 */
	private void initViews() {
		
		onlineToolbar = findViewById(R.id.tool_online);
		onlineToolbar.setVisibility(View.GONE);
		offlineToolbar = findViewById(R.id.tool_offline);
		offlineToolbar.setVisibility(View.GONE);
		deleteToolbar = findViewById(R.id.tool_delete);
		deleteToolbar.setVisibility(View.GONE);
		// Toolbar children are looked up inside their own toolbar view, not in the whole layout.
		checkCountOnline=(TextView)onlineToolbar.findViewById(R.id.check_count);
		deleteButton=(Button)onlineToolbar.findViewById(R.id.btn_delete);
		offlineButton = (Button) onlineToolbar.findViewById(R.id.btn_offline);
		refreshButton=(Button)onlineToolbar.findViewById(R.id.btn_refresh);
		yRefreshButton=(Button)onlineToolbar.findViewById(R.id.btn_yrefresh);
		cancelSubButton=(Button)onlineToolbar.findViewById(R.id.btn_cancel_sub);
		cancelCheckedOnline=(ImageButton)onlineToolbar.findViewById(R.id.acb_cancel_checked);
		
		offlineCheckCount=(TextView)offlineToolbar.findViewById(R.id.offline_check_count);
		offlineDeleteButton = (Button) offlineToolbar.findViewById(R.id.btn_offline_delete);
		offlineOnlineButton=(Button)offlineToolbar.findViewById(R.id.btn_offline_online);
		offlineCancelChecked=(ImageButton)offlineToolbar.findViewById(R.id.acb_offline_cancel_checked);
	
		deleteCheckCount=(TextView)deleteToolbar.findViewById(R.id.delete_check_count);
		deleteRecoveryButton = (Button) deleteToolbar.findViewById(R.id.btn_delete_recovery);
		deleteCancelChecked=(ImageButton)deleteToolbar.findViewById(R.id.acb_delete_cancel_checked);
		
		subrefPopup = new PopupWindow(this);
		View subrefPopupView = getLayoutInflater().inflate(R.layout.pop_subref_record, null);
		subrefLayout = (LinearLayout) subrefPopupView.findViewById(R.id.ll_subref);
		subrefTitle = (TextView) subrefPopupView.findViewById(R.id.tv_subref_title);
		subrefCancelButton = (TextView) subrefPopupView.findViewById(R.id.btn_cancel_subref);
		subrefTimeGrid = (GridView) subrefPopupView.findViewById(R.id.gv_subref_time);
		subrefPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		subrefPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The popup gets a background drawable and is set focusable and outside-touchable, so a
		// tap outside closes it. A dismiss listener is attached as well.
		subrefPopup.setBackgroundDrawable(new BitmapDrawable());
		subrefPopup.setFocusable(true);
		subrefPopup.setOutsideTouchable(true );
		subrefPopup.setContentView(subrefPopupView);
		subrefPopupView.setOnClickListener(new PopupContentClickListener(this));
		subrefPopup.setOnDismissListener(new PopupDismissListener(this));
		
		backLayout = (LinearLayout)findViewById(R.id.ll_house_back);
		addButton = (ImageView)findViewById(R.id.ibtn_publish_add);

		column1 = (RelativeLayout) findViewById(R.id.filterResult_column_1);
		column2 = (RelativeLayout) findViewById(R.id.filterResult_column_2);
		column3 = (RelativeLayout) findViewById(R.id.filterResult_column_3);
		refreshListView = (PullToRefreshListView) findViewById(R.id.filterResult_context); 
	    // BOTH turns on pull-down and pull-up gestures. bindListeners attaches the listener that
	    // handles them.
	    refreshListView.setMode(Mode.BOTH);
		// listView is the ListView inside the pull-to-refresh wrapper. Item clicks, long clicks
		// and context-menu lookups all work on it.
		listView = refreshListView.getRefreshableView();
		filterBtn1 = (TextView) findViewById(R.id.filterResult_btn1);
		filterBtn2 = (TextView) findViewById(R.id.filterResult_btn2);
		filterBtn3 = (TextView) findViewById(R.id.filterResult_btn3);
		emptyView  = findViewById(R.id.list_empty);
		validTimeView = (TextView)findViewById(R.id.filterResult_listItem_validTime);
		
		loadingView = findViewById(R.id.loading);
		
		toolsLayout = (RelativeLayout)findViewById(R.id.lv_tools);
		
		reloadLayout=findViewById(R.id.list_reload);
		reloadButton = (Button) reloadLayout.findViewById(R.id.reloadBtn);
	}
	
	/**
	 * Starts a LoadHousesTask for the given status, paired with a LoadCallback for this activity.
	 */
	void loadHouses(int status) {

		LoadCallback callback = new LoadCallback(this);
		LoadHousesTask task = new LoadHousesTask(this, status, callback);
		task.start();
		
	}
	
	/** 请求房源列表 **/
	final void requestHouses(final int status, final int pageNo, final int pageSize, final long startTime) {
		
		// startTime and status go to the result handler, while the task itself gets the status and
		// paging values.
		HouseListHandler callback = new HouseListHandler(this, startTime, status);
		RequestHousesTask task = new RequestHousesTask(this, status, pageNo, pageSize, callback);
		task.start();
	}
	
	/**
	 * Sets the alpha of the whole window. A value of 1 is fully opaque, and lower values make the
	 * window more see-through.
	 */
	public void setWindowAlpha(float bgAlpha) {  
	               WindowManager.LayoutParams lp = getWindow().getAttributes();  
	               lp.alpha = bgAlpha;  
	               getWindow().setAttributes(lp);  
	} 
	
	@Override
	public void onClick(View view) {
		
		// Dispatches on the view id of each view registered in bindListeners.
		switch (view.getId()) {
			/** 返回 **/
		case R.id.ll_house_back:
			finish();
			break;
			
			/** 发布房源 **/
		case R.id.ibtn_publish_add:
			
			// The second put under "type" replaces houseTypeTag, so the publish screen receives
			// the current tab number as a string.
			Intent intent_add = new Intent();
			intent_add.setClass(NewHouseActivity.this, NewPublishActivity.class);
			intent_add.putExtra("type", houseTypeTag);
			intent_add.putExtra("edittype", publishEditType);
			intent_add.putExtra("type", String.valueOf(currentType));

			// Request code 1 sends the result into the branch handled by onActivityResult.
			startActivityForResult(intent_add, 1);
			break;
		// Switches to the all tab. The active column is disabled and highlighted, and every
		// toolbar and list state view is hidden. currentType is set before resetList and the
		// request, so a later reload asks for the same tab.
		case R.id.filterResult_column_1:

			listMode = 0;

			filterBtn1.setTextColor(Color.parseColor("#00aa82"));
			column1.setEnabled(false);
			filterBtn2.setTextColor(Color.BLACK);
			column2.setEnabled(true);
			filterBtn3.setTextColor(Color.BLACK);
			column3.setEnabled(true);
			
			toolsLayout.setVisibility(View.GONE);
			
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			//添加加载动画
			loadingView.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			
			currentType = typeAll;
			resetList();
			requestHouses(typeAll, pageNo, pageSize, requestTime);
			break;
			
		// The text button behaves like its column and reloads the all tab.
		case R.id.filterResult_btn1:

			listMode = 0;
			
			filterBtn1.setTextColor(Color.parseColor("#00aa82"));
			column1.setEnabled(false);
			filterBtn2.setTextColor(Color.BLACK);
			column2.setEnabled(true);
			filterBtn3.setTextColor(Color.BLACK);
			column3.setEnabled(true);
			
			toolsLayout.setVisibility(View.GONE);
			
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.GONE);
			//添加加载动画
			currentType = typeAll;
			loadingView.setVisibility(View.VISIBLE);
			resetList();
			requestHouses(typeAll, pageNo, pageSize, requestTime);
			break;
		// Switches to the second tab in the same sequence, with typeSecond as the status.
		case R.id.filterResult_column_2:

			listMode = 0;
			
			filterBtn2.setTextColor(Color.parseColor("#00aa82"));
			column2.setEnabled(false);
			filterBtn1.setTextColor(Color.BLACK);
			column1.setEnabled(true);
			filterBtn3.setTextColor(Color.BLACK);
			column3.setEnabled(true);
			
			toolsLayout.setVisibility(View.GONE);
			
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			
			currentType = typeSecond;
			resetList();
			requestHouses(typeSecond, pageNo, pageSize, requestTime);
			break;
			
		// The text button behaves like its column and reloads the second tab.
		case R.id.filterResult_btn2:

			listMode = 0;
			filterBtn2.setTextColor(Color.parseColor("#00aa82"));
			column2.setEnabled(false);
			filterBtn1.setTextColor(Color.BLACK);
			column1.setEnabled(true);
			filterBtn3.setTextColor(Color.BLACK);
			column3.setEnabled(true);
			
			toolsLayout.setVisibility(View.GONE);
			
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			currentType = typeSecond;
			resetList();
			requestHouses(typeSecond, pageNo, pageSize, requestTime);
			break;
			
		// Switches to the third tab. listMode becomes 1, unlike the other two tabs.
		case R.id.filterResult_column_3:

			listMode = 1;
			
			filterBtn3.setTextColor(Color.parseColor("#00aa82"));
			column3.setEnabled(false);
			filterBtn1.setTextColor(Color.BLACK);
			column1.setEnabled(true);
			filterBtn2.setTextColor(Color.BLACK);
			column2.setEnabled(true);
			
			toolsLayout.setVisibility(View.GONE);
			
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);

			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			currentType = typeThird;
			resetList();
			requestHouses(typeThird, pageNo, pageSize, requestTime);
			break;
			
		// Clears houseList and refreshes the adapter before the tab switch. resetList then clears
		// it again before requesting typeThird.
		case R.id.filterResult_btn3:

			listMode = 1;
			
			houseList.clear();
			if(adapter!=null){
				adapter.notifyDataSetChanged();
			}
			
			filterBtn3.setTextColor(Color.parseColor("#00aa82"));
			column3.setEnabled(false);
			filterBtn1.setTextColor(Color.BLACK);
			column1.setEnabled(true);
			filterBtn2.setTextColor(Color.BLACK);
			column2.setEnabled(true);
			
			toolsLayout.setVisibility(View.GONE);

			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);
			
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			reloadLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			currentType = typeThird;
			resetList();
			requestHouses(typeThird, pageNo, pageSize, requestTime);
			break;
			
		// Takes the online selection offline. With nothing selected, a toast is shown instead.
		case R.id.btn_offline://下架
			
			if(selectedIds!=null){

				showLoading();
				offlineHouses(selectedIds);
			}else{
				Toast.makeText(this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
			}
			
			
			
			break;
		// Refreshes the selected online rows.
		case R.id.btn_refresh://刷新
			if(selectedIds!=null){
				showLoading();
				refreshHouses(selectedIds);
			}else{
				Toast.makeText(this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
			}
			
			
			break;
		// Opens the scheduled-refresh screen with the selected ids as a JSON string and type "0".
		// The selection and toolbar are cleared right away, without waiting for the screen's
		// result.
		case R.id.btn_yrefresh://预约刷新
			if(selectedIds!=null){
				Intent intent = new Intent(this, SubscribeRefreshActivity.class);
				intent.putExtra("houseid", selectedIds.toString());
				intent.putExtra("subref", houseTypeTag);
				intent.putExtra("type","0");
				
				startActivityForResult(intent,1);
						
				toolsLayout.setVisibility(View.GONE);
				onlineToolbar.setVisibility(View.GONE);
				checkedFlag=false;
				cancelCheckedOnline.setImageDrawable(getResources().
						getDrawable(R.mipmap.icon_tool_listitem_unchecked));
				checkedItems.clear();
				selectedOnline.clear();
				selectedIds=null;
				adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
			}
			
			
			break;
		// Cancels scheduled refreshes for the online selection.
		case R.id.btn_cancel_sub:
			
			if(selectedIds!=null){
				showLoading();
				cancelSubscribe(selectedIds);
			}
			
			else{
				Toast.makeText(this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
			}
			
			
			
			break;
		// The cancel button in the subref popup cancels scheduled refreshes for selectedIds.
		case R.id.btn_cancel_subref:
			
			showLoading();
			cancelSubscribe(selectedIds);
			break;
			
		// Deletes the rows selected in the offline toolbar.
		case R.id.btn_offline_delete:
			if(offlineIds!=null){

				showLoading();
				deleteHouses(offlineIds);
			}else{
				Toast.makeText(this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
			}
			break;
			
		// Puts the offline selection back online.
		case R.id.btn_offline_online:
			if(offlineIds!=null){

				showLoading();
				onlineHouses(offlineIds);
			}else{
				Toast.makeText(this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		// Deletes the rows selected in the online toolbar.
		case R.id.btn_delete:
			if(selectedIds!=null){

				showLoading();
				deleteHouses(selectedIds);
			}else{
				Toast.makeText(this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
			}
			break;
			
		// Restores the rows selected in the deleted toolbar.
		case R.id.btn_delete_recovery:
			if(deleteIds!=null){

				showLoading();
				recoverHouses(deleteIds);
			}else{
				Toast.makeText(this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
			}
			break;
			
		// Retries the current tab from page 1 after a failed load.
		case R.id.reloadBtn://重新加载
			resetList();
			requestHouses(currentType, pageNo, pageSize, requestTime);
			break;

			
		}
	}

	/** 恢复房源 **/
	final void recoverHouses(JSONArray houseId) {
		
		// The same id array is given to both the callback and the task. Callers show the loading
		// dialog before calling this.
		RecoverCallback callback = new RecoverCallback(this, houseId);
		RecoverTask task = new RecoverTask(this, houseId, callback);
		task.start();
		
	}
	
	/**
	 * Deletes the given ids through a DeleteTask paired with a DeleteCallback.
	 */
	private void deleteHouses(JSONArray houseId) {
		
		DeleteCallback callback = new DeleteCallback(this, houseId);
		DeleteTask task = new DeleteTask(this, houseId, callback);
		task.start();
		
	}

	/** 上架房源 **/
	final void onlineHouses(JSONArray houseId) {
		
		// The same id array is given to both the callback and the task.
		OnlineCallback callback = new OnlineCallback(this, houseId);
		OnlineTask task = new OnlineTask(this, houseId, callback);
		task.start();
		
	}
	
	/** 下架房源 **/
	private void offlineHouses(JSONArray houseId) {
		
		// The same id array is given to both the callback and the task.
		OfflineCallback callback = new OfflineCallback(this, houseId);
		OfflineTask task = new OfflineTask(this, houseId, callback);
		task.start();
		
	}

	/** 刷新房源 **/
	void refreshHouses(JSONArray houseId) {
		
		// Uses RefreshCallback2 as the callback for the refresh task.
		RefreshCallback2 callback = new RefreshCallback2(this, houseId);
		RefreshHousesTask task = new RefreshHousesTask(this, houseId, callback);
		task.start();
		
	}
	
	/** 取消预约 **/
	private void cancelSubscribe(JSONArray houseId) {
		
		// The same id array is given to both the callback and the task.
		CancelSubCallback callback = new CancelSubCallback(this, houseId);
		CancelSubTask task = new CancelSubTask(this, houseId, callback);
		task.start();
		
	}
	
	/**
	 * Setting the dialog to null after dismissing it makes the next showLoading build a new one
	 * with its message.
	 */
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			
			loadingDialog = null;
		}
	}
	
	/** 重新加载 **/
	void reloadPage(int status) {
		
		// Starts a ReloadTask2 for the given status with a ReloadCallback2.
		ReloadCallback2 callback = new ReloadCallback2(this);
		ReloadTask2 task = new ReloadTask2(this, callback, status);
		task.start();
		
	}

	/**
	 * Creates the dialog only once and reuses it until hideLoading clears it. Calling this twice
	 * shows the same dialog again.
	 */
	final void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage(getResources().getString(R.string.dialog_houselist_action));
		}
		loadingDialog.show();
	}
	
	/**
	 * Item ids 0 to 10 each act on the single row at the menu's position, read as a map through
	 * listView.getItemAtPosition. Any other id goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Only the position is used to find the row. The id string is read but not used later.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		String id = String.valueOf(menuInfo.id);
		int position = menuInfo.position;
		
		switch (item.getItemId()) {
		
		// Schedules refreshes for one row. selectedIds is replaced by a one-element array holding
		// the id as an integer, and a non-numeric HouseId throws NumberFormatException.
		case 0:
			
			HashMap refreshMap = (HashMap) listView.getItemAtPosition(position);
			String houseId_subrefresh = Integer.parseInt(((String) refreshMap.get("HouseId")).toString()) + "";
			selectedIds = new JSONArray();
			selectedIds.put(Integer.parseInt(houseId_subrefresh));
			Intent intent = new Intent(this, SubscribeRefreshActivity.class);
			
			if(selectedIds!=null){
				intent.putExtra("houseid", selectedIds.toString());
			}
			intent.putExtra("subref", houseTypeTag);
			intent.putExtra("type", String.valueOf(currentType));
			
			startActivityForResult(intent,1);
			
			return true;
			
		// Opens the edit screen for the row. The row must contain IsRealRef, because the cast
		// unboxes it to a boolean.
		case 1:
			
			Map houseInfos = (HashMap) listView.getItemAtPosition(position);
			Intent intentedit = new Intent(this, NewPublishActivity.class);

			String houseId = houseInfos.get("HouseId").toString();
	          String mainpicurl = (String) houseInfos.get("Pics");
			boolean isrealref = (Boolean) houseInfos.get("IsRealRef");
			this.selectedHouseId = houseId;
			String ExpiDisplay = (String)houseInfos.get("ExpiDisplay");
			intentedit.putExtra("mainpics", mainpicurl);
			intentedit.putExtra("houseid", houseId);
			intentedit.putExtra("edittype", editTag);
			intentedit.putExtra("type", String.valueOf(currentType));
			intentedit.putExtra("ExpiDisplay", ExpiDisplay);
			intentedit.putExtra("isrealref", isrealref);
			// Started with request code 1, so the edited row comes back through onActivityResult.
			startActivityForResult(intentedit, 1);
			
			return true;
			
		// The HouseId is split on spaces into a JSONArray of strings before deletion. For example,
		// "123" becomes ["123"] and "12 34" becomes ["12","34"].
		case 2:
			showLoading();
			HashMap normalMap = (HashMap) listView.getItemAtPosition(position);
			String houseId_normal = ((String) normalMap.get("HouseId")).toString();
			String[] HouseIds = houseId_normal.split(" ");
			List<String> houseIdList = new ArrayList<String>();
			houseIdList = Arrays.asList(HouseIds);
			HouseIds = (String[])houseIdList.toArray(new String[houseIdList.size()]);
			JSONArray HousesArray = new JSONArray();
			for (int i = 0; i < houseIdList.size(); i++) {
				HousesArray.put(houseIdList.get(i));
			}
			deleteHouses(HousesArray);
			
			return true;
			
		// Opens the refresh-record screen. The title is BuildingName and HouseCommend joined by
		// one space.
		case 3:
			
			Intent intent_record = new Intent(this, RefreshRecordActivity.class);
			HashMap recordMap = (HashMap)listView.getItemAtPosition(position);

			String houseId_record = ((String) recordMap.get("HouseId")).toString();
			String houseTitle_record = (String)recordMap.get("BuildingName")+" "+(String)recordMap.get("HouseCommend");
			intent_record.putExtra("houseid", houseId_record);
			intent_record.putExtra("housetitle", houseTitle_record);
			intent_record.putExtra("type", houseTypeTag);
			startActivity(intent_record);
			
			return true;
			
		// Splits the row's HouseId on spaces the same way as item 2, then takes those ids offline.
		case 4:
			showLoading();
			HashMap deleteMap = (HashMap)listView.getItemAtPosition(position);
			String houseId_delete = ((String) deleteMap.get("HouseId")).toString();
			String[] deleteIds = houseId_delete.split(" ");
			List<String> deleteIdsList = new ArrayList<String>();
			deleteIdsList = Arrays.asList(deleteIds);
			deleteIds = (String[])deleteIdsList.toArray(new String[deleteIdsList.size()]);
			JSONArray deleteArray = new JSONArray();
			for (int i = 0; i < deleteIdsList.size(); i++) {
				deleteArray.put(deleteIdsList.get(i));
			}
			
			offlineHouses(deleteArray);
			
			return true;
			
		// Opens the edit screen without the isrealref extra that item 1 sends.
		case 5:
			
			Map map_edit = (HashMap) listView.getItemAtPosition(position);
			Intent intent_edit = new Intent(this, NewPublishActivity.class);

			String houseId_edit = ((String) map_edit.get("HouseId")).toString();
			 String mainpics = (String) map_edit.get("Pics");
			this.selectedHouseId = houseId_edit;
			String ExpiDisplay_edit = (String)map_edit.get("ExpiDisplay");
			intent_edit.putExtra("houseid", houseId_edit);
			intent_edit.putExtra("edittype", editTag);
			intent_edit.putExtra("type", String.valueOf(currentType));
			intent_edit.putExtra("ExpiDisplay", ExpiDisplay_edit);
			intent_edit.putExtra("mainpics", mainpics);
			startActivityForResult(intent_edit, 1);
			
			return true;
			
			// Deletes the row, using the same space-split id array.
			case 6:
				
				showLoading();
				HashMap offlineMap = (HashMap)listView.getItemAtPosition(position);
				String houseId_offline = ((String) offlineMap.get("HouseId")).toString();
				String[] offlineIds = houseId_offline.split(" ");
				List<String> offlineIdList = new ArrayList<String>();
				offlineIdList = Arrays.asList(offlineIds);
				offlineIds = (String[])offlineIdList.toArray(new String[offlineIdList.size()]);
				JSONArray offlineArray = new JSONArray();
				for (int i = 0; i < offlineIds.length; i++) {
					offlineArray.put(offlineIds[i]);
				}
				
				deleteHouses(offlineArray);
				
				return true;
				
			// Opens the refresh-record screen for this row, built the same way as item 3.
			case 7:
				
				HashMap recordMap_offline = (HashMap)listView.getItemAtPosition(position);
				Intent intent_record_offline = new Intent(this, RefreshRecordActivity.class);

				String houseId_record_offline = ((String) recordMap_offline.get("HouseId")).toString();
		
				String houseTitle_record_offline = (String)recordMap_offline.get("BuildingName")+" "+(String)recordMap_offline.get("HouseCommend");
				intent_record_offline.putExtra("houseid", houseId_record_offline);
				intent_record_offline.putExtra("housetitle", houseTitle_record_offline);
				intent_record_offline.putExtra("type", houseTypeTag);
				startActivity(intent_record_offline);
				
				return true;
				
			// Recovers the row through recoverHouses, using the space-split id array.
			case 8:
				
				showLoading();
				HashMap onlineMap_offline = (HashMap)listView.getItemAtPosition(position);
				String houseId_online_offline = ((String) onlineMap_offline.get("HouseId")).toString();
				String[] onlineIds = houseId_online_offline.split(" ");
				List<String> onlineIdList = new ArrayList<String>();
				onlineIdList = Arrays.asList(onlineIds);
				onlineIds = (String[])onlineIdList.toArray(new String[onlineIdList.size()]);
				JSONArray onlineIdsArray = new JSONArray();
				for (int i = 0; i < onlineIdList.size(); i++) {
					onlineIdsArray.put(onlineIdList.get(i));
				}
				
				recoverHouses(onlineIdsArray);
				
				return true;
				
			// Opens the refresh-record screen for this row, built the same way as item 3.
			case 9:
				
				HashMap recordd_deleted = (HashMap)listView.getItemAtPosition(position);
				Intent intent_record_deleted = new Intent(this, RefreshRecordActivity.class);

				String houseId_record_deleted = ((String) recordd_deleted.get("HouseId")).toString();
				String houseTitle_record_deleted = (String)recordd_deleted.get("BuildingName")+" "+(String)recordd_deleted.get("HouseCommend");
				intent_record_deleted.putExtra("houseid", houseId_record_deleted);
				intent_record_deleted.putExtra("housetitle", houseTitle_record_deleted);
				intent_record_deleted.putExtra("type", houseTypeTag);
				startActivity(intent_record_deleted);
				
				return true;
				
			// Cancels scheduled refreshes for one row. Like item 0, it replaces selectedIds with a
			// single integer id.
			case 10:
				
				HashMap cancelsubMap = (HashMap) listView.getItemAtPosition(position);
				String houseId_cancel = Integer.parseInt(((String) cancelsubMap.get("HouseId")).toString()) + "";
				selectedIds = new JSONArray();
				selectedIds.put(Integer.parseInt(houseId_cancel));
				showLoading();
				cancelSubscribe(selectedIds);
				
				return true;
			
			default:
				break;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Cross-fades from the shared transparent layer to the loaded bitmap over 500 ms.
	 */
	void fadeInImage(ImageView view, Bitmap bitmap) {
		
        TransitionDrawable transitionDrawable =
                new TransitionDrawable(new Drawable[]{transparentDrawable, new BitmapDrawable(
                		view.getResources(), bitmap)});
        
        view.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(500);
    }
	
	/**
	 * The comparison inside the loop does not use i, so the first pass decides the result. A match
	 * redraws the whole adapter once and returns. When no rows are visible, the loop body does not
	 * run.
	 */
	private void updateItemStatus(Map mapSucceed,Map mapOld) {
		if (listView != null) {
			int firstVis = listView.getFirstVisiblePosition();
			Log.i("--------------", "--------buildInfoss------" + firstVis);
			int lastView = listView.getLastVisiblePosition();

			for (int i = firstVis; i <= lastView; i++) {
				
				 if (mapSucceed.get("SucceedId").equals(mapOld.get("HouseId"))) {
					 System.out.println("触发item更新");
					 System.out.println("所有的list--------->"+houseList);
					 adapter.notifyDataSetChanged();
					return;
				}

			}
		}
	}
	
	/**
	 * Returns true when either argument is null. Otherwise it returns true only if some map's
	 * RefTime equals refTime: for a list holding RefTime "a", the value "a" gives true and "b"
	 * gives false.
	 */
	private boolean hasRefTime(List refList, String refTime) {
		if (refList == null || refTime == null) {
			return true;
		} else {
			
			Iterator iterator = refList.iterator();

			while (iterator.hasNext()) {
				Map refInfo = (Map) iterator.next();
				String _refTime = (String) refInfo.get("RefTime");
				if (_refTime != null && _refTime.equals(refTime)) {
					return true;
				} 
			}
			
		}
		return false;
	}
	
	/**
	 * Puts the screen back to its first-page state and shows the loading view. Callers request
	 * data right after, and the view fields must already be set by initViews.
	 */
	final void resetList() {
		// 重置上拉加载次数
		pageNo = 1;
		// Page 1 with 20 rows is the same state that onCreate starts from.
		pageSize = 20;
		
		houseList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		checkedFlag=false;
		cancelCheckedOnline.setImageDrawable(getResources().
					getDrawable(R.mipmap.icon_tool_listitem_unchecked));
		offlineCancelChecked.setImageDrawable(getResources().
				getDrawable(R.mipmap.icon_tool_listitem_unchecked));
		deleteCancelChecked.setImageDrawable(getResources().
				getDrawable(R.mipmap.icon_tool_listitem_unchecked));
		
		selectedOnline.clear();
		selectedOffline.clear();
		selectedDelete.clear();
		checkedItems.clear();
		checkedOffline.clear();
		checkedDelete.clear();

		requestTime = System.currentTimeMillis();
		
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
		
	}
	
	/**
	 * Registers this activity as the click handler. It also marks the all tab as the active one,
	 * matching the first request in onCreate.
	 */
	private void bindListeners() {

		backLayout.setOnClickListener(this);
		addButton.setOnClickListener(this);
		
		column1.setOnClickListener(this);
		column1.setEnabled(false);
		column2.setOnClickListener(this);
		column3.setOnClickListener(this);
		
		filterBtn1.setOnClickListener(this);
		filterBtn1.setTextColor(Color.parseColor("#00aa82"));
		filterBtn2.setOnClickListener(this);
		filterBtn3.setOnClickListener(this);
		
		subrefCancelButton.setOnClickListener(this);
		
		deleteButton.setOnClickListener(this);
		offlineButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		yRefreshButton.setOnClickListener(this);
		cancelSubButton.setOnClickListener(this);
		
		offlineDeleteButton.setOnClickListener(this);
		offlineOnlineButton.setOnClickListener(this);
		
		deleteRecoveryButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
		
		refreshListView.setOnRefreshListener(new PullRefreshListener(this));
		
	}

	/**
	 * Back without key repeat closes the activity. Every key, back included, returns false, so the
	 * event is reported as not handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
}
