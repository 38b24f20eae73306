package com.lanlatro.epark.parking.ui.activity.zz;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Coarse location permission flow for CarLifeDetailActivity (navigation to the merchant): granted ->
 * requestLocation, explanation due -> showLocationRationale, refused -> onLocationDenied / onLocationNeverAsk.
 */
final class CarLifeDetailActivityPermissionsDispatcher {
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Request code of this flow; differs from the other permission helpers' codes.
     */
    private static final int LOCATION_REQUEST_CODE = 25;

    private CarLifeDetailActivityPermissionsDispatcher() {
    }

    static void requestLocationWithCheck(CarLifeDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.requestLocation();
        } else if (shouldShowRationale(target, LOCATION_PERMISSIONS)) {
            target.showLocationRationale(new LocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(CarLifeDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // Below SDK 23 permissions come with the install, so only the current state counts.
                if (target.getApplicationInfo().targetSdkVersion < 23
                        && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                    target.onLocationDenied();
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestLocation();
                } else if (!shouldShowRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationNeverAsk();
                } else {
                    target.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Whether Android asks to explain any of the permissions before requesting them.
     */
    private static boolean shouldShowRationale(Activity target, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly: proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<CarLifeDetailActivity> weakTarget;

        private LocationPermissionRequest(CarLifeDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            CarLifeDetailActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            CarLifeDetailActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.onLocationDenied();
        }
    }
}
