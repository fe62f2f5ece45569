/*
 * Shows a pageable grid of room-type results filtered by five counts: rooms, halls, kitchens,
 * bathrooms and balconies. onCreate takes the counts from the intent when all five extras are
 * present, and otherwise from the field defaults. It writes them into the five labels and calls
 * loadRoomTypes, which starts a RoomTypeImageThread that reports to a new ChooseRoomTypeHandler.
 * Each label area opens a 0–9 popup list through showDropdown. Pull-down restarts at page 1, and
 * pull-up requests the current pageNo while it does not exceed totalPages. Most fields are
 * package-private, and the listener, handler and thread classes are each given this activity.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cache.disk.ImageLoadCallback;
import com.cache.disk.ImageLoader2;
import com.prisavan.adapter.MyspinnerAdapter;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.TokenPrefs;
import com.prisavan.util.ToastUtil;
import com.prisavan.view.FooterRefreshListener;
import com.prisavan.view.GrapeGridview;
import com.prisavan.view.HeaderRefreshListener;
import com.prisavan.view.PullToRefreshView;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.Date;

public class ChooseRoomTypeActivity extends BaseActivity implements View.OnClickListener, HeaderRefreshListener, FooterRefreshListener {

	private LinearLayout backLayout;
	TextView roomCountText, hallCountText, cookCountText, looCountText, terraceCountText;
	RelativeLayout roomSpinner, hallSpinner, cookSpinner, looSpinner, terraceSpinner;
	View loadingView, emptyView;
	PullToRefreshView refreshView;
	GrapeGridview roomTypeGrid;

	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	ToastUtil toastUtil;
	FtApplication app;
	/**
	 * Starts at 0. onFooterRefresh loads only while pageNo <= totalPages, so at 0 even page 1 is
	 * refused.
	 */
	int totalPages;

	ArrayList<String> spinnerItems;
	private MyspinnerAdapter spinnerAdapter;
	private ListView dropdownList;

	private LinearLayout spinnerLayout, dropdownLayout;

	/**
	 * These are the filter values for the first load when the intent lacks a full set. roomCount
	 * starts at 2 (and the room filter shows it) and the other four start at 0.
	 */
	int roomCount = 2;
	int hallCount = 0;
	int cookCount = 0;
	int looCount = 0;
	int terraceCount = 0;

	int pageNo = 1;
	int pageSize = 20;

	/**
	 * Accumulated results; within this class only onHeaderRefresh clears them.
	 */
	ArrayList roomTypes = new ArrayList();
	/**
	 * 0 after a pull-down refresh and 1 after a pull-up; each refresh callback sets it before
	 * loading.
	 */
	int loadMode = 0;
	boolean isRefreshing = false;

	LinearLayout shadeLayout;

	PopupWindow popupWindow;

	/**
	 * Static, so one instance is shared by every ChooseRoomTypeActivity and is replaced each time
	 * onCreate runs.
	 */
	private static ColorDrawable transparentDrawable;
	private boolean hallFilterSet = false;
	private boolean cookFilterSet = false;
	private boolean looFilterSet = false;
	private boolean terraceFilterSet = false;

	ArrayList selectedItems = new ArrayList();
	private int screenWidth = 0;
	private int screenHeight = 0;

	ImageLoader2 imageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_room_type);

		// Display size in pixels at creation time; half of screenHeight becomes each dropdown's
		// height.
		WindowManager windowManager = getWindowManager();
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		Intent intent = getIntent();
		// The sender must use these exact keys, including "setHoll" for the hall count.
		String setRoom = intent.getStringExtra("setRoom");
		String setHll = intent.getStringExtra("setHoll");
		String setCook = intent.getStringExtra("setCook");
		String setLoo = intent.getStringExtra("setLoo");
		String setTerrace = intent.getStringExtra("setTerrace");

		System.out.println("户型页取到的户型----------->" + setRoom);
		System.out.println("取到的厅----------->" + setHll);
		System.out.println("取到的厨----------->" + setCook);
		System.out.println("取到的卫----------->" + setLoo);
		System.out.println("取到的阳台----------->" + setTerrace);

		// Images are cached on disk under the app directory's cache folder. RGB_565 stores 2 bytes
		// per pixel instead of the 4 used by ARGB_8888.
		String cacheDirectory = FileUtils.getAppDirectory(this) + "/cache";
		imageLoader = DiskCacheHolder.getCache(this.getApplicationContext(), cacheDirectory);
		imageLoader.setLoadingImage(R.mipmap.house_default);
		imageLoader.setLoadFailedImage(R.mipmap.image_none);
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);
		// transparent start layer for setImageWithFade
		transparentDrawable = new ColorDrawable(this.getResources().getColor(android.R.color.transparent));
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		app = (FtApplication) getApplication();

		initViews();
		initListeners();

		// The ten choices "0" to "9" go through one shared adapter, so every filter offers the
		// same range.
		spinnerItems = new ArrayList<String>();
		spinnerItems.add("0");
		spinnerItems.add("1");
		spinnerItems.add("2");
		spinnerItems.add("3");
		spinnerItems.add("4");
		spinnerItems.add("5");
		spinnerItems.add("6");
		spinnerItems.add("7");
		spinnerItems.add("8");
		spinnerItems.add("9");

		// Every label first shows item 0, "0", and is then overwritten below from the chosen
		// counts.
		spinnerAdapter = new MyspinnerAdapter(this, spinnerItems);
		roomCountText.setText((CharSequence) spinnerAdapter.getItem(0));
		hallCountText.setText((CharSequence) (spinnerAdapter.getItem(0)));
		cookCountText.setText((CharSequence) spinnerAdapter.getItem(0));
		looCountText.setText((CharSequence) spinnerAdapter.getItem(0));
		terraceCountText.setText((CharSequence) spinnerAdapter.getItem(0));

		// Each filter area gets its own listener, built with this activity.
		roomSpinner.setOnClickListener(new BedroomClickListener(this));

		hallSpinner.setOnClickListener(new LivingRoomClickListener(this));

		cookSpinner.setOnClickListener(new KitchenClickListener(this));

		looSpinner.setOnClickListener(new BathroomClickListener(this));

		terraceSpinner.setOnClickListener(new BalconyClickListener(this));

		// The extras are used only if all five are present; if any is missing, all five fall back
		// to the field defaults. Integer.parseInt throws NumberFormatException on a non-numeric
		// extra, and nothing here catches it.
		if ((setRoom != null) && (setHll != null) && (setCook != null) && (setLoo != null) && (setTerrace != null)) {
			roomCount = Integer.parseInt(setRoom);
			hallCount = Integer.parseInt(setHll);
			cookCount = Integer.parseInt(setCook);
			looCount = Integer.parseInt(setLoo);
			terraceCount = Integer.parseInt(setTerrace);

			System.out.println("室----->" + roomCount);
			System.out.println("厅----->" + hallCount);
			System.out.println("厨----->" + cookCount);
			System.out.println("卫----->" + looCount);
			System.out.println("阳台----->" + terraceCount);

			roomCountText.setText(roomCount + "");
			hallCountText.setText(hallCount + "");
			cookCountText.setText(cookCount + "");
			looCountText.setText(looCount + "");
			terraceCountText.setText(terraceCount + "");

			// The loading view stays visible, and the grid and empty views stay hidden, until a
			// result is handled.
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);
			loadRoomTypes(roomCount, hallCount, cookCount, looCount, terraceCount, pageNo, pageSize);

		}
		else {
			System.out.println("触发默认载入事件");
			// Only the room label needs updating, because the other four defaults are 0 and
			// already show "0".
			roomCountText.setText(roomCount + "");
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			refreshView.setVisibility(View.GONE);

			System.out.println("室----->" + roomCount);
			System.out.println("厅----->" + hallCount);
			System.out.println("厨----->" + cookCount);
			System.out.println("卫----->" + looCount);
			System.out.println("阳台----->" + terraceCount);

			loadRoomTypes(roomCount, hallCount, cookCount, looCount, terraceCount, pageNo, pageSize);
		}

		roomTypeGrid.setOnItemClickListener(new RoomTypeItemClickListener(this));

	}

	/**
	 * Looks up every view used later, so it must run before initListeners and before any label is
	 * written.
	 */
	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.ll_roomtype_back);
		roomTypeGrid = (GrapeGridview) findViewById(R.id.gv_chooseroomtype);
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.list_empty);

		roomCountText = (TextView) findViewById(R.id.tv_room);
		hallCountText = (TextView) findViewById(R.id.tv_holl);
		cookCountText = (TextView) findViewById(R.id.tv_cook);
		looCountText = (TextView) findViewById(R.id.tv_loo);
		terraceCountText = (TextView) findViewById(R.id.tv_terrace);

		roomSpinner = (RelativeLayout) findViewById(R.id.ll_spinnerroom);
		hallSpinner = (RelativeLayout) findViewById(R.id.ll_spinnerholl);
		cookSpinner = (RelativeLayout) findViewById(R.id.ll_spinnercook);
		looSpinner = (RelativeLayout) findViewById(R.id.ll_spinnerloo);
		terraceSpinner = (RelativeLayout) findViewById(R.id.ll_spinnerterrace);

		shadeLayout = (LinearLayout) findViewById(R.id.ll_shade);
		spinnerLayout = (LinearLayout) findViewById(R.id.ll_spinner);

	}

	private void initListeners() {
		backLayout.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		// Stamps the header with the current time in the device's locale format.
		refreshView.setLastUpdated(new Date().toLocaleString());

	}

	/**
	 * Inflates a new list and creates a new popup on every call, all backed by the shared
	 * spinnerAdapter. For count 0 to 4 it sets the popup to the filter bar's width and half the
	 * screen height, and shows the shade layer. Any other count skips both the sizing and the
	 * shade. The dismiss listener, and an item listener that receives the label and count, are
	 * attached after the popup is shown.
	 */
	public void showDropdown(View view, TextView textView, int count) {

		dropdownLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.mypinner_dropdown, null);
		dropdownList = (ListView) dropdownLayout.findViewById(R.id.listView);
		dropdownList.setAdapter(spinnerAdapter);

		popupWindow = new PopupWindow(view);
		if (count == 0) {
			popupWindow.setWidth(spinnerLayout.getWidth());
			popupWindow.setHeight(screenHeight / 2);
			shadeLayout.setVisibility(View.VISIBLE);

		}
		else if (count == 1) {
			popupWindow.setWidth(spinnerLayout.getWidth());
			popupWindow.setHeight(screenHeight / 2);
			shadeLayout.setVisibility(View.VISIBLE);
		}
		else if (count == 2) {
			popupWindow.setWidth(spinnerLayout.getWidth());
			popupWindow.setHeight(screenHeight / 2);
			shadeLayout.setVisibility(View.VISIBLE);
		}
		else if (count == 3) {
			popupWindow.setWidth(spinnerLayout.getWidth());
			popupWindow.setHeight(screenHeight / 2);
			shadeLayout.setVisibility(View.VISIBLE);
		}
		else if (count == 4) {
			popupWindow.setWidth(spinnerLayout.getWidth());
			popupWindow.setHeight(screenHeight / 2);
			shadeLayout.setVisibility(View.VISIBLE);
		}

		// A non-null background together with outside touch and focus lets a tap outside the
		// popup, or the back key, dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(dropdownLayout);
		popupWindow.showAsDropDown(view, 0, 0);

		popupWindow.setOnDismissListener(new FilterPopupDismissListener(this));
		dropdownList.setOnItemClickListener(new FilterItemClickListener(this, textView, count));

	}

	/**
	 * Each call starts a new thread with its own handler. The thread receives loo before cook,
	 * which differs from this method's parameter order, so keep both signatures in step.
	 */
	final void loadRoomTypes(int room, int hll, int cook, int loo, int terrace, int pageNo, int pageSize) {
		ChooseRoomTypeHandler mhandler = new ChooseRoomTypeHandler(this);
		RoomTypeImageThread rtThread = new RoomTypeImageThread(this, room, hll, loo, cook, terrace, pageNo, pageSize, mhandler);
		rtThread.start();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resets paging to page 1 with 20 per page and clears the accumulated list before
		// reloading with the current counts.
		loadMode = 0;
		pageNo = 1;
		pageSize = 20;
		roomTypes.clear();
		loadRoomTypes(roomCount, hallCount, cookCount, looCount, terraceCount, pageNo, pageSize);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Marks the load as an append; pageNo is not changed here. With totalPages at 3, pageNo 1
		// to 3 loads, and pageNo 4 gets the completion call and the toast.
		loadMode = 1;
		if (pageNo <= totalPages) {

			System.out.println("室----->" + roomCount);
			System.out.println("厅----->" + hallCount);
			System.out.println("厨----->" + cookCount);
			System.out.println("卫----->" + looCount);
			System.out.println("阳台----->" + terraceCount);

			loadRoomTypes(roomCount, hallCount, cookCount, looCount, terraceCount, pageNo, pageSize);
		}
		else {
			// The footer is told it has finished so it does not stay in its refreshing state.
			refreshView.onFooterRefreshComplete();
			Toast.makeText(this, this.getResources().getString(R.string.toast_load_more), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Cross-fades from the shared transparent drawable to the bitmap over 500 ms. The bitmap is
	 * wrapped with the view's resources so it is scaled for the screen density.
	 */
	final void setImageWithFade(ImageView imageView, final Bitmap bitmap) {
		Drawable newDrawable = new BitmapDrawable(imageView.getResources(), bitmap);
		TransitionDrawable td = new TransitionDrawable(new Drawable[] {
				transparentDrawable, newDrawable
		});
		imageView.setImageDrawable(td);
		td.startTransition(500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_roomtype_back:
				finish();
				break;
		}
	}

	/**
	 * Created when the activity object is constructed, so it exists before onCreate sets up the
	 * image loader.
	 */
	ImageLoadCallback imageCallback = new RoomTypeImageListener(this);

}
