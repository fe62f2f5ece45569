package com.prisavan.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * Keeps selectedDelete, the deleteCheckCount counter and the deleteCancelChecked icon in step as one offline
 * row's checkbox changes.
 */
class OfflineCheckListener implements CompoundButton.OnCheckedChangeListener {

    final OfflineListAdapter adapter;
    final int position;
    final Map house;

    OfflineCheckListener(OfflineListAdapter adapter, int position, Map house) {
        this.adapter = adapter;
        this.position = position;
        this.house = house;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // deleteIds is rebuilt from selectedDelete on every change, so it matches the
        // current selection.
        adapter.host.activity.deleteIds = new JSONArray();
        if (isChecked) {
            adapter.host.activity.checkedDelete.put(position, true);
            adapter.host.activity.toolsLayout.setVisibility(View.VISIBLE);
            adapter.host.activity.deleteToolbar.setVisibility(View.VISIBLE);
            // Add and remove both use the map captured for this row.
            adapter.host.activity.selectedDelete.add(house);
            adapter.host.activity.deleteCheckCount.setText("[" + adapter.host.activity.selectedDelete.size() + "]");
            Iterator it = adapter.host.activity.selectedDelete.iterator();
            while (it.hasNext()) {
                Map mm = (Map) it.next();
                // HouseId must parse as an int. A non-numeric id throws NumberFormatException
                // partway through the rebuild.
                int item = Integer.parseInt(mm.get("HouseId").toString());
                adapter.host.activity.deleteIds.put(item);
                System.out.println("add......." + adapter.host.activity.deleteIds);
            }
            // Everything counts as selected once the array is at least as long as houseList. This
            // sets the same checkedFlag flag that the online list uses.
            if (adapter.host.activity.deleteIds.length() >= adapter.host.activity.houseList.size()) {
                adapter.host.activity.deleteCancelChecked.setImageDrawable(adapter.host.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
                adapter.host.activity.checkedFlag = true;
            } else {
                adapter.host.activity.deleteCancelChecked.setImageDrawable(adapter.host.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
                adapter.host.activity.checkedFlag = false;
                return;
            }
        } else {
            adapter.host.activity.checkedDelete.put(position, false);
            adapter.host.activity.selectedDelete.remove(house);
            adapter.host.activity.deleteCheckCount.setText("[" + adapter.host.activity.selectedDelete.size() + "]");
            Iterator it2 = adapter.host.activity.selectedDelete.iterator();
            while (it2.hasNext()) {
                Map mm2 = (Map) it2.next();
                int item2 = Integer.parseInt(mm2.get("HouseId").toString());
                adapter.host.activity.deleteIds.put(item2);
                System.out.println("del......." + adapter.host.activity.deleteIds);
            }
            // toolsLayout and deleteToolbar are hidden only when the last selected row is removed.
            if (adapter.host.activity.selectedDelete.size() == 0) {
                adapter.host.activity.toolsLayout.setVisibility(View.GONE);
                adapter.host.activity.deleteToolbar.setVisibility(View.GONE);
            }
            // Unchecking normally drops below the houseList count, which resets the deleteCancelChecked icon.
            if (adapter.host.activity.deleteIds.length() < adapter.host.activity.houseList.size()) {
                adapter.host.activity.deleteCancelChecked.setImageDrawable(adapter.host.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
                adapter.host.activity.checkedFlag = false;
            } else {
                adapter.host.activity.deleteCancelChecked.setImageDrawable(adapter.host.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
                adapter.host.activity.checkedFlag = true;
            }
        }
    }
}
