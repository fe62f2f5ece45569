/*
 * Turns a click on a row's upline button into one onlineHouses request, showing the loading
 * indicator before the call is made.
 */
package com.prisavan.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Sends the clicked row's HouseId to onlineHouses as a JSON array of strings.
 */
class OnlineUplineClickListener implements View.OnClickListener {

    final OnlineListAdapter adapter;
    final Map house;

    OnlineUplineClickListener(OnlineListAdapter adapter, Map house) {
        this.adapter = adapter;
        this.house = house;
    }

    @Override
    public void onClick(View v) {
        // Splitting on a single space gives one entry for an id like "12" and two entries, "12"
        // and "34", for "12 34", added to the array in that order.
        String[] str = house.get("HouseId").toString().split(" ");
        List list = new ArrayList();
        list = Arrays.asList(str);
        String[] strarray = (String[]) list.toArray(new String[list.size()]);
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        adapter.host.activity.showLoading();
        adapter.host.activity.onlineHouses(jsonArray);
    }
}
