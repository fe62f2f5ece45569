package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * Selects or clears every offline row depending on checkedFlag, then rebinds the visible rows.
 */
class OfflineSelectAllClickListener implements View.OnClickListener {

    final HouseListHandler helper;

    OfflineSelectAllClickListener(HouseListHandler helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.activity.deleteIds = new JSONArray();
        // Clearing before refilling means selecting all never adds rows that are already selected
        // twice.
        helper.activity.selectedDelete.clear();
        if (!helper.activity.checkedFlag) {
            // Marks each position from 0 to size-1. With 3 houses, keys 0, 1 and 2 become true in
            // checkedDelete.
            for (int i = 0; i < helper.activity.houseList.size(); i++) {
                helper.activity.checkedDelete.put(i, true);
            }
            for (Object house : helper.activity.houseList) {
                helper.activity.selectedDelete.add((Map) house);
            }
            helper.activity.deleteCheckCount.setText("[" + helper.activity.selectedDelete.size() + "]");
            Iterator it = helper.activity.selectedDelete.iterator();
            while (it.hasNext()) {
                Map mm = (Map) it.next();
                int item = Integer.parseInt(mm.get("HouseId").toString());
                helper.activity.deleteIds.put(item);
            }
            System.out.println("add......." + helper.activity.deleteIds);
            // notifyDataSetChanged makes the visible rows reread checkedDelete when they are rebound.
            helper.activity.adapter.notifyDataSetChanged();
            helper.activity.deleteCancelChecked.setImageDrawable(helper.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            helper.activity.checkedFlag = true;
            return;
        }
        for (int i2 = 0; i2 < helper.activity.houseList.size(); i2++) {
            helper.activity.checkedDelete.put(i2, false);
        }
        helper.activity.selectedDelete.clear();
        // After a clear-all, deleteIds is null rather than an empty array, so code that
        // reads it must handle both.
        helper.activity.deleteIds = null;
        helper.activity.deleteCheckCount.setText("[" + helper.activity.selectedDelete.size() + "]");
        Iterator it2 = helper.activity.selectedDelete.iterator();
        while (it2.hasNext()) {
            Map mm2 = (Map) it2.next();
            int item2 = Integer.parseInt(mm2.get("HouseId").toString());
            helper.activity.deleteIds.put(item2);
        }
        System.out.println("del......." + helper.activity.deleteIds);
        helper.activity.adapter.notifyDataSetChanged();
        // selectedDelete was just cleared, so the clear path always hides toolsLayout and
        // deleteToolbar.
        if (helper.activity.selectedDelete.size() == 0) {
            helper.activity.toolsLayout.setVisibility(View.GONE);
            helper.activity.deleteToolbar.setVisibility(View.GONE);
        }
        helper.activity.deleteCancelChecked.setImageDrawable(helper.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
        helper.activity.checkedFlag = false;
    }
}
