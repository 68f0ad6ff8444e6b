/*
 * Reads the device position through LocationManager and shares it across the app. start first
 * checks the last known fix of each enabled provider and keeps only fixes newer than the stored
 * one. It then asks the best enabled provider for one update, delivered on the main looper. Both
 * paths go through onGetLocation, which stores the fix in the static field shared by all instances
 * and posts it on RxBus.
 */
package com.eltalix.car.helper;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.eltalix.car.common.rxevent.OnGetLocationEvent;
import com.zenlaza.hylibrary.util.LogUtil;
import com.zenlaza.hylibrary.util.RxBus;

/**
 * Gets the position from Android's LocationManager: the last known one at once, then one fresh
 * update, after which it stops by itself. The newest position is kept in location and posted as
 * OnGetLocationEvent.
 */
public class LocationHelper {

    /**
     * Static, so it outlives the helper and is shared by all instances; null until the first fix
     * arrives.
     */
    public static Location location;

    private LocationManager locationManager;

    public LocationHelper(Activity activity) {
        locationManager = (LocationManager) activity.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location lastLocation = locationManager.getLastKnownLocation(provider);
                // Only a newer fix replaces the stored one. With location null, gps at time 1000
                // and then network at 2000 posts twice and ends with network; in the reverse order
                // only network is posted.
                if (lastLocation != null && (location == null || lastLocation.getTime() > location.getTime())) {
                    onGetLocation(lastLocation);
                }
            }
            // An empty Criteria with enabledOnly true yields any enabled provider, or null when
            // none is enabled, in which case no update is requested.
            String provider = locationManager.getBestProvider(new Criteria(), true);
            if (provider != null) {
                locationManager.requestSingleUpdate(provider, locationListener, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // 没有定位权限
            LogUtil.e(e);
        }
    }

    private static void onGetLocation(Location newLocation) {
        location = newLocation;
        // Posts longitude first, then latitude, each turned into a string by concatenation.
        RxBus.getDefault().post(new OnGetLocationEvent(newLocation.getLongitude() + "", newLocation.getLatitude() + ""));
    }

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location newLocation) {
            onGetLocation(newLocation);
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
    };
}
