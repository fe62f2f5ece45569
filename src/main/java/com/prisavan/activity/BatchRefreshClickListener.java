/*
 * Sends the row's house ids to the activity's online sync. The row's "HouseId" value is split on
 * single spaces, so "12 34" becomes two ids, and each id goes into a JSONArray as a string.
 * Progress is shown before syncOnline is called.
 */
package com.prisavan.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class BatchRefreshClickListener implements View.OnClickListener {
   final HouseListAdapter3 adapter;
   final Map                houseData;

   BatchRefreshClickListener(HouseListAdapter3 listAdapter, Map map) {
      this.adapter = listAdapter;
      this.houseData = map;
   }

   @Override
   public void onClick(View v) {
      String houseIds = this.houseData.get("HouseId").toString();
      // A value with no space gives a one-element array. Consecutive spaces produce empty-string
      // ids, which are still added to the array.
      String[] houseIdArr = houseIds.split(" ");
      List houseIdList = new ArrayList();
      houseIdList = Arrays.asList(houseIdArr);
      houseIdArr = new String[houseIdList.size()];
      houseIdArr = (String[]) houseIdList.toArray(houseIdArr);
      JSONArray houseArr = new JSONArray();
      for (int i = 0; i < houseIdList.size(); i++) {
         houseArr.put(houseIdList.get(i));
      }
      this.adapter.handler.activity.showProgress();
      this.adapter.handler.activity.syncOnline(houseArr);
   }
}
