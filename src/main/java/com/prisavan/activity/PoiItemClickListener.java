/*
 * Applies a tapped nearby-POI row as the selected location: the map moves to it, and the
 * activity's name, address and coordinates are taken from it.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.prisavan.baidumap.BaiduMapHelper;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseLocationActivity activity;

    PoiItemClickListener(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Cleared so the map move below starts no centre lookup that would overwrite the fields
        // set here.
        activity.mapChangeEnabled = false;
        // position indexes poiInfos directly, so the list's rows must stay in poiInfos order.
        BaiduMapHelper.moveTo(activity.poiInfos.get(position).location.latitude,
                activity.poiInfos.get(position).location.longitude,
                activity.zoomLevel);
        activity.locationNameView.setText(activity.poiInfos.get(position).name);
        activity.locationName = activity.poiInfos.get(position).name;
        activity.locationAddress = activity.poiInfos.get(position).address;
        activity.longitude = activity.poiInfos.get(position).location.longitude;
        activity.latitude = activity.poiInfos.get(position).location.latitude;
    }
}
