/*
 * Keeps the activity's online-selection state in step with one row's checkbox. On each toggle it
 * records the row position in checkedOffline, adds or removes the row's house map in offlineList
 * and shows the count in brackets. It then rebuilds selectedOfflineIds from every house still
 * selected, and sets the select-all icon and the allSelected flag by comparing that id count with
 * houseList. The toolbar is shown on any check and hidden once the selection is empty. The
 * allSelected flag it writes is the same field the delete-side listeners write.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

class OnlineCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    final OnlineHouseAdapter adapter;

    OnlineCheckListener2(final OnlineHouseAdapter adapter, final int n, final Map<String, Object> map) {
        this.adapter = adapter;
        // Position and house map are captured when the row is bound; the adapter builds a new
        // listener on every bind, so a recycled view never keeps an earlier row's values.
        this.position = n;
        this.currentHouse = map;
    }

    final int position;

    final Map<String, Object> currentHouse;

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The id array is rebuilt from scratch on every toggle, so it only ever holds ids of
        // houses still in offlineList.
        this.adapter.handler.activity.selectedOfflineIds = new JSONArray();
        if (isChecked) {
            this.adapter.handler.activity.extraMap = new HashMap();
            this.adapter.handler.activity.checkedOffline.put(position, true);
            this.adapter.handler.activity.toolsLayout.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.toolbarOffline.setVisibility(View.VISIBLE);
            this.adapter.handler.activity.offlineList.add(currentHouse);
            this.adapter.handler.activity.offlineCheckCount.setText("[" + this.adapter.handler.activity.offlineList.size() + "]");
            // Each HouseId goes through Integer.parseInt, so a non-numeric id throws
            // NumberFormatException here; the print sits inside the loop and logs once per
            // selected house.
            for (final Map<String, Object> today : this.adapter.handler.activity.offlineList) {
                this.adapter.handler.activity.selectedOfflineIds.put(Integer.parseInt(today.get("HouseId").toString()));
                System.out.println("add......." + this.adapter.handler.activity.selectedOfflineIds);
            }

            // Example: with 3 houses and 3 ids after this check, 3 >= 3 marks everything selected;
            // with 2 ids the icon returns to unchecked and allSelected becomes false.
            if (this.adapter.handler.activity.selectedOfflineIds.length() >= this.adapter.handler.activity.houseList.size()) {
                this.adapter.handler.activity.offlineCancelChecked.setImageDrawable(this.adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
                this.adapter.handler.activity.allSelected = true;
            } else {
                this.adapter.handler.activity.offlineCancelChecked.setImageDrawable(this.adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
                this.adapter.handler.activity.allSelected = false;
            }
        } else {
            this.adapter.handler.activity.checkedOffline.put(position, false);
            // remove matches by Map equality, so the first map in offlineList equal to this house
            // is taken out.
            this.adapter.handler.activity.offlineList.remove(currentHouse);
            this.adapter.handler.activity.offlineCheckCount.setText("[" + this.adapter.handler.activity.offlineList.size() + "]");
            for (final Map<String, Object> today : this.adapter.handler.activity.offlineList) {
                this.adapter.handler.activity.selectedOfflineIds.put(Integer.parseInt(today.get("HouseId").toString()));
                System.out.println("del......." + this.adapter.handler.activity.selectedOfflineIds);
            }
            // The toolbar is hidden only when no row is left selected; with rows remaining it
            // keeps its current visibility.
            if (this.adapter.handler.activity.offlineList.size() == 0) {
                this.adapter.handler.activity.toolsLayout.setVisibility(View.GONE);
                this.adapter.handler.activity.toolbarOffline.setVisibility(View.GONE);
            }
            // Same threshold as the checked branch seen from the other side: fewer ids than houses
            // means not everything is selected.
            if (this.adapter.handler.activity.selectedOfflineIds.length() < this.adapter.handler.activity.houseList.size()) {
                this.adapter.handler.activity.offlineCancelChecked.setImageDrawable(this.adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
                this.adapter.handler.activity.allSelected = false;
            } else {
                this.adapter.handler.activity.offlineCancelChecked.setImageDrawable(this.adapter.handler.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
                this.adapter.handler.activity.allSelected = true;
            }
        }
    }
}
