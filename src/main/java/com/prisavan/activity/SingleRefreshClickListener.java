/*
 * Opens the subref popup for one row and starts loading data for that house. It animates the popup
 * layout in, shows the popup centred over rootView and dims the window to half opacity. It then
 * stores the row's HouseId as refreshHouseId and as the only element of a new selectedOnline
 * before calling showProgress and loadPage.
 */
package com.prisavan.activity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

class SingleRefreshClickListener implements View.OnClickListener {
   final HouseListAdapter3 adapter;
   final Map               houseData;

   SingleRefreshClickListener(HouseListAdapter3 listAdapter, Map map) {
      this.adapter = listAdapter;
      this.houseData = map;
   }

   @Override
   public void onClick(View v) {
      String houseId = this.houseData.get("HouseId").toString();
      System.out.println("hid" + houseId);
      this.adapter.handler.activity.subrefLayout.startAnimation(AnimationUtils.loadAnimation(
            this.adapter.handler.activity, R.anim.activity_translate_in));
      this.adapter.handler.activity.subrefPopup.showAtLocation(this.adapter.handler.activity.rootView,
            Gravity.CENTER, 0, 0);
      this.adapter.handler.activity.setWindowAlpha(0.5F);
      // HouseId must be numeric. parseInt throws before selectedOnline is replaced, with the popup
      // already shown.
      this.adapter.handler.activity.refreshHouseId = Integer.parseInt(houseId);
      // Replacing selectedOnline discards any checkbox selection, so what follows acts on this one
      // house only.
      this.adapter.handler.activity.selectedOnline = new JSONArray();
      this.adapter.handler.activity.selectedOnline.put(this.adapter.handler.activity.refreshHouseId);
      this.adapter.handler.activity.showProgress();
      this.adapter.handler.activity.loadPage(this.adapter.handler.activity.refreshHouseId);
   }
}
