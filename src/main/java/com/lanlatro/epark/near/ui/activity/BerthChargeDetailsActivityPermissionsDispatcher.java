/*
 * Runs the coarse location permission flow for BerthChargeDetailsActivity.
 * locateWithPermissionCheck decides whether to locate now, to show a rationale through a request
 * object, or to ask the system. The activity must route its onRequestPermissionsResult here,
 * because only that call turns the system's answer into locate, onLocationDenied or
 * onLocationNeverAsk.
 */
package com.lanlatro.epark.near.ui.activity;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Coarse location permission flow for BerthChargeDetailsActivity: granted -> locate,
 * explanation due -> showLocationRationale, refused -> onLocationDenied / onLocationNeverAsk.
 */
final class BerthChargeDetailsActivityPermissionsDispatcher {
    /**
     * This single permission is the only one this flow checks and requests.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};

    /**
     * Request code of this flow; differs from the other permission helpers' codes.
     */
    private static final int LOCATION_REQUEST_CODE = 23;

    private BerthChargeDetailsActivityPermissionsDispatcher() {
    }

    /**
     * Tries, in order, an existing grant, a due rationale and a system request. After a system
     * request the outcome comes back later through onRequestPermissionsResult.
     */
    static void locateWithPermissionCheck(BerthChargeDetailsActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            target.locate();
        } else if (shouldShowRationale(target)) {
            target.showLocationRationale(new LocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(BerthChargeDetailsActivity target, int requestCode, int[] grantResults) {
        // Answers to other request codes return at once, so every permission result may be
        // forwarded here.
        if (requestCode != LOCATION_REQUEST_CODE) {
            return;
        }
        // Below SDK 23 permissions come with the install, so only the current state counts.
        if (target.getApplicationInfo().targetSdkVersion < 23
                && !PermissionUtils.hasSelfPermissions(target, LOCATION_PERMISSIONS)) {
            // For these older targets the grant array is not read; a permission that is not held
            // counts as denied.
            target.onLocationDenied();
            return;
        }
        // If the grant fails, whether a rationale would still be shown separates the two refusals.
        // False after a refusal means the user opted out of further prompts, so onLocationNeverAsk
        // is called instead of onLocationDenied.
        if (PermissionUtils.verifyPermissions(grantResults)) {
            target.locate();
        } else if (!shouldShowRationale(target)) {
            target.onLocationNeverAsk();
        } else {
            target.onLocationDenied();
        }
    }

    /**
     * Stops at the first permission that wants an explanation and returns true; with a single
     * entry, this is simply that permission's answer.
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
     * Passed to showLocationRationale so the activity's explanation can resume with proceed, which
     * repeats the system request under the same code, or end with cancel, which reports a denial.
     */
    private static final class LocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly: proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<BerthChargeDetailsActivity> weakTarget;

        private LocationPermissionRequest(BerthChargeDetailsActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BerthChargeDetailsActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, LOCATION_PERMISSIONS, LOCATION_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            BerthChargeDetailsActivity target = weakTarget.get();
            if (target != null) {
                target.onLocationDenied();
            }
        }
    }
}
