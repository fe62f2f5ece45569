package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

/**
 * Toggles selection of the whole offline list, choosing the direction by the shared allSelected
 * flag.
 */
class OfflineSelectAllListener implements View.OnClickListener {
    final RentalResultHandler handler;

    OfflineSelectAllListener(final RentalResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The selection is emptied first, so both branches rebuild from nothing.
        this.handler.activity.offlineIds = new JSONArray();
        this.handler.activity.offlineSelected.clear();
        if (!this.handler.activity.allSelected) {
            for (int i = 0; i < this.handler.activity.houses.size(); i++) {
                // Every position from 0 to size-1 is marked. For example, 3 houses give keys 0, 1
                // and 2.
                this.handler.activity.offlineChecked.put(i, true);
            }
            for (Object o : this.handler.activity.houses) {
                this.handler.activity.offlineSelected.add((Map) o);
            }
            this.handler.activity.offlineCountView.setText("[" + this.handler.activity.offlineSelected.size() + "]");
            for (Map<String, Object> today : this.handler.activity.offlineSelected) {
                this.handler.activity.offlineIds.put(Integer.parseInt(today.get("HouseId").toString()));
            }
            System.out.println("add......." + this.handler.activity.offlineIds);
            // This redraws the rows so each checkbox reflects its new offlineChecked value.
            this.handler.activity.listAdapter.notifyDataSetChanged();
            this.handler.activity.offlineSelectAllView.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            this.handler.activity.allSelected = true;
        } else {
            for (int i = 0; i < this.handler.activity.houses.size(); i++) {
                this.handler.activity.offlineChecked.put(i, false);
            }
            this.handler.activity.offlineSelected.clear();
            // offlineIds stays null after deselecting all. The loop below runs over an empty list
            // and never touches it, and the next toggle creates a new array.
            this.handler.activity.offlineIds = null;
            this.handler.activity.offlineCountView.setText("[" + this.handler.activity.offlineSelected.size() + "]");
            for (Map<String, Object> today : this.handler.activity.offlineSelected) {
                this.handler.activity.offlineIds.put(Integer.parseInt(today.get("HouseId").toString()));
            }
            System.out.println("del......." + this.handler.activity.offlineIds);
            this.handler.activity.listAdapter.notifyDataSetChanged();
            // offlineSelected was cleared above, so this always holds here. The value 8 is
            // View.GONE.
            if (this.handler.activity.offlineSelected.size() == 0) {
                this.handler.activity.bottomBar.setVisibility(8);
                this.handler.activity.offlineActionView.setVisibility(8);
            }
            this.handler.activity.offlineSelectAllView.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            this.handler.activity.allSelected = false;
        }
    }
}
