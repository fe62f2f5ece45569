/*
 * Shows the user's house listings in a pull-to-refresh list with three filter tabs, and runs
 * single and batch actions on them: delete, take offline, put online, recover, refresh, scheduled
 * refresh and cancelling a scheduled refresh. Each network action builds a handler that holds this
 * activity and the affected ids, then starts a worker thread with that handler, so results arrive
 * later through those handler classes. A tab switch or reload calls resetList first, to clear
 * paging, selections and rows, and then loadHouses. The publish, edit and scheduled-refresh
 * screens all return with request code 1, and onActivityResult merges their results into houseList
 * in place.
 */
package com.prisavan.activity;

import android.app.Activity;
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
import android.view.LayoutInflater;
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

import com.prisavan.dialog.LoadingDialog;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.util.FileUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calvator.fangtoo1.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Its package-private fields and its final methods, such as loadHouses, resetList, showProgress
 * and dismissProgress, are visible to the handler, thread and listener classes that it constructs
 * with this instance.
 */
public class RentalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode.BOTH in initViews lets the list be pulled from the top and from the bottom;
     * listViewRefreshable is the inner ListView that holds the rows.
     */
    PullToRefreshListView listView;

    private Button refreshBtn;
    private Button offlineBtn;
    private Button deleteBtn;
    Button cancelSubBtn;
    Button subscribeBtn;
    private Button offlineDeleteBtn;
    private Button offlineOnlineBtn;
    private Button deleteRecoveryBtn;
    private Button reloadBtn;
    /**
     * Select-all toggles, one per toolbar. resetList and the scheduled-refresh button set their
     * icons back to the unchecked image.
     */
    ImageButton onlineCancelChecked;
    ImageButton offlineCancelChecked;
    ImageButton deleteCancelChecked;
    private PopupWindow unusedPopup = null;
    private TextView filterBtn1;
    private TextView filterBtn2;
    private TextView filterBtn3;
    private TextView validTimeView;
    private ImageView addImageView;// 添加
    ListView listViewRefreshable;
    SimpleAdapter adapter;
    private LinearLayout topBackLayout;
    private TextView titleView;
    private RelativeLayout column1Layout;
    private RelativeLayout column2Layout;
    private RelativeLayout column3Layout;
    /**
     * One toolbar per listing status. initViews hides all three, and every tab click hides them
     * again.
     */
    View toolbarOnline;
    View toolbarOffline;
    View toolbarDelete;
    TextView onlineCheckCount;
    TextView offlineCheckCount;
    TextView deleteCheckCount;
    /**
     * The empty view, the loading view, the reload layout and the list share one screen area;
     * resetList leaves only loadingView visible.
     */
    View emptyView;
    View loadingView;
    View reloadLayout;
    RelativeLayout toolsLayout;
    LinearLayout subrefLayout;
    TextView subrefTitleView;
    private TextView cancelSubrefBtn;
    GridView subrefTimeGrid;
    /**
     * Built once in initViews with its own inflated content; the popup's cancel button routes back
     * to onClick.
     */
    PopupWindow subrefPopup = null;
    /**
     * Filter codes passed to loadHouses. typeAll and typeSecond are also matched against the
     * houseType result extra as the strings "0" and "2".
     */
    int typeAll = 0;
    int typeSecond = 2;
    int typeThird = 3;
    /**
     * Paging state. resetList puts it back to page 1 with 20 rows, and the tab handlers pass these
     * values to loadHouses only after that reset.
     */
    int pageNo = 1;
    int pageSize = 20;
    /**
     * Taken by onCreate and by resetList, and handed to the result handler with each load.
     */
    long loadStartTime;
    /**
     * Set to 0 by the first two tabs and to 1 by the third.
     */
    int sortMode = 0;
    /**
     * The active tab's code. The reload button and the intents for publishing, editing and
     * scheduled refresh reuse it.
     */
    int currentType = typeAll;

    View rootView;
    private String publishTag = "Publish";
    String editTag = "Edit";
    /**
     * Every startActivityForResult call here passes the literal 1, which matches this value and
     * the check in onActivityResult.
     */
    private final int requestCodePublish = 1;

    //刷新显示时间
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    SimpleDateFormat minuteFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
    String timePattern = "yyyy-MM-dd HH:mm";
    Date startDate = null;
    Date endDate = null;
    Date minDate = null;
    Date maxDate = null;
    Calendar calendar = Calendar.getInstance();

    com.prisavan.util.CookieStore cookieStore;
    /**
     * Sent as the "type" or "subref" extra to the scheduled-refresh and refresh-record screens.
     */
    String typeName = "RentalHouse";
    /**
     * Sent as "edittype" when adding a listing; onActivityResult then compares the returned
     * editType against "Edit" and "Publish".
     */
    String editType = "Publish";
    com.cache.disk.ImageLoader2 imageLoader;
    private LoadingDialog progressDialog = null;
    Bitmap placeholderBitmap = null;
    /**
     * Static, but reassigned in every onCreate. It is the first layer of the fade built by
     * fadeInImage.
     */
    private static ColorDrawable transparentDrawable;
    int densityDpi;
    /**
     * Per-status selection maps keyed by Integer. resetList clears them.
     */
    HashMap<Integer,Boolean> checkedOnline;
    HashMap<Integer,Boolean> checkedOffline;
    HashMap<Integer,Boolean> checkedDeleted;
    Map extraMap;
    /**
     * Per-status lists of row maps. resetList clears them too.
     */
    ArrayList<Map<String,Object>> onlineList;
    ArrayList<Map<String,Object>> offlineList;
    ArrayList<Map<String,Object>> deletedList;
    /**
     * A null array means nothing is selected: the toolbar buttons then show a toast instead of
     * starting a request.
     */
    JSONArray selectedOnlineIds;
    JSONArray selectedOfflineIds;
    JSONArray selectedDeletedIds;
    TextView uplineButton;
    TextView restoreButton;

    int lastPage;
    int totalCount;
    FtApplication app;
    com.prisavan.data.HouseCache helper = new com.prisavan.data.HouseCache();
    /**
     * Backs the adapter. Each row is a Map<String,Object>; this class reads HouseId, RefTime,
     * Pics, IsRealRef, ExpiDisplay, BuildingName and HouseCommend from it.
     */
    ArrayList houseList = new ArrayList();
    /**
     * Set from the row chosen for editing in the context menu.
     */
    String selectedHouseId = "";
    com.prisavan.util.TokenPrefs tokenPrefs;
    com.prisavan.util.LoadingDialogHelper loadingHelper;
    boolean loadingMore = false;

    boolean allSelected = false;

    /**
     * Handles every result with request code 1 and RESULT_OK. houseType picks the tab, and
     * editType picks how publishlist or SucceedList is merged into houseList. The merge changes
     * rows in place and notifies the adapter; it does not reload from the network unless the
     * adapter has not been created yet.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 编辑信息

        String houseType = "";// 类型
        String getEditType = "";
        ArrayList SucceedList = new ArrayList();
        ArrayList publishlist = new ArrayList();
        String getHouseId = "";

        // Without an intent, the empty defaults above stay in place. getStringExtra and
        // getParcelableArrayListExtra can still return null for absent keys, which is why the
        // checks below test for null as well as for empty values.
        if (null != data) {
            houseType = data.getStringExtra("houseType");
            getEditType = data.getStringExtra("editType");
            SucceedList = data.getParcelableArrayListExtra("SucceedList");
            publishlist = data.getParcelableArrayListExtra("publishlist");

            System.out.println("成功数组------->"+SucceedList);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // A null, literal "null" or empty houseType leaves the list as it is, and so does any
            // value other than "0" or "2".
            if (houseType==null||houseType.equals("null")||houseType.equals("")) {

            } else if (houseType.equals("0")) {
                currentType = typeAll;
                if (getEditType==null||getEditType.equals("null")||getEditType.equals("")) {

                } else {
                    // An edited row replaces the old row with the same HouseId at the same index
                    // and keeps the old RefTime. For example, if row 3 has HouseId "105" and
                    // publishlist holds a map with HouseId "105", row 3 becomes that map with row
                    // 3's earlier RefTime copied in.
                    if (getEditType.equals("Edit")) {
                        System.out.println("编辑的房源");
                        if (publishlist != null) {
                            if (publishlist.size() > 0) {
                                System.out.println("编辑的房源数据------>" + publishlist);
                                for (int k = 0; k < publishlist.size(); k++) {
                                    Map<String, Object> mapNew = (Map<String, Object>) publishlist
                                            .get(k);
                                    getHouseId = (String) mapNew.get("HouseId");
                                    currentHouseId = getHouseId;
                                    System.out.println("getHouseId------>" + getHouseId);
                                    houseList.iterator();
                                    for (int i = 0; i < houseList.size(); i++) {
                                        Map<String, Object> mapOld = (Map<String, Object>) houseList.get(i);
                                        if (getHouseId.equals((String) mapOld.get(
                                                "HouseId"))) {
                                            String refTime = (String) mapOld
                                                    .get("RefTime");
                                            mapNew.put("RefTime", refTime);
                                            // Removing and then inserting at the same index keeps
                                            // the row where it was on screen.
                                            houseList.remove(i);
                                            houseList.add(i, mapNew);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }

                            }
                        }

                    } else if (getEditType.equals("Publish")) {
                        System.out.println("新发布的房源");
                        if (publishlist != null) {
                            if (publishlist.size() > 0) {
                                String houseId = "";
                                Map<String, Object> mapNew = (Map<String, Object>) publishlist.get(0);
                                houseId = (String) mapNew.get("HouseId");
                                currentHouseId = houseId;
                                System.out.println("新发布的房源数据------>"
                                        + publishlist);
                                houseList.addAll(0, publishlist);
                                // If the first page never built an adapter, the inserted rows are
                                // discarded by resetList and the tab is reloaded from page 1.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    resetList();
                                    loadHouses(typeAll, pageNo, pageSize, loadStartTime);
                                }

                            }
                        }

                    } else {

                        if (SucceedList != null && SucceedList.size() > 0) {
                            System.out.println("成功数组不为空");
                            for (int k = 0; k < SucceedList.size(); k++) {

                                Map<String, Object> mapsuccess = (Map<String, Object>) SucceedList.get(k);
                                String succeedId = (String) mapsuccess.get("SucceedId");

                                for (Map<String, Object> mapOld : (ArrayList<Map<String, Object>>) houseList) {
                                    if (succeedId.equals((String) mapOld.get("HouseId"))) {
                                        // The flag is written into the live row map, so the
                                        // adapter shows it once updateMatchingItem calls
                                        // notifyDataSetChanged.
                                        mapOld.put("IsRealRef", true);
                                        System.out.println("mapOld.put(\"IsRealRef\",true);");
                                        updateMatchingItem(mapsuccess, mapOld);
                                    }
                                }

                            }
                        }
                    }
                }
            } else if (houseType.equals("2")) {
                currentType = typeSecond;
                if (getEditType!=null&&!getEditType.equals("null")&&!getEditType.equals("")) {
                    if (getEditType.equals("Edit")) {
                        System.out.println("编辑的房源");
                        if (publishlist != null) {
                            if (publishlist.size() > 0) {
                                System.out.println("编辑的房源数据------>" + publishlist);
                                for (int k = 0; k < publishlist.size(); k++) {
                                    Map<String, Object> mapNew = (Map<String, Object>) publishlist
                                            .get(k);
                                    getHouseId = (String) mapNew.get("HouseId");
                                    currentHouseId = getHouseId;
                                    System.out.println("getHouseId------>" + getHouseId);
                                    houseList.iterator();
                                    for (int i = 0; i < houseList.size(); i++) {
                                        Map<String, Object> mapOld = (Map<String, Object>) houseList.get(i);
                                        if (getHouseId.equals((String) mapOld.get(
                                                "HouseId"))) {
                                            String refTime = (String) mapOld
                                                    .get("RefTime");
                                            mapNew.put("RefTime", refTime);
                                            houseList.remove(i);
                                            houseList.add(i, mapNew);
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
     * Must run after setContentView. Ids inside each toolbar are looked up on that toolbar's view,
     * so each toolbar resolves only its own buttons and counters.
     */
    private void initViews() {
        toolbarOnline = findViewById(R.id.tool_online);
        toolbarOnline.setVisibility(View.GONE);

        toolbarOffline = findViewById(R.id.tool_offline);
        toolbarOffline.setVisibility(View.GONE);

        toolbarDelete = findViewById(R.id.tool_delete);
        toolbarDelete.setVisibility(View.GONE);

        onlineCheckCount = (TextView) toolbarOnline.findViewById(R.id.check_count);
        deleteBtn = (Button) toolbarOnline.findViewById(R.id.btn_delete);
        offlineBtn = (Button) toolbarOnline.findViewById(R.id.btn_offline);
        refreshBtn = (Button) toolbarOnline.findViewById(R.id.btn_refresh);
        subscribeBtn = (Button) toolbarOnline.findViewById(R.id.btn_yrefresh);
        cancelSubBtn = (Button) toolbarOnline.findViewById(R.id.btn_cancel_sub);
        onlineCancelChecked = (ImageButton) toolbarOnline.findViewById(R.id.acb_cancel_checked);

        offlineCheckCount = (TextView) toolbarOffline.findViewById(R.id.offline_check_count);
        offlineDeleteBtn = (Button) toolbarOffline.findViewById(R.id.btn_offline_delete);
        offlineOnlineBtn = (Button) toolbarOffline.findViewById(R.id.btn_offline_online);
        offlineCancelChecked = (ImageButton) toolbarOffline.findViewById(R.id.acb_offline_cancel_checked);

        deleteCheckCount = (TextView) toolbarDelete.findViewById(R.id.delete_check_count);
        deleteRecoveryBtn = (Button) toolbarDelete.findViewById(R.id.btn_delete_recovery);
        deleteCancelChecked = (ImageButton) toolbarDelete.findViewById(R.id.acb_delete_cancel_checked);

        // The empty BitmapDrawable background together with outside-touchable is what lets a
        // PopupWindow close on a tap outside it on older Android versions.
        subrefPopup = new PopupWindow(this);
        LayoutInflater subrefInflater = getLayoutInflater();
        View subView = subrefInflater.inflate(R.layout.pop_subref_record, null);
        subrefLayout = (LinearLayout) subView.findViewById(R.id.ll_subref);
        subrefTitleView = (TextView) subView.findViewById(R.id.tv_subref_title);
        cancelSubrefBtn = (TextView) subView.findViewById(R.id.btn_cancel_subref);
        subrefTimeGrid = (GridView) subView.findViewById(R.id.gv_subref_time);
        subrefPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        subrefPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        subrefPopup.setBackgroundDrawable(new BitmapDrawable());
        subrefPopup.setFocusable(true);
        subrefPopup.setOutsideTouchable(true);
        subrefPopup.setContentView(subView);
        // Clicks on the popup content and the popup's dismissal are handled by listener objects
        // that hold this activity.
        subView.setOnClickListener(new PopupDismissClickListener(this));
        subrefPopup.setOnDismissListener(new PopupDismissListener4(this));
        topBackLayout = (LinearLayout) findViewById(R.id.ll_house_back);
        addImageView = (ImageView) findViewById(R.id.ibtn_publish_add);
        column1Layout = (RelativeLayout) findViewById(R.id.filterResult_column_1);
        column2Layout = (RelativeLayout) findViewById(R.id.filterResult_column_2);
        column3Layout = (RelativeLayout) findViewById(R.id.filterResult_column_3);
        listView = (PullToRefreshListView) findViewById(R.id.filterResult_context);
        // Pulls from either end are reported to the listener set in bindListeners.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listViewRefreshable = listView.getRefreshableView();

        filterBtn1 = (TextView) findViewById(R.id.filterResult_btn1);
        filterBtn2 = (TextView) findViewById(R.id.filterResult_btn2);
        filterBtn3 = (TextView) findViewById(R.id.filterResult_btn3);
        emptyView = findViewById(R.id.list_empty);
        validTimeView = (TextView) findViewById(R.id.filterResult_listItem_validTime);
        loadingView = findViewById(R.id.loading);
        toolsLayout = (RelativeLayout) findViewById(R.id.lv_tools);

        // The reload button sits inside the reload layout, so it is looked up on that view.
        reloadLayout = findViewById(R.id.list_reload);
        reloadBtn = (Button) reloadLayout.findViewById(R.id.reloadBtn);
    }

    /**
     * The parameters are copied into locals that shadow the pageNo and pageSize fields, so the
     * fields are neither read nor changed here. The method returns as soon as the thread starts;
     * the handler receives the start time and type so it can match the result to this request.
     */
    final void loadHouses(int infoType, int page, int pageSize, long getTime) {
        int pageNo = page;
        int pageSize2 = pageSize;
        long startTime = getTime;
        int flagHouse = infoType;

        RentalResultHandler handler = new RentalResultHandler(this, startTime, flagHouse);
        new LeaseListThread(this, flagHouse, pageNo, pageSize2, handler).start();

    }

    /**
     * Needs initViews and the collection setup in onCreate to have run first, or the view and list
     * fields are still null. It does not start a load; callers follow it with loadHouses.
     */
    final void resetList() {
        pageNo = 1;
        pageSize = 20;
        houseList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Clears the select-all state and sets all three toggle icons back to unchecked, so no
        // toolbar shows a stale selection after reloading.
        allSelected = false;

        onlineCancelChecked.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
        offlineCancelChecked.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
        deleteCancelChecked.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
        onlineList.clear();
        offlineList.clear();
        deletedList.clear();
        checkedOnline.clear();
        checkedOffline.clear();
        checkedDeleted.clear();
        // A fresh timestamp for the load that the caller starts next.
        loadStartTime = System.currentTimeMillis();
        emptyView.setVisibility(View.GONE);
        listViewRefreshable.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * Dispatches every click bound in bindListeners, including the popup's cancel button, by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_house_back:
                finish();
                break;
            // "type" is put twice, and the later put replaces the first, so the publish screen
            // receives the current tab code, for example "2", as a string.
            case R.id.ibtn_publish_add:
                Intent getType = new Intent();
                getType.setClass(this, RentalPublishActivity.class);
                getType.putExtra("type", typeName);
                getType.putExtra("edittype", editType);
                getType.putExtra("type", "" + currentType);
                startActivityForResult(getType, 1);
                break;
            // The text and the column layout of a tab are handled as the same click. The chosen
            // tab turns green and is disabled so it cannot be clicked again, and the other two are
            // enabled.
            case R.id.filterResult_btn1:
            case R.id.filterResult_column_1:
                sortMode = 0;
                filterBtn1.setTextColor(Color.parseColor("#00aa82"));
                column1Layout.setEnabled(false);
                filterBtn2.setTextColor(Color.BLACK);
                column2Layout.setEnabled(true);
                filterBtn3.setTextColor(Color.BLACK);
                column3Layout.setEnabled(true);
                // Hides every toolbar and shows only the loading view until the new page arrives.
                toolsLayout.setVisibility(View.GONE);
                toolbarOnline.setVisibility(View.GONE);
                toolbarOffline.setVisibility(View.GONE);
                toolbarDelete.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listViewRefreshable.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);

                currentType = typeAll;
                // resetList must come first so that loadHouses receives page 1 and size 20, not
                // the values left from the old tab.
                resetList();
                loadHouses(typeAll, pageNo, pageSize, loadStartTime);
                break;
            case R.id.filterResult_btn2:
            case R.id.filterResult_column_2:
                sortMode = 0;
                filterBtn2.setTextColor(Color.parseColor("#00aa82"));
                column2Layout.setEnabled(false);
                filterBtn1.setTextColor(Color.BLACK);
                column1Layout.setEnabled(true);
                filterBtn3.setTextColor(Color.BLACK);
                column3Layout.setEnabled(true);
                toolsLayout.setVisibility(View.GONE);
                toolbarOnline.setVisibility(View.GONE);
                toolbarOffline.setVisibility(View.GONE);
                toolbarDelete.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listViewRefreshable.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);

                currentType = typeSecond;
                resetList();
                loadHouses(typeSecond, pageNo, pageSize, loadStartTime);
                break;
            case R.id.filterResult_btn3:
            case R.id.filterResult_column_3:
                sortMode = 1;
                filterBtn3.setTextColor(Color.parseColor("#00aa82"));
                column3Layout.setEnabled(false);
                filterBtn1.setTextColor(Color.BLACK);
                column1Layout.setEnabled(true);
                filterBtn2.setTextColor(Color.BLACK);
                column2Layout.setEnabled(true);
                toolsLayout.setVisibility(View.GONE);
                toolbarOnline.setVisibility(View.GONE);
                toolbarOffline.setVisibility(View.GONE);
                toolbarDelete.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listViewRefreshable.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);

                currentType = typeThird;
                resetList();
                loadHouses(typeThird, pageNo, pageSize, loadStartTime);
                break;
            // The toolbar actions share one pattern: show the progress dialog, then pass that
            // status's selected-id array to the worker method. The handler classes are what later
            // close the dialog through dismissProgress.
            case R.id.btn_delete:
                if (selectedOnlineIds != null) {
                    showProgress();
                    deleteHouses(selectedOnlineIds);
                } else {
                    Toast.makeText(RentalActivity.this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_offline:
                if (selectedOnlineIds != null) {
                    showProgress();
                    offlineHouses(selectedOnlineIds);
                } else {
                    Toast.makeText(RentalActivity.this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_refresh:
                if (selectedOnlineIds != null) {
                    showProgress();
                    subscribeHouses(selectedOnlineIds);
                } else {
                    Toast.makeText(RentalActivity.this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_cancel_sub:
                if (selectedOnlineIds != null) {
                    showProgress();
                    cancelSubscribe(selectedOnlineIds);
                } else {
                    Toast.makeText(RentalActivity.this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_offline_delete:
                if (selectedOfflineIds != null) {
                    showProgress();
                    deleteHouses(selectedOfflineIds);
                } else {
                    Toast.makeText(RentalActivity.this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_offline_online:
                if (selectedOfflineIds != null) {
                    showProgress();
                    onlineHouses(selectedOfflineIds);
                } else {
                    Toast.makeText(RentalActivity.this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_delete_recovery:
                if (selectedDeletedIds != null) {
                    showProgress();
                    recoverHouses(selectedDeletedIds);
                } else {
                    Toast.makeText(RentalActivity.this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();
                }
                break;
            // Launches the scheduled-refresh screen with the selected ids as JSON text, then
            // clears the online selection at once, before any result comes back.
            case R.id.btn_yrefresh:
                if (selectedOnlineIds != null) {


                    Intent intent = new Intent(this, SubscribeRefreshActivity.class);
                    intent.putExtra("houseid", selectedOnlineIds.toString());
                    intent.putExtra("subref", typeName);
                    intent.putExtra("type", "0");
                    startActivityForResult(intent, 1);

                    toolsLayout.setVisibility(View.GONE);
                    toolbarOnline.setVisibility(View.GONE);
                    checkedOnline.clear();
                    onlineList.clear();
                    allSelected = false;
                    onlineCancelChecked.setImageDrawable(getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
                    selectedOnlineIds = null;
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(RentalActivity.this, getResources().getString(R.string.toast_subref_day_unselected), Toast.LENGTH_SHORT).show();

                }
                break;

            // Sends whatever selectedOnlineIds holds at that moment.
            case R.id.btn_cancel_subref:
                showProgress();
                cancelSubscribe(selectedOnlineIds);
                break;
            // Reloads the current tab from page 1.
            case R.id.reloadBtn:
                resetList();
                loadHouses(currentType, pageNo, pageSize, loadStartTime);
                break;
        }
    }

    /**
     * Menu item ids 0 to 10 act on the long-pressed row, found by its list position. The ids come
     * in groups by status: 0 to 4 and 10 for online rows, 5 to 7 for offline rows, and 8 and 9 for
     * deleted rows.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        String contextTitle = String.valueOf(info.id);
        int position = info.position;
        HashMap<String, Object> map = null;

        switch (item.getItemId()) {
            // Scheduled refresh for one row. HouseId is parsed to an int, so a non-numeric id
            // throws NumberFormatException, and the array holds the number, for example 105 rather
            // than "105".
            case 0:
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition(position);
                String transferStr = ((String) map.get("HouseId")).toString();
                int transferInt = Integer.parseInt(transferStr);
                selectedOnlineIds = new JSONArray();
                selectedOnlineIds.put(transferInt);

                Intent intent = new Intent(this, SubscribeRefreshActivity.class);
                if(selectedOnlineIds!=null) {
                    intent.putExtra("houseid", selectedOnlineIds.toString());
                }
                intent.putExtra("subref", typeName);
                intent.putExtra("type", "" + currentType);
                startActivityForResult(intent, 1);
                return true;

            // The row must hold an IsRealRef value, or the unboxing throws.
            case 1:
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition(position);
                Intent editInfo = new Intent(this, RentalPublishActivity.class);
                String getOldHouseId = map.get("HouseId").toString();
                String getOldPics = (String) map.get("Pics");
                boolean getOldIsRealRef = (Boolean) map.get("IsRealRef");
                selectedHouseId = getOldHouseId;
                String getOldExpiDisplay = (String) map.get("ExpiDisplay");
                editInfo.putExtra("mainpics", getOldPics);
                editInfo.putExtra("houseid", getOldHouseId);

                editInfo.putExtra("edittype", editTag);
                editInfo.putExtra("type", "" + currentType);
                editInfo.putExtra("ExpiDisplay", getOldExpiDisplay);
                editInfo.putExtra("isrealref",getOldIsRealRef);

                startActivityForResult(editInfo, 1);
                return true;
            // Splitting HouseId on spaces turns "105" into ["105"]. Each piece is stored as a
            // string, unlike the numeric array built for item 0.
            case 2:
                showProgress();
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition(position);
                String deleteStr = ((String) map.get("HouseId")).toString();
                String[] deleteArrStr = deleteStr.split(" ");
                List<String> deleteAllStr = new ArrayList<String>();
                deleteAllStr = Arrays.asList(deleteArrStr);
                String[] deleteIdsStr = deleteAllStr.toArray(new String[deleteAllStr.size()]);
                JSONArray deleteIdInt = new JSONArray();
                for (int i = 0; i < deleteAllStr.size(); i++) {
                    deleteIdInt.put(deleteAllStr.get(i));
                }
                deleteHouses(deleteIdInt);
                return true;
            // Opens the refresh record for the row, titled with the building name and HouseCommend
            // joined by a space.
            case 3:
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition((int) position);
                Intent subrefRecord = new Intent(RentalActivity.this, RefreshRecordActivity.class);
                String subrefHouseId = ((String) map.get("HouseId")).toString();
                String subrefHouseCodeTitile = (String) map.get("BuildingName") + " " + (String) map.get("HouseCommend");
                subrefRecord.putExtra("houseid", subrefHouseId);
                subrefRecord.putExtra("housetitle", subrefHouseCodeTitile);
                subrefRecord.putExtra("type", typeName);
                startActivity(subrefRecord);
                return true;
            // Takes a single online row offline, building its id array the same way as the delete
            // item.
            case 4:
                showProgress();
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition(position);
                String offlineStr = ((String) map.get("HouseId")).toString();
                String[] offlineArrStr = offlineStr.split(" ");
                List<String> offlineAllStr = new ArrayList<String>();
                offlineAllStr = Arrays.asList(offlineArrStr);
                String[] offlineIdsStr = offlineAllStr.toArray(new String[offlineAllStr.size()]);
                JSONArray offlineIdInt = new JSONArray();
                for (int i = 0; i < offlineAllStr.size(); i++) {
                    offlineIdInt.put(offlineAllStr.get(i));
                }
                offlineHouses(offlineIdInt);
                return true;
            // Edit for an offline row. Unlike item 1, it sends no isrealref extra.
            case 5:
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition(position);
                Intent offlineEdit = new Intent(this, RentalPublishActivity.class);
                String selHouseId = ((String) map.get("HouseId")).toString();
                String selPics = (String) map.get("Pics");
                selectedHouseId = selHouseId;

                String selExpiDisplay = (String) map.get("ExpiDisplay");
                offlineEdit.putExtra("houseid", selHouseId);
                offlineEdit.putExtra("edittype", editTag);
                offlineEdit.putExtra("type", "" + currentType);
                offlineEdit.putExtra("ExpiDisplay", selExpiDisplay);
                offlineEdit.putExtra("mainpics", selPics); //房源图片名称
                startActivityForResult(offlineEdit, 1);
                return true;
            // Deletes a single offline row, with ids built as strings from the split.
            case 6:
                showProgress();
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition(position);
                String deleteStr1 = ((String) map.get("HouseId")).toString();
                String[] deleteArrStr1 = deleteStr1.split(" ");
                List<String> deleteAllStr1 = new ArrayList<String>();
                deleteAllStr1 = Arrays.asList(deleteArrStr1);
                String[] deleteIdsStr1 = deleteAllStr1.toArray(new String[deleteAllStr1.size()]);
                JSONArray deleteIdInt1 = new JSONArray();
                for (int i = 0; i < deleteAllStr1.size(); i++) {
                    deleteIdInt1.put(deleteAllStr1.get(i));
                }
                deleteHouses(deleteIdInt1);
                return true;
            // Refresh record for an offline row, built the same way as item 3.
            case 7:
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition((int) position);
                Intent offlineSubrefRecord = new Intent(RentalActivity.this, RefreshRecordActivity.class);
                String offlineSubrefHouseId = ((String) map.get("HouseId")).toString();
                String offlineSubrefHouseCodeTitile = (String) map.get("BuildingName") + " " + (String) map.get("HouseCommend");
                offlineSubrefRecord.putExtra("houseid", offlineSubrefHouseId);
                offlineSubrefRecord.putExtra("housetitle", offlineSubrefHouseCodeTitile);
                offlineSubrefRecord.putExtra("type", typeName);
                startActivity(offlineSubrefRecord);
                return true;
            // Recovers a single deleted row.
            case 8:
                showProgress();
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition(position);
                String recoverStr = ((String) map.get("HouseId")).toString();
                String[] recoverArrStr = recoverStr.split(" ");
                List<String> recoverAllStr = new ArrayList<String>();
                recoverAllStr = Arrays.asList(recoverArrStr);
                String[] recoverIdsStr = recoverAllStr.toArray(new String[recoverAllStr.size()]);
                JSONArray recoverIdInt = new JSONArray();
                for (int i = 0; i < recoverAllStr.size(); i++) {
                    recoverIdInt.put(recoverAllStr.get(i));
                }
                recoverHouses(recoverIdInt);
                return true;
            // Refresh record for a deleted row.
            case 9:
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition((int) position);
                Intent deletedSubrefRecord = new Intent(RentalActivity.this, RefreshRecordActivity.class);
                String deletedSubrefHouseId = ((String) map.get("HouseId")).toString();
                String deletedSubrefHouseCodeTitile = (String) map.get("BuildingName") + " " + (String) map.get("HouseCommend");
                deletedSubrefRecord.putExtra("houseid", deletedSubrefHouseId);
                deletedSubrefRecord.putExtra("housetitle", deletedSubrefHouseCodeTitile);
                deletedSubrefRecord.putExtra("type", typeName);
                startActivity(deletedSubrefRecord);
                return true;
            // Cancels the scheduled refresh of one row. Like item 0, it replaces selectedOnlineIds
            // with a one-element numeric array.
            case 10:
                map = (HashMap<String, Object>) listViewRefreshable.getItemAtPosition(position);
                transferStr = ((String) map.get("HouseId")).toString();
                transferInt = Integer.parseInt(transferStr);
                selectedOnlineIds = new JSONArray();
                selectedOnlineIds.put(transferInt);
                showProgress();
                cancelSubscribe(selectedOnlineIds);
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Creates the dialog the first time it is needed and reuses it until dismissProgress discards
     * it, so repeated calls show the same dialog instead of stacking new ones.
     */
    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(RentalActivity.this);
            progressDialog.setMessage(getResources().getString(R.string.dialog_houselist_action));
        }
        progressDialog.show();
    }

    /**
     * Setting the field to null makes the next showProgress build a new dialog. Calling this when
     * no dialog exists does nothing.
     */
    final void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Set to the HouseId of the last edited or published row in onActivityResult.
     */
    String currentHouseId;

    /**
     * Starts a background request for the given type; its result goes to the handler built with
     * this activity.
     */
    void loadTypedList(int type) {
        int type1 = type;

        SubrefListHandler handler = new SubrefListHandler(this);
        new SubscribeRefreshThread2(this, type1, handler).start();
    }

    /**
     * Cross-fades from the transparent layer to the bitmap over 500 ms. It depends on
     * transparentDrawable having been set in onCreate.
     */
    void fadeInImage(ImageView shelfImageView, Bitmap bitmap) {
        TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                transparentDrawable,
                new BitmapDrawable(shelfImageView.getResources(), bitmap)
        });

        shelfImageView.setImageDrawable(td);
        td.startTransition(500);
    }

    /**
     * The comparison does not depend on i. The adapter is therefore notified exactly once when the
     * ids match and at least one row is visible; when last is below first, nothing is notified.
     */
    private void updateMatchingItem(Map<String, Object> mapSucceed, Map<String, Object> mapOld) {
        if (listViewRefreshable != null) {
            int firstVisibleItem = listViewRefreshable.getFirstVisiblePosition();

            Log.i("--------------", "--------buildInfoss------" + firstVisibleItem);
            int lastVisibleItem = listViewRefreshable.getLastVisiblePosition();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                if (mapSucceed.get("SucceedId").equals(mapOld.get("HouseId"))) {
                    System.out.println("触发item更新");
                    System.out.println("所有的list--------->" + houseList);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * 返回键关闭当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes only on the first back press, not on key repeats, and always reports the key as
        // not consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    // 此处批量刷新
    void subscribeHouses(JSONArray selectedHouseId) {
        JSONArray selectedOnlineIds = selectedHouseId;

        RefreshResultHandler2 handler = new RefreshResultHandler2(this, selectedOnlineIds);
        new LeaseRefreshThread(this, selectedOnlineIds, handler).start();
    }

    /**
     * A null list or a null time counts as present. Otherwise the result is true only if some
     * row's RefTime equals refTime exactly: "2020-01-01 10:00" does not match "2020-01-01
     * 10:00:00".
     */
    private boolean containsRefTime(List<Map<String, Object>> list, String refTime) {
        if (list == null || refTime == null) {
            return true;
        }

        for (Map<String, Object> map : list) {
            String time = (String) map.get("RefTime");

            if (time != null && time.equals(refTime)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Starts a background request for the given type, with a handler built from this activity.
     */
    void reloadByType(int type) {
        int typeFlag = type;
        RefreshCompleteHandler5 handler = new RefreshCompleteHandler5(this);
        new SendMessageThread3(this, handler, typeFlag).start();
    }

    /**
     * Marks the first tab as active at start, with green text and the column disabled, to match
     * the typeAll load that onCreate starts.
     */
    private void bindListeners() {
        topBackLayout.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        column1Layout.setOnClickListener(this);
        column1Layout.setEnabled(false);
        column2Layout.setOnClickListener(this);
        column3Layout.setOnClickListener(this);

        filterBtn1.setOnClickListener(this);
        filterBtn1.setTextColor(Color.parseColor("#00aa82"));
        filterBtn2.setOnClickListener(this);
        filterBtn3.setOnClickListener(this);
        cancelSubrefBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        offlineBtn.setOnClickListener(this);
        refreshBtn.setOnClickListener(this);
        subscribeBtn.setOnClickListener(this);
        cancelSubBtn.setOnClickListener(this);
        offlineDeleteBtn.setOnClickListener(this);
        offlineOnlineBtn.setOnClickListener(this);
        deleteRecoveryBtn.setOnClickListener(this);
        reloadBtn.setOnClickListener(this);

        // Pull events go to a listener object that holds this activity.
        listView.setOnRefreshListener(new PullRefreshListener2(this));
    }

    /**
     * Returns at once. The handler keeps the ids so it can act on the matching rows when the
     * result arrives.
     */
    private void deleteHouses(JSONArray houseIds) {
        JSONArray delIds = houseIds;
        LeaseDeleteHandler handler = new LeaseDeleteHandler(this, delIds);
        new LeaseDeleteThread(this, delIds, handler).start();
    }

    /**
     * Same handler-and-thread pattern as deleteHouses, for taking listings offline.
     */
    private void offlineHouses(JSONArray selectedIds) {
        JSONArray selectedIds2 = selectedIds;
        LeaseOfflineHandler handler = new LeaseOfflineHandler(this, selectedIds2);
        new LeaseOfflineThread(this, selectedIds2, handler).start();
    }

    /**
     * Puts offline listings back online through the same pattern.
     */
    final void onlineHouses(JSONArray selectedIds) {
        JSONArray selectedIds2 = selectedIds;
        LeaseOnlineHandler handler = new LeaseOnlineHandler(this, selectedIds2);
        new PublishHousesTask(this, selectedIds2, handler).start();
    }

    /**
     * Recovers deleted listings through the same pattern.
     */
    final void recoverHouses(JSONArray selectedIds) {
        JSONArray selectedIds2 = selectedIds;

        RecoveryResultHandler handler = new RecoveryResultHandler(this, selectedIds2);
        new RecoveryTask(this, selectedIds2, handler).start();
    }

    /**
     * The local shadows the selectedOnlineIds field; the handler receives the array that was
     * passed in.
     */
    private void cancelSubscribe(JSONArray selectedHouseId) {
        JSONArray selectedOnlineIds = selectedHouseId;

        CancelSubscribeHandler2 handler = new CancelSubscribeHandler2(this, selectedOnlineIds);
        new CancelSubscribeThread2(this, selectedOnlineIds, handler).start();
    }

    // 设置窗口背景透明度
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        getWindow().setAttributes(attributes);
    }

    /**
     * Setup order matters: the caches and collections must exist before initViews and
     * bindListeners, and those must finish before the first loadHouses, because the handlers and
     * resetList touch all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.filter_result, null);
        this.setContentView(rootView);
        DisplayMetrics dm = new DisplayMetrics();

        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayWidth = dm.widthPixels;
        int displayHeight = dm.heightPixels;
        float displayDensity = dm.density;
        densityDpi = dm.densityDpi;

        // The image cache lives in a "cache" folder under the app directory.
        String directoryPaths = FileUtils.getAppDirectory(this);
        directoryPaths += "/cache";
        imageLoader = com.prisavan.util.DiskCacheHolder
                .getCache(getApplicationContext(), directoryPaths);
        imageLoader.a(R.mipmap.house_default);
        imageLoader.b(R.mipmap.image_none);
        imageLoader.a(Bitmap.Config.RGB_565);

        // Refreshed on each creation because the field is static.
        transparentDrawable = new ColorDrawable(getResources().getColor(android.R.color.transparent));
        cookieStore = new com.prisavan.util.CookieStore();

        tokenPrefs = new com.prisavan.util.TokenPrefs();
        loadingHelper = new com.prisavan.util.LoadingDialogHelper();

        app = (FtApplication) getApplication();

        // Created here rather than at declaration, so resetList would fail if it were called
        // before onCreate.
        checkedOnline = new HashMap<Integer, Boolean>();
        checkedOffline = new HashMap<Integer, Boolean>();
        checkedDeleted = new HashMap<Integer, Boolean>();
        onlineList = new ArrayList<Map<String, Object>>();
        offlineList = new ArrayList<Map<String, Object>>();
        deletedList = new ArrayList<Map<String, Object>>();

        titleView = (TextView) findViewById(R.id.tv_publish_title);
        titleView.setText("  我的租房");

        initViews();
        bindListeners();
        loadingView.setVisibility(View.VISIBLE);

        // The first load always shows the first tab, page 1 with 20 rows.
        loadStartTime = System.currentTimeMillis();
        currentType = typeAll;
        loadHouses(typeAll, pageNo, pageSize, loadStartTime);

        // Row clicks and long presses go to listener objects that hold this activity.
        listViewRefreshable.setOnItemClickListener(new HouseItemClickListener2(this));
        listViewRefreshable.setOnItemLongClickListener(new HouseItemLongClickListener(this));
    }

    /**
     * Created when the activity object is constructed, before onCreate runs, and given this
     * instance.
     */
    com.b.a.a.a.d refreshListener = new RentalImageLoadListener(this);
}
