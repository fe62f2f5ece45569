/*
 * Screen for picking up to five house listings from a paged trade or lease list and returning them
 * to the caller as JSON. onCreate reads the intent, lets an optional BuyRent fix the type and show
 * its match criteria, then calls setHouseType. setHouseType resets the lists, and loadHouses posts
 * the query on a new thread through PostJsonRunnable, handing it messageHandler, a
 * SendHouseHandler. Selection lives in checkedHouses. The select-all box and updateCheckedCount
 * keep the selection and the count label in step, using ignoreCheckChange so that programmatic box
 * changes do not re-run select-all. sendHouse converts the checked listings to House objects,
 * wraps them in a HouseList and finishes with that JSON as the result.
 */
package com.prisavan.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bitmap.loader.AsyncImageLoader;
import com.bitmap.loader.core.callback.ImageCallback;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.model.BuyRent;
import com.prisavan.message.model.House;
import com.prisavan.message.model.HouseList;
import com.prisavan.message.model.LeaseList;
import com.prisavan.message.model.SendHouse;
import com.prisavan.message.model.TradeList;
import com.prisavan.message.net.PostJsonRunnable;
import com.prisavan.xlistview.PullRefreshCallback;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SendHouseActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,
		RadioGroup.OnCheckedChangeListener, PullRefreshCallback,
		OnRefreshListener2<ListView> {

	private String userId;
	private String outerId;
	private String outerName;
	private int outerType;
	private String city;

	/**
	 * Optional; when present and its type plus one equals houseType, the query switches to
	 * matching mode and the match panel is shown.
	 */
	private BuyRent buyRent;

	// 参数
	int pageIndex = 1;
	int pageSize = 1;
	/**
	 * 1 means trade and 2 means lease, as set from the radio group.
	 */
	int houseType = 1;

	private View matchView;
	private TextView typeView;
	private TextView regionView;
	private TextView matchText;

	private RadioGroup houseTypeGroup;
	PullToRefreshListView houseList;

	private Button reloadButton;

	/**
	 * Chosen in setHouseType together with the type, so it matches the price unit and the response
	 * class.
	 */
	private String listUrl;
	String priceUnit;

	// 列表控件
	private View loadingView;
	private View emptyView;
	private View footerView;
	private View failView;

	// 已选房源
	private TextView checkedCountView;
	private CheckBox selectAllBox;
	private Button confirmButton;

	// 房源列表
	List<SendHouse> houses;
	List<SendHouse> checkedHouses;
	/**
	 * Stored before each request and also passed to the runner as a string tag.
	 */
	long lastRequestTime;

	AsyncImageLoader imageLoader;
	/**
	 * The select-all listener acts only while this is true; it is set false around programmatic
	 * box and adapter changes.
	 */
	boolean ignoreCheckChange = true;
	/**
	 * Static, so it is shared by all instances and replaced by each onCreate.
	 */
	private static ColorDrawable placeholderDrawable;

	ImageCallback imageCallback = new HouseImageCallback(this);

	// =============== 事件处理 ===============
	/** 关闭页面 **/
	public void close(View view) {
		finish();
	}

	/** 设置房源类型 **/
	private void setHouseType(int type) {
		// For example, type 2 gives the yuan unit and the lease endpoint; the lists are replaced
		// with new ones, paging restarts, and the loading state shows before the request goes out.
		houseType = type;
		priceUnit = getResources().getString(
				houseType == 1 ? R.string.jiage_unit_wan
						: R.string.jiage_unit_yuan);
		if (houseType == 1) {
			listUrl = "http://api.housing.example/api/trade/getlistforjjr";
		} else {
			listUrl = "http://api.housing.example/api/lease/getlistforjjr";
		}

		pageIndex = 1;
		pageSize = 1;
		houses = new ArrayList();
		checkedHouses = new ArrayList();

		// Setting the adapter again makes the list redraw against the new empty lists.
		houseList.setAdapter(houseAdapter);
		showState(0);
		loadHouses();
	}

	/** 加载房源 **/
	private void loadHouses() {
		HashMap params = new HashMap();
		params.put("Type", Integer.valueOf(0));
		params.put("Pi", Integer.valueOf(pageIndex));
		// The page size is fixed at 20 per request.
		params.put("Ps", Integer.valueOf(20));
		params.put("City", city);
		// Matching applies only when the request's type lines up with houseType, e.g. BuyRent type
		// 0 with houseType 1; each filter is sent only when set (non-blank or positive), and the
		// low price goes under the "Price" key.
		if ((buyRent != null) && (houseType == buyRent.getType() + 1)) {
			if (!com.prisavan.util.CommonUtil.isBlank(buyRent.getRegionCode())) {
				params.put("RegionCode", buyRent.getRegionCode());
			}
			if (buyRent.getBoardId() > 0L) {
				params.put("BoardId", Long.valueOf(buyRent.getBoardId()));
			}
			if (buyRent.getLowPrice() > 0.0D) {
				params.put("Price", Double.valueOf(buyRent.getLowPrice()));
			}
			if (buyRent.getRoomCount() > 0) {
				params.put("RoomCount", Integer.valueOf(buyRent.getRoomCount()));
			}
			if (buyRent.getLowArea() > 0.0D) {
				params.put("LowArea", Double.valueOf(buyRent.getLowArea()));
			}
			if (buyRent.getHighArea() > 0.0D) {
				params.put("HighArea", Double.valueOf(buyRent.getHighArea()));
			}
			params.put("Mode", Integer.valueOf(1));
		} else {
			params.put("Mode", Integer.valueOf(0));
		}

		String cookie = MessageDispatcher.getCookie();

		lastRequestTime = System.currentTimeMillis();
		// The response is parsed as TradeList for trade and as LeaseList for lease.
		Class clz = houseType == 1 ? TradeList.class : LeaseList.class;
		PostJsonRunnable runner = new PostJsonRunnable(messageHandler, listUrl,
				params, cookie, 1, String.valueOf(lastRequestTime), this, true,
				clz);
		// Each load runs on its own new thread.
		new Thread(runner).start();
	}

	/** 图片渐显 **/
	final void showImageFade(ImageView view, Bitmap bitmap) {
		// The transparent placeholder fades into the loaded bitmap over 500 ms.
		Drawable[] layers = new Drawable[2];
		layers[0] = placeholderDrawable;
		layers[1] = new BitmapDrawable(view.getResources(), bitmap);
		TransitionDrawable transition = new TransitionDrawable(layers);
		view.setImageDrawable(transition);
		transition.startTransition(500);
	}

	/** 更新房源列表状态 **/
	final void showState(int arg) {
		// The match panel's visibility follows the BuyRent test whatever arg is.
		if ((buyRent != null) && (houseType == buyRent.getType() + 1)) {
			matchView.setVisibility(View.VISIBLE);
		} else {
			matchView.setVisibility(View.GONE);
		}
		// 0 shows loading, 1 the empty view, 2 the list with its footer and 3 the failure view;
		// other values change nothing here.
		switch (arg) {
		case 0:
			// loading
			houseList.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			break;
		case 1:
			// empty
			houseList.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.GONE);
			failView.setVisibility(View.GONE);
			break;
		case 2:
			// listview
			houseList.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			footerView.setVisibility(View.VISIBLE);
			failView.setVisibility(View.GONE);
			break;
		case 3:
			// fail
			houseList.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			footerView.setVisibility(View.GONE);
			failView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Field initializers run at construction, so this handler and houseAdapter already exist when
	 * onCreate calls setHouseType.
	 */
	private Handler messageHandler = new SendHouseHandler(this);

	/**
	 * 填充求购求租内容
	 */
	private void fillBuyRent() {
		if (buyRent != null) {

			// BuyRent types are zero-based: type 0 gives 1 (trade) and type 1 gives 2 (lease).
			houseType = buyRent.getType() + 1;
			typeView.setText(getResources().getString(
					houseType == 1 ? R.string.text_want_bay
							: R.string.text_want_rental));

			// With a board the label is "region-board", e.g. "A" and "B" give "A-B"; a blank board
			// shows only the region.
			String region = com.prisavan.util.CommonUtil.isBlank(buyRent
					.getBoardName()) ? buyRent.getRegionName() : buyRent
					.getRegionName() + "-" + buyRent.getBoardName();

			regionView.setText(region);

			String format = getResources().getString(
					R.string.send_house_match_format);
			String text_money = getResources().getString(
					houseType == 1 ? R.string.text_grab_money
							: R.string.zujin);

			String text_chinese = getResources().getString(
					houseType == 1 ? R.string.jiage_unit_wan
							: R.string.jiage_unit_yuan);

			// The format receives the room count, the low area as text, and the label-prefixed low
			// price with its unit.
			String match = String
					.format(format, buyRent.getRoomCount(),
							buyRent.getLowArea() + "", text_money
									+ buyRent.getLowPrice() + text_chinese);

			matchText.setText(match);
			// The radio listener is registered only later in onCreate, so this check does not
			// trigger a load.
			houseTypeGroup.check(houseType == 1 ? R.id.rb_house_trade
					: R.id.rb_house_lease);
		}
	}

	// =============== 生命周期 ===============
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sendhouse);

		// intent数据
		Intent intent = getIntent();
		userId = intent.getStringExtra("userid");
		outerId = intent.getStringExtra("outerid");
		outerName = intent.getStringExtra("outername");
		outerType = intent.getIntExtra("outertype", 0);
		buyRent = (BuyRent) intent.getParcelableExtra("buyrent");

		// 页面初始化
		houseTypeGroup = ((RadioGroup) findViewById(R.id.rg_housetype));
		reloadButton = (Button) findViewById(R.id.reloadBtn);

		houseList = ((PullToRefreshListView) findViewById(R.id.lv_house));
		houseList.setOnRefreshListener(this);

		loadingView = findViewById(R.id.loading);
		emptyView = findViewById(R.id.list_empty);
		failView = findViewById(R.id.load_fail);
		footerView = findViewById(R.id.footer);

		checkedCountView = ((TextView) findViewById(R.id.tv_checkedcount));
		selectAllBox = ((CheckBox) findViewById(R.id.cb_all));
		selectAllBox.setOnCheckedChangeListener(this);
		confirmButton = ((Button) findViewById(R.id.btn_confirm));

		matchView = findViewById(R.id.view_match);
		typeView = ((TextView) findViewById(R.id.tv_type));
		regionView = ((TextView) findViewById(R.id.tv_region_board));
		matchText = ((TextView) findViewById(R.id.tv_match));
		fillBuyRent();

		// The city comes from the "chat_message" preferences and defaults to an empty string.
		SharedPreferences chat_pref = getSharedPreferences("chat_message",
				Context.MODE_PRIVATE);
		city = chat_pref.getString("city_domain", "");

		String path = com.prisavan.util.FileUtils.getAppDirectory(this) + "/cache";

		// The image loader is obtained for a cache folder under the app directory, with loading
		// and failure placeholders and RGB_565 bitmaps.
		imageLoader = com.prisavan.util.DiskCacheHolder.getCache(
				getApplicationContext(), path);
		imageLoader.setLoadingImage(R.mipmap.house_default);
		imageLoader.setFailImage(R.mipmap.image_none);
		imageLoader.setBitmapConfig(Bitmap.Config.RGB_565);

		placeholderDrawable = new ColorDrawable(getResources().getColor(
				android.R.color.transparent));

		// Attached after fillBuyRent, so its radio check does not fire the listener; setHouseType
		// below then performs the first load.
		houseTypeGroup.setOnCheckedChangeListener(this);
		reloadButton.setOnClickListener(this);

		setHouseType(houseType);
	}

	// ================== 监听 ======================
	/** 房源类型改变 **/
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Unknown ids keep the current type, but the list is still reloaded.
		switch (checkedId) {
		case R.id.rb_house_trade:
			houseType = 1;
			break;
		case R.id.rb_house_lease:
			houseType = 2;
			break;
		}
		setHouseType(houseType);
	}

	/** 选中全部 **/
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// With the flag true, the selection is cleared and, if the box is checked, refilled with
		// every loaded house.
		if (ignoreCheckChange) {
			checkedHouses.clear();
			if (isChecked) {
				checkedHouses.addAll(houses);
			}
			// The flag is lowered while the adapter refreshes, so a check change reaching this
			// method in that window is ignored.
			ignoreCheckChange = false;
			houseAdapter.notifyDataSetChanged();
			ignoreCheckChange = true;

			int count = checkedHouses.size();
			checkedCountView.setText("[" + count + "]");
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reloadBtn:
			setHouseType(houseType);
			break;
		}
	}

	@Override
	public void onRefresh() {
		setHouseType(houseType);
	}

	@Override
	public void onLoadMore() {
		loadHouses();
	}

	/**
	 * 选择发送房源
	 * 
	 * @param view
	 */
	public void sendHouse(View view) {
		// Between 1 and 5 checked listings go through; 6 or more, or none, show a toast and keep
		// the screen open.
		if (checkedHouses.size() > 5) {
			Toast.makeText(this, "单次最多发送5套房源！", Toast.LENGTH_SHORT).show();
			return;
		} else if (checkedHouses.size() <= 0) {
			Toast.makeText(this, "请选择您要发送的房源！", Toast.LENGTH_SHORT).show();
			return;
		}

		// A local list, separate from the houses field; each entry carries priceUnit for the
		// current type.
		List<House> houses = new ArrayList();
		for (SendHouse h : checkedHouses) {
			House h1 = new House(h.getId(), h.getBuildingName(), h.getPics(),
					h.getRoomCount(), h.getHollCount(), h.getRefPrice(),
					priceUnit, h.getBldgArea(), h.getFloor(), h.getFloorCount());
			houses.add(h1);
		}
		HouseList houseList = new HouseList(houseType, houses);
		Gson gson = new Gson();
		String json = gson.toJson(houseList);

		Intent intent = new Intent();
		intent.putExtra("content", json);

		// -1 is Activity.RESULT_OK; the caller receives the JSON under "content".
		setResult(-1, intent);
		finish();
	}

	// ==================== 列表配置 ===============
	BaseAdapter houseAdapter = new SendHouseAdapter(this);

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		setHouseType(houseType);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadHouses();
	}

	// ================= 基础方法 ================
	/** 在列表中更新选中数量 **/
	final void updateCheckedCount() {

		// The label reads like "[3]"; the box is checked only when all loaded houses are checked,
		// so 20 of 20 checks it, and with nothing loaded 0 of 0 does too.
		int count = checkedHouses.size();
		checkedCountView.setText("[" + count + "]");

		// Lowering the flag keeps setChecked from running the select-all listener, which would
		// otherwise clear and refill the selection.
		ignoreCheckChange = false;
		selectAllBox.setChecked(count == houses.size());
		ignoreCheckChange = true;
	}
}
