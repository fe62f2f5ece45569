/*
 * Toggles every online-house row at once, choosing the direction from the activity's allSelected
 * flag, which the delete-side listeners also use. Selecting marks each position true in
 * checkedOffline, copies all of houseList into offlineList and rebuilds selectedOfflineIds;
 * deselecting marks each position false, empties the list and hides the toolbar. Both paths call
 * notifyDataSetChanged so every bound row rereads checkedOffline, then set the select-all icon and
 * flag.
 */
package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

class OnlineSelectAllListener implements View.OnClickListener {
    final RentalResultHandler handler;

    OnlineSelectAllListener(final RentalResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Ids and the selection list are reset before either branch, so select-all never
        // double-counts rows that were already checked one by one.
        this.handler.activity.selectedOfflineIds = new JSONArray();
        this.handler.activity.offlineList.clear();
        if (!this.handler.activity.allSelected) {
            // Keys 0 to size-1 are written, matching the row positions the adapter looks up in
            // checkedOffline.
            for (int i = 0; i < this.handler.activity.houseList.size(); i++) {
                this.handler.activity.checkedOffline.put(i, true);
            }
            for (Object o : this.handler.activity.houseList) {
                this.handler.activity.offlineList.add((Map) o);
            }
            this.handler.activity.offlineCheckCount.setText("[" + this.handler.activity.offlineList.size() + "]");
            for (Map<String, Object> today : this.handler.activity.offlineList) {
                this.handler.activity.selectedOfflineIds.put(Integer.parseInt(today.get("HouseId").toString()));
            }
            System.out.println("add......." + this.handler.activity.selectedOfflineIds);
            // Rows rebind after checkedOffline is filled; the adapter detaches each checkbox
            // listener before setChecked, so this refresh does not call back into
            // OnlineCheckListener2.
            this.handler.activity.adapter.notifyDataSetChanged();
            this.handler.activity.offlineCancelChecked.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            this.handler.activity.allSelected = true;
        } else {
            for (int i = 0; i < this.handler.activity.houseList.size(); i++) {
                this.handler.activity.checkedOffline.put(i, false);
            }
            this.handler.activity.offlineList.clear();
            // selectedOfflineIds ends up null on this path; the loop below does not run because
            // offlineList is empty, so nothing dereferences it.
            this.handler.activity.selectedOfflineIds = null;
            this.handler.activity.offlineCheckCount.setText("[" + this.handler.activity.offlineList.size() + "]");
            for (Map<String, Object> today : this.handler.activity.offlineList) {
                this.handler.activity.selectedOfflineIds.put(Integer.parseInt(today.get("HouseId").toString()));
            }
            System.out.println("del......." + this.handler.activity.selectedOfflineIds);
            this.handler.activity.adapter.notifyDataSetChanged();
            if (this.handler.activity.offlineList.size() == 0) {
                this.handler.activity.toolsLayout.setVisibility(View.GONE);
                this.handler.activity.toolbarOffline.setVisibility(View.GONE);
            }
            this.handler.activity.offlineCancelChecked.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            this.handler.activity.allSelected = false;
        }
    }
}
