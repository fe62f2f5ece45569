/*
 * Acts as a toggle keyed on checkedFlag, the same flag OnlineCheckListener writes. When the flag
 * is false it marks every houseList position in checkedOffline, selects every map and sets the
 * checked icon. When it is true it marks all positions false and empties the selection. Both paths
 * update the offlineCheckCount counter and call notifyDataSetChanged so visible checkboxes follow
 * checkedOffline.
 */
package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * Selects or clears every online row depending on checkedFlag, then rebinds the visible rows.
 */
class OnlineSelectAllClickListener implements View.OnClickListener {

    final HouseListHandler helper;

    OnlineSelectAllClickListener(HouseListHandler helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        // Resetting before either branch stops select-all from adding maps twice. With 2 of 5 rows
        // already picked, selectedOffline ends with 5 entries, not 7.
        helper.activity.offlineIds = new JSONArray();
        helper.activity.selectedOffline.clear();
        if (!helper.activity.checkedFlag) {
            for (int i = 0; i < helper.activity.houseList.size(); i++) {
                helper.activity.checkedOffline.put(i, true);
            }
            for (Object house : helper.activity.houseList) {
                helper.activity.selectedOffline.add((Map) house);
            }
            helper.activity.offlineCheckCount.setText("[" + helper.activity.selectedOffline.size() + "]");
            Iterator it = helper.activity.selectedOffline.iterator();
            while (it.hasNext()) {
                Map mm = (Map) it.next();
                // Each HouseId must parse as an int; a value such as "12 34" makes parseInt throw
                // NumberFormatException.
                int item = Integer.parseInt(mm.get("HouseId").toString());
                helper.activity.offlineIds.put(item);
            }
            System.out.println("add......." + helper.activity.offlineIds);
            // notifyDataSetChanged makes the visible rows reread checkedOffline when they are rebound.
            helper.activity.adapter.notifyDataSetChanged();
            helper.activity.offlineCancelChecked.setImageDrawable(helper.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            // Flipping the flag makes the next click take the clear path.
            helper.activity.checkedFlag = true;
            return;
        }
        for (int i2 = 0; i2 < helper.activity.houseList.size(); i2++) {
            // Positions are set to false instead of being removed, so rebinding rows read an
            // explicit unchecked state.
            helper.activity.checkedOffline.put(i2, false);
        }
        helper.activity.selectedOffline.clear();
        // After a clear-all, offlineIds is null rather than an empty array, so code that reads
        // it must handle both.
        helper.activity.offlineIds = null;
        helper.activity.offlineCheckCount.setText("[" + helper.activity.selectedOffline.size() + "]");
        // selectedOffline is empty at this point, so the loop body does not run and offlineIds
        // stays null.
        Iterator it2 = helper.activity.selectedOffline.iterator();
        while (it2.hasNext()) {
            Map mm2 = (Map) it2.next();
            int item2 = Integer.parseInt(mm2.get("HouseId").toString());
            helper.activity.offlineIds.put(item2);
        }
        System.out.println("del......." + helper.activity.offlineIds);
        helper.activity.adapter.notifyDataSetChanged();
        // selectedOffline was just cleared, so the clear path always hides toolsLayout and
        // offlineToolbar.
        if (helper.activity.selectedOffline.size() == 0) {
            helper.activity.toolsLayout.setVisibility(View.GONE);
            helper.activity.offlineToolbar.setVisibility(View.GONE);
        }
        helper.activity.offlineCancelChecked.setImageDrawable(helper.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
        helper.activity.checkedFlag = false;
    }
}
