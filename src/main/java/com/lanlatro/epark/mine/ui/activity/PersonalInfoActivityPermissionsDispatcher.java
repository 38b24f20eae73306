/*
 * Decides, each time the activity wants to take a photo, whether to go ahead, have the activity
 * explain the camera permissions first, or ask the system. The system's reply reaches this code
 * only when the activity passes its result into onRequestPermissionsResult with the request code.
 * A CameraPermissionRequest lets the explanation either continue to the system request or end as a
 * denial. Both request paths use code 22, and a result under any other code falls through the
 * default branch untouched.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Camera permission flow of PersonalInfoActivity (camera and reading storage): granted ->
 * takePhotoWithPermission, explanation due -> showCameraRationale, refused ->
 * onCameraPermissionDenied / onCameraPermissionNeverAskAgain.
 */
final class PersonalInfoActivityPermissionsDispatcher {
    /**
     * Camera and storage reading are checked and requested together; the photo is taken only when
     * both are held.
     */
    private static final String[] CAMERA_PERMISSIONS = new String[]{
            "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Request code of this flow; differs from the other permission helpers' codes.
     */
    private static final int CAMERA_REQUEST_CODE = 22;

    private PersonalInfoActivityPermissionsDispatcher() {
    }

    static void takePhotoWithPermissionWithCheck(PersonalInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
            target.takePhotoWithPermission();
        } else if (shouldShowRationale(target, CAMERA_PERMISSIONS)) {
            // No permission is requested yet; the system prompt follows only if the activity calls
            // proceed on the object it receives.
            target.showCameraRationale(new CameraPermissionRequest(target));
        } else {
            // First request, or a refusal with no explanation due: the system prompt is shown and
            // its answer arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
        }
    }

    static void onRequestPermissionsResult(PersonalInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // Below SDK 23 permissions come with the install, so only the current state counts.
                if (target.getApplicationInfo().targetSdkVersion < 23
                        && !PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionDenied();
                    return;
                }
                // Every entry in grantResults must be granted, so one refused permission out of
                // two still takes the refusal branches; an empty array counts as refused.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhotoWithPermission();
                } else if (!shouldShowRationale(target, CAMERA_PERMISSIONS)) {
                    target.onCameraPermissionNeverAskAgain();
                } else {
                    target.onCameraPermissionDenied();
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
        // Stops at the first permission that needs an explanation, so one such permission is
        // enough to show the rationale.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(target, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Given to showCameraRationale: proceed sends the system request under code 22, and cancel
     * ends the flow as a plain denial.
     */
    private static final class CameraPermissionRequest implements PermissionRequest {
        /**
         * Held weakly: proceed and cancel do nothing once the activity is gone.
         */
        private final WeakReference<PersonalInfoActivity> weakTarget;

        private CameraPermissionRequest(PersonalInfoActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PersonalInfoActivity target = weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, CAMERA_REQUEST_CODE);
            }
        }

        @Override
        public void cancel() {
            PersonalInfoActivity target = weakTarget.get();
            if (target != null) {
                target.onCameraPermissionDenied();
            }
        }
    }
}
