package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

/**
 * Toggles selection of the whole online list, choosing the direction by the shared allSelected
 * flag.
 */
class OnlineSelectAllListener implements View.OnClickListener {
    final RentalResultHandler handler;

    OnlineSelectAllListener(final RentalResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        // The selection is emptied first, so both branches start from nothing.
        this.handler.activity.onlineIds = new JSONArray();
        this.handler.activity.onlineSelected.clear();
        if (!this.handler.activity.allSelected) {
            for (int i = 0; i < this.handler.activity.houses.size(); i++) {
                // Every position from 0 to size-1 is marked. For example, 3 houses give keys 0, 1
                // and 2.
                this.handler.activity.onlineChecked.put(i, true);
            }
            for (Object o : this.handler.activity.houses) {
                this.handler.activity.onlineSelected.add((Map) o);
            }
            this.handler.activity.onlineCountView.setText("[" + this.handler.activity.onlineSelected.size() + "]");
            for (Map<String, Object> today : this.handler.activity.onlineSelected) {
                this.handler.activity.onlineIds.put(Integer.parseInt(today.get("HouseId").toString()));
            }
            System.out.println("add......." + this.handler.activity.onlineIds);
            // This redraws the rows so each checkbox picks up its new onlineChecked value.
            this.handler.activity.listAdapter.notifyDataSetChanged();
            this.handler.activity.onlineSelectAllView.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            this.handler.activity.allSelected = true;
        } else {
            for (int i = 0; i < this.handler.activity.houses.size(); i++) {
                this.handler.activity.onlineChecked.put(i, false);
            }
            this.handler.activity.onlineSelected.clear();
            // onlineIds stays null after deselecting all. The loop below runs over an empty list
            // and never touches it, and it becomes a new array again on the next toggle.
            this.handler.activity.onlineIds = null;
            this.handler.activity.onlineCountView.setText("[" + this.handler.activity.onlineSelected.size() + "]");
            for (Map<String, Object> today : this.handler.activity.onlineSelected) {
                this.handler.activity.onlineIds.put(Integer.parseInt(today.get("HouseId").toString()));
            }
            System.out.println("del......." + this.handler.activity.onlineIds);
            this.handler.activity.listAdapter.notifyDataSetChanged();
            // onlineSelected was cleared above, so this is always true here and the bar is always
            // hidden.
            if (this.handler.activity.onlineSelected.size() == 0) {
                this.handler.activity.bottomBar.setVisibility(View.GONE);
                this.handler.activity.onlineActionView.setVisibility(View.GONE);
            }
            this.handler.activity.onlineSelectAllView.setImageDrawable(this.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
            this.handler.activity.allSelected = false;
        }
    }
}
