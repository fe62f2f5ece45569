package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * Selects or clears every online row depending on allChecked, then rebinds the visible rows.
 */
class OnlineSelectAllClickListener implements View.OnClickListener {

    final HouseListHandler helper;

    OnlineSelectAllClickListener(HouseListHandler helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.activity.customerInfo = new JSONArray();
        // The selection is cleared before it is refilled, so selecting all never adds rows that
        // are already selected twice.
        helper.activity.scrollRunnable.clear();
        if (!helper.activity.allChecked) {
            // Marks each position from 0 to size-1. With 5 houses, keys 0 to 4 become true.
            for (int i = 0; i < helper.activity.houseList.size(); i++) {
                helper.activity.startIndex.put(i, true);
            }
            for (Object house : helper.activity.houseList) {
                helper.activity.scrollRunnable.add((Map) house);
            }
            helper.activity.outerName.setText("[" + helper.activity.scrollRunnable.size() + "]");
            Iterator it = helper.activity.scrollRunnable.iterator();
            while (it.hasNext()) {
                Map mm = (Map) it.next();
                int item = Integer.parseInt(mm.get("HouseId").toString());
                helper.activity.customerInfo.put(item);
            }
            System.out.println("add......." + helper.activity.customerInfo);
            // notifyDataSetChanged makes the visible rows reread startIndex when they are rebound.
            helper.activity.btnSetModeVoice.notifyDataSetChanged();
            helper.activity.messageDispatcher.setImageDrawable(helper.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            helper.activity.allChecked = true;
            return;
        }
        for (int i2 = 0; i2 < helper.activity.houseList.size(); i2++) {
            helper.activity.startIndex.put(i2, false);
        }
        helper.activity.scrollRunnable.clear();
        // After a clear-all, customerInfo is null rather than an empty array, so code that reads
        // it must handle both.
        helper.activity.customerInfo = null;
        helper.activity.outerName.setText("[" + helper.activity.scrollRunnable.size() + "]");
        Iterator it2 = helper.activity.scrollRunnable.iterator();
        while (it2.hasNext()) {
            Map mm2 = (Map) it2.next();
            int item2 = Integer.parseInt(mm2.get("HouseId").toString());
            helper.activity.customerInfo.put(item2);
        }
        System.out.println("del......." + helper.activity.customerInfo);
        helper.activity.btnSetModeVoice.notifyDataSetChanged();
        // scrollRunnable was just cleared, so the clear path always hides mediaPlayer and
        // reconnectTip.
        if (helper.activity.scrollRunnable.size() == 0) {
            helper.activity.mediaPlayer.setVisibility(View.GONE);
            helper.activity.reconnectTip.setVisibility(View.GONE);
        }
        helper.activity.messageDispatcher.setImageDrawable(helper.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
        helper.activity.allChecked = false;
    }
}
