/*
 * Recentres the activity's map through BaiduMapHelper.locate, first clearing mapChangeEnabled so
 * the resulting map change starts no lookup.
 */
package com.prisavan.activity;

import android.view.View;

import com.prisavan.baidumap.BaiduMapHelper;

class LocateClickListener implements View.OnClickListener {
    final ChooseLocationActivity activity;

    LocateClickListener(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mapChangeEnabled = false;
        BaiduMapHelper.locate(activity.baiduMap);
    }
}
