/*
 * Screen with two lists: boards on the left and sub-boards for a chosen board. onCreate reads the
 * "boards" and "buildings" parcelable lists from the starting intent, binds views, and starts a
 * RegionFetchThread with a RegionLoadHandler. It then attaches ServiceBoardsRegionClickListener to
 * the board list and BoardSelectClickListener to the sub-board list, all built with this activity.
 * loadSubBoards runs a BoardsFetchThread with a SubRegionHandler for one board id.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;

public class ServiceBoardsActivity extends BaseActivity implements View.OnClickListener {
	TokenPrefs tokenPrefs;
	CookieStore cookieStore;
	FtApplication application;

	ArrayList boardItems;
	ArrayList buildingItems;
	/**
	 * These empty lists are replaced in onCreate by the intent extras, which are null when the
	 * extra is absent.
	 */
	ArrayList boards = new ArrayList();
	ArrayList buildings = new ArrayList();
	ListView boardList;
	ListView subBoardList;
	private LinearLayout backLayout;

	private void bindViews() {
		boardList         	= (ListView) findViewById(R.id.ejlistView);
		subBoardList     	=(ListView)findViewById(R.id.subListView);
		backLayout=(LinearLayout)findViewById(R.id.ll_serviceboards_back);

	}

	/**
	 * Package-visible and final; each call makes a new handler and thread, so calls made in quick
	 * succession fetch concurrently.
	 */
	final void loadSubBoards(String boardId) {
		SubRegionHandler boardsHandler = new SubRegionHandler(this);

		BoardsFetchThread thread = new BoardsFetchThread(this, boardId,
				boardsHandler);
		thread.start();
	}

	private void bindListeners() {
		this.backLayout.setOnClickListener(this);
	}

	private void loadBoards() {
		RegionLoadHandler regionHandler = new RegionLoadHandler(this);
		RegionFetchThread thread = new RegionFetchThread(this,
				regionHandler);
		thread.start();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_serviceboards_back:
			this.finish();
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceboards);

		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		application = (FtApplication) getApplication();

		Intent it = getIntent();
		this.boards= it.getParcelableArrayListExtra("boards");
		this.buildings = it.getParcelableArrayListExtra("buildings");

		bindViews();
		bindListeners();
		// Starts the fetch before the item listeners are set; the fetch runs on its own thread, so
		// this order does not block onCreate.
		loadBoards();
		boardList.setOnItemClickListener(new ServiceBoardsRegionClickListener(
				this));
		subBoardList.setOnItemClickListener(new BoardSelectClickListener(this));
	}
}
