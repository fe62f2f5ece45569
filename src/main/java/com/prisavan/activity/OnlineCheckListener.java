package com.prisavan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * Keeps selectedOffline, the offlineCheckCount counter and the select-all icon in step as one online row's
 * checkbox changes.
 */
class OnlineCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OnlineListAdapter adapter;
    final int position;
    final Map house;

    OnlineCheckListener(OnlineListAdapter adapter, int position, Map house) {
        this.adapter = adapter;
        this.position = position;
        this.house = house;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // offlineIds is rebuilt from selectedOffline on every change instead of being patched, so
        // it matches the current selection.
        adapter.host.activity.offlineIds = new JSONArray();
        if (isChecked) {
            adapter.host.activity.checkedOffline.put(position, true);
            adapter.host.activity.toolsLayout.setVisibility(View.VISIBLE);
            adapter.host.activity.offlineToolbar.setVisibility(View.VISIBLE);
            // Add and remove both use the map captured for this row, so the removal matches the
            // entry that was added.
            adapter.host.activity.selectedOffline.add(house);
            adapter.host.activity.offlineCheckCount.setText("[" + adapter.host.activity.selectedOffline.size() + "]");
            Iterator it = adapter.host.activity.selectedOffline.iterator();
            while (it.hasNext()) {
                Map mm = (Map) it.next();
                // HouseId must parse as an int. A non-numeric id throws NumberFormatException
                // partway through the rebuild.
                int item = Integer.parseInt(mm.get("HouseId").toString());
                adapter.host.activity.offlineIds.put(item);
                System.out.println("add......." + adapter.host.activity.offlineIds);
            }
            // Everything counts as selected once the rebuilt array is at least as long as
            // houseList. The checkedFlag flag set here is the one read by the select-all listener.
            if (adapter.host.activity.offlineIds.length() >= adapter.host.activity.houseList.size()) {
                adapter.host.activity.offlineCancelChecked.setImageDrawable(adapter.host.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
                adapter.host.activity.checkedFlag = true;
            } else {
                adapter.host.activity.offlineCancelChecked.setImageDrawable(adapter.host.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
                adapter.host.activity.checkedFlag = false;
                return;
            }
        } else {
            adapter.host.activity.checkedOffline.put(position, false);
            adapter.host.activity.selectedOffline.remove(house);
            adapter.host.activity.offlineCheckCount.setText("[" + adapter.host.activity.selectedOffline.size() + "]");
            Iterator it2 = adapter.host.activity.selectedOffline.iterator();
            while (it2.hasNext()) {
                Map mm2 = (Map) it2.next();
                int item2 = Integer.parseInt(mm2.get("HouseId").toString());
                adapter.host.activity.offlineIds.put(item2);
                System.out.println("del......." + adapter.host.activity.offlineIds);
            }
            // toolsLayout and offlineToolbar are hidden only when the last selected row is removed.
            if (adapter.host.activity.selectedOffline.size() == 0) {
                adapter.host.activity.toolsLayout.setVisibility(View.GONE);
                adapter.host.activity.offlineToolbar.setVisibility(View.GONE);
            }
            // Unchecking normally drops below the houseList count, which resets the select-all
            // icon.
            if (adapter.host.activity.offlineIds.length() < adapter.host.activity.houseList.size()) {
                adapter.host.activity.offlineCancelChecked.setImageDrawable(adapter.host.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
                adapter.host.activity.checkedFlag = false;
            } else {
                adapter.host.activity.offlineCancelChecked.setImageDrawable(adapter.host.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
                adapter.host.activity.checkedFlag = true;
            }
        }
    }
}
