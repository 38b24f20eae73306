/*
 * Runs the coarse-location permission flow for FastParkLotActivity. requestLocationWithCheck
 * either locates at once, asks the activity to show a rationale, or issues the system request.
 * handleLocationPermissionResult must be called from the activity's permission callback to turn
 * the answer into locateCity, onLocationDenied or onLocationNeverAskAgain. The rationale path
 * hands the activity a LocationPermissionRequest whose proceed or cancel resumes the same flow.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * This class provide all permissions need for {@link FastParkLotActivity}.
 */
final class LocationPermissionHelper {
    private LocationPermissionHelper() {
    }

    /**
     * Shared by both request sites and by the result switch; a result carrying any other code is
     * ignored.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 16;
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};


    static void requestLocationWithCheck(FastParkLotActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.locateCity();
        } else if(PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
            target.showLocationRationale(new LocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
        }
    }

    static void handleLocationPermissionResult(FastParkLotActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case LOCATION_PERMISSION_REQUEST:
                // Apps targeting below M do not rely on grantResults here; the live permission
                // state decides, and a missing permission counts as denied.
                if(target.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M
                    && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                    target.onLocationDenied();
                } else if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.locateCity();
                } else if(!PermissionUtils.shouldShowRequestPermissionRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
                } else {
                    target.onLocationDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending rationale dialog does not keep a finished activity alive; both
         * callbacks do nothing once it has been collected.
         */
        private final WeakReference<FastParkLotActivity> weakTarget;

        private LocationPermissionRequest(FastParkLotActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            FastParkLotActivity target = this.weakTarget.get();
            if(target != null) {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_PERMISSION_REQUEST);
            }
        }

        public void cancel() {
            FastParkLotActivity target = this.weakTarget.get();
            if(target != null) {
                target.onLocationDenied();
            }
        }
    }
}
