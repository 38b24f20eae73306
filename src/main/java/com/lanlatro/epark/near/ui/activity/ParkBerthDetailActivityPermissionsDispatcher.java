/*
 * Runs the coarse location permission flow for ParkBerthDetailActivity and routes every outcome to
 * that activity's callbacks. locateWithPermissionWithCheck either locates at once, lets the
 * activity explain first through a LocationPermissionRequest, or requests the permission directly.
 * The activity must forward its onRequestPermissionsResult here so the system's answer under
 * LOCATION_REQUEST_CODE reaches the same callbacks.
 */
package com.lanlatro.epark.near.ui.activity;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Coarse location permission flow for ParkBerthDetailActivity: granted -> locateWithPermission,
 * explanation due -> showLocationRationale, refused -> onLocationDenied / onLocationNeverAskAgain.
 */
final class ParkBerthDetailActivityPermissionsDispatcher {
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Request code of this flow; differs from the other permission helpers' codes.
     */
    private static final int LOCATION_REQUEST_CODE = 24;

    private ParkBerthDetailActivityPermissionsDispatcher() {
    }

    static void locateWithPermissionWithCheck(ParkBerthDetailActivity target) {
        // If the permission is already held, no dialog is shown and locating starts immediately.
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.locateWithPermission();
        } else if (shouldShowRationale(target)) {
            target.showLocationRationale(new LocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(ParkBerthDetailActivity target, int requestCode, int[] grantResults) {
        // Results under other request codes belong to other flows and are left untouched.
        if (requestCode != LOCATION_REQUEST_CODE) {
            return;
        }
        // Below SDK 23 permissions come with the install, so only the current state counts.
        if (target.getApplicationInfo().targetSdkVersion < 23
                && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationDenied();
            return;
        }
        // Granted: location is used right away, just as in the already-held path.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.locateWithPermission();
        } else if (!shouldShowRationale(target)) {
            target.onLocationNeverAskAgain();
        } else {
            target.onLocationDenied();
        }
    }

    /**
     * Returns true if any listed permission needs an explanation; with one entry this is just that
     * permission's answer.
     */
    private static boolean shouldShowRationale(Activity target) {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Given to the activity's rationale UI. proceed re-issues the request under the same code so
     * the result still comes back here, and cancel counts as a denial.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly: proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<ParkBerthDetailActivity> weakTarget;

        private LocationPermissionRequest(ParkBerthDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ParkBerthDetailActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            ParkBerthDetailActivity target = weakTarget.get();
            if (target != null) {
                target.onLocationDenied();
            }
        }
    }
}
