/*
 * Handles the sub-refresh button of a real-time-refresh row. It slides in subrefLayout, shows
 * subrefPopup centred over rootView and dims the window to half alpha. It then stores the row's
 * HouseId as spareIndex and as the only entry of selectedIds, shows loading and calls loadHouses
 * with that id.
 */
package com.prisavan.activity;

import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.calvator.fangtoo1.R;

import java.util.Map;

import org.json.JSONArray;

class SubRefreshListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        String houseIds = map.get("HouseId").toString();
        adapter.handler.activity.subrefLayout.startAnimation(AnimationUtils.loadAnimation(adapter.handler.activity, R.anim.activity_translate_in));
        adapter.handler.activity.subrefPopup.showAtLocation(adapter.handler.activity.rootView, Gravity.CENTER, 0, 0);
        adapter.handler.activity.setWindowAlpha(0.5F);
        // HouseId must be one integer here, unlike the space-split ids in RefreshHouseListener.
        // For example, "1024" gives 1024, while "12 34" throws NumberFormatException after the
        // popup is already shown.
        adapter.handler.activity.spareIndex = Integer.parseInt(houseIds);
        // selectedIds is replaced so it holds only this house, while selectedOnline and
        // checkedItems are left unchanged.
        adapter.handler.activity.selectedIds = new JSONArray();
        adapter.handler.activity.selectedIds.put(adapter.handler.activity.spareIndex);
        adapter.handler.activity.showLoading();
        adapter.handler.activity.loadHouses(adapter.handler.activity.spareIndex);
    }

    final HouseListAdapter adapter;
    final Map map;

    SubRefreshListener(HouseListAdapter houselistadapter, Map map1)
    {
        adapter = houselistadapter;
        map = map1;
    }
}
