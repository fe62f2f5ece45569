/*
 * Handles a click on a row's refresh button. It splits the row's HouseId on spaces into a JSON
 * array of id strings, shows the loading view and passes the array to activity.refreshHouses.
 */
package com.prisavan.activity;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

class RefreshHouseListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        String houseIdText = map.get("HouseId").toString();
        // For example, "12 34" yields ["12","34"] and a single id yields one element. The ids stay
        // strings, unlike the integers the selection listeners put into selectedIds.
        String houseIds[] = houseIdText.split(" ");
        List list = new ArrayList();
        list = Arrays.asList(houseIds);
        String idArray[] = new String[list.size()];
        idArray = (String[])list.toArray(idArray);
        JSONArray idJsonArray = new JSONArray();
        for(int i = 0; i < list.size(); i++)
            idJsonArray.put(list.get(i));

        adapter.handler.activity.showLoading();
        adapter.handler.activity.refreshHouses(idJsonArray);
    }

    final HouseListAdapter adapter;
    final Map map;
    RefreshHouseListener(HouseListAdapter houselistadapter, Map map1)
    {
        adapter = houselistadapter;
        map = map1;
    }
}
