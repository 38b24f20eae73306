/*
 * Runs the coarse-location permission sequence for SelectCityActivity. requestLocation reports an
 * existing grant at once, hands a LocationPermissionRequest to the activity for an explanation, or
 * asks Android directly. The activity has to forward its permission results to
 * onRequestPermissionsResult. That method matches request code 20 and maps the outcome to granted,
 * denied or never-ask-again. Asking directly and proceeding after the explanation use the same
 * code, so both end in that handler.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Coarse location permission flow for SelectCityActivity: granted -> onLocationPermissionGranted,
 * explanation due -> onLocationRationale, refused -> onLocationDenied / onLocationNeverAskAgain.
 */
final class SelectCityActivityPermissionsDispatcher {
    /**
     * This single-entry array is used both for checking and for requesting.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Request code of this flow; differs from the other permission helpers' codes.
     */
    private static final int LOCATION_REQUEST_CODE = 20;

    private SelectCityActivityPermissionsDispatcher() {
    }

    static void requestLocation(SelectCityActivity target) {
        // An existing grant is checked first, so the rationale and the request are only reached
        // when access is missing.
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.onLocationPermissionGranted();
        } else if (shouldShowRationale(target, LOCATION_PERMISSIONS)) {
            target.onLocationRationale(new LocationPermissionRequest(target));
        } else {
            // The answer comes back through the activity's permission callback, which has to pass
            // it to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(SelectCityActivity target, int requestCode, int[] grantResults) {
        // Other request codes fall through untouched, leaving them to other handlers.
        switch (requestCode) {
            case LOCATION_REQUEST_CODE:
                // Below SDK 23 permissions come with the install, so only the current state counts.
                if (target.getApplicationInfo().targetSdkVersion < 23
                        && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
                    target.onLocationDenied();
                    return;
                }
                // A grant is reported only when verifyPermissions accepts every entry in
                // grantResults.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else if (!shouldShowRationale(target, LOCATION_PERMISSIONS)) {
                    target.onLocationNeverAskAgain();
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
        // Example: with the single coarse-location entry, this returns that permission's rationale
        // flag.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passed to the activity's rationale UI. proceed asks Android with the same code, and cancel
     * reports a plain denial.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly: proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<SelectCityActivity> weakTarget;

        private LocationPermissionRequest(SelectCityActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SelectCityActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // The same request code makes the answer arrive in onRequestPermissionsResult like a
            // direct request.
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }

        @Override
        public void cancel() {
            SelectCityActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Declining the explanation is reported as onLocationDenied, not as never-ask-again.
            target.onLocationDenied();
        }
    }
}
