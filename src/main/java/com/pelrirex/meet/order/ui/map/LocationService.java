/*
 * Started service that asks the location manager for network and GPS fixes about every ten
 * seconds. Each fix, including a provider's last known one at startup, is written to
 * OrderApplication's latitude and longitude and then announced with an app-only ACTION_LOCATION
 * broadcast. Updates stop when the service is destroyed.
 */
package com.pelrirex.meet.order.ui.map;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.pelrirex.meet.order.application.OrderApplication;

import java.util.List;

/**
 * 定位服务：GPS 和网络定位每 10 秒左右给一次位置，存进 OrderApplication（setLat/setLon），
 * 订单距离从这里算；每次存好后发广播 ACTION_LOCATION，首页据此移动地图。
 */
public class LocationService extends Service implements LocationListener {

    public static final String ACTION_LOCATION = "com.pelrirex.meet.order.LOCATION";
    private static final String TAG = "LocationService";
    /**
     * Minimum interval in milliseconds; with a minimum distance of 0, updates are limited by time
     * only.
     */
    private static final long MIN_TIME = 10000;

    private LocationManager locationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getAllProviders();
        // Network is tried first, so when both providers have a last fix, the GPS one is stored
        // last and wins.
        String[] wanted = {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        for (String provider : wanted) {
            // Providers the device does not have are skipped instead of failing.
            if (!providers.contains(provider)) {
                continue;
            }
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    onLocationChanged(last);
                }
                locationManager.requestLocationUpdates(provider, MIN_TIME, 0, this);
            } catch (SecurityException e) {
                Log.w(TAG, "no location permission for " + provider, e);
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        OrderApplication.setLat(location.getLatitude());
        OrderApplication.setLon(location.getLongitude());
        // setPackage limits the broadcast to this app's receivers.
        sendBroadcast(new Intent(ACTION_LOCATION).setPackage(getPackageName()));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
