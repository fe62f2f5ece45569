/*
 * Shows the signed-in user's own house listings of one kind, sale or lease, picked by the "type"
 * extra, split over three state tabs, and runs batch operations on the rows the user selects.
 * HouseListAdapter pages the list from the server; houseState decides which list each request asks
 * for and which buttons the bottom operation bar offers. Row taps add or remove ids in the
 * houseIds string, and that string drives the bar. Bar actions either open another screen for one
 * selected house, or ask for confirmation and send a GetHouseOperateRequest in an AsyncTask. The
 * bar's views are looked up only in the first onResume, so no code that touches them may run
 * before then.
 */
package com.calvator.fangtoo1.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.calvator.fangtoo1.Client;
import com.calvator.fangtoo1.R;
import com.calvator.fangtoo1.comm.AsyncImageLoader;
import com.calvator.fangtoo1.model.ListHouse;
import com.calvator.fangtoo1.request.GetHouseListRequest;
import com.calvator.fangtoo1.request.GetHouseOperateRequest;
import com.calvator.fangtoo1.response.GetHouseListResponse;
import com.calvator.fangtoo1.response.GetHouseOperateResponse;
import com.calvator.fangtoo1.util.StringUtils;
import com.calvator.fangtoo1.widget.BasePageListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared by every row to show the publish date as year-month-day.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	private View filterColumn1;
	private View filterColumn2;
	private View filterColumn3;
	private TextView filterBtn1;
	private TextView filterBtn2;
	private TextView filterBtn3;
	private TextView titleView;
	private ListView listview;
	private View listEmpty;
	private HouseListAdapter adapter;

	private Button backButton;
	/**
	 * 1, 2 or 3 for the three tabs; starts at 1 to match the first tab that initView marks as
	 * chosen.
	 */
	private int houseState = 1;
	/**
	 * Selected ids, each followed by "_", e.g. "12_34_"; empty means nothing is selected, and
	 * requests drop the last "_" with substring(0, length - 1).
	 */
	private String houseIds = "";
	/**
	 * Action word shown in the confirm dialog and in the result toast; it must be set before
	 * operateHouse runs.
	 */
	private String tip = "";
	/**
	 * Lets the first onResume skip a reload, since onCreate has already set an adapter.
	 */
	private boolean firstload = true;
	private String houseTitle;
	/**
	 * The same list object as the adapter's loaded rows, assigned in executeFirst, so removing
	 * from it here changes what the list shows.
	 */
	private List<ListHouse> houses;
	/**
	 * Prefix joined to each house's pics path to build its image URL; taken from the first-page
	 * response.
	 */
	private String ImageService;
	private View operateMainLayout;
	private View getTimesLayout;
	private View getTimesSplit;
	private View editLayout;
	private View editSplit;
	private View refreshLayout;
	private View refreshSplit;
	private View offlineLayout;
	private ImageView offlineIcon;
	private TextView offlineTxt;
	private View deleteLayout;
	private String title;
	private TextView checkedNumTxt;
	private int type;// 1 二手房，2 租房
	/**
	 * Action codes passed to operateHouse as location; REQUEST_UPLINE is the one the refresh
	 * button sends.
	 */
	public final static int REQUEST_UPLINE = 1;
	public final static int REQUEST_OFFLINE = 2;
	public final static int REQUEST_DELETE = 3;

	public static void startThis(Context context, String type) {
		Intent intent = new Intent(context, HouseListActivity.class);
		Bundle bundle = new Bundle();
		// A type string that is not a number throws NumberFormatException before the activity
		// starts.
		bundle.putInt("type", Integer.parseInt(type));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Its own layout: the newer screens' filter_result holds other view types under these ids.
		setContentView(R.layout.house_list);
		// getData must come first because initView puts the title it picks into the header.
		getData();
		initView();
		setListener();
		setAdapter();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The operation bar is looked up once, here rather than in onCreate; no click can reach
		// onClick before this runs.
		if (operateMainLayout == null) {
			initPopWindow();
		}
		// On later resumes, such as coming back from the edit screen, the selection is cleared,
		// the bar is hidden and the list reloads from page 1.
		if (!firstload) {
			houseIds = "";
			operateMainLayout.setVisibility(View.GONE);
			setAdapter();
		} else {
			firstload = false;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads the list but keeps the type read in onCreate, even if the new intent carries
		// another one.
		setAdapter();
	}

	private void getData() {
		// A missing extra counts as 1; only 2 picks the lease title, and every other value picks
		// the sale title.
		type = this.getIntent().getIntExtra("type", 1);
		if (type == 2) {
			title = "我的租房房源";
		} else {
			title = "我的二手房源";
		}
	}

	private void initView() {
		titleView = (TextView) findViewById(R.id.filterResult_txt);
		titleView.setText(title);
		filterColumn1 = findViewById(R.id.filterResult_column_1);
		filterColumn2 = findViewById(R.id.filterResult_column_2);
		filterColumn3 = findViewById(R.id.filterResult_column_3);
		filterBtn1 = (TextView) findViewById(R.id.filterResult_btn1);
		filterBtn2 = (TextView) findViewById(R.id.filterResult_btn2);
		filterBtn3 = (TextView) findViewById(R.id.filterResult_btn3);
		listview = (ListView) findViewById(R.id.filterResult_context);
		listEmpty = findViewById(R.id.list_empty);
		backButton = (Button) findViewById(R.id.filterResult_backBtn);
		filterBtn1.setTextColor(Color.RED);
		this.filterColumn1.setEnabled(false);
	}

	/**
	 * Every reload in this class works by swapping in a fresh adapter: it starts again at page 1
	 * and reads houseState and type as they stand then. The old adapter's footer is removed first
	 * so it does not stay on the ListView.
	 */
	private void setAdapter() {
		if (adapter != null) {
			adapter.showLoading(false);
		}
		adapter = new HouseListAdapter(this);
		listview.setAdapter(adapter);
	}

	private void setListener() {
		this.filterColumn1.setOnClickListener(this);
		this.filterColumn2.setOnClickListener(this);
		this.filterColumn3.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ListHouse item = (ListHouse) parent.getAdapter().getItem(position);

				// Positions with no item are ignored.
				if (item != null) {
					houseTitle = item.getHouseCommend();

					// The sale id is used when it is set, otherwise the lease id, with "_" added
					// so it matches the form of the entries in houseIds.
					String checkedId = (item.getTraHouId() == null ? item
							.getLeaseHouId() : item.getTraHouId()) + "_";
					// Three cases. Tapping the only selected row clears the selection and hides
					// the bar. Tapping a row that is one of several selected removes just that id.
					// Any other tap appends the id. Example: with houseIds "12_34_" a tap on 34
					// gives "_12_34_", the "_" before 34 turns "_34_" into "_", and substring(1)
					// leaves "12_". The leading "_" stops "4_" from matching inside "34_".
					if (checkedId.equals(houseIds)) {
						houseIds = "";
						adapter.notifyDataSetChanged();
						operateMainLayout.setVisibility(View.GONE);
					} else if (("_" + houseIds).indexOf("_" + checkedId) != -1) {
						houseIds = ("_" + houseIds).replace("_" + checkedId, "_").substring(1);
						adapter.notifyDataSetChanged();
					} else {
						houseIds += checkedId;
						adapter.notifyDataSetChanged();
						operateMainLayout.setVisibility(View.VISIBLE);
					}
					// split drops trailing empty parts, so "12_34_" counts as 2; an empty string
					// splits into one part, but the bar is hidden in that case.
					int checkedNum = houseIds.split("_").length;
					checkedNumTxt.setText("已选中（" + checkedNum + "）");
					// Refresh-times and edit work on one id only, so they are hidden while several
					// rows are selected. With a single selection, refresh-times comes back in
					// every tab, and edit comes back only outside tab 3.
					if (checkedNum > 1) {
						getTimesLayout.setVisibility(View.GONE);
						getTimesSplit.setVisibility(View.GONE);
						editLayout.setVisibility(View.GONE);
						editSplit.setVisibility(View.GONE);
					} else {
						getTimesLayout.setVisibility(View.VISIBLE);
						getTimesSplit.setVisibility(View.VISIBLE);
						if (houseState != 3) {
							editLayout.setVisibility(View.VISIBLE);
							editSplit.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filterResult_backBtn:
			finish();
			break;
		case R.id.filterResult_column_1:
			// Each tab clears the selection, marks itself red and disabled so it cannot be tapped
			// again, sets houseState, reloads, and then shows only the bar buttons for that state.
			// Tab 1 offers every action, and its offline button takes houses down.
			houseIds = "";
			filterBtn1.setTextColor(Color.RED);
			this.filterColumn1.setEnabled(false);

			filterBtn2.setTextColor(Color.BLACK);
			this.filterColumn2.setEnabled(true);

			filterBtn3.setTextColor(Color.BLACK);
			this.filterColumn3.setEnabled(true);
			houseState = 1;
			setAdapter();
			operateMainLayout.setVisibility(View.GONE);
			getTimesLayout.setVisibility(View.VISIBLE);
			getTimesSplit.setVisibility(View.VISIBLE);
			editLayout.setVisibility(View.VISIBLE);
			editSplit.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.VISIBLE);
			refreshSplit.setVisibility(View.VISIBLE);
			offlineTxt.setText("下架");
			offlineIcon
					.setBackgroundResource(R.drawable.house_offline);
			deleteLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.filterResult_column_2:
			// Tab 2 offers edit, put up and delete.
			houseIds = "";
			filterBtn2.setTextColor(Color.RED);
			this.filterColumn2.setEnabled(false);

			filterBtn1.setTextColor(Color.BLACK);
			this.filterColumn1.setEnabled(true);

			filterBtn3.setTextColor(Color.BLACK);
			this.filterColumn3.setEnabled(true);
			houseState = 2;
			setAdapter();
			operateMainLayout.setVisibility(View.GONE);
			getTimesLayout.setVisibility(View.GONE);
			getTimesSplit.setVisibility(View.GONE);
			editLayout.setVisibility(View.VISIBLE);
			editSplit.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			refreshSplit.setVisibility(View.GONE);
			offlineTxt.setText("上架");
			offlineIcon
					.setBackgroundResource(R.drawable.house_upline);
			deleteLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.filterResult_column_3:
			// Tab 3 offers only restore, sent as the same offline action with houseState 3.
			houseIds = "";
			filterBtn3.setTextColor(Color.RED);

			this.filterColumn3.setEnabled(false);

			filterBtn1.setTextColor(Color.BLACK);
			this.filterColumn1.setEnabled(true);

			filterBtn2.setTextColor(Color.BLACK);
			this.filterColumn2.setEnabled(true);
			houseState = 3;
			setAdapter();
			operateMainLayout.setVisibility(View.GONE);
			getTimesLayout.setVisibility(View.GONE);
			getTimesSplit.setVisibility(View.GONE);
			editLayout.setVisibility(View.GONE);
			editSplit.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			refreshSplit.setVisibility(View.GONE);
			offlineTxt.setText("恢复");
			offlineIcon
					.setBackgroundResource(R.drawable.house_upline);
			deleteLayout.setVisibility(View.GONE);
			break;
		case R.id.house_operate_getTimes_layount:
			Intent intent = new Intent(HouseListActivity.this,
					HouseRefreshTimesActivity.class);
			// Reached only with one id selected, because the bar hides this button for more. The
			// title comes from the row tapped last.
			intent.putExtra("houseId",
					houseIds.substring(0, houseIds.length() - 1));
			intent.putExtra("type", type);
			intent.putExtra("title", houseTitle);
			startActivity(intent);
			break;
		case R.id.house_operate_edit_layount:
			Intent editIntent = new Intent(HouseListActivity.this,
					HouseEditActivity.class);
			editIntent.putExtra("houseId",
					houseIds.substring(0, houseIds.length() - 1));
			editIntent.putExtra("type", type);
			editIntent.putExtra("houseState", houseState);
			startActivity(editIntent);
			break;
		case R.id.house_operate_refresh_layount:
			// Sent with refresh true, so operateHouse reloads the list only when the server code
			// is not 0.
			tip = "刷新";
			new AlertDialog.Builder(HouseListActivity.this)
					.setTitle("确认" + tip + "吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									operateHouse(REQUEST_UPLINE, true);
									operateMainLayout.setVisibility(View.GONE);
								}

							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).show();
			break;
		case R.id.house_operate_offline_layount:
			// The dialog word follows houseState, and operateHouse picks the matching request the
			// same way.
			if (houseState == 1) {
				tip = "下架";
			} else if (houseState == 2) {
				tip = "上架";
			} else if (houseState == 3) {
				tip = "恢复";
			}
			new AlertDialog.Builder(HouseListActivity.this)
					.setTitle("确认" + tip + "吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// If fewer than five rows would be left, operateHouse reloads
									// the list itself. Otherwise the rows are removed at once and
									// the request goes out with refresh false. Example: 12 loaded
									// and 2 selected leaves 10, so those 2 are dropped locally.
									// The inner loop breaks right after remove, so the loop's
									// iterator is never used after the list changes.
									String[] removeIds = houseIds.split("_");
									if (houses.size() - removeIds.length < 5) {
										operateHouse(REQUEST_OFFLINE, true);
										operateMainLayout
												.setVisibility(View.GONE);
									} else {
										for (String reId : removeIds) {
											for (ListHouse house : houses) {
												if (reId.equals(house
														.getTraHouId() == null ? house
														.getLeaseHouId() : house
														.getTraHouId())) {
													houses.remove(house);
													break;
												}
											}
										}
										// Rows are still left, so the empty view stays hidden.
										listEmpty.setVisibility(View.GONE);
										adapter.notifyDataSetChanged();
										operateHouse(REQUEST_OFFLINE, false);
									}
									operateMainLayout.setVisibility(View.GONE);
								}

							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).show();
			break;
		case R.id.house_operate_delete_layount:
			tip = "删除";
			new AlertDialog.Builder(HouseListActivity.this)
					.setTitle("确定" + tip + "吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									// Same split as the offline action: below five remaining rows
									// the list is reloaded, otherwise the rows are removed locally
									// first.
									String[] removeIds = houseIds.split("_");
									if (houses.size() - removeIds.length < 5) {
										operateHouse(REQUEST_DELETE, true);
										operateMainLayout
												.setVisibility(View.GONE);
									} else {
										for (String reId : removeIds) {
											for (ListHouse house : houses) {
												if (reId.equals(house
														.getTraHouId() == null ? house
														.getLeaseHouId() : house
														.getTraHouId())) {
													houses.remove(house);
													break;
												}
											}
										}
										listEmpty.setVisibility(View.GONE);
										adapter.notifyDataSetChanged();
										operateHouse(REQUEST_DELETE, false);
										operateMainLayout
												.setVisibility(View.GONE);
									}
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}

							}).show();
			break;
		case R.id.filterResult_listItem_hotimg:

			// Shows the opposite of the flag on the house held in the view's tag; the flag itself
			// is left unchanged.
			ListHouse house = (ListHouse) v.getTag();
			if (house.getIsHot()) {
				((ImageView) v).setImageDrawable(getApplicationContext()
						.getResources().getDrawable(
								R.drawable.house_tag_hot_off));
			} else {
				((ImageView) v).setImageDrawable(getApplicationContext()
						.getResources().getDrawable(
								R.drawable.house_tag_hot_on));
			}

			break;
		case R.id.filterResult_listItem_urgentimg:
			ListHouse house2 = (ListHouse) v.getTag();
			if (house2.getIsUrgentSale()) {
				((ImageView) v).setImageDrawable(getApplicationContext()
						.getResources().getDrawable(
								R.drawable.house_tag_urgent_off));
			} else {
				((ImageView) v).setImageDrawable(getApplicationContext()
						.getResources().getDrawable(
								R.drawable.house_tag_urgent_on));
			}
			break;
		}
	}

	/**
	 * location picks the action and type picks the sale or lease variant of each request call. For
	 * the offline action, state 1 takes houses down, while states 2 and 3 both put houses up with
	 * setType 2 or 3. houseIds must hold at least one id here, because an empty string makes
	 * substring(0, -1) throw.
	 */
	private void operateHouse(final int location, final boolean refresh) {
		new AsyncTask<Void, Void, GetHouseOperateResponse>() {

			@Override
			protected GetHouseOperateResponse doInBackground(Void... params) {
				GetHouseOperateRequest operateRequest = new GetHouseOperateRequest();
				operateRequest.setCityName(mApplication.getCityDomain());
				operateRequest.setCustId(mApplication.getCustId() + "");
				operateRequest.setToken(mApplication.getToken());
				operateRequest.setHouseid(houseIds.substring(0,
						houseIds.length() - 1));
				if (type == 1) {
					if (location == REQUEST_UPLINE) {
						operateRequest.isRefresh();
					} else if (location == REQUEST_OFFLINE) {
						if (houseState == 1) {
							operateRequest.isUnder();
						} else if (houseState == 2) {
							operateRequest.setType(2);
							operateRequest.isUp();
						} else if (houseState == 3) {
							operateRequest.setType(3);
							operateRequest.isUp();
						}
					} else if (location == REQUEST_DELETE) {
						operateRequest.isDelete();
					}
				} else {
					if (location == REQUEST_UPLINE) {
						operateRequest.isRefreshLease();
					} else if (location == REQUEST_OFFLINE) {
						if (houseState == 1) {
							operateRequest.isUnderLease();
						} else if (houseState == 2) {
							operateRequest.setType(2);
							operateRequest.isUpLease();
						} else if (houseState == 3) {
							operateRequest.setType(3);
							operateRequest.isUpLease();
						}
					} else if (location == REQUEST_DELETE) {
						operateRequest.isDeleteLease();
					}

				}
				// Cleared before the network call, so any taps after this start a new selection.
				houseIds = "";
				GetHouseOperateResponse response = null;
				// Any failure in doGet leaves the response null, and onPostExecute treats null as
				// a failed call.
				try {
					response = mApplication.client.doGet(operateRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return response;
			}

			// Code 0 shows the server message and reloads only when refresh is false. Any other
			// code shows success and failure counts and reloads only when refresh is true.
			// Example: with tip "删除", 3 successes, 1 failure and no message, the toast reads
			// "删除成功（3），删除失败（1）". A null result or a null code shows a generic failure and reloads
			// when refresh is false.
			protected void onPostExecute(GetHouseOperateResponse result) {
				if (result != null && result.getCode() != null) {
					if (result.getCode() == 0) {
						Toast.makeText(getApplicationContext(),
								result.getMessage(), Toast.LENGTH_LONG).show();
						if (!refresh) {
							setAdapter();
						}
					} else {
						int successedCounts = result.getSuccessedNum();
						int failedCounts = result.getFailedNum();
						Toast.makeText(getApplicationContext(),
								tip + "成功（" + successedCounts + "），" + tip
										+ "失败（" + failedCounts + "）"
										+ (result.getMessage() == null ? "" : "，"
												+ result.getMessage()),
								Toast.LENGTH_LONG).show();
						if (refresh) {
							setAdapter();
						}
					}
				} else {
					Toast.makeText(getApplicationContext(), "服务器响应结果失败",
							Toast.LENGTH_LONG).show();
					if (!refresh) {
						setAdapter();
					}
				}
			}

		}.execute();
	}

	/**
	 * Turns seconds since the last refresh into a label using whole units. Example: 7200 is below
	 * 86400, so 7200 / 3600 gives "2小时前刷新". Anything under 60 seconds, including negative values,
	 * reads as just refreshed.
	 */
	private String transRefTime(long reftime) {
		if (reftime < 60) {
			return "刚刚刷新";
		} else if (reftime < 60 * 60) {
			return reftime / (60) + "分钟前刷新";
		} else if (reftime < 60 * 60 * 24) {
			return reftime / (60 * 60) + "小时前刷新";
		} else {
			return reftime / (60 * 60 * 24) + "天前刷新";
		}
	}

	/** 初始化菜单弹出框* */
	private void initPopWindow() {
		// Looks up the bottom operation bar in the activity layout; every button sends its taps to
		// onClick.
		operateMainLayout = (View) findViewById(R.id.house_operate_mainLayout);
		getTimesLayout = (View) findViewById(R.id.house_operate_getTimes_layount);
		getTimesSplit = (View) findViewById(R.id.house_operate_getTimes_split);
		editLayout = (View) findViewById(R.id.house_operate_edit_layount);
		editSplit = (View) findViewById(R.id.house_operate_edit_split);
		refreshLayout = (View) findViewById(R.id.house_operate_refresh_layount);
		refreshSplit = (View) findViewById(R.id.house_operate_refresh_split);
		offlineLayout = (View) findViewById(R.id.house_operate_offline_layount);
		deleteLayout = (View) findViewById(R.id.house_operate_delete_layount);
		getTimesLayout.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		refreshLayout.setOnClickListener(this);
		offlineLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		offlineIcon = (ImageView) findViewById(R.id.house_operate_offline_icon);
		offlineTxt = (TextView) findViewById(R.id.house_operate_offline_txt);
		checkedNumTxt = (TextView) findViewById(R.id.house_operate_checked_num_txt);
	}

	protected void onDestroy() {
		// Removes the loading footer if one is still attached.
		if (listview.getFooterViewsCount() >= 1) {
			adapter.showLoading(false);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean flag = true;
		// Back first closes an open operation bar and clears the selection; only when the bar is
		// not shown does it finish. Either way the key is consumed by returning true.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (operateMainLayout != null && operateMainLayout.isShown()) {
				operateMainLayout.setVisibility(View.GONE);
				houseIds = "";
				adapter.notifyDataSetChanged();
			} else {
				finish();
			}
		} else {
			flag = super.onKeyDown(keyCode, msg);
		}
		return flag;
	}

	/**
	 * Paging adapter for one tab: executeFirst and executeNext fetch pages, isAll says when to
	 * stop, getHolder caches a row's views and initItem fills them. request is kept so later pages
	 * reuse its filters, ExistsDay holds the day limit as text, and resultCount holds the server's
	 * total.
	 */
	private class HouseListAdapter extends BasePageListAdapter<ListHouse> {
		private GetHouseListRequest request;
		private int pageIndex = 1;
		private String ExistsDay;
		private int resultCount;

		public HouseListAdapter(BaseActivity context) {
			super(context);
			// Each new adapter hides the empty view; isAll shows it again when the total is zero.
			listEmpty.setVisibility(View.GONE);
		}

		@Override
		public void initItem(final ListHouse house,
				Map<String, Object> holder) {
			final ImageView imageView = (ImageView) holder.get("image");
			TextView timeView = (TextView) holder.get("time");
			TextView title = (TextView) holder.get("name");
			TextView roomCount = (TextView) holder.get("roomCount");
			TextView area = (TextView) holder.get("area");
			TextView saleprice = (TextView) holder.get("saleprice");
			TextView addr = (TextView) holder.get("addr");
			ImageView checked = (ImageView) holder.get("checked");
			title.setText(StringUtils.getFormatContent(house.getHouseCommend()));
			roomCount.setText(house.getRoomCount() + "室"
					+ house.getHollCount() + "厅");
			area.setText(house.getBldgArea() + "平米");
			String houseId;
			// A lease price below 100 is shown per square metre per day at 16sp. Otherwise it is
			// shown in yuan at the layout's original pixel size, which has to be restored because
			// rows are reused. Example: "45" gives "45元/m²·天" and "3000" gives "3000元". A price
			// that is not a number throws out of initItem.
			if (type == 2) {
				if (Double.parseDouble(house.getRefPrice())<100) {
					saleprice.setText(house.getRefPrice()+"元/m²·天");
					saleprice.setTextSize(16f);
				}else{
				saleprice.setText(house.getRefPrice() + "元");
				saleprice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) holder.get("salepriceSize"));
				}
				houseId = house.getLeaseHouId();
			} else {
				saleprice.setText(house.getRefPrice() + "万");
				houseId = house.getTraHouId();
			}

			// The number between the first "(" and the last two characters is read as epoch
			// milliseconds; for example "x(5000)/" gives 5000. If parsing fails, reftime stays 0,
			// so the label lands in the days branch.
			long reftime = 0l;
			try {
				reftime = Long
						.parseLong((house.getRefTime().substring(house
								.getRefTime().indexOf("(") + 1, house
								.getRefTime().length() - 2)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			addr.setText(house.getBuildingName());

			long curTime = System.currentTimeMillis();
			long time = (curTime - reftime) / 1000;

			timeView.setText(transRefTime(time));
			// With no picture, the tag and image are cleared so a reused row does not keep the
			// previous house's picture.
			if (house.getPics() == null || "".equals(house.getPics().trim())) {
				imageView.setTag("");
				imageView.setImageDrawable(null);
			} else {

				// The tag holds the URL so the callback only sets the image if the row still shows
				// the same house. Whatever loadDrawable returns is shown at once.
				imageView.setTag(ImageService + house.getPics());
				Drawable image = mApplication.imageLoader.loadDrawable(
						HouseListActivity.this,
						ImageService + house.getPics(), getResources()
								.getDrawable(R.drawable.picture_frame),
						new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl) {
								if (imageView.getTag().equals(imageUrl)) {
									imageView.setImageDrawable(imageDrawable);
								}
							}
						});
				imageView.setImageDrawable(image);
			}

			// The id is matched with a "_" on each side, so the row shows as checked only while that
			// exact id is in the selection.
			if (("_" + houseIds).indexOf("_" + houseId + "_") != -1) {
				checked.setVisibility(View.VISIBLE);
			} else {
				checked.setVisibility(View.GONE);
			}

			TextView validTime = (TextView) holder.get("validTime");
			TextView publishTime = (TextView) holder.get("publishTime");
			TextView accessNum = (TextView) holder.get("accessNum");
			ImageView hotImg = (ImageView) holder.get("hotImg");
			ImageView urgentImg = (ImageView) holder.get("urgentImg");
			ImageView expImg = (ImageView) holder.get("expImg");
			ImageView realImg = (ImageView) holder.get("realImg");
			// Hot and urgent tags are hidden in tab 2, and nothing here makes them visible again.
			if (houseState == 2) {
				hotImg.setVisibility(View.GONE);
				urgentImg.setVisibility(View.GONE);
			}
			try {

				// createTime has the same "(millis)" form. The publish date is set before
				// ExistsDay is parsed, so it still shows even if ExistsDay is missing. Any failure
				// skips the rest of the block and leaves validTime as it was.
				long PublishTime = Long
						.parseLong((house.getCreateTime().substring(house
								.getCreateTime().indexOf("(") + 1, house
								.getCreateTime().length() - 2)));

				publishTime.setText(sdf.format(new Date(PublishTime)));
				// ValidTime is the day limit minus whole days since publishing, e.g. a limit of 30
				// and 10.5 days gives 20. It can only go above the limit when the publish time
				// lies in the future, so it is capped there.
				long maxExistsDay = Long.parseLong(ExistsDay);
				long ValidTime = maxExistsDay
						- (System.currentTimeMillis() - PublishTime)
						/ (1000 * 60 * 60 * 24);
				if (ValidTime > maxExistsDay) {
					ValidTime = maxExistsDay;
				}
				// Whole days until endTime plus one, e.g. 2.3 days left gives 3. Negative values
				// on either side are shown as 0.
				long UpdateDay = (Long.parseLong((house
						.getEndTime()
						.substring(house.getEndTime().indexOf("(") + 1,
								house.getEndTime().length() - 2)))
						- System.currentTimeMillis())
						/ (1000 * 60 * 60 * 24) + 1;
				validTime.setText((ValidTime < 0 ? "0" : ValidTime) + "/"
						+ (UpdateDay < 0 ? "0" : UpdateDay));
			} catch (Exception e) {
				e.printStackTrace();
			}

			accessNum.setText(house.getViewCount() + "");

			if (house.getIsHot()) {
				hotImg.setImageDrawable(getApplicationContext().getResources()
						.getDrawable(R.drawable.house_tag_hot_on));
			} else {
				hotImg.setImageDrawable(getApplicationContext().getResources()
						.getDrawable(R.drawable.house_tag_hot_off));
			}

			if (house.getIsUrgentSale()) {
				urgentImg.setImageDrawable(getApplicationContext()
						.getResources().getDrawable(
								R.drawable.house_tag_urgent_on));
			} else {
				urgentImg.setImageDrawable(getApplicationContext()
						.getResources().getDrawable(
								R.drawable.house_tag_urgent_off));
			}
			if (house.getSelection()) {
				expImg.setImageDrawable(getApplicationContext().getResources()
						.getDrawable(R.drawable.house_tag_expert_on));
			} else {
				expImg.setImageDrawable(getApplicationContext().getResources()
						.getDrawable(R.drawable.house_tag_expert_off));
			}
			// The real-house tag is used only for sale listings.
			if (type == 1) {
				if (house.getIsHonor()) {
					realImg.setImageDrawable(getApplicationContext()
							.getResources().getDrawable(
									R.drawable.house_tag_real_on));
				} else {
					realImg.setImageDrawable(getApplicationContext()
							.getResources().getDrawable(
									R.drawable.house_tag_real_off));
				}
			} else {
				realImg.setVisibility(View.GONE);
			}
		}

		@Override
		public Map<String, Object> getHolder(View v) {
			// Maps keys to row views for initItem. "salepriceSize" saves the layout's pixel size
			// before any binding changes it, so lease prices can restore it.
			Map<String, Object> root = new HashMap<String, Object>();
			ImageView imageView = (ImageView) v
					.findViewById(R.id.filterResult_listItem_img);
			TextView time = (TextView) v
					.findViewById(R.id.filterResult_listItem_timeTxt);

			TextView name = (TextView) v
					.findViewById(R.id.filterResult_listItem_titleTxt);

			TextView addr = (TextView) v
					.findViewById(R.id.filterResult_listItem_addrTxt);

			TextView roomCount = (TextView) v
					.findViewById(R.id.filterResult_listItem_roomCount);

			TextView area = (TextView) v
					.findViewById(R.id.filterResult_listItem_areaTxt);

			TextView saleprice = (TextView) v
					.findViewById(R.id.filterResult_listItem_saleprice);

			ImageView checked = (ImageView) v
					.findViewById(R.id.filterResult_listItem_checked);

			TextView validTime = (TextView) v
					.findViewById(R.id.filterResult_listItem_validTime);

			TextView publishTime = (TextView) v
					.findViewById(R.id.filterResult_listItem_publishTime);

			TextView accessNum = (TextView) v
					.findViewById(R.id.filterResult_listItem_accessNum);
			ImageView hotImg = (ImageView) v
					.findViewById(R.id.filterResult_listItem_hotimg);
			ImageView urgentImg = (ImageView) v
					.findViewById(R.id.filterResult_listItem_urgentimg);
			ImageView expImg = (ImageView) v
					.findViewById(R.id.filterResult_listItem_expimg);
			ImageView realImg = (ImageView) v
					.findViewById(R.id.filterResult_listItem_realimg);
			root.put("time", time);
			root.put("image", imageView);
			root.put("name", name);
			root.put("roomCount", roomCount);
			root.put("area", area);
			root.put("saleprice", saleprice);
			root.put("salepriceSize", saleprice.getTextSize());
			root.put("addr", addr);
			root.put("checked", checked);
			root.put("validTime", validTime);
			root.put("publishTime", publishTime);
			root.put("accessNum", accessNum);
			root.put("hotImg", hotImg);
			root.put("urgentImg", urgentImg);
			root.put("expImg", expImg);
			root.put("realImg", realImg);
			return root;
		}

		@Override
		public List<ListHouse> executeFirst(Client client) throws Exception {
			// Builds a new request with the user's city, token and id, plus the list variant for
			// houseState and type. It records the total, the day limit and the image prefix, and
			// points houses at the adapter's loaded list. A failed call returns null.
			request = new GetHouseListRequest();
			request.setCityName(mApplication.getCityDomain());
			request.setToken(mApplication.getToken());
			request.setCustId(mApplication.getCustId() + "");

			if (type == 1) {
				if (houseState == 1) {
					request.isUp();
				} else if (houseState == 2) {
					request.isUnder();
				} else if (houseState == 3) {
					request.isDelete();
				}
			} else {
				if (houseState == 1) {
					request.isUpLease();
				} else if (houseState == 2) {
					request.isUnderLease();
				} else if (houseState == 3) {
					request.isDeleteLease();
				}
			}

			request.setPi(pageIndex);
			List<ListHouse> houseList = null;
			try {
				GetHouseListResponse res = (GetHouseListResponse) client
						.doGet(request);
				
				resultCount = res.getTotalCount()==null?0:Integer.parseInt(res.getTotalCount());
				ExistsDay = res.getExistsDay();
				ImageService = res.getImageService();
				houses = linkeList;

				houseList = res.getHouseList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return houseList;
		}

		@Override
		public List<ListHouse> executeNext(Client client) throws Exception {
			// The page number moves forward before the call, so it has advanced even when that
			// call fails.
			request.setPi(++pageIndex);
			List<ListHouse> houseList = null;
			try {
				GetHouseListResponse res = (GetHouseListResponse) client
						.doGet(request);

				houseList = res.getHouseList();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return houseList;
		}

		@Override
		public int getLayoutId() {
			return R.layout.house_list_item;
		}

		@Override
		public void showLoading(boolean show) {
			// Adds the footer only if none is attached yet; a false argument always removes it.
			if (show && listview.getFooterViewsCount() < 1) {
				footerView = (ViewFlipper) LayoutInflater.from(context)
						.inflate(R.layout.list_foot, null);
				listview.addFooterView(footerView, null, false);
			} else if (!show) {
				listview.removeFooterView(footerView);
			}
		}

		@Override
		public boolean isAll(List<ListHouse> linkeList) {
			boolean result = false;

			// A zero total shows the empty view, and because any size is at least 0, isAll also
			// reports the end at once.
			if (resultCount <= 0) {
				listEmpty.setVisibility(View.VISIBLE);
			}

			// Example: 20 rows loaded of 35 returns false, so another page is fetched; at 35 of 35
			// it returns true.
			if (linkeList.size() >= resultCount) {
				result = true;
			}
			return result;
		}

	}
}
