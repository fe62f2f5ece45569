/*
 * Lets the user get their current position on a map and hand it back to the calling screen.
 * onCreate sets up the map and two buttons, then calls startLocation, which registers
 * locationListener with a location client that polls once per second. The listener is built with
 * this activity, and send uses the shared latitude, longitude and locationFound fields. send
 * returns the coordinates as "locationLng" and "locationLat" extras with RESULT_OK only when
 * locationFound is true; otherwise it shows a toast and the screen stays open.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.calvator.fangtoo1.R;

public class SendMyLocationActivity extends BaseActivity implements View.OnClickListener{
    LocationClient locationClient;
    /**
     * Read only by send; no statement in this class assigns them, so they stay 0.0 unless written
     * from outside.
     */
    double latitude, longitude;//经纬度
    View locateFailedView;
    ImageView locateIcon;
    MapView mapView;
    BaiduMap baiduMap;
    private View locateFailButton;
    /**
     * Created when the activity is constructed, holding this activity, and registered with every
     * new LocationClient made in startLocation.
     */
    public SendMyLocationListener locationListener = new SendMyLocationListener(this);
    
    
    boolean locating = true; 
    /**
     * Gates send: while false, the result intent is never built.
     */
    boolean locationFound = false;
    
    public void close(View v) {
        finish();
    }
    
    /**
     * Restores the map-visible state and hides the failure view before anything else, so a retry
     * from the failure screen shows the map again even when no new client is created.
     */
    private void startLocation(){
        locateFailedView.setVisibility(View.GONE);
        mapView.setVisibility(View.VISIBLE);
        locateIcon.setVisibility(View.VISIBLE);
        
        // Builds a new client only when there is none or the current one is not started, so
        // repeated taps during active polling do not register the listener again.
        if (locationClient == null || !locationClient.isStarted()) {
            baiduMap.setMyLocationEnabled(true);
            baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.NORMAL, true, null));
            // 定位初始化
            locationClient = new LocationClient(getApplicationContext());
            locationClient.registerLocationListener(locationListener); // 注册监听函数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            // Fixes come back as bd09ll latitude and longitude, and those are the values send
            // passes on.
            option.setCoorType("bd09ll"); // 设置坐标类型
            // 1000 ms is the threshold for periodic mode, so updates repeat every second instead
            // of a single fix.
            option.setScanSpan(1000);// 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
            locationClient.setLocOption(option);
            locating = true;
            locationClient.start();
            
            Log.d("我的位置", "开始定位");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The failure button and the locate icon both restart location through the same path.
        case R.id.locate_fail:
        case R.id.iv_locate:
            startLocation();
            break;

        } 
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mylocation);
        
        mapView = (MapView)findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        
        locateFailedView = findViewById(R.id.location_failed);
        locateIcon = (ImageView)findViewById(R.id.iv_locate);
        locateFailButton = findViewById(R.id.locate_fail);
        locateFailButton.setOnClickListener(this);
        locateIcon.setOnClickListener(this);
        
        baiduMap = mapView.getMap();
        startLocation();
    }
    
    @Override
    protected void onDestroy() {
        // Relies on locationClient being non-null, which holds because onCreate always calls
        // startLocation.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    public void send(View v) {
        if (locationFound) {
            Intent intent = new Intent();
            
            intent.putExtra("locationLng", longitude);
            intent.putExtra("locationLat", latitude);
            
            setResult(RESULT_OK, intent);
            finish();
        }else {
            Toast.makeText(this, getResources().getString(R.string.locate_failed_send), Toast.LENGTH_SHORT).show();
        }
    }
}
