/*
 * Village-name search screen that shows recent searches as tags and clears them per listing type.
 * History lives in the "village" SharedPreferences as one space-separated string, under a key
 * chosen by the "type" extra. showHistory splits that string into FlowLayout tags, and the clear
 * button removes the same key. onCreate reads the type and the boards and buildings lists from the
 * intent, shows the history and hides the result list. refreshVillages runs SearchVillageThread
 * with SearchVillageHandler for a given name.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.LoadingDialogHelper;
import com.prisavan.util.TokenPrefs;
import com.prisavan.view.FlowLayout;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;

public class SearchVillageActivity extends BaseActivity implements
		View.OnClickListener {
	FlowLayout history;
	TextView villageName;
	ListView villageList;
	/**
	 * Read from the "type" extra and compared with equals in showHistory and onClick, so the extra
	 * must be present.
	 */
	String villageType;
	FtApplication app;
	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	String defaultType = "Publish";
	/**
	 * Replaced in onCreate by the parcelable lists from the intent.
	 */
	ArrayList boards = new ArrayList();
	ArrayList buildings = new ArrayList();

	private LinearLayout ll_searchvillage_back;
	private Button btn_clear_history;
	private LoadingDialogHelper loadingHelper;
	String savedVillageName;
	String savedBuildingName;

	private String[] name = new String[] { "翠苑三区", "小河佳苑", "白马公寓 " };

	String villageNames = "";
	String[] villageNameArray = new String[] {};
	
	/**
	 * Created in onCreate before showHistory runs; both fields use the "village" file.
	 */
	SharedPreferences prefs = null;
	SharedPreferences.Editor prefsEditor = null;

	/** 刷新小区名称 **/
	final void refreshVillages(String villageName) {
		
		System.out.println("刷新。。。。。。。。。。。。。。。。");
		
		final SearchVillageHandler handler = new SearchVillageHandler(this);
		SearchVillageThread thread = new SearchVillageThread(this, villageName,
				handler);
		thread.start();
	}

	private void initViews() {

		villageName = (TextView) findViewById(R.id.et_search_village);
		villageList = (ListView) findViewById(R.id.lv_village);
		ll_searchvillage_back = (LinearLayout) findViewById(R.id.ll_searchvillage_back);
		btn_clear_history = (Button) findViewById(R.id.btn_clear_history);
		history = (FlowLayout) findViewById(R.id.id_flowlayout);
	}

	// OnClickListener
	private void setListeners() {

		ll_searchvillage_back.setOnClickListener(this);
		btn_clear_history.setOnClickListener(this);

	}

	/**显示历史输入记录**/
	public void showHistory() {

	
		// The type picks the key: "Second", "New" and "Rental" each have their own, and any other
		// value, including "building", reads "servicevillagename".
		if (villageType.equals("Second")) {
			 villageNames = prefs.getString("villagename", "");

		} else if (villageType.equals("New")) {
			villageNames = prefs.getString("newvillagename", "");

		} else if (villageType.equals("Rental")) {
			 villageNames = prefs.getString("rentalvillagename", "");

		} else {
			
			 villageNames = prefs.getString("servicevillagename", "");
		}

		System.out.println("sharedPreferences------>" + villageNames);

		// Splitting on single spaces turns "A B" into two names; a missing key gives "", which
		// splits into one empty entry that the check below skips.
		villageNameArray = villageNames.split(" ");
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);

		// Non-building types show at most the first 5 entries (for example 5 of 7), while the
		// building type shows all of them.
		if (!villageType.equals("building")) {
			int size = villageNameArray.length;
			if (size > 5) {
				size = 5;
			}
			for (int i = 0; i < size; i++) {

				TextView tv = (TextView) mLayoutInflater.inflate(
						R.layout.item_flowlayout, history, false);

				System.out.println("arrayStr[i]----->" + villageNameArray[i]);
				// Every slot inflates a tag, but only non-empty names are added to the layout.
				if (!villageNameArray[i].equals("")
						&& !villageNameArray[i].equals(" ")) {
					tv.setText(villageNameArray[i]);
					history.addView(tv);
				}

				tv.setOnClickListener(new HistoryTagClickListener(this, tv));

			}
		} else {

			for (int i = 0; i < villageNameArray.length; i++) {

				TextView tv = (TextView) mLayoutInflater.inflate(
						R.layout.item_flowlayout, history, false);

				System.out.println("arrayStr[i]----->" + villageNameArray[i]);
				if (!villageNameArray[i].equals("")
						&& !villageNameArray[i].equals(" ")) {
					tv.setText(villageNameArray[i]);
					history.addView(tv);
				}
				tv.setOnClickListener(new BuildingTagClickListener(this, tv));

			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_searchvillage_back:
			if (villageType.equals("Second")) {
				finish();
			} else if (villageType.equals("New")) {
				finish();
			} else if (villageType.equals("Rental")) {

				finish();
			} else {
				finish();
			}
			break;
		case R.id.btn_clear_history:

			// The keys mirror those used in showHistory; commit writes synchronously before the
			// tags are removed from the screen.
			if (villageType.equals("Second")) {

				prefsEditor.remove("villagename").commit();

			} else if (villageType.equals("New")) {

				prefsEditor.remove("newvillagename").commit();;
			} else if (villageType.equals("Rental")) {

				prefsEditor.remove("rentalvillagename").commit();

			} else {

				prefsEditor.remove("servicevillagename").commit();

			}
			history.removeAllViews();
			Toast.makeText(SearchVillageActivity.this, "清除成功", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_village);
		// The editor is created once and reused by every clear.
		prefs = getSharedPreferences("village", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		loadingHelper = new com.prisavan.util.LoadingDialogHelper();
		app = (FtApplication) this.getApplication();

		Intent intent = getIntent();
		villageType = intent.getStringExtra("type");
		boards = intent
				.getParcelableArrayListExtra("boards");
		buildings = intent
				.getParcelableArrayListExtra("buildings");

		initViews();
		setListeners();

		// History starts visible and the result list hidden.
		history.setVisibility(View.VISIBLE);
		showHistory();
		villageList.setVisibility(View.GONE);

		// Text changes and list taps are handled by separate listener classes that are given this
		// activity.
		villageName.addTextChangedListener(new VillageNameWatcher(this));

		villageList.setOnItemClickListener(new VillageItemClickListener(this));

	}
}
