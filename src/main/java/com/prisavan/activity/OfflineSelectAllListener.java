/*
 * Toggles every deleted-house row at once, choosing the direction from the activity's allSelected
 * flag. Selecting marks each position true in checkedDeleted, copies all of houseList into
 * deletedList and rebuilds selectedDeletedIds; deselecting marks each position false, empties the
 * list and hides the toolbar. Both paths call notifyDataSetChanged so every bound row rereads
 * checkedDeleted, then set the select-all icon and flag.
 */
package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

class OfflineSelectAllListener implements View.OnClickListener {
    final RentalResultHandler handler;

    OfflineSelectAllListener(final RentalResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // Ids and the selection list are reset before either branch, so select-all never
        // double-counts rows that were already checked one by one.
        this.handler.activity.selectedDeletedIds = new JSONArray();
        this.handler.activity.deletedList.clear();
        if (!this.handler.activity.allSelected) {
            // Keys 0 to size-1 are written, matching the row positions the adapter looks up in
            // checkedDeleted.
            for (int i = 0; i < this.handler.activity.houseList.size(); i++) {
                this.handler.activity.checkedDeleted.put(i, true);
            }
            for (Object o : this.handler.activity.houseList) {
                this.handler.activity.deletedList.add((Map) o);
            }
            this.handler.activity.deleteCheckCount.setText("[" + this.handler.activity.deletedList.size() + "]");
            for (Map<String, Object> today : this.handler.activity.deletedList) {
                this.handler.activity.selectedDeletedIds.put(Integer.parseInt(today.get("HouseId").toString()));
            }
            System.out.println("add......." + this.handler.activity.selectedDeletedIds);
            // Rows rebind after checkedDeleted is filled; the adapter detaches each checkbox
            // listener before setChecked, so this refresh does not call back into
            // OfflineCheckListener2.
            this.handler.activity.adapter.notifyDataSetChanged();
            this.handler.activity.deleteCancelChecked.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            this.handler.activity.allSelected = true;
        } else {
            for (int i = 0; i < this.handler.activity.houseList.size(); i++) {
                this.handler.activity.checkedDeleted.put(i, false);
            }
            this.handler.activity.deletedList.clear();
            // selectedDeletedIds ends up null on this path; the loop below does not run because
            // deletedList is empty, so nothing dereferences it.
            this.handler.activity.selectedDeletedIds = null;
            this.handler.activity.deleteCheckCount.setText("[" + this.handler.activity.deletedList.size() + "]");
            for (Map<String, Object> today : this.handler.activity.deletedList) {
                this.handler.activity.selectedDeletedIds.put(Integer.parseInt(today.get("HouseId").toString()));
            }
            System.out.println("del......." + this.handler.activity.selectedDeletedIds);
            this.handler.activity.adapter.notifyDataSetChanged();
            // offlineSelected was cleared above, so this always holds here.
            if (this.handler.activity.deletedList.size() == 0) {
                this.handler.activity.toolsLayout.setVisibility(View.GONE);
                this.handler.activity.toolbarDelete.setVisibility(View.GONE);
            }
            this.handler.activity.deleteCancelChecked.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            this.handler.activity.allSelected = false;
        }
    }
}
