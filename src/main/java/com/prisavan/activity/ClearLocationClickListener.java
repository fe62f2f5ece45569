/*
 * Clears mapChangeEnabled and then removes all overlays from the activity's map, so the next
 * finished map change skips its lookup.
 */
package com.prisavan.activity;

import android.view.View;

import com.prisavan.baidumap.BaiduMapHelper;

class ClearLocationClickListener implements View.OnClickListener {
    final ChooseLocationActivity activity;

    ClearLocationClickListener(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mapChangeEnabled = false;
        BaiduMapHelper.clearOverlay(activity.baiduMap);
    }
}
