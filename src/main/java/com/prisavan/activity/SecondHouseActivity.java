/*
 * Shows a paged, pull-to-refresh list of second-hand house rows under three filter tabs, and runs
 * actions on selected rows or on one row from the context menu. onCreate builds the image cache,
 * the selection maps and lists, then calls initViews, then bindListeners, then starts the first
 * load with the "all" type. Each tab click goes through resetList to clear paging, rows and
 * selection, and then calls loadHouses again. Toolbar buttons and menu items pass JSON arrays of
 * house ids to helper objects that are started with a result handler, with showProgress called
 * first. onActivityResult merges rows returned by the publish, edit and refresh screens into
 * houseList.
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.model.HouseCache;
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
 * One onClick serves every view registered in bindListeners and tells them apart by view id, so a
 * new clickable view needs both a registration there and a case there.
 */
public class SecondHouseActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set to Mode.BOTH in initViews; the ListView inside it is kept separately in listView.
	 */
	PullToRefreshListView pullListView;// 房源列表
	private LinearLayout backLayout; // 返回按钮
	private ImageView addButton; // 新增房源按钮
	private RelativeLayout filterColumn1, filterColumn2, filterColumn3;// 标签
	private TextView filterTab1, filterTab2, filterTab3;
	/**
	 * Built in initViews with the pop_subref_record layout; it is focusable and dismisses on
	 * outside touches.
	 */
	PopupWindow subrefPopup = null; // 刷新记录弹窗
	ListView listView;
	private LoadingDialog loadingDialog = null;// 数据加载时的提示框
	/**
	 * selectedHouseId is set from the row chosen in the context menu. currentHouseId keeps the
	 * last id read in onActivityResult.
	 */
	String selectedHouseId = "", currentHouseId;/* 二手的houseId */
	Calendar calendar = Calendar.getInstance();
	private final int initialType = 1;
	/**
	 * These codes are passed to loadHouses and stored in currentType. onActivityResult maps the
	 * result string "0" to typeAll and "2" to typeSecond; "3" has no branch there.
	 */
	int typeAll = 0;// 二手全部的type
	int typeSecond = 2;// 二手独家的type
	int typeThird = 3;// 二手抢先看的type
	// 列表刷新的View
	LinearLayout subrefLayout;
	TextView subrefTitleText;
	private TextView cancelSubrefText;
	GridView subrefTimeGrid;
	/**
	 * editType goes out as the "edittype" extra for edits. The plus button sends publishTag
	 * instead. onActivityResult compares against the literals "Edit" and "Publish", not against
	 * these fields.
	 */
	private String publishType = "Publish";// 发布和编辑房源时传的参数
	String editType = "Edit";

	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	/**
	 * Set by each tab and by onActivityResult. It is sent as the "type" extra and reused by the
	 * reload button, so reload repeats the last tab's query.
	 */
	int currentType;// 刷新的列表数据状态
	LoadingDialogHelper loadingHelper;
	private Button reloadButton;
	View onlineToolbar, offlineToolbar, deleteToolbar, emptyView, loadingView,
			reloadLayout, rootView;

	TextView onlineCheckCount, offlineCheckCount, deleteCheckCount;
	private TextView validTimeText;
	// 在线工具条按钮
	private Button deleteButton, offlineButton, refreshButton;
	Button yRefreshButton, cancelSubButton;
	ImageButton onlineCancelChecked, offlineCancelChecked, deleteCancelChecked;
	// 下架工具条
	private Button offlineDeleteButton, offlineOnlineButton;
	// 已删除工具条
	private Button deleteRecoveryButton;
	RelativeLayout toolsLayout;

	FtApplication app;
	/**
	 * resetList puts these back to 1 and 20 before each fresh load.
	 */
	int pageNo = 1, pageSize = 20; // 当前加载的页号,每页记录数：用于分页加载

	/**
	 * refreshHouseId, totalPages and unusedCountC are not assigned in the methods shown here.
	 */
	int refreshHouseId, totalPages, unusedCountC;
	TextView uplineButton, restoreButton;
	int tabIndex;// 标签索引

	Map unusedMap;
	SimpleAdapter adapter;
	/**
	 * Cleared by resetList, together with the three checked maps, whenever the list reloads.
	 */
	ArrayList<Map<String, Object>> onlineList, offlineList, deleteList; // 在线，下架，已删除
	/**
	 * Stamped in onCreate and in resetList, then passed as refTime to loadHouses, so each fresh
	 * load carries the time it started.
	 */
	long lastLoadTime; // 上次加载数据并显示在列表上的时间
	int densityDpi; // 屏幕密度

	/**
	 * Null means nothing is selected: every toolbar action except the cancel-record text shows a
	 * toast instead of acting when its array is null.
	 */
	JSONArray selectedOnline, selectedOffline, selectedDelete;
	/**
	 * Keyed by Integer; resetList empties them so no old selection carries over after a reload.
	 */
	HashMap<Integer, Boolean> checkedOnline, checkedOffline, checkedDelete;
	// 以下内容为二手独家获取数据所用
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Date patterns for day, second and minute precision. dateMinutePattern repeats the minute
	 * pattern as a plain string.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	String dateMinutePattern = "yyyy-MM-dd HH:mm";
	Date startDate = null, endDate = null, /* 发现时间的起始日期和终止日期 */
	refDate = null, /* 刷新时间 */
	validDate = null; /* 有效时间 */
	String typeName = "SecondHouse";
	String publishTag = "Publish";
	ImageLoader2 imageLoader;
	/**
	 * Static, and assigned in onCreate. transitionImage uses it as the first layer, so it needs
	 * onCreate to have run.
	 */
	private static ColorDrawable transparentDrawable;
	Bitmap placeholderBitmap = null;
	HouseCache houseCache = new HouseCache();
	/**
	 * Raw list of row maps. onActivityResult reads the HouseId, RefTime and IsRealRef keys from
	 * these rows, and resetList clears it.
	 */
	ArrayList houseList = new ArrayList();

	boolean pendingFlag = false;

	/**
	 * Both resetList and the yrefresh button turn selection mode off.
	 */
	boolean selectionMode = false; // 是否为选择模式

	/**
	 * Built during field initialization with this activity, before onCreate runs.
	 */
	ImageLoadCallback actionCallback = new SecondHouseImageListener(this);

	/** 初始化控件 */
	private void initViews() {
		// All three toolbars start hidden. Their buttons are looked up inside each toolbar view,
		// so ids such as check_count resolve within that toolbar only.
		onlineToolbar = findViewById(R.id.tool_online);// 在线工具
		onlineToolbar.setVisibility(View.GONE);
		offlineToolbar = findViewById(R.id.tool_offline);// 下架
		offlineToolbar.setVisibility(View.GONE);
		deleteToolbar = findViewById(R.id.tool_delete);// 已删除
		deleteToolbar.setVisibility(View.GONE);
		onlineCheckCount = (TextView) onlineToolbar // 在线项数
				.findViewById(R.id.check_count);
		deleteButton = (Button) onlineToolbar // 删除按钮
				.findViewById(R.id.btn_delete);
		offlineButton = (Button) onlineToolbar // 下架按钮
				.findViewById(R.id.btn_offline);
		refreshButton = (Button) onlineToolbar // 刷新按钮
				.findViewById(R.id.btn_refresh);
		// 二手专用刷新和取消刷新
		yRefreshButton = (Button) onlineToolbar.findViewById(R.id.btn_yrefresh);// 独家刷新和抢先看刷新
		cancelSubButton = (Button) onlineToolbar// 取消刷新
				.findViewById(R.id.btn_cancel_sub);
		// 取消选中按钮
		onlineCancelChecked = (ImageButton) onlineToolbar
				.findViewById(R.id.acb_cancel_checked);
		offlineCheckCount = (TextView)
		offlineToolbar.findViewById(R.id.offline_check_count);
		offlineDeleteButton = (Button) offlineToolbar.findViewById(
				R.id.btn_offline_delete);
		offlineOnlineButton = (Button) offlineToolbar.findViewById(
				R.id.btn_offline_online);
		offlineCancelChecked = (ImageButton) offlineToolbar.findViewById(
				R.id.acb_offline_cancel_checked);
		deleteCheckCount = (TextView) deleteToolbar
				.findViewById(R.id.delete_check_count);
		deleteRecoveryButton = (Button) deleteToolbar.findViewById(
				R.id.btn_delete_recovery);
		deleteCancelChecked = (ImageButton) deleteToolbar
				.findViewById(R.id.acb_delete_cancel_checked);
		// 列表刷新
		subrefPopup = new PopupWindow(this);
		// The popup's content is inflated with no parent, so the popup's own width and height
		// settings below decide its size.
		View view = getLayoutInflater().inflate(R.layout.pop_subref_record,
				null);
		subrefLayout = (LinearLayout) view.findViewById(R.id.ll_subref);
		subrefTitleText = (TextView) view.findViewById(R.id.tv_subref_title);
		cancelSubrefText = (TextView) view.findViewById(R.id.btn_cancel_subref);
		subrefTimeGrid = (GridView) view.findViewById(R.id.gv_subref_time);
		subrefPopup.setWidth(LayoutParams.MATCH_PARENT);
		subrefPopup.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable together with focusable and outside-touchable is what lets a touch
		// outside the popup close it.
		subrefPopup.setBackgroundDrawable(new BitmapDrawable());
		subrefPopup.setFocusable(true);// 必须要加
		subrefPopup.setOutsideTouchable(true);// 设置好这个是默认可以点外部消失的

		subrefPopup.setContentView(view);
		// A tap on the popup content goes to PopupDismissClickListener2, and closing the popup
		// triggers PopupDismissListener5.
		view.setOnClickListener(new PopupDismissClickListener2(this));
		subrefPopup.setOnDismissListener(new PopupDismissListener5(this));
		// 标签
		backLayout = (LinearLayout) findViewById(R.id.ll_house_back);// 返回
		addButton = (ImageView) findViewById(R.id.ibtn_publish_add);// 加号
		filterColumn1 = (RelativeLayout) findViewById(R.id.filterResult_column_1);// 标签1
		filterColumn2 = (RelativeLayout) findViewById(R.id.filterResult_column_2);// 标签2
		filterColumn3 = (RelativeLayout) findViewById(R.id.filterResult_column_3);// 标签3
		pullListView = (PullToRefreshListView) findViewById(
				R.id.filterResult_context);// 房源列表
		// BOTH allows pulling from the top and from the bottom; HouseListRefreshListener, set in
		// bindListeners, receives these pulls.
		pullListView.setMode(Mode.BOTH);
		// The inner ListView; visibility changes, position lookups and item listeners act on this
		// view, not on the wrapper.
		listView = pullListView.getRefreshableView();// 获取实际的listview
		filterTab1 = (TextView) findViewById(R.id.filterResult_btn1);// 按钮1
		filterTab2 = (TextView) findViewById(R.id.filterResult_btn2);// 按钮2
		filterTab3 = (TextView) findViewById(R.id.filterResult_btn3);// 按钮3
		emptyView = findViewById(R.id.list_empty);// 空view
		validTimeText = (TextView) findViewById(// 有效时间
				R.id.filterResult_listItem_validTime);
		loadingView = findViewById(R.id.loading);// 加载中
		toolsLayout = (RelativeLayout) findViewById(R.id.lv_tools);// 工具条
		reloadLayout = findViewById(R.id.list_reload);// 加载失败重新加载布局
		// Looked up inside reloadLayout, which is shown when a load fails.
		reloadButton = (Button) reloadLayout.findViewById(R.id.reloadBtn);// 重新加载

	}

	/** 事件监听 */
	private void bindListeners() {
		// Must run after initViews, because every view used here is assigned there; otherwise each
		// call would throw a NullPointerException.
		backLayout.setOnClickListener(this);// 返回
		addButton.setOnClickListener(this);// 加号
		filterColumn1.setOnClickListener(this);
		// Column 1 starts disabled and tab 1 starts highlighted, because onCreate loads typeAll
		// first. Each tab case keeps its own column disabled in the same way.
		filterColumn1.setEnabled(false);
		filterColumn2.setOnClickListener(this);
		filterColumn3.setOnClickListener(this);
		filterTab1.setOnClickListener(this);
		filterTab1.setTextColor(Color.parseColor("#00aa82"));// 与标题色调一致的颜色
		filterTab2.setOnClickListener(this);
		filterTab3.setOnClickListener(this);
		cancelSubrefText.setOnClickListener(this);// 取消列表
		deleteButton.setOnClickListener(this);// 删除按鈕
		offlineButton.setOnClickListener(this);// 下架按钮
		refreshButton.setOnClickListener(this);// 刷新按钮
		yRefreshButton.setOnClickListener(this);// 刷新按鈕
		cancelSubButton.setOnClickListener(this);// 取消刷新按钮
		offlineDeleteButton.setOnClickListener(this);// 下架删除按钮
		offlineOnlineButton.setOnClickListener(this);// 下架上线按钮
		deleteRecoveryButton.setOnClickListener(this);// 删除恢复按钮
		reloadButton.setOnClickListener(this);// 重新加载
		// Pull gestures from both ends of the list are handled by HouseListRefreshListener, which
		// holds this activity.
		pullListView.setOnRefreshListener(new HouseListRefreshListener(this) );// 刷新监听器
	}

	/** 加载房源列表 */
	final void loadHouses(int recommend, int pageNo, int pageSize,
			long refTime) {
		// The pageNo and pageSize parameters hide the fields of the same name. HouseListHandler2
		// gets the same refTime and recommend values that go to HouseListThread3.
		new HouseListThread3(this, recommend, pageNo, pageSize,
				new HouseListHandler2(this, refTime, recommend)).start();
	}

	void loadPage(final int targetType) {
		// Starts a SubscribeRefreshThread3 for targetType, with a RecoverResultHandler that
		// receives its result.
		new SubscribeRefreshThread3(this, targetType,
				new RecoverResultHandler(this)).start();
	}

	// 渐变显示图片
	void transitionImage(final ImageView imageView,
			final Bitmap newBitmap) {
		// A two-layer drawable goes from transparent to the new bitmap; startTransition(500) fades
		// between the layers over 500 milliseconds.
		final TransitionDrawable drawable = new TransitionDrawable(
				new Drawable[] { transparentDrawable,
						new BitmapDrawable(imageView.getResources(), newBitmap) });

		imageView.setImageDrawable(drawable);
		drawable.startTransition(500);
	}

	/**
	 * Matches the returned SucceedId against the old row's HouseId. The test does not depend on i,
	 * so when there is at least one visible position and the ids match, the adapter is notified
	 * once and the method returns. Example: visible positions 3 to 7 with equal ids notify on the
	 * first pass. When lastVisiblePosition is below firstVisiblePosition, nothing happens.
	 */
	private void duiqi(Map mapReturn, Map mapOld) {
		if (listView != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			Log.i("--------------", "--------buildInfoss------" + firstVisiblePosition);
			int lastVisiblePosition = listView.getLastVisiblePosition();
			for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
				if (mapReturn.get("SucceedId").equals(mapOld.get("HouseId"))) {
					System.out.println("触发item更新");
					System.out.println("所有的list--------->" + houseList);
					adapter.notifyDataSetChanged();
					return;
				}

			}
		}

	}

	void syncOnline(final JSONArray selectedOnline) {
		// Refreshes the selected online rows; RefreshHandler4 gets the same array so it can act on
		// those ids.
		new HouseRefreshThread2(this, selectedOnline,
				new RefreshHandler4(this, selectedOnline)).start();
	}

	/**
	 * Returns true when either argument is null. Otherwise it returns true only if some row's
	 * RefTime string equals refTime. Example: rows with "10:00" and "11:00" give true for "11:00"
	 * and false for "12:00". Rows with no RefTime never match.
	 */
	private boolean containsRefTime(List list, String refTime) {
		if (list == null || refTime == null) {
			return true;
		}
		for (Iterator it = list.iterator(); it.hasNext();) {
			Map map = (Map) it.next();
			String curRefTime = (String) map.get("RefTime");
			if (curRefTime != null && curRefTime.equals(refTime)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Call this before loadHouses: it sets pageNo back to 1 and stamps lastLoadTime, and
	 * loadHouses reads both. It also drops all rows and selections, and switches to the loading
	 * view.
	 */
	final void resetList() {
		pageNo = 1;
		pageSize = 20;
		houseList.clear();

		// The adapter may still be null before the first load has filled the list.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}

		selectionMode = false;
		onlineCancelChecked.setImageDrawable(getResources().getDrawable(
				R.mipmap.icon_tool_listitem_unchecked));
		offlineCancelChecked.setImageDrawable(getResources().getDrawable(
				R.mipmap.icon_tool_listitem_unchecked));
		deleteCancelChecked.setImageDrawable(getResources().getDrawable(
				R.mipmap.icon_tool_listitem_unchecked));

		onlineList.clear();
		offlineList.clear();
		deleteList.clear();

		checkedOnline.clear();
		checkedOffline.clear();
		checkedDelete.clear();

		// The next loadHouses call passes this new time as its refTime.
		lastLoadTime = System.currentTimeMillis();
		emptyView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		reloadLayout.setVisibility(View.GONE);
	}

	private void offlineSelected(JSONArray selected) {
		// Takes the selected rows offline; HouseOfflineHandler gets the same array.
		new HouseOfflineTask(this, selected, new HouseOfflineHandler(this,
				selected)).start();
	}

	final void showProgress() {
		// The dialog is created lazily and reused. hideProgress sets it to null, so the next call
		// builds a new one.
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage(getResources().getString(
					R.string.dialog_houselist_action));
		}
		loadingDialog.show();
	}

	final void onlineSelected(JSONArray selected) {
		// Brings the selected rows back online; HouseOnlineHandler3 gets the same array.
		new HouseOnlineTask(this, selected, new HouseOnlineHandler3(this,
				selected)).start();
	}

	private void deleteOffline(JSONArray selected) {
		// Used for deleting from both the online toolbar and the offline toolbar, and from
		// context-menu cases 2 and 6.
		new HouseDeleteThread2(this, selected, new HouseDeleteHandler2(this,
				selected)).start();
	}

	void loadCounts(final int waitTime) {
		// waitTime is passed to SendMessageThread4, and RefreshCompleteHandler6 receives the
		// result.
		new SendMessageThread4(this, new RefreshCompleteHandler6(this),
				waitTime).start();
	}

	/* 恢复已删除 */
	final void recoverHouses(JSONArray selected) {
		// Restores deleted rows; HouseRecoveryHandler gets the same array.
		new RecoverHousesThread(this, selected,
				new HouseRecoveryHandler(this, selected)).start();
	}

	/* 取消刷新 */
	private void cancelSubscribe(JSONArray selected) {
		// Used by the toolbar cancel button, the popup cancel text and context-menu case 10.
		new CancelSubrefThread(this, selected,
				new CancelSubrefResultHandler(this, selected)).start();
	}

	final void hideProgress() {
		// Safe to call when no dialog is showing, because of the null check.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	/* 背景昏暗 */
	public void setWindowAlpha(float alpha) {
		// Sets the alpha of the whole window: 1.0 is fully opaque and values below 1.0 make the
		// window translucent.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * 处理发布、编辑和刷新页面返回的数据
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result strings default to "", so a null Intent makes every branch below do nothing.
		super.onActivityResult(requestCode, resultCode, data);
		String resultType = "";
		String editOrPublish = "";
		ArrayList listsucceed = new ArrayList();
		ArrayList listpublish = new ArrayList();

		if (data != null) {
			resultType = data.getStringExtra("houseType"); // 上一页跳转过来的正常值
			editOrPublish = data.getStringExtra("editType"); // 上一页跳转过来的正常值
			// Either list is null when its extra is missing, which is why every later use is
			// guarded by a null and size check.
			listsucceed = data.getParcelableArrayListExtra("SucceedList");
			listpublish = data.getParcelableArrayListExtra("publishlist");
			System.out.println("成功数组------->" + listsucceed);
		}
		// Only request code 1 with RESULT_OK is handled; every startActivityForResult call in this
		// class uses code 1.
		if (resultCode == RESULT_OK && requestCode == 1) {
			// houseType以键值对的形式传回
			if (resultType == null || resultType.equals("null")
					|| resultType.equals("")) {
			} else if (resultType.equals("0")) {
				// Result type "0" switches currentType to typeAll without reloading the list.
				currentType = typeAll;
				if (editOrPublish == null || editOrPublish.equals("null")
						|| editOrPublish.equals("")) {
					// With no edit type the result is ignored and the list stays as it is.
					return;
				} else if (editOrPublish.equals("Edit")) {
					System.out.println("编辑的房源");
					// Each edited row replaces the row with the same HouseId at the same index,
					// and keeps that row's RefTime. Example: for [A, B, C] with an edited B',
					// index 1 becomes B' with B's RefTime.
					if (listpublish != null && listpublish.size() > 0) {
						System.out.println("编辑的房源数据------>" + listpublish);
						for (int k = 0; k < listpublish.size(); k++) {
							Map mapReturn = (Map) (listpublish.get(k));
							currentHouseId = (String) mapReturn.get("HouseId");
							System.out.println("getHouseId------>"
									+ currentHouseId);

							// 刷新页面
							Iterator j = houseList.iterator();
							for (int i = 0; i < houseList.size(); i++) {
								Map mapOld = (Map) houseList.get(i);
								if (currentHouseId.equals((String) mapOld
										.get("HouseId"))) {
									mapReturn.put("RefTime",
											(String) mapOld.get("RefTime"));
									// Removing and then adding at i keeps the size unchanged, so
									// the loop index stays valid.
									houseList.remove(i);
									houseList.add(i, mapReturn);
									// This assumes the adapter exists, which is true once a load
									// has filled the list.
									adapter.notifyDataSetChanged();
								}
							}
						}
					}
				} else if (editOrPublish.equals("Publish")) {
					System.out.println("新发布的房源");
					if (listpublish != null && listpublish.size() > 0) {
						// Only the first returned row's id is stored, but the whole returned list
						// is inserted.
						Map mapReturn = (Map) (listpublish.get(0));
						currentHouseId = (String) mapReturn.get("HouseId");
						System.out.println("新发布的房源数据------>" + listpublish);
						// Inserting at index 0 puts the new rows above every existing row.
						houseList.addAll(0, listpublish);

						if (adapter != null) {
							adapter.notifyDataSetChanged();
						} else {
							// With no adapter, the list is reloaded instead. resetList clears
							// houseList, so the rows inserted above are replaced by the server's
							// data.
							resetList();
							loadHouses(typeAll, pageNo, pageSize, lastLoadTime);
						}
					}
				} else {
					// Any other edit type is treated as a refresh result. Each row whose HouseId
					// equals a SucceedId is marked IsRealRef true and passed to duiqi.
					if (listsucceed != null && listsucceed.size() > 0) {
						System.out.println("成功数组不为空");
						for (int m = 0; m < listsucceed.size(); m++) {
							Map mapReturn = (Map) (listsucceed.get(m));
							// 刷新页面
							Iterator j = houseList.iterator();
							String curHouseId = (String) mapReturn
									.get("SucceedId");

							while (j.hasNext()) {
								Map mapOld = (Map) j.next();
								if (curHouseId.equals((String) mapOld
										.get("HouseId"))) {
									mapOld.put("IsRealRef", true);
									System.out
											.println("mapOld.put(\"IsRealRef\",true);");
									duiqi(mapReturn, mapOld);
								}
							}
						}
					}
				}

			} else if (resultType.equals("2")) {
				// 二手的刷新
				currentType = typeSecond;
				// For type "2", only edit results are merged. "Publish" and other values only set
				// currentType.
				if (editOrPublish == null || editOrPublish.equals("null")
						|| editOrPublish.equals("")) {
					return;
				} else if (editOrPublish.equals("Edit")) {
					System.out.println("编辑的房源");
					if (listpublish != null && listpublish.size() > 0) {
						System.out.println("编辑的房源数据------>" + listpublish);
						for (int k = 0; k < listpublish.size(); k++) {
							Map mapReturn = (Map) (listpublish.get(k));
							currentHouseId = (String) mapReturn.get("HouseId");
							System.out.println("getHouseId------>"
									+ currentHouseId);

							// 刷新页面
							Iterator j = houseList.iterator();
							// Same in-place replacement as the type "0" edit branch, keeping each
							// old row's RefTime.
							for (int i = 0; i < houseList.size(); i++) {
								Map mapOld = (Map) houseList.get(i);
								if (currentHouseId.equals((String) mapOld
										.get("HouseId"))) {
									mapReturn.put("RefTime",
											(String) mapOld.get("RefTime"));
									houseList.remove(i);
									houseList.add(i, mapReturn);
									adapter.notifyDataSetChanged();
								}

							}

						}
					}

				}
			}
		}
	}

	/** event */
	@Override
	public void onClick(View view) {
		// Each case compares against a view id registered in bindListeners.
		int viewId = view.getId();
		switch (viewId) {
		case R.id.ll_house_back:// 返回
			finish();
			break;
		case R.id.ibtn_publish_add:// 加号
			// "type" is put twice; the second value, currentType as a string, replaces typeName.
			// The result returns under request code 1.
			Intent intent = new Intent();
			intent.setClass(SecondHouseActivity.this,
					SecondPublishActivity.class);
			intent.putExtra("type", typeName);
			intent.putExtra("edittype", publishTag);
			intent.putExtra("type", "" + currentType);
			startActivityForResult(intent, 1);
			break;
		// Each tab case highlights its text, disables its own column and enables the others, hides
		// the toolbars, shows the loading view, sets currentType, then calls resetList and
		// loadHouses. The column case and the text case of a tab do the same thing. tabIndex is 0
		// for tabs 1 and 2 and 1 for tab 3.
		case R.id.filterResult_column_1:// 标签1
			tabIndex = 0;
			filterTab1.setTextColor(Color.parseColor("#00aa82"));
			filterColumn1.setEnabled(false);
			filterTab2.setTextColor(Color.BLACK);
			filterColumn2.setEnabled(true);
			filterTab3.setTextColor(Color.BLACK);
			filterColumn3.setEnabled(true);

			toolsLayout.setVisibility(View.GONE);// 工具条
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			// 判断类型
			currentType = typeAll;

			// 刷新列表
			resetList();
			loadHouses(typeAll, pageNo, pageSize, lastLoadTime);
			break;
		case R.id.filterResult_btn1:
			tabIndex = 0;
			filterTab1.setTextColor(Color.parseColor("#00aa82"));
			filterColumn1.setEnabled(false);
			filterTab2.setTextColor(Color.BLACK);
			filterColumn2.setEnabled(true);
			filterTab3.setTextColor(Color.BLACK);
			filterColumn3.setEnabled(true);

			toolsLayout.setVisibility(View.GONE);// 工具条
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			// 判断类型
			currentType = typeAll;

			// 刷新列表
			resetList();
			loadHouses(typeAll, pageNo, pageSize, lastLoadTime);
			break;
		case R.id.filterResult_column_2:// 标签2
			tabIndex = 0;
			filterTab2.setTextColor(Color.parseColor("#00aa82"));
			filterColumn2.setEnabled(false);
			filterTab1.setTextColor(Color.BLACK);
			filterColumn1.setEnabled(true);
			filterTab3.setTextColor(Color.BLACK);
			filterColumn3.setEnabled(true);

			toolsLayout.setVisibility(View.GONE);
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			// 判断类型
			currentType = typeSecond;
			// 刷新列表
			resetList();
			loadHouses(typeSecond, pageNo, pageSize, lastLoadTime);
			break;
		case R.id.filterResult_btn2:// 标签2
			tabIndex = 0;
			filterTab2.setTextColor(Color.parseColor("#00aa82"));
			filterColumn2.setEnabled(false);
			filterTab1.setTextColor(Color.BLACK);
			filterColumn1.setEnabled(true);
			filterTab3.setTextColor(Color.BLACK);
			filterColumn3.setEnabled(true);

			toolsLayout.setVisibility(View.GONE);
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			// 判断类型
			currentType = typeSecond;
			// 刷新列表
			resetList();
			loadHouses(typeSecond, pageNo, pageSize, lastLoadTime);
			break;
		case R.id.filterResult_column_3:// 标签3
			tabIndex = 1;
			filterTab3.setTextColor(Color.parseColor("#00aa82"));
			filterColumn3.setEnabled(false);
			filterTab1.setTextColor(Color.BLACK);
			filterColumn1.setEnabled(true);
			filterTab2.setTextColor(Color.BLACK);
			filterColumn2.setEnabled(true);

			toolsLayout.setVisibility(View.GONE);
			onlineToolbar.setVisibility(View.GONE);
			offlineToolbar.setVisibility(View.GONE);
			deleteToolbar.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			reloadLayout.setVisibility(View.GONE);
			currentType = typeThird;
			// 刷新列表
			resetList();
			loadHouses(typeThird, pageNo, pageSize, lastLoadTime);
			break;
		case R.id.filterResult_btn3:// 标签3
			tabIndex = 1;
			filterTab3.setTextColor(Color.parseColor("#00aa82"));
			filterColumn3.setEnabled(false);
			filterTab1.setTextColor(Color.BLACK);
			filterColumn1.setEnabled(true);
			filterTab2.setTextColor(Color.BLACK);
			filterColumn2.setEnabled(true);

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
			loadHouses(typeThird, pageNo, pageSize, lastLoadTime);
			break;
		// Deleting from the online toolbar uses the same deleteOffline call as the offline
		// toolbar.
		case R.id.btn_delete:// 删除
			if (selectedOnline != null) {
				showProgress();
				deleteOffline(selectedOnline);

			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.toast_subref_day_unselected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_offline: // 下架
			if (selectedOnline != null) {
				showProgress();
				offlineSelected(selectedOnline);

			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.toast_subref_day_unselected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_refresh: // 刷新
			if (selectedOnline != null) {
				showProgress();
				syncOnline(selectedOnline);

			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.toast_subref_day_unselected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_yrefresh:// 独家和抢先看刷新
			// Opens the refresh screen with the selected ids as a JSON string and type "0". It
			// then clears the selection at once, without waiting for that screen's result.
			if (selectedOnline != null) {
				Intent intent1 = new Intent(SecondHouseActivity.this,
						SubscribeRefreshActivity.class);
				intent1.putExtra("houseid", selectedOnline.toString());
				intent1.putExtra("subref", typeName);
				intent1.putExtra("type", "0");
				startActivityForResult(intent1, 1);
				toolsLayout.setVisibility(View.GONE);
				onlineToolbar.setVisibility(View.GONE);
				selectionMode = false;
				onlineCancelChecked.setImageDrawable(getResources()
						.getDrawable(R.mipmap.icon_tool_listitem_unchecked));

				checkedOnline.clear();

				onlineList.clear();
				selectedOnline = null;
				// The adapter is notified so that rows redraw with the selection cleared.
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.toast_subref_day_unselected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_cancel_sub:// 取消刷新
			if (selectedOnline != null) {
				showProgress();
				cancelSubscribe(selectedOnline);

			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.toast_subref_day_unselected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_cancel_subref:// 取消记录
			// Unlike the toolbar cancel button, this has no null check and passes selectedOnline
			// as it is.
			showProgress();
			cancelSubscribe(selectedOnline);
			break;

		case R.id.btn_offline_delete:// 下架删除
			if (selectedOffline != null) {
				showProgress();
				deleteOffline(selectedOffline);

			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.toast_subref_day_unselected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_offline_online: // 下架上线
			if (selectedOffline != null) {
				showProgress();
				onlineSelected(selectedOffline);

			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.toast_subref_day_unselected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_delete_recovery:// 删除恢复
			if (selectedDelete != null) {
				showProgress();
				recoverHouses(selectedDelete);

			} else {
				Toast.makeText(
						this,
						getResources().getString(
								R.string.toast_subref_day_unselected),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.reloadBtn:
			// Reloads page 1 of the type shown last, because currentType is unchanged.
			resetList();
			loadHouses(currentType, pageNo, pageSize, lastLoadTime);
			break;
		}

	}

	/** hot-key */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity only on the first press, not on held-key repeats. Every key
		// returns false, so no event is reported as handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getRepeatCount() == 0) {
				finish();
			}
		}
		return false;
	}

	/** context menu */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id chooses the action: 1 and 5 edit, 2 and 6 delete, 3, 7 and 9 show refresh
		// records, 4 takes a row offline, 8 recovers it, 0 opens the refresh screen and 10 cancels
		// a refresh.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		String.valueOf(menuInfo.id);
		int position = menuInfo.position;
		HashMap listItem;
		Intent intent;
		String houseIdStr, picId, warn, houseTitle;
		switch (item.getItemId()) {
		case 1:
			listItem = (HashMap) listView.getItemAtPosition(position);
			intent = new Intent(this, SecondPublishActivity.class);
			houseIdStr = listItem.get("HouseId").toString();
			picId = (String) listItem.get("Pics");
			selectedHouseId = houseIdStr;
			warn = (String) listItem.get("ExpiDisplay");
			// Unboxing needs the row to hold an IsRealRef value; a missing one throws a
			// NullPointerException.
			boolean isRealRefreshEdit = (Boolean) listItem.get("IsRealRef");
			intent.putExtra("mainpics", picId);
			intent.putExtra("houseid", houseIdStr);
			intent.putExtra("edittype", editType);
			intent.putExtra("type", "" + currentType);
			intent.putExtra("ExpiDisplay", warn);
			intent.putExtra("isrealref", isRealRefreshEdit);
			// Request code 1 brings the edited row back through onActivityResult.
			startActivityForResult(intent, 1);
			return true;
		// Like case 1, but sends no isrealref extra.
		case 5:
			listItem = (HashMap) listView.getItemAtPosition(position);
			intent = new Intent(this, SecondPublishActivity.class);
			houseIdStr = ((String) listItem.get("HouseId")).toString();
			picId = (String) listItem.get("Pics");
			selectedHouseId = houseIdStr;
			warn = (String) listItem.get("ExpiDisplay");
			intent.putExtra("houseid", houseIdStr);
			intent.putExtra("edittype", editType);
			intent.putExtra("type", "" + currentType);
			intent.putExtra("ExpiDisplay", warn);
			intent.putExtra("mainpics", picId);
			startActivityForResult(intent, 1);

			return true;
		case 2:
			showProgress();
			listItem = (HashMap) listView.getItemAtPosition(position);
			// 字符串截取
			String houseides = ((String) listItem.get("HouseId")).toString();
			// HouseId is split on spaces, one JSON element per token. Example: "12 34" becomes
			// ["12","34"] and "12" becomes ["12"]. These elements are strings, while cases 0 and
			// 10 put an int.
			String[] sourceStrArray = houseides.split(" ");
			java.util.List<String> myList = new ArrayList<String>();
			myList = Arrays.asList(sourceStrArray);
			sourceStrArray = myList.toArray(new String[myList.size()]);

			JSONArray houid = new JSONArray();
			for (int i = 0; i < myList.size(); i++) {
				houid.put(myList.get(i));

			}
			deleteOffline(houid);

			return true;
		case 6:
			// Same split-and-delete steps as case 2.
			showProgress();
			listItem = (HashMap) listView.getItemAtPosition(position);
			String houseidesde = (((String) listItem.get("HouseId"))
					.toString());
			String[] sdtr = houseidesde.split(" ");
			java.util.List<String> myListde = new ArrayList<String>();
			myListde = Arrays.asList(sdtr);
			sdtr = myListde.toArray(new String[myListde.size()]);

			JSONArray houide = new JSONArray();
			for (int i = 0; i < myListde.size(); i++) {
				houide.put(myListde.get(i));

			}

			deleteOffline(houide);

			return true;

		case 3:
			listItem = (HashMap) listView.getItemAtPosition(position);
			intent = new Intent(this, RefreshRecordActivity.class);
			houseIdStr = ((String) listItem.get("HouseId")).toString();
			// The title is BuildingName and HouseCommend joined by one space. startActivity is
			// used because no result is expected back.
			houseTitle = (String) listItem.get("BuildingName") + " "
					+ (String) listItem.get("HouseCommend");
			intent.putExtra("houseid", houseIdStr);
			intent.putExtra("housetitle", houseTitle);
			intent.putExtra("type", typeName);
			startActivity(intent);
			return true;

		case 7:
			listItem = (HashMap) listView.getItemAtPosition(position);
			// Same as case 3.
			intent = new Intent(this, RefreshRecordActivity.class);
			houseIdStr = ((String) listItem.get("HouseId")).toString();
			houseTitle = (String) listItem.get("BuildingName") + " "
					+ (String) listItem.get("HouseCommend");
			intent.putExtra("houseid", houseIdStr);
			intent.putExtra("housetitle", houseTitle);
			intent.putExtra("type", typeName);
			startActivity(intent);

			return true;
		case 9:
			listItem = (HashMap) listView.getItemAtPosition(position);
			// Same as case 3.
			intent = new Intent(this, RefreshRecordActivity.class);
			houseIdStr = ((String) listItem.get("HouseId")).toString();
			houseTitle = (String) listItem.get("BuildingName") + " "
					+ (String) listItem.get("HouseCommend");
			intent.putExtra("houseid", houseIdStr);
			intent.putExtra("housetitle", houseTitle);
			intent.putExtra("type", typeName);
			startActivity(intent);

			return true;
		case 4: { // 下架
			showProgress();
			listItem = (HashMap) listView.getItemAtPosition(position);
			String houseidse = ((String) listItem.get("HouseId")).toString();
			// Same splitting as case 2, but the ids are taken offline.
			String[] strArray = houseidse.split(" ");
			java.util.List<String> myListOfStr = new ArrayList<String>();
			myListOfStr = Arrays.asList(strArray);
			strArray = myListOfStr.toArray(new String[myListOfStr.size()]);

			JSONArray houidd = new JSONArray();
			for (int i = 0; i < myListOfStr.size(); i++) {
				houidd.put(myListOfStr.get(i));

			}
			offlineSelected(houidd);
			return true;
		}
		case 8: // 恢复
			showProgress();
			listItem = (HashMap) listView.getItemAtPosition(position);
			String houset = ((String) listItem.get("HouseId")).toString();
			// Same splitting as case 2, but the ids are recovered.
			String[] arrayList = houset.split(" ");
			java.util.List<String> myListOfStr2 = new ArrayList<String>();
			myListOfStr2 = Arrays.asList(arrayList);
			arrayList = myListOfStr2.toArray(new String[myListOfStr2.size()]);

			JSONArray houidrd = new JSONArray();
			for (int i = 0; i < myListOfStr2.size(); i++) {
				houidrd.put(myListOfStr2.get(i));

			}
			recoverHouses(houidrd);
			return true;
		case 0: {// 独家和抢先看刷新
			listItem = (HashMap) listView.getItemAtPosition(position);
			houseIdStr = ((String) listItem.get("HouseId")).toString();
			// parseInt throws NumberFormatException for an id that is not numeric. The new array
			// replaces any toolbar selection in selectedOnline.
			int houseIdInt = Integer.parseInt(houseIdStr);
			selectedOnline = new JSONArray();
			selectedOnline.put(houseIdInt);
			Intent intent1 = new Intent(SecondHouseActivity.this,
					SubscribeRefreshActivity.class);
			if (selectedOnline != null) {
				intent1.putExtra("houseid", selectedOnline.toString());
			}
			intent1.putExtra("subref", typeName);
			// Unlike the toolbar button, which sends "0", this sends the current tab's type.
			intent1.putExtra("type", "" + currentType);
			startActivityForResult(intent1, 1);
			return true;
		}
		case 10: {// 二手独家和二手抢先看取消
			listItem = (HashMap) listView.getItemAtPosition(position);
			houseIdStr = ((String) listItem.get("HouseId")).toString();
			// Replaces selectedOnline with this one id, so any toolbar selection is lost.
			int houseIdInt = Integer.parseInt(houseIdStr);
			selectedOnline = new JSONArray();
			selectedOnline.put(houseIdInt);
			showProgress();
			cancelSubscribe(selectedOnline);
			return true;
		}
		default:
			// Ids not listed above are left to the superclass.
			return super.onContextItemSelected(item);
		}
	}

	/** 初始化 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the layout first, then the cache and helpers, then the maps and lists
		// that resetList clears, then initViews and bindListeners, and only then the first load.
		rootView = getLayoutInflater()// 获取布局填充器
				.inflate(R.layout.filter_result, null);
		setContentView(rootView);
		// 获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;// 宽度
		int heightPixels = dm.heightPixels;// 高度
		float density = dm.density;// 屏幕密度比例
		densityDpi = dm.densityDpi;// 像素密度

		// 加载缓存
		String sdPath = FileUtils.getAppDirectory(this) + "/" + "cache";
		// Images are cached under the app directory plus "/cache". RGB_565 stores 2 bytes per
		// pixel instead of the 4 used by ARGB_8888.
		imageLoader = DiskCacheHolder.getCache(getApplicationContext(), sdPath);
		imageLoader.setLoadingImage(R.mipmap.house_default);
		imageLoader.setFailedImage(R.mipmap.image_none);
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		// Reassigned on every onCreate because the field is static.
		transparentDrawable = new ColorDrawable(getResources().getColor(
				android.R.color.transparent));// 透明

		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		loadingHelper = new LoadingDialogHelper();
		app = (FtApplication) getApplication();

		// These must exist before any resetList call, which clears them without null checks.
		checkedOnline = new HashMap<Integer, Boolean>();
		checkedOffline = new HashMap<Integer, Boolean>();
		checkedDelete = new HashMap<Integer, Boolean>();
		// 二手的list
		onlineList = new ArrayList<Map<String, Object>>(); // 在线房源列表
		offlineList = new ArrayList<Map<String, Object>>(); // 已下架
		deleteList = new ArrayList<Map<String, Object>>(); // 已删除
		initViews();
		bindListeners();
		// 加载数据
		lastLoadTime = System.currentTimeMillis();

		loadingView.setVisibility(View.VISIBLE);
		// typeAll matches tab 1, which bindListeners has already highlighted.
		currentType = typeAll;
		loadHouses(typeAll, pageNo, pageSize, lastLoadTime);

		// Item click and long-click handling is attached after the first load has started.
		listView.setOnItemClickListener(new HouseItemClickListener4(this));
		listView.setOnItemLongClickListener(new HouseItemLongClickListener2(this));

	}

}
