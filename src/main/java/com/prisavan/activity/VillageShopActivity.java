/*
 * Edits the user's lists of service boards and buildings and saves one of them. Both lists arrive
 * as parcelable extras of map rows and are shown through SimpleAdapters. They are replaced whole
 * by what ServiceBoardsActivity or SearchVillageActivity returns. The servicetype extra picks the
 * visible section and the list that save sends: "board" picks boards, and any other value that is
 * not empty or "null" picks buildings. A null, empty or "null" value leaves the sections as laid
 * out and saves nothing.
 */
package com.prisavan.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;
import com.prisavan.widget.UnscrollListView;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VillageShopActivity extends BaseActivity implements
		View.OnClickListener {

	CookieStore cookieStore;
	TokenPrefs tokenPrefs;
	FtApplication app;

	/**
	 * Lists of Map rows; BoardName and BuildingName are the keys the list items and the save step
	 * read.
	 */
	ArrayList boards = null, buildings = null;
	// 数据
	SimpleAdapter boardAdapter, buildingAdapter;
	private UnscrollListView boardList, buildingList;
	private JSONArray boardsJson, buildingsJson;
	// 控件
	Button addBoardButton, addBuildingButton;
	private LinearLayout backLayout;
	private Button saveButton;
	private RelativeLayout boardsLayout, buildingsLayout;

	private TextView titleView;
	/**
	 * One request code serves both add screens, and onActivityResult matches it as case 1.
	 */
	private final int requestCode = 1;
	String lastValue, listType;
	private String serviceType;
	private int selectedIndex = 0;
	String boardsKey = "boards";
	String buildingsKey = "buildings";
	private String buildingType = "building";

	/**
	 * 绑定控件
	 **/
	private void bindViews() {
		boardList = (UnscrollListView) this.findViewById(R.id.lv_myshop);
		buildingList = (UnscrollListView) this.findViewById(R.id.lv_myvillage);
		addBoardButton = (Button) this.findViewById(R.id.ibtn_shop_add);
		this.addBuildingButton = (Button) this.findViewById(R.id.ibtn_vill_add);
		this.backLayout = (LinearLayout) this
				.findViewById(R.id.ll_villshop_back);
		this.saveButton = (Button) this.findViewById(R.id.ib_villshop_save);
		this.boardsLayout = (RelativeLayout) this.findViewById(R.id.rl_boards);
		this.buildingsLayout = (RelativeLayout) this
				.findViewById(R.id.rl_village);
		this.titleView = (TextView) this.findViewById(R.id.tv_villshop_title);
	}

	private void saveBoards(JSONArray boardsJson) {
		// Creates a result handler bound to this activity, passes it with the JSON to a
		// BoardSetTask and starts that task; the outcome comes back through the handler.
		BoardSetResultHandler handler = new BoardSetResultHandler(this);
		BoardSetTask task = new BoardSetTask(this, boardsJson, handler);
		task.start();
	}

	private void setListeners() {
		// 事件监听

		this.addBoardButton.setOnClickListener(this);
		this.addBuildingButton.setOnClickListener(this);
		this.backLayout.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);
	}

	private void saveBuildings(JSONArray buildingsJson) {
		// Same pattern as saveBoards, applied to the buildings array.
		BuildingSetResultHandler handler = new BuildingSetResultHandler(this);
		BuildingSetTask task = new BuildingSetTask(this, buildingsJson, handler);
		task.start();
	}

	private void refreshLists() {

		System.out.println("loadData........");
		// A list is redrawn only when it has rows; a null or empty list keeps its earlier adapter
		// and add-button state. The add button shows for 1 or 2 rows and hides from 3 on. For
		// example, 2 boards keep it visible and 3 hide it.
		if (boards != null && boards.size() != 0) {
			boardAdapter = new SimpleAdapter(VillageShopActivity.this, boards,
					R.layout.villageshop_list_item,
					new String[] { "BoardName" },
					new int[] { R.id.tv_vsname });
			boardList.setAdapter(boardAdapter);
			if (boards.size() < 3) {
				addBoardButton.setVisibility(View.VISIBLE);
			} else {
				addBoardButton.setVisibility(View.GONE);
			}
		}
		if (buildings != null && buildings.size() != 0) {
			buildingAdapter = new SimpleAdapter(VillageShopActivity.this,
					buildings, R.layout.villageshop_list_item,
					new String[] { "BuildingName" },
					new int[] { R.id.tv_vsname });
			buildingList.setAdapter(buildingAdapter);
			if (buildings.size() < 3) {
				addBuildingButton.setVisibility(View.VISIBLE);
			} else {
				addBuildingButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 
	 * 移除确认弹窗
	 * 
	 */

	protected void showRemoveDialog(int position) {

		// listType must be set before this call, since equals is invoked on it. "boards" confirms
		// removing the board at position, and any other value confirms removing a building.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (listType.equals("boards")) {
			builder.setMessage(getResources().getString(
					R.string.dialog_remove_boards));
			builder.setTitle(getResources().getString(R.string.warning));
			builder.setPositiveButton(
					getResources().getText(R.string.dialog_quit),
					new BoardRemoveDialogListener(this, position));
			builder.setNegativeButton(
					getResources().getText(R.string.dialog_not_quit),
					new VillageShopDismissListener(this));
			builder.create().show();
		} else {
			builder.setMessage(getResources().getString(
					R.string.dialog_remove_village));
			builder.setTitle(getResources().getString(R.string.warning));
			builder.setPositiveButton(
					getResources().getText(R.string.dialog_quit),
					new BuildingRemoveDialogListener(this, position));
			builder.setNegativeButton(
					getResources().getText(R.string.dialog_not_quit),
					new VillageShopDialogDismissListener(this));
			builder.create().show();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both lists are replaced from the result. An absent extra makes a list null: refreshLists
		// then skips it, and a later save sends it as an empty array.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				boards = data.getParcelableArrayListExtra("boards");
				buildings = data.getParcelableArrayListExtra("buildings");
				refreshLists();
				break;

			default:
				break;

			}
		}
	}

	@Override
	public void onClick(View v) {
		JSONObject obj;
		switch (v.getId()) {
		case R.id.ll_villshop_back:
			this.finish();
			break;
		case R.id.ibtn_shop_add:
			Intent intent1 = new Intent(this, ServiceBoardsActivity.class);
			// Both current lists go out to the add screen, and both come back in onActivityResult.
			intent1.putParcelableArrayListExtra("boards", boards);
			intent1.putParcelableArrayListExtra("buildings", buildings);
			this.startActivityForResult(intent1, requestCode);
			break;
		case R.id.ibtn_vill_add:
			Intent intent2 = new Intent(this, SearchVillageActivity.class);
			intent2.putParcelableArrayListExtra("boards", boards);
			intent2.putParcelableArrayListExtra("buildings", buildings);
			intent2.putExtra("type", buildingType);
			this.startActivityForResult(intent2, requestCode);

			break;
		case R.id.ib_villshop_save:
			this.boardsJson = new JSONArray();
			this.buildingsJson = new JSONArray();

			if (boards != null) {
				// Each row map becomes one JSON object. The BoardName lookup only checks that key,
				// and a row without it is still added after the exception is printed.
				for (int i = 0; i < boards.size(); i++) {
					Map map = (Map) boards.get(i);
					obj = null;
					try {
						obj = new JSONObject(map);
						String name = obj.getString("BoardName");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					boardsJson.put(obj);
				}

				System.out.println("BoardsJson.........." + boardsJson);
			}
			if (buildings != null) {

				for (int i = 0; i < buildings.size(); i++) {
					Map map = (Map) buildings.get(i);
					obj = null;
					try {
						obj = new JSONObject(map);
						String name = obj.getString("BuildingName");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					buildingsJson.put(obj);

				}

				System.out.println("BoardsJson.........." + buildingsJson);
			}

			// Both arrays are rebuilt on every save, but only the one matching serviceType is
			// sent.
			if (serviceType != null && !serviceType.equals("null")
					&& !serviceType.equals("")) {
				if (serviceType.equals("board")) {
					saveBoards(boardsJson);
				} else {
					saveBuildings(buildingsJson);
				}
			}

			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_villageshop);
		cookieStore = new CookieStore();
		tokenPrefs = new TokenPrefs();
		app = (FtApplication) this.getApplication();
		Intent intent = getIntent();
		boards = intent.getParcelableArrayListExtra("boards");
		buildings = intent.getParcelableArrayListExtra("buildings");
		// Read before the views are set up, since it selects the title and the visible section.
		serviceType = intent.getStringExtra("servicetype");

		bindViews();
		setListeners();

		// 标题信息处理
		if (serviceType != null && !serviceType.equals("null")
				&& !serviceType.equals("")) {
			if (serviceType.equals("board")) {
				this.titleView.setText(getResources().getString(
						R.string.text_service_board));
				this.boardsLayout.setVisibility(View.VISIBLE);
				this.buildingsLayout.setVisibility(View.GONE);
			} else {
				this.titleView.setText(getResources().getString(
						R.string.text_service_village));
				this.boardsLayout.setVisibility(View.GONE);
				this.buildingsLayout.setVisibility(View.VISIBLE);
			}
		}
		// refreshLists needs bindViews to have run, since it writes to the list views and add
		// buttons.
		refreshLists();

		// Row taps on each list go to separate listener classes that get this activity.
		this.boardList.setOnItemClickListener(new VillageShopItemClickListener(
				this));

		this.buildingList
				.setOnItemClickListener(new VillageShopTabClickListener(this));

	}

}
