/*
 * Shows one location on a map. onCreate reads the "locationLng" and "locationLat" extras, the keys
 * SendMyLocationActivity returns, and animates the map to that point at zoom 17. It then clears
 * the map and adds a single marker. onResume, onPause and onDestroy forward to the map view so it
 * follows the activity lifecycle.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.prisavan.baidumap.BaiduMapHelper;
import com.calvator.fangtoo1.R;

public class ShowLocationActivity extends BaseActivity implements OnMarkerClickListener {
    MapView mapView;
    BaiduMap baiduMap;
    private Marker currentMarker = null;
    
    public void close(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location);
        
        mapView = (MapView)findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        
        baiduMap = mapView.getMap();
        
        //显示该位置
        Intent intent = getIntent();
        // Missing extras default to 0, so the map centers on latitude 0, longitude 0.
        double longitude = intent.getDoubleExtra("locationLng", 0);
        double latitude = intent.getDoubleExtra("locationLat", 0);
        
        
        //移动到该位置地点
        LatLng latlng = new LatLng(latitude, longitude);
        // Zoom 17 is a close street-level view.
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latlng, 17f);
        baiduMap.animateMapStatus(update);
        
        //添加标注图标
        if (currentMarker != null) {
            currentMarker.remove();
        }else {
            baiduMap.clear();
        }
        
        currentMarker = BaiduMapHelper.addMarker(latitude, longitude, R.mipmap.icon_gcoding,
                baiduMap, 0, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {
        return false;
    }
}
