/*
 * A plain tap on the map resets the location picker's search layout; POI taps do nothing and
 * return false.
 */
package com.prisavan.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;

class MapClickListener implements BaiduMap.OnMapClickListener {
    final ChooseLocationActivity activity;

    MapClickListener(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapClick(LatLng point) {
        activity.updateSearchLayout(ChooseLocationActivity.CLEAR_SEARCH);
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        return false;
    }
}
