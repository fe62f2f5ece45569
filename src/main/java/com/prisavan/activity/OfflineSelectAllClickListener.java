package com.prisavan.activity;

import android.view.View;

import com.calvator.fangtoo1.R;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

/**
 * Selects or clears every offline row depending on allChecked, then rebinds the visible rows.
 */
class OfflineSelectAllClickListener implements View.OnClickListener {

    final HouseListHandler helper;

    OfflineSelectAllClickListener(HouseListHandler helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.activity.customerInfoPopup = new JSONArray();
        // Clearing before refilling means selecting all never adds rows that are already selected
        // twice.
        helper.activity.itemClickListener.clear();
        if (!helper.activity.allChecked) {
            // Marks each position from 0 to size-1. With 3 houses, keys 0, 1 and 2 become true in
            // pageSize.
            for (int i = 0; i < helper.activity.houseList.size(); i++) {
                helper.activity.pageSize.put(i, true);
            }
            for (Object house : helper.activity.houseList) {
                helper.activity.itemClickListener.add((Map) house);
            }
            helper.activity.pendingMessage.setText("[" + helper.activity.itemClickListener.size() + "]");
            Iterator it = helper.activity.itemClickListener.iterator();
            while (it.hasNext()) {
                Map mm = (Map) it.next();
                int item = Integer.parseInt(mm.get("HouseId").toString());
                helper.activity.customerInfoPopup.put(item);
            }
            System.out.println("add......." + helper.activity.customerInfoPopup);
            // notifyDataSetChanged makes the visible rows reread pageSize when they are rebound.
            helper.activity.btnSetModeVoice.notifyDataSetChanged();
            helper.activity.dotViews.setImageDrawable(helper.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_checked));
            helper.activity.allChecked = true;
            return;
        }
        for (int i2 = 0; i2 < helper.activity.houseList.size(); i2++) {
            helper.activity.pageSize.put(i2, false);
        }
        helper.activity.itemClickListener.clear();
        // After a clear-all, customerInfoPopup is null rather than an empty array, so code that
        // reads it must handle both.
        helper.activity.customerInfoPopup = null;
        helper.activity.pendingMessage.setText("[" + helper.activity.itemClickListener.size() + "]");
        Iterator it2 = helper.activity.itemClickListener.iterator();
        while (it2.hasNext()) {
            Map mm2 = (Map) it2.next();
            int item2 = Integer.parseInt(mm2.get("HouseId").toString());
            helper.activity.customerInfoPopup.put(item2);
        }
        System.out.println("del......." + helper.activity.customerInfoPopup);
        helper.activity.btnSetModeVoice.notifyDataSetChanged();
        // itemClickListener was just cleared, so the clear path always hides mediaPlayer and
        // callTip.
        if (helper.activity.itemClickListener.size() == 0) {
            helper.activity.mediaPlayer.setVisibility(View.GONE);
            helper.activity.callTip.setVisibility(View.GONE);
        }
        helper.activity.dotViews.setImageDrawable(helper.activity.getResources().getDrawable(R.mipmap.icon_tool_listitem_unchecked));
        helper.activity.allChecked = false;
    }
}
