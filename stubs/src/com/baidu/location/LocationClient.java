// Stand-in for the Baidu location SDK: reports the device's last known location (Android LocationManager).
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * After {@link #start()}, reports to its listeners, on the main thread, the newest last known
 * location of the device's GPS (if the option opens it), network and passive providers: once at
 * start and on each {@link #requestLocation()}, and every scan span while started when the option's
 * span is 1000 ms or more. With no location (or no permission) the result has type
 * {@link BDLocation#TypeCriteriaException}. Address parts come from the Location's extras
 * ("province", "city", "district", "street", "address") or, when the option asks for an address,
 * from the device's Geocoder.
 */
public class LocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private BDLocation lastLocation;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            lastLocation = location;
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** Starts reporting; the first report follows at once (through the main looper). */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    /** Stops reporting; a report not yet delivered is dropped. */
    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks for one more report now.
     *
     * @return 0 when asked, 1 when the client is not started
     */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    /** The last result reported, or null before the first. */
    public BDLocation getLastKnownLocation() {
        return lastLocation;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            String[] providers = option.isOpenGps()
                    ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
                    : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
            for (String provider : providers) {
                Location location;
                try {
                    location = manager.getLastKnownLocation(provider);
                } catch (SecurityException | IllegalArgumentException e) {
                    location = null; // no permission, or no such provider on this device
                }
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        }
        if (best == null) {
            return result;
        }
        result.setLocType(LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        result.setLatitude(best.getLatitude());
        result.setLongitude(best.getLongitude());
        result.setRadius(best.getAccuracy());
        result.setTime(best.getTime());
        fillAddress(result, best);
        return result;
    }

    private void fillAddress(BDLocation result, Location location) {
        Bundle extras = location.getExtras();
        if (extras != null && extras.getString("city") != null) {
            result.setProvince(extras.getString("province"));
            result.setCity(extras.getString("city"));
            result.setDistrict(extras.getString("district"));
            result.setStreet(extras.getString("street"));
            result.setAddrStr(extras.getString("address"));
            return;
        }
        if (!option.isNeedAddress() || !Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                result.setProvince(address.getAdminArea());
                result.setCity(address.getLocality());
                result.setDistrict(address.getSubLocality());
                result.setStreet(address.getThoroughfare());
                result.setAddrStr(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            }
        } catch (Exception e) {
            // No geocoding service: the result keeps its coordinates without an address.
        }
    }
}
