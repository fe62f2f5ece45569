/*
 * Handles the results of a house-list load on the UI thread and updates NewHouseActivity. A
 * message is ignored unless requestId still matches activity.requestTime. The message codes are
 * handled as follows. Code 0 carries a page of houses plus a token. Code 1 shows the empty view.
 * Codes 2 and 3 show the reload layout, except that code 3 with pendingFlag set keeps the list and
 * shows a network-error toast. Code 4 clears the login and opens LoginActivity. On success,
 * listMode decides which adapter, view binder and select-all listener the activity gets. That
 * listener and the adapter get this handler, so they can reach the activity.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

import java.util.ArrayList;

/**
 * 处理房源列表的加载结果
 */
class HouseListHandler extends Handler {
    /**
     * listMode is compared with the activity's typeAll, typeSecond and typeThird. requestId is the
     * requestTime in effect when this handler was created.
     */
    final NewHouseActivity activity;
    final int listMode;
    final long requestId;

    HouseListHandler(NewHouseActivity newhouseactivity, long l, int i) {
        super();
        activity = newhouseactivity;
        requestId = l;
        listMode = i;
    }

    @Override
    public void handleMessage(Message message) {
        // requestTime changes when a new load starts, so only the handler built for the
        // latest request updates the screen.
        if (requestId != activity.requestTime) {
            return;
        }
        if (message.what == 0) {
            // The token and its expiry from the result bundle are stored through TokenPrefs before
            // the list is touched.
            String token = message.getData().getString("token");
            String expiat = message.getData().getString("expiat");
            TokenPrefs prefs = activity.tokenPrefs;
            TokenPrefs.saveToken(token, expiat, activity);
            activity.refreshListView.onRefreshComplete();
            // pageNo advances on every successful response, including an empty page.
            activity.pageNo++;
            // The select-all state and all three select-all icons are reset, because the newly
            // appended rows arrive unselected.
            activity.checkedFlag = false;
            activity.cancelCheckedOnline.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            activity.offlineCancelChecked.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            activity.deleteCancelChecked.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            String dates = message.getData().getInt("expiredate") + "/" + message.getData().getInt("displaydate");
            ArrayList list = message.getData().getParcelableArrayList("houselist");
            // Pages accumulate in houseList, and each adapter below is built over the whole
            // accumulated list rather than only the new page.
            activity.houseList.addAll(list);
            System.out.println(list);
            activity.loadingView.setVisibility(View.GONE);
            activity.reloadLayout.setVisibility(View.GONE);
            // An empty page shows the empty layout only when no earlier pages were loaded;
            // otherwise the list view stays visible.
            if (list.size() != 0) {
                // A new adapter is built and attached for every non-empty page. Each mode pairs
                // its own row layout, adapter class, view binder and select-all listener.
                if (listMode == activity.typeAll) {
                    //在线房源list
                    activity.adapter = new HouseListAdapter(this, activity, activity.houseList, R.layout.filter_result_list_item, new String[]{"HouseCommend", "RoomCount", "BldgArea",
                            "RefPrice", "CreateTime", "RefTime", "ExpiDisplay", "ViewCount"}, new int[]{R.id.filterResult_listItem_titleTxt,
                            R.id.filterResult_listItem_roomCount, R.id.filterResult_listItem_areaTxt, R.id.filterResult_listItem_saleprice, R.id.tv_createtime, R.id.filterResult_listItem_timeTxt,
                            R.id.filterResult_listItem_validTime, R.id.filterResult_listItem_accessNum});
                    activity.adapter.setViewBinder(new ImageViewBinder(this));
                    activity.listView.setAdapter(activity.adapter);
                    // Scrolls so the newest rows come into view. For example, after a second page
                    // brings the count to 40, the list jumps to position 20.
                    activity.listView.setSelection(activity.listView.getCount() - 20);
                    activity.cancelCheckedOnline.setOnClickListener(new SelectAllListener(this));
                } else if (listMode == activity.typeSecond) {
                    activity.adapter = new OnlineListAdapter(this, activity, activity.houseList, R.layout.filter_result_list_item_offline, new String[]{"HouseCommend", "RoomCount", "BldgArea", "RefPrice",
                            "CreateTime", "RefTime", "ExpiDisplay", "ViewCount"}, new int[]{R.id.filterResult_listItem_titleTxt, R.id.filterResult_listItem_roomCount, R.id.filterResult_listItem_areaTxt,
                            R.id.filterResult_listItem_saleprice, R.id.tv_createtime, R.id.filterResult_listItem_timeTxt, R.id.filterResult_listItem_validTime, R.id.filterResult_listItem_accessNum});
                    activity.adapter.setViewBinder(new BitmapViewBinder(this));
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setSelection(activity.listView.getCount() - 20);
                    activity.offlineCancelChecked.setOnClickListener(new OnlineSelectAllClickListener(this));
                } else if (listMode == activity.typeThird) {
                    activity.adapter = new OfflineListAdapter(this, activity, activity.houseList, R.layout.filter_result_list_item_delete, new String[]{"HouseCommend", "RoomCount", "BldgArea", "RefPrice",
                            "CreateTime", "RefTime", "ExpiDisplay", "ViewCount"}, new int[]{R.id.filterResult_listItem_titleTxt, R.id.filterResult_listItem_roomCount, R.id.filterResult_listItem_areaTxt,
                            R.id.filterResult_listItem_saleprice, R.id.tv_createtime, R.id.filterResult_listItem_timeTxt, R.id.filterResult_listItem_validTime, R.id.filterResult_listItem_accessNum});
                    activity.adapter.setViewBinder(new BitmapViewBinder2(this));
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView.setSelection(activity.listView.getCount() - 20);
                    activity.deleteCancelChecked.setOnClickListener(new OfflineSelectAllClickListener(this));
                }
                activity.listView.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
            } else if (activity.houseList.isEmpty()) {
                activity.loadingView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        } else if (message.what == 1) {
            activity.refreshListView.onRefreshComplete();
            activity.reloadLayout.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else if (message.what == 2) {
            activity.refreshListView.onRefreshComplete();
            activity.reloadLayout.setVisibility(View.VISIBLE);
            activity.loadingView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
        } else if (message.what == 4) {
            // The login info is cleared before the finishing check, so it is cleared even when no
            // toast or login screen can be shown.
            activity.app.clearLoginInfo();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        } else if (message.what == 3) {
            // 网络错误
            activity.refreshListView.onRefreshComplete();
            // Without pendingFlag a network error shows only the reload layout. With pendingFlag
            // the list stays visible and a toast reports the error instead.
            if (!activity.pendingFlag) {
                activity.reloadLayout.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.reloadLayout.setVisibility(View.GONE);
                activity.loadingView.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
