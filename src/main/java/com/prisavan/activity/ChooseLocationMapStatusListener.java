/*
 * Turns the end of each map pan or zoom into a location lookup for the map centre, unless
 * mapChangeEnabled was cleared beforehand.
 */
package com.prisavan.activity;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.model.LatLng;

class ChooseLocationMapStatusListener implements BaiduMap.OnMapStatusChangeListener {
    final ChooseLocationActivity activity;

    ChooseLocationMapStatusListener(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        if (activity.mapChangeEnabled) {
            LatLng location = new LatLng(status.target.latitude,
                    status.target.longitude);
            activity.updateLocation(location, true);

            // The loading indicator is requested only when it is not already showing.
            if (activity.loadingView != null
                    && activity.loadingView.getVisibility() == View.GONE)
                activity.handler.sendEmptyMessageDelayed(1, 0);
        } else {
            // Clear, locate and POI-item clicks set the flag to false before moving the map. So
            // just the next finished change is skipped, and this line rearms the flag.
            activity.mapChangeEnabled = true;
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }
}
