/*
 * Shows the signed-in user's profile and settings screen and routes each row tap to another
 * screen, a logout flow or a reload. onCreate builds helpers, finds and wires the views, shows the
 * loading view, and starts a background fetch through refresh. The district and village rows open
 * the same picker with request code 1, and onActivityResult tells the replies apart by their
 * "servicetype" extra, storing the chosen lists in boards or buildings. Logout and the loading
 * dialog are paired: showProgress runs before the logout thread starts, and hideProgress clears
 * the dialog afterwards.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.b.a.a.c_2;
import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.fangtoo_new.MainActivity;
import com.prisavan.util.CookieStore;
import com.prisavan.util.DiskCacheHolder;
import com.prisavan.util.FileUtils;
import com.prisavan.util.LoadingDialogHelper;
import com.prisavan.util.TokenPrefs;
import com.prisavan.view.SwitchView;
import com.prisavan.view.SwitchView.OnSwitchViewStateChangeListener;
import com.calvator.fangtoo1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class MineActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout backLayout;
	private RelativeLayout mineInfoLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout districtLayout;
	private RelativeLayout servVillageLayout;
	SwitchView switchView;
	private TextView exitView;
	private TextView updateView;
	private TextView versionView;

	View reloadView;
	private Button reloadButton;
	View loadingView;
	ScrollView infoScrollView;
	LinearLayout topLayout;
	ImageView headImage;
	ImageView starImage;
	TextView nameView; // 用户名
	TextView telView; // 手机
	TextView companyView; // 公司名
	TextView storeNameView; // 门店名
	TextView serviceNameView; // 服务名
	TextView endDateView;
	TextView districtLabel; // 服务板块
	TextView servVillageLabel; // 服务小区
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	LoadingDialogHelper loadingHelper;
	a_2 imageLoader;
	private LoadingDialog loadingDialog;	
	c_2 netHelper;
	
	/**
	 * Static and set in onCreate, so setImageWithFade relies on onCreate having run first;
	 * otherwise the first layer is null.
	 */
	private static ColorDrawable transparentDrawable;

	/**
	 * Pattern gives four-digit year, two-digit month and two-digit day, joined by hyphens.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Both lists start as null here and are replaced by onActivityResult; onClick passes them to
	 * the picker as they are, so the picker can receive null before any selection.
	 */
	ArrayList boards = null;
	ArrayList buildings = null;
	Bundle argsBundle = new Bundle();
	FtApplication app;
	private String pendingText = "", pendingLabel = "";
	Date date = null;
	
	private final int startValue = 1;

	private final int stepValue = 1;

	/**
	 * Cross-fades from the shared transparent drawable to the bitmap over 500 ms, so the image
	 * appears gradually instead of popping in.
	 */
	final void setImageWithFade(ImageView imageView, Bitmap bmp) {
		TransitionDrawable fadeOutDrawable = new TransitionDrawable(new Drawable[] {
				transparentDrawable,
				new BitmapDrawable(imageView.getResources(), bmp) });
        imageView.setImageDrawable(fadeOutDrawable);
        fadeOutDrawable.startTransition(500);
	}

	/**
	 * Must run before bindClickListeners, which sets listeners on the views found here.
	 */
	private void initViews(){
		backLayout = (LinearLayout)findViewById(R.id.ll_mine_back);
		aboutUsLayout = (RelativeLayout)findViewById(R.id.rl_aboutus);
		mineInfoLayout = (RelativeLayout)findViewById(R.id.rl_mineinfo);
		topLayout = (LinearLayout)findViewById(R.id.mine_top);
		feedbackLayout = (RelativeLayout)findViewById(R.id.rl_feedback);
		exitView = (TextView)findViewById(R.id.tv_mine_exit);
		headImage = (ImageView)findViewById(R.id.iv_uhead);
		starImage = (ImageView)findViewById(R.id.iv_star);
		updateLayout = (RelativeLayout)findViewById(R.id.rl_update);
		telView = (TextView)findViewById(R.id.tv_tel);
		nameView = (TextView)findViewById(R.id.tv_name);
		companyView = (TextView)findViewById(R.id.tv_comp);
		storeNameView = (TextView)findViewById(R.id.tv_storename);
		serviceNameView = (TextView)findViewById(R.id.tv_servicename);
		endDateView = (TextView)findViewById(R.id.tv_enddate);
		versionView = (TextView)findViewById(R.id.tv_version);
		districtLabel = (TextView)findViewById(R.id.district_label1);
		servVillageLabel = (TextView)findViewById(R.id.servvillage_label1);
		districtLayout = (RelativeLayout)findViewById(R.id.rl_district);
		servVillageLayout = (RelativeLayout)findViewById(R.id.rl_servvillage);
		switchView = (SwitchView) findViewById(R.id.view_switch);
		updateView = (TextView)findViewById(R.id.tv_update);
		
		loadingView = findViewById(R.id.loading);
		reloadView = findViewById(R.id.mine_reload);
		// The reload button is looked up inside the reload container rather than the whole window.
		reloadButton = (Button)reloadView.findViewById(R.id.reloadBtn);
		infoScrollView = (ScrollView)findViewById(R.id.sv_mine_info);
		
		// Uses the same two-part condition as the update row in onClick, so the badge shows only
		// when tapping the row would open the update screen.
		if(MainActivity.updateAvailable && MainActivity.updateResponse != null){
			updateView.setVisibility(View.VISIBLE);
		}else{
			updateView.setVisibility(View.GONE);
		}
		versionView.setText(getVersionName());
	}
	
	private void bindClickListeners(){
		backLayout.setOnClickListener(this);
		mineInfoLayout.setOnClickListener(this);
		aboutUsLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		exitView.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		districtLayout.setOnClickListener(this);
		servVillageLayout.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	/**
	 * Builds a new handler and thread on each call and starts that thread, so each reload tap
	 * starts another fetch.
	 */
	final void refresh() {
		System.out.println("刷新成功");
		MineUiHandler uiHandler = new MineUiHandler(this);
		BrokerInfoThread manageThread = new BrokerInfoThread(this, uiHandler);
		manageThread.start();
	}
	
	/**
	 * Prefixes the installed version name with "v", so "1.2" becomes "v1.2"; any failure in the
	 * lookup falls back to "v0.0".
	 */
	private String getVersionName(){
		PackageManager pm = getPackageManager();
		String packageName = getPackageName();
		String name = "";
		try {
			PackageInfo info = pm.getPackageInfo(packageName, 0);
			name = "v"+info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
			name = "v0.0";
		}
		return name;
	}

	/**
	 * Starts the auto-refresh thread with a city-change handler bound to this activity, following
	 * the same pattern as refresh.
	 */
	final void loadData() {
		CityChangeHandler uiHandler = new CityChangeHandler(this);
		AutoRefreshThread thread = new AutoRefreshThread(this, uiHandler);
		thread.start();
	}
	
	private void logout(){
		// The blocking dialog is shown before the thread starts, so it is already visible when the
		// logout work begins.
		showProgress();
		LogoutHandler lHandler = new LogoutHandler(this);
		LogoutThread lThread = new LogoutThread(this, lHandler);
		lThread.start();
	}

	/**
	 * Creates the dialog only when none exists, and makes it non-cancelable so the user cannot
	 * dismiss it while logout runs.
	 */
	private void showProgress() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog.create(this);
			loadingDialog.setMessage("正在处理,请稍后...");
		}

		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	/**
	 * Nulls the field after dismissing, so the next showProgress builds a fresh dialog; if no
	 * dialog exists, the call does nothing.
	 */
	final void hideProgress() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent args) {
		super.onActivityResult(requestCode, resultCode, args);
		// Both picker launches use request code 1, so the reply's "servicetype" extra decides
		// which list and label to update.
		if(resultCode == RESULT_OK && requestCode == 1){
			
			System.out.println("onActivityResult");
			String type = args.getStringExtra("servicetype");
			
			// A null type, the literal string "null" or an empty string leaves both lists and
			// labels unchanged.
			if(type == null || type.equals("null") || type.equals("")){
			}else{
				if(type.equals("board")){
					boards = args.getParcelableArrayListExtra("boards");
					String name = "";
					// Joins the names with a trailing space each; two maps with BoardName "A" and
					// "B" give "A B ".
					for(Object obj : boards){
						Map map = (Map)obj;
						name = name + map.get("BoardName") + " ";
					}
					
					districtLabel.setText(name);
				}else{
					buildings = args.getParcelableArrayListExtra("buildings");
					String name = "";
					for(Object obj : buildings){
						Map map = (Map)obj;
						name = name + map.get("BuildingName") + " ";
					}
					
					servVillageLabel.setText(name);
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {	
		
		switch (v.getId()) {
		case R.id.ll_mine_back:
			finish();
			break;
		case R.id.rl_mineinfo:
			Intent liaison3 = new Intent();
			liaison3.setClass(MineActivity.this, MyDataActivity.class);
			startActivity(liaison3);
			break;
		case R.id.rl_district:
			// Both lists go to the picker whichever row was tapped, and the "servicetype" extra
			// tells the picker which one to edit.
			Intent intent = new Intent(this, VillageShopActivity.class);
			intent.putParcelableArrayListExtra("boards", boards);
			intent.putParcelableArrayListExtra("buildings", buildings);
			intent.putExtra("servicetype", "board");
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_servvillage:
			Intent intent1 = new Intent(this, VillageShopActivity.class);
			intent1.putParcelableArrayListExtra("boards", boards);
			intent1.putParcelableArrayListExtra("buildings", buildings);
			intent1.putExtra("servicetype", "village");
			startActivityForResult(intent1, 1);
			break;
		case R.id.rl_update:
			// Opens the update screen only when an update flag and response have both been set on
			// MainActivity; otherwise it shows the "no update" toast.
			if (MainActivity.updateAvailable && MainActivity.updateResponse != null) {
				if (this != null && !this.isFinishing()) {
					Intent intent5 = new Intent(this, UpdateActivity.class);
					intent5.putExtra("UpdateResponse", MainActivity.updateResponse);
					intent5.putExtra("UpdateType", 1);
					startActivity(intent5);
				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.text_update_none),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_feedback:
			// Sends whatever name and phone the views show at the moment of the tap.
			String uname = nameView.getText().toString();
			String utel = telView.getText().toString();
			Intent liaison7 = new Intent();
			liaison7.setClass(MineActivity.this, FeedBackActivity.class);
			liaison7.putExtra("uname", uname);
			liaison7.putExtra("tel",utel);
			startActivity(liaison7);
			break;
		case R.id.rl_aboutus:
			Intent liaison8 = new Intent();
			liaison8.setClass(MineActivity.this, AboutActivity.class);
			// Passes the same "v"-prefixed string shown in the version view.
			liaison8.putExtra("version", versionView.getText().toString());
			startActivity(liaison8);
			break;
		case R.id.tv_mine_exit:
			logout();
			break;
		case R.id.reloadBtn:
			refresh();
			break;
		default:
			;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		
		// The disk cache lives in a "cache" folder under the app directory.
		String path = FileUtils.getAppDirectory(this) + "/cache";
		imageLoader = DiskCacheHolder.getCache(getApplicationContext(), path);
		imageLoader.a(Bitmap.Config.RGB_565);
		netHelper = new c_2();
		netHelper.b(null);
		
		transparentDrawable = new ColorDrawable(getResources().getColor(
				android.R.color.transparent));
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		loadingHelper = new LoadingDialogHelper();
		app = (FtApplication) getApplication();

		// Views must be found before listeners are bound and before the visibility changes below.
		initViews();
		bindClickListeners();
		// Starts in the loading state, with the info and reload views hidden, before the fetch
		// begins.
		loadingView.setVisibility(View.VISIBLE);
		infoScrollView.setVisibility(View.GONE);
		reloadView.setVisibility(View.GONE);
		
		refresh();
		switchView.setOnStateChangedListener(new OnSwitchViewStateChangeListener() {
			
			@Override
			public void onStateChanged(int position) {
				// Stores the push preference in its own private preferences file under the key
				// "showPush".
				SharedPreferences.Editor editor = (Editor) getSharedPreferences("showPush", Activity.MODE_PRIVATE).edit();
				// Position 1 stores true and position 0 stores false; any other position writes
				// nothing, and commit writes synchronously.
				if(position == 1){
					editor.putBoolean("showPush", true).commit();					
				}else if(position == 0){
					editor.putBoolean("showPush", false).commit();	
				}
			}
		});
	}
	
	/**
	 * Built during field initialization, before onCreate runs, with a path to the default head
	 * image.
	 */
	DefaultHeadLoader headImageTask = new DefaultHeadLoader(this, "assets/icon_cert_default_head.png");

	/**
	 * As a Handler subclass created during field initialization, it is bound to the looper of the
	 * thread that constructs the activity.
	 */
	Handler handler = new MineRefreshHandler(this);
}
