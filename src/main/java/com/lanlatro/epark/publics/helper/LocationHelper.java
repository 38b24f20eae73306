package com.lanlatro.epark.publics.helper;

import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lanlatro.epark.ParkApplication;
import com.lanlatro.epark.common.AppPreferences;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * Locates the device once per startLocation (Baidu location client). A good fix is stored as the
 * last location ("latitude" / "longitude", read by AppPreferences.getLastLocation), its city is
 * handed to CityHelper, and the city name (empty when unknown) is posted on the bus under
 * TAG_LOCATION for the screens waiting for it.
 */
public class LocationHelper {

    /**
     * Bus tag of a new location; the posted object is the city name.
     */
    public static final String TAG_LOCATION = "Helper_REQ_LOC";

    private static LocationHelper instance;

    private LocationClient client;

    private final BDAbstractLocationListener listener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            handleLocation(location);
        }
    };

    private LocationHelper() {
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Starts a location request (a running one is asked again).
     */
    public void startLocation() {
        if (client == null) {
            client = new LocationClient(ParkApplication.getInstance());
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setIsNeedAddress(true);
            // one report per request
            option.setScanSpan(0);
            client.setLocOption(option);
            client.registerLocationListener(listener);
        }
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    /**
     * Stops the request in progress, if any.
     */
    public void stopLocation() {
        if (client != null) {
            client.stop();
        }
    }

    private void handleLocation(BDLocation location) {
        stopLocation();
        if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
            // no fix: the waiting screens time out on their own
            return;
        }
        AppPreferences preferences = AppPreferences.getDefaultInstance();
        preferences.putValue("latitude", String.valueOf(location.getLatitude()));
        preferences.putValue("longitude", String.valueOf(location.getLongitude()));
        String city = location.getCity();
        if (!TextUtils.isEmpty(city)) {
            CityHelper.getInstance().onCityLocated(city);
        }
        RxBus.getDefault().post(city == null ? "" : city, TAG_LOCATION);
    }
}
