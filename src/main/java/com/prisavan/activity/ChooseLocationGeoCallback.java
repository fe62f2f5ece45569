/*
 * Takes a reverse-geocode result for ChooseLocationActivity, copies it into the activity's
 * selection fields and nearby-POI list, then redraws that list. The updateInput flag, fixed at
 * construction, decides whether the visible location name is overwritten as well.
 */
package com.prisavan.activity;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.prisavan.baidumap.GeoLocation;
import com.prisavan.baidumap.GeoSearchListener;

import java.util.ArrayList;
import java.util.List;

class ChooseLocationGeoCallback implements GeoSearchListener {

    final ChooseLocationActivity activity;
    final boolean updateInput;

    ChooseLocationGeoCallback(ChooseLocationActivity activity, boolean updateInput) {
        this.activity = activity;
        this.updateInput = updateInput;
    }

    @Override
    public void onNoResult() {
        if (activity != null && !activity.isFinishing())
            Toast.makeText(ChooseLocationActivity.context, "抱歉，未能找到结果",
                    Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGeoResult(GeoLocation geoResult, List<PoiInfo> pois) {
        activity.selectedLocation = (GeoLocation) geoResult.clone();
        // The toast joins province, city, district, street and street number with hyphens.
        if (activity != null && !activity.isFinishing())
            Toast.makeText(ChooseLocationActivity.context,
                    activity.selectedLocation.getProvince() + "-"
                            + activity.selectedLocation.getCity() + "-"
                            + activity.selectedLocation.getDistrict() + "-"
                            + activity.selectedLocation.getStreet() + "-"
                            + activity.selectedLocation.getStreetNumber(),
                    Toast.LENGTH_SHORT).show();
        if (updateInput)
            activity.locationNameView.setText(geoResult.getName());
        activity.locationName = geoResult.getName();
        activity.locationAddress = geoResult.getAddress();
        activity.longitude = geoResult.getLongitude();
        activity.latitude = geoResult.getLatitude();

        // poiInfos is created only once; after that the same list object is cleared and refilled
        // for each result.
        if (activity.poiInfos == null)
            activity.poiInfos = new ArrayList<PoiInfo>();
        activity.poiInfos.clear();
        // When pois is null the list stays empty and a toast says so. The empty list is still
        // passed to showPoiList, so the old rows disappear.
        if (pois != null)
            activity.poiInfos.addAll(pois);
        else if (activity != null && !activity.isFinishing())
            Toast.makeText(ChooseLocationActivity.context, "该周边没有热点",
                    Toast.LENGTH_SHORT).show();

        ChooseLocationActivity.showPoiList(activity, activity.poiInfos, -1);
    }
}
