/*
 * Handles the result of one house-list load and updates the activity's list screen. Each instance
 * records the request time and list mode it was made for, and acts on messages only while that
 * time still equals the activity's lastLoadTime. Code 0 carries a token, counters and a page of
 * rows, which are appended to houseList and shown through an adapter chosen by list mode. Code 1
 * shows the empty view, 2 the reload view, 3 a network error whose display depends on pendingFlag,
 * and 4 logs the user out.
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

class HouseListHandler2 extends Handler {
   final SecondHouseActivity activity;
   /**
    * Compared with activity.lastLoadTime. onPullUpToRefresh stamps a new lastLoadTime, so a
    * handler built for an older request stops applying its results.
    */
   final long                requestTime;
   /**
    * Selects which adapter, view binder and select-all listener are installed; matched against
    * typeAll, typeSecond and typeThird.
    */
   final int                 listMode;

   HouseListHandler2(SecondHouseActivity secondhouseactivity, long requestTime, int listMode) {
      super();
      this.activity = secondhouseactivity;
      this.requestTime = requestTime;
      this.listMode = listMode;
   }

   @Override
   public void handleMessage(Message paramMessage) {
      // responses of superseded requests are ignored
      if (this.requestTime == this.activity.lastLoadTime) {
         // Every branch except code 4 ends the pull-to-refresh spinner.
         if (paramMessage.what == 0) {
            String access_Token = paramMessage.getData().getString("token");
            String expiat = paramMessage.getData().getString("expiat");
            TokenPrefs prefs = this.activity.tokenPrefs;
            // The token from each successful response is stored through the static saveToken
            // before the screen is updated.
            TokenPrefs.saveToken(access_Token, expiat, activity);
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.pullListView.onRefreshComplete();
            // pageNo advances once per successful response, even an empty one, so the next pull-up
            // requests the following page.
            this.activity.pageNo++;
            // Loading a page resets select-all: selectionMode becomes false and all three
            // select-all icons show unchecked.
            this.activity.selectionMode = false;
            this.activity.onlineCancelChecked.setImageDrawable(activity.getResources().getDrawable(
                  R.mipmap.icon_tool_listitem_unchecked));
            this.activity.offlineCancelChecked.setImageDrawable(activity.getResources().getDrawable(
                  R.mipmap.icon_tool_listitem_unchecked));
            this.activity.deleteCancelChecked.setImageDrawable(activity.getResources().getDrawable(
                  R.mipmap.icon_tool_listitem_unchecked));
            int i = paramMessage.getData().getInt("expiredate");
            int j = paramMessage.getData().getInt("displaydate");
            String date = i + "/" + j;
            ArrayList arraylist = paramMessage.getData().getParcelableArrayList("houselist");
            // Rows are appended to the existing houseList, so pages accumulate across pull-up
            // loads.
            this.activity.houseList.addAll(arraylist);
            System.out.println(arraylist);
            // An empty page shows the empty view and hides the list, unless earlier pages are
            // already in houseList.
            if (arraylist.size() != 0) {
               this.activity.loadingView.setVisibility(View.GONE);
               this.activity.reloadLayout.setVisibility(View.GONE);
               if (this.listMode == this.activity.typeAll) {
                  // A new adapter over the whole houseList is built on every non-empty page,
                  // replacing the previous adapter.
                  this.activity.adapter = new HouseListAdapter3(this, activity,
                        activity.houseList, R.layout.filter_result_list_item, new String[] {
                              "HouseCommend", "RoomCount", "BldgArea", "RefPrice",
                              "CreateTime", "RefTime", "ExpiDisplay", "ViewCount"
                        }, new int[] {
                              R.id.filterResult_listItem_titleTxt,
                              R.id.filterResult_listItem_roomCount,
                              R.id.filterResult_listItem_areaTxt,
                              R.id.filterResult_listItem_saleprice, R.id.tv_createtime,
                              R.id.filterResult_listItem_timeTxt,
                              R.id.filterResult_listItem_validTime,
                              R.id.filterResult_listItem_accessNum

                        });
                  this.activity.adapter.setViewBinder(new BitmapViewBinder3(this));
                  this.activity.listView.setAdapter(activity.adapter);
                  // Scrolls to about 21 rows before the end; e.g. 40 rows selects row 19, near the
                  // start of the newest page.
                  this.activity.listView.setSelection(this.activity.listView.getCount() - 21);
                  // Each mode wires its own select-all listener onto its own toolbar icon: online,
                  // offline or delete.
                  this.activity.onlineCancelChecked.setOnClickListener(new SelectAllListener2(this));
               } else if (this.listMode == this.activity.typeSecond) {
                  this.activity.adapter = new HouseListAdapter4(this, activity,
                        activity.houseList,
                        R.layout.filter_result_list_item_offline, new String[] {
                              "HouseCommend", "RoomCount", "BldgArea", "RefPrice",
                              "CreateTime", "RefTime", "ExpiDisplay", "ViewCount"
                        }, new int[] {
                              R.id.filterResult_listItem_titleTxt,
                              R.id.filterResult_listItem_roomCount,
                              R.id.filterResult_listItem_areaTxt,
                              R.id.filterResult_listItem_saleprice, R.id.tv_createtime,
                              R.id.filterResult_listItem_timeTxt,
                              R.id.filterResult_listItem_validTime,
                              R.id.filterResult_listItem_accessNum

                        });
                  this.activity.adapter.setViewBinder(new PhotoViewBinder(this));
                  this.activity.listView.setAdapter(activity.adapter);
                  this.activity.listView.setSelection(this.activity.listView.getCount() - 21);
                  this.activity.offlineCancelChecked.setOnClickListener(new DeleteSelectAllListener(this));
               } else if (this.listMode == this.activity.typeThird) {
                  this.activity.adapter = new RestoreListAdapter(this, activity,
                        activity.houseList,
                        R.layout.filter_result_list_item_delete, new String[] {
                              "HouseCommend", "RoomCount", "BldgArea", "RefPrice",
                              "CreateTime", "RefTime", "ExpiDisplay", "ViewCount"
                        }, new int[] {
                              R.id.filterResult_listItem_titleTxt,
                              R.id.filterResult_listItem_roomCount,
                              R.id.filterResult_listItem_areaTxt,
                              R.id.filterResult_listItem_saleprice, R.id.tv_createtime,
                              R.id.filterResult_listItem_timeTxt,
                              R.id.filterResult_listItem_validTime,
                              R.id.filterResult_listItem_accessNum

                        });
                  this.activity.adapter.setViewBinder(new PhotoViewBinder(this));
                  this.activity.listView.setAdapter(activity.adapter);
                  this.activity.listView.setSelection(this.activity.listView.getCount() - 21);
                  this.activity.deleteCancelChecked.setOnClickListener(new SelectAllClickListener2(this));
               }
               this.activity.listView.setVisibility(View.VISIBLE);
               this.activity.emptyView.setVisibility(View.GONE);
            } else {
               this.activity.loadingView.setVisibility(View.GONE);
               // Example: page 3 returns 0 rows while 40 are already loaded, so hasRows is true
               // and the list stays visible. On a first load returning 0 rows, only the empty view
               // shows.
               boolean hasRows = this.activity.houseList.size() != 0;
               this.activity.listView.setVisibility(hasRows ? View.VISIBLE : View.GONE);
               this.activity.emptyView.setVisibility(hasRows ? View.GONE : View.VISIBLE);
            }
         } else if (paramMessage.what == 1) {
            // Code 1: the load finished with nothing to show, so only the empty view is visible.
            this.activity.pullListView.onRefreshComplete();
            this.activity.reloadLayout.setVisibility(View.GONE);
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.GONE);
         } else if (paramMessage.what == 2) {
            // Code 2: the reload layout replaces the list, empty and loading views.
            this.activity.pullListView.onRefreshComplete();
            this.activity.reloadLayout.setVisibility(View.VISIBLE);
            this.activity.loadingView.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.GONE);
            this.activity.listView.setVisibility(View.GONE);
         } else if (paramMessage.what == 4) {
            // session expired: log out and go to the login screen
            this.activity.app.clearLoginInfo();
            // Login info is cleared even when the activity is finishing; only the toast and the
            // LoginActivity start are skipped in that case.
            if (this.activity != null && !this.activity.isFinishing()) {
               Toast.makeText(this.activity,
                     this.activity.getResources().getString(R.string.leave_too_long),
                     Toast.LENGTH_SHORT).show();
               Intent intent = new Intent(
                     this.activity, LoginActivity.class);
               this.activity.startActivity(intent);
            }
         } else if (paramMessage.what == 3) {
            this.activity.pullListView.onRefreshComplete();
            // pendingFlag is false after a pull-down and true after a pull-up. A failed refresh
            // replaces everything with the reload layout, while a failed load-more keeps the
            // loaded list visible and shows a toast.
            if (!this.activity.pendingFlag) {
               this.activity.reloadLayout.setVisibility(View.VISIBLE);
               this.activity.loadingView.setVisibility(View.GONE);
               this.activity.emptyView.setVisibility(View.GONE);
               this.activity.listView.setVisibility(View.GONE);
            } else {
               this.activity.reloadLayout.setVisibility(View.GONE);
               this.activity.loadingView.setVisibility(View.GONE);
               this.activity.emptyView.setVisibility(View.GONE);
               this.activity.listView.setVisibility(View.VISIBLE);
               if (this.activity != null && !this.activity.isFinishing())
                  Toast.makeText(this.activity,
                        this.activity.getResources().getString(R.string.netwrok_err),
                        Toast.LENGTH_SHORT).show();
            }
         }
      }
   }
}
