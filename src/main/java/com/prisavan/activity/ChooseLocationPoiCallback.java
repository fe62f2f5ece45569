/*
 * Stores keyword search results in ChooseLocationActivity's static poiLocations list and asks the
 * activity to redraw its result list.
 */
package com.prisavan.activity;

import android.widget.Toast;

import com.baidu.mapapi.search.poi.PoiResult;
import com.prisavan.baidumap.GeoLocation;
import com.prisavan.baidumap.PoiSearchListener;

import java.util.ArrayList;
import java.util.List;

class ChooseLocationPoiCallback implements PoiSearchListener {
    final ChooseLocationActivity activity;

    ChooseLocationPoiCallback(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoResult() {
        if (activity != null && !activity.isFinishing())
            Toast.makeText(ChooseLocationActivity.context, "抱歉，未能找到结果",
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPoiResult(List<GeoLocation> poiResult,
                            PoiResult pageResult) {
        // Results are dropped if the search box is empty or whitespace when they arrive, so a
        // cleared search shows no stale matches.
        if (activity.searchInput.getText().toString().trim().length() > 0) {
            if (ChooseLocationActivity.poiLocations == null)
                ChooseLocationActivity.poiLocations = new ArrayList<GeoLocation>();
            // The static list is cleared and refilled in place rather than replaced.
            ChooseLocationActivity.poiLocations.clear();
            ChooseLocationActivity.poiLocations.addAll(poiResult);
            activity.refreshPoiList();
        }
    }
}
