/*
 * Sends a restore request for one deleted-list row: its HouseId is split on spaces into a
 * JSONArray of strings, a progress indicator is shown, and the array is passed to the activity's
 * recoverHouses.
 */
package com.prisavan.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class RestoreClickListener implements View.OnClickListener {
    final OfflineHouseAdapter adapter;

    RestoreClickListener(final OfflineHouseAdapter adapter, final Map<String, Object> map) {
        this.adapter = adapter;
        this.currentHouse = map;
    }

    final Map<String, Object> currentHouse;

    @Override
    public void onClick(View v) {
        String houseIdstr = this.currentHouse.get("HouseId").toString();
        // Example: HouseId 42 becomes ["42"] and "42 43" becomes ["42","43"]; ids stay strings
        // here, unlike the integers in the selection arrays.
        String[] houseIds = houseIdstr.split(" ");
        List<String> houseIdList = new ArrayList<String>();
        houseIdList = Arrays.asList(houseIds);
        houseIds = (String[]) houseIdList.toArray(new String[houseIdList.size()]);

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < houseIdList.size(); i++) {
            jsonArray.put(houseIdList.get(i));
        }

        adapter.handler.activity.showProgress();
        adapter.handler.activity.recoverHouses(jsonArray);
    }
}
